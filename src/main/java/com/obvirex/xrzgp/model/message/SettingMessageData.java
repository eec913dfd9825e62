package com.obvirex.xrzgp.model.message;

import java.util.List;

/**
 * A group of push switches (msgSetList of system/setmsg/list.json).
 */
public class SettingMessageData {

    /**
     * list stays null until set; check it before iterating a group.
     */
    private List<SettingMessageModel> list;

    public List<SettingMessageModel> getList() {
        return list;
    }

    public void setList(List<SettingMessageModel> list) {
        this.list = list;
    }
}
