package com.huawei.it.xinsheng.lib.publics.request.module;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.request.Request;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.server.CoreEndpoints;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** The request helpers other modules call (feedback and its follow-up, the mask list). */
@RunWith(RobolectricTestRunner.class)
public class CommonRequestHelperTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Before
    public void signIn() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
    }

    /** Runs the request; the answer, or "error: msg" when the server refused it. */
    private static Object run(Request<org.json.JSONObject> request) throws Exception {
        // Shared between the callback and the polling test; it stays null until one of the two
        // callbacks fires.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.execute(new ZBaseCallImpl<org.json.JSONObject>() {
            @Override
            public void onResponseClass(org.json.JSONObject response) {
                answer.set(response);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                // The error code is dropped; only the message goes into the answer, behind a
                // prefix that marks it as an error rather than a response.
                answer.set("error: " + msg);
            }
        });
        Xs.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void feedbackAndItsFollowUpReachTheServer() throws Exception {
        run(CommonRequestHelper.Companion.<org.json.JSONObject>feedBackRequest().put("content", "Dark mode please"));
        // Index 0 is taken as the suggestion just sent, which holds while no other suggestion was
        // stored before it.
        JSONObject stored = CoreEndpoints.suggestions(server.server).get(0);
        assertEquals("Dark mode please", stored.getString("content"));
        // Neither type 0 nor mask id 20001 is put on the request, so the test expects the helper
        // or the server to fill them in.
        assertEquals(0, stored.getIntValue("type"));
        assertEquals("20001", stored.getString("maskId"));

        run(CommonRequestHelper.Companion.<org.json.JSONObject>suggestReplyRequest()
                .put("id", stored.getString("id")).put("content", "Also for the paper"));
        // The reply is read through the stored object fetched earlier, so the server's record is
        // expected to change in place, with the new content as reply 0.
        assertEquals("Also for the paper", stored.getJSONArray("replies").getJSONObject(0).getString("content"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Content of only spaces must be refused as empty, so blanks count as no content.
        Object answer = run(CommonRequestHelper.Companion.<org.json.JSONObject>feedBackRequest().put("content", "  "));
        assertEquals("error: content is empty", answer);
        // A refused request must leave no suggestion on the server.
        assertEquals(0, CoreEndpoints.suggestions(server.server).size());
    }

    @Test
    public void maskListGivesTheUsersMasks() throws Exception {
        // The arguments are positional: 3001 first, -1 last, the rest blank or 1. The answer's
        // result array lists the masks in order.
        org.json.JSONObject answer = (org.json.JSONObject) run(SpaceRequestHelper.Companion.<org.json.JSONObject>maskListRequest("3001", "", "1", "", "", "-1"));
        org.json.JSONArray masks = answer.getJSONArray("result");
        assertEquals(2, masks.length());
        assertEquals("Zhang San", masks.getJSONObject(0).getString("maskName"));
        assertEquals("Night Owl", masks.getJSONObject(1).getString("maskName"));
    }
}
