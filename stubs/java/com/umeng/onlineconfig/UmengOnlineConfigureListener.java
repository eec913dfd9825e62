/*
 * Stand-in for the Umeng online-config SDK's listener (the SDK can't be had here): told of new
 * online parameters. The stand-in OnlineConfigAgent never fetches any, so it is never called.
 */
package com.umeng.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {

    void onDataReceived(JSONObject json);
}
