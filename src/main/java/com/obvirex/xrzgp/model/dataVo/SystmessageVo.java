/*
 * Plain holder for one system message: a name, numeric id, adjust type, link, column id and UUID,
 * each read and written through a getter and setter.
 */
package com.obvirex.xrzgp.model.dataVo;

public class SystmessageVo {
    private String name;
    /**
     * The int fields default to 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private   int id;
    private  int adjustType;
    private  String link;
    private int columnId;
    private String uuid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAdjustType() {
        return adjustType;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
