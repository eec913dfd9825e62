/*
 * Holds one broker as three string fields, brokerId, compId and inputContent, with plain
 * accessors. The same shape serves both the list results and the local cache, so a change to its
 * fields affects both.
 */
package com.obvirex.xrzgp.model.trading;

/**
 * A broker (brokers of trade/broker/list.json); also kept in the local broker cache.
 */
public class BrokerModel {

    private String brokerId;
    private String compId;
    private String inputContent;

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }
}
