/*
 * Handles an incoming link by logging its scheme, host, path, query and full data string, then
 * recording the COMING_SUOPING event. With a query, it decodes the query, parses the result as a
 * SystmessageModel and passes that model's data and page to IntentUtils.startSystmessage. Without
 * a query, or when decoding, parsing or starting throws, it starts the app's own launch intent
 * instead.
 */
package com.obvirex.xrzgp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;
import com.obvirex.xrzgp.model.message.SystmessageModel;
import com.obvirex.xrzgp.utils.IntentUtils;
import com.obvirex.xrzgp.utils.JsonUtils;
import com.obvirex.xrzgp.utils.UmengUtils;
import com.obvirex.xrzgp.utils.encrypt.Base64Utils;

public class SchemeActivity extends ZCXrzBaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String scheme = intent.getScheme();
        Uri uri = intent.getData();
        String data = intent.getDataString();

        LogUtil.i("SchemeActivity onCreate scheme:" + scheme);
        LogUtil.i("SchemeActivity onCreate getHost:" + uri.getHost());
        LogUtil.i("SchemeActivity onCreate getPath:" + uri.getPath());
        LogUtil.i("SchemeActivity onCreate getEncodedPath:" + uri.getEncodedPath());
        LogUtil.i("SchemeActivity onCreate length:" + (uri.getQuery() == null ? 0 : uri.getQuery().length())
                + ",getQuery:" + uri.getQuery());
        LogUtil.i("SchemeActivity onCreate dataString:" + data);

        // The event is recorded on every arrival, before either branch runs.
        UmengUtils.onEvent(this, "COMING_SUOPING");

        // Without a query just open the app; otherwise the query is a Base64-encoded message
        if (StringUtil.isNullOrEmpty(uri.getQuery())) {
            // getLaunchIntentForPackage with this app's own package name gives the same intent the
            // launcher would use; setFlags replaces any flags it already carried with
            // FLAG_ACTIVITY_NEW_TASK alone.
            Intent intent_app = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent_app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent_app);
        } else {
            try {
                // getQuery returns the whole decoded text after '?', so the entire query is
                // treated as one payload rather than as key=value pairs.
                String decodeString = Base64Utils.decodeToStrig(uri.getQuery());
                LogUtil.i("SchemeActivity onCreate decodeString:" + decodeString);

                SystmessageModel systmessageModel = JsonUtils.parseJson(decodeString, SystmessageModel.class);

                IntentUtils.startSystmessage(this, systmessageModel.getData(), systmessageModel.getPage(), true);

            } catch (Exception e) {

                e.printStackTrace();

                // The fallback matches the empty-query branch, so a malformed payload still opens
                // the app.
                Intent intent_app = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent_app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_app);
            }

        }

    }
}
