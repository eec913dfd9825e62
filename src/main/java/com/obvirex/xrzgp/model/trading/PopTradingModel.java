package com.obvirex.xrzgp.model.trading;

/**
 * One row of the order confirm popup: a centred title (centerName) or a name/content pair.
 */
public class PopTradingModel {

    private String name;
    private String content;
    /**
     * False unless set, so by default a row is a name/content pair.
     */
    private boolean centerName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCenterName() {
        return centerName;
    }

    public void setCenterName(boolean centerName) {
        this.centerName = centerName;
    }
}
