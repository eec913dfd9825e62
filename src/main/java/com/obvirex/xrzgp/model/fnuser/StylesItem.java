/*
 * Groups a description string with a list of DetailItem style entries; both are null until their
 * setters run.
 */
package com.obvirex.xrzgp.model.fnuser;

import java.util.List;

public class StylesItem {
    private String desc;
    private List<DetailItem> style;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DetailItem> getStyle() {
        return style;
    }

    public void setStyle(List<DetailItem> style) {
        this.style = style;
    }
}
