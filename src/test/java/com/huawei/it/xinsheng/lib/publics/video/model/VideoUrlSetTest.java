/*
 * Checks the video info card request. VideoUrlSet.reqVideoDetailInfoCard asks the rule's server
 * about video 7002 and hands the parsed VideoVodInfoCardBean to the callback's onResponseClass.
 * The test then compares its title and watch count with what the server holds.
 */
package com.huawei.it.xinsheng.lib.publics.video.model;

import static org.junit.Assert.assertEquals;

import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** The info card of a video embedded in a post. */
@RunWith(RobolectricTestRunner.class)
public class VideoUrlSetTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void infoCardOfAVideo() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The callback may run off the test thread, so the result is passed through an
        // AtomicReference and polled for.
        AtomicReference<VideoVodInfoCardBean> card = new AtomicReference<>();
        VideoUrlSet.reqVideoDetailInfoCard(RuntimeEnvironment.getApplication(), "7002", new ZBaseCallImpl<VideoVodInfoCardBean>() {
            @Override
            public void onResponseClass(VideoVodInfoCardBean response) {
                card.set(response);
            }
        });
        Xs.await(() -> card.get() != null);
        assertEquals("Basics of testing", card.get().detailData.title);
        assertEquals(45, card.get().detailData.watchNum);
    }
}
