/*
 * Checks BaseImageQueueUpload with one worker in FIFO order. The Queue subclass records every
 * path, and on "bad" it blocks until released and then reports failure. The test reads the private
 * mPollHandler to tell when "s" has left the queue, then releases the failure. It expects "s" to
 * run, the still-queued "c" to be dropped and a later "d" to run, giving exactly bad, s, d.
 */
package com.huawei.it.xinsheng.lib.publics.publics.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.huawei.it.xinsheng.host.Xs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The picture queue: one upload at a time, first in first out. */
@RunWith(RobolectricTestRunner.class)
public class BaseImageQueueUploadTest {
    /** Records each path it is asked to send; "bad" waits for {@link #release} and then fails. */
    static class Queue extends BaseImageQueueUpload<Queue> {
        /**
         * Synchronized because startUpload adds to it off the test thread while the test reads it;
         * the blocking await in startUpload would otherwise stall the test thread that releases
         * it.
         */
        final List<String> sent = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch release = new CountDownLatch(1);

        Queue() {
            // One upload at a time in FIFO order is what makes the order in sent predictable.
            super(1, Type.FIFO);
        }

        @Override
        protected boolean startUpload(String path, Object... params) {
            sent.add(path);
            if ("bad".equals(path)) {
                try {
                    // The ten-second bound lets a test that never counts down still finish.
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return false;
            }
            return true;
        }

        @Override
        protected Queue initT() {
            return this;
        }
    }

    @Test
    public void failedUploadDropsTheQueuedOnesAndALaterOneStillRuns() throws Exception {
        Queue queue = new Queue();
        queue.upload("bad");
        queue.upload("s");
        Field field = BaseImageQueueUpload.class.getDeclaredField("mPollHandler");
        field.setAccessible(true);
        Handler poll = (Handler) field.get(queue);
        Xs.await(() -> !poll.hasMessages(0x11)); // "s" is handed on; "c" stays queued behind it
        queue.upload("c");
        queue.release.countDown();
        Xs.await(() -> queue.sent.contains("s"));
        CountDownLatch polled = new CountDownLatch(1);
        // The runnable runs only after work already queued on the poll handler, so the latch shows
        // that handler has handled the failure before "d" is sent.
        poll.post(polled::countDown);
        assertTrue(polled.await(10, TimeUnit.SECONDS));

        queue.upload("d");
        Xs.await(() -> queue.sent.contains("d"));
        // "c" is missing because it was still queued when "bad" failed.
        assertEquals(Arrays.asList("bad", "s", "d"), queue.sent);
        queue.recycle();
    }
}
