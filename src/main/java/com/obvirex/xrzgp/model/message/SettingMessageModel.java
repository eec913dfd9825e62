/*
 * Holds one push switch as an id, a label and an on/off flag; SettingMessageData groups these in a
 * list.
 */
package com.obvirex.xrzgp.model.message;

/**
 * One push switch.
 */
public class SettingMessageModel {

    private int id;
    private String name;
    /**
     * Read through isCheck and written through setIsCheck; an unset switch means off.
     */
    private boolean isCheck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
