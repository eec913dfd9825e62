package com.obvirex.xrzgp.model.dataVo;

/**
 * Article named in the data JSON of an adviser activity row.
 */
public class InfoVo {

    /**
     * infoId is a string, unlike the int portfolioId of CombVo, so the two ids cannot share one
     * field type.
     */
    private String infoId;
    private String infoTitle;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }
}
