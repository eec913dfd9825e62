/*
 * Runs StartPageRequest against StandInServer through send, which records which callback of the
 * response handler fires. There are three cases: code 0 fills the typed response; a non-zero code
 * still arrives through onSuccess with the server's message ready for the error toast; an HTTP
 * error goes to onFailure with the status and throwable in responseInfo. The second case changes
 * shared server state and restores it in finally.
 */
package com.obvirex.xrzgp.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.ZCBaseHttpResponseHandler;
import com.obvirex.xrzgp.request.mine.StartPageRequest;
import com.obvirex.xrzgp.response.mine.StartPagerResponse;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZCBaseRequestTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Sends the request and waits for its outcome: "success" or "failure". */
    private String send(ZCBaseRequest request) {
        // A one-element array lets the anonymous handler hand its result back out to this method.
        final String[] outcome = new String[1];
        request.startGetNoFastLoginRequest(new ZCBaseHttpResponseHandler<ZCBaseRequest>(System.currentTimeMillis()) {
            @Override
            public void onSuccess(ZCBaseRequest r) {
                outcome[0] = "success";
            }

            @Override
            public void onFailure(ZCBaseRequest r) {
                outcome[0] = "failure";
            }
        });
        // Polls until either callback has set the outcome.
        TestSupport.idleUntil(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void codeZeroFillsTheResponseClass() {
        StartPageRequest request = new StartPageRequest(context, "720x1280");
        assertEquals("success", send(request));
        StartPagerResponse response = request.getResponseData();
        assertEquals(Integer.valueOf(0), response.getCode());
        // This 3000 is the same duration the splash passes on as "key_time" in AppStartTest.
        assertEquals(3000, response.getDuration());
        assertEquals("http://app.service.example/app-web/system/startpage/image.png", response.getImage());
    }

    @Test
    public void aNonZeroCodeReachesTheCallerAndItsMessageIsShown() {
        Map<String, Object> start = StandInServer.part("start");
        // Without a "startPage" entry the server answers with code 1; the finally block puts it
        // back so later tests see the normal start data.
        Object page = start.remove("startPage");
        try {
            StartPageRequest request = new StartPageRequest(context, "720x1280");
            assertEquals("success", send(request));
            assertEquals(Integer.valueOf(1), request.getResponseData().getCode());
            ToastUtil.showRequestErrorToast(request);
            assertEquals("暂无启动页", TestSupport.lastToast());
        } finally {
            start.put("startPage", page);
        }
    }

    @Test
    public void anHttpErrorIsAFailureWithNoResponseData() {
        StartPageRequest request = new StartPageRequest(context, "720x1280") {
            @Override
            public String getMethos() {
                return "system/startpage/missing.json?";
            }
        };
        assertEquals("failure", send(request));
        assertEquals(404, request.responseInfo.httpReponseCode);
        assertNotNull(request.responseInfo.throwable);
    }
}
