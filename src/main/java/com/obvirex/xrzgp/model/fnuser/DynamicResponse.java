/*
 * A BaseResponse that adds a list of DynamicModel messages, which is null until set.
 */
package com.obvirex.xrzgp.model.fnuser;

import com.obvirex.xrzgp.model.BaseResponse;

import java.util.List;

public class DynamicResponse extends BaseResponse {
    private List<DynamicModel> messages;

    public List<DynamicModel> getMessages() {
        return messages;
    }

    public void setMessages(List<DynamicModel> messages) {
        this.messages = messages;
    }
}
