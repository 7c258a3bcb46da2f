/*
 * Opens UploadProtocolActivity and checks that its protocol text view holds more than 50
 * characters. The text itself is the failure message, so a short or empty result shows what was
 * loaded.
 */
package com.huawei.it.xinsheng.lib.publics.video.activity;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video-upload agreement is shown from the app's asset. */
@RunWith(RobolectricTestRunner.class)
public class UploadProtocolActivityTest {
    @Test
    public void showsTheAgreement() {
        UploadProtocolActivity a = Robolectric.buildActivity(UploadProtocolActivity.class).setup().get();
        CharSequence text = ((TextView) a.findViewById(R.id.tv_protocol)).getText();
        assertTrue(String.valueOf(text), text.length() > 50);
    }
}
