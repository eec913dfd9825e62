package com.ralrazo.storm.entity.http;

/**
 * The topic a banner event of type 1 opens (parsed from the event data).
 */
public class HttpCombAdvertEventTopicBeanVo {

    /**
     * Filled by parsing the data string of a type 1 banner event, not from a response of its own.
     */
    private Integer topicId;
    private String topicName;

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
