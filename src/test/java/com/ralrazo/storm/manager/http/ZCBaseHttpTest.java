/*
 * Requests the first page of all news twice and checks conditional caching: the first answer is a
 * 200 parsed normally, and the second is a 304 that ZCBaseHttp marks as no new data yet still
 * fills with the same ids as the first.
 */
package com.ralrazo.storm.manager.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.obvirex.xrzgp.TestSupport;
import com.obvirex.xrzgp.model.BaseHttpResponseHandler;
import com.ralrazo.storm.entity.http.info.HttpAllInfoBeanVo;
import com.ralrazo.storm.manager.http.interfaces.infos.HttpAllInfosInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZCBaseHttpTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Starts a request for page 1 and waits with idleUntil until the handler's onFinish sets the
     * one-element array, which the anonymous class can write and the lambda can read.
     */
    private HttpAllInfosInterface firstPage() {
        HttpAllInfosInterface http = new HttpAllInfosInterface(context, 1, "");
        final boolean[] done = new boolean[1];
        http.oneKeyRequestNew(new BaseHttpResponseHandler(System.currentTimeMillis()) {
            @Override
            public void onFinish() {
                done[0] = true;
            }
        });
        TestSupport.idleUntil(() -> done[0]);
        return http;
    }

    private static List<Integer> ids(HttpAllInfosInterface http) {
        List<Integer> ids = new ArrayList<>();
        for (HttpAllInfoBeanVo info : http.getResponseData().getInfos()) {
            ids.add(info.getId());
        }
        return ids;
    }

    /** The first page stores its Last-Modified; asked again, the 304 is answered from the stored page. */
    @Test
    public void aNotModifiedPageIsReadFromTheStoredBody() {
        HttpAllInfosInterface first = firstPage();
        assertEquals(200, first.responseStatusCode);
        // paraserCode 0 marks a body that was parsed normally, while the 304 below gets
        // HTTP_RESPONSE_NONEWDATA.
        assertEquals(0, first.paraserCode);
        assertFalse(ids(first).isEmpty());

        HttpAllInfosInterface second = firstPage();
        assertEquals(304, second.responseStatusCode);
        assertEquals(ZCBaseHttp.HTTP_RESPONSE_NONEWDATA, second.paraserCode);
        // Equal id lists in the same order show that the 304 is filled from the body stored by the
        // first request.
        assertEquals(ids(first), ids(second));
    }
}
