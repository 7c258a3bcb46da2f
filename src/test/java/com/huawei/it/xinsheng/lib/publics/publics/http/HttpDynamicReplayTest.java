/*
 * Sends a reply to comment 55 through HttpDynamicReplay.reqDynamicReplay as a signed-in user. On
 * the server side, it checks that the stored reply has the comment id, the text and the user's
 * mask name. The ampersand in the text checks that the content arrives whole rather than being
 * split where a query parameter would be.
 */
package com.huawei.it.xinsheng.lib.publics.publics.http;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.CoreEndpoints;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** A reply to a comment (common/addReply through the older URL builder). */
@RunWith(RobolectricTestRunner.class)
public class HttpDynamicReplayTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void replyIsStoredUnderTheComment() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        AtomicBoolean done = new AtomicBoolean();
        HttpDynamicReplay.reqDynamicReplay(RuntimeEnvironment.getApplication(), "55", "Agreed & thanks",
                new ZBaseCallImpl<org.json.JSONObject>() {
                    @Override
                    public void onResponseClass(org.json.JSONObject response) {
                        done.set(true);
                    }
                });
        Xs.await(done::get);
        // Reads the replies the server recorded; get(0) is this reply because it is the only one
        // sent in this test.
        JSONObject reply = CoreEndpoints.commentReplies(server.server).get(0);
        assertEquals("55", reply.getString("commentId"));
        assertEquals("Agreed & thanks", reply.getString("content"));
        // No name is passed in the call, so the mask name must come from the signed-in user's
        // data.
        assertEquals("Zhang San", reply.getString("maskName"));
    }
}
