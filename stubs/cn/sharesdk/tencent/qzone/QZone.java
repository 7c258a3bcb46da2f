// Stand-in for ShareSDK's QZone platform (ShareSDK is not served by any registry): shares as an
// ACTION_SEND text intent to the QQ (for QZone) app (com.tencent.mobileqq); reports an error when
// that app is absent.
package cn.sharesdk.tencent.qzone;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        return sendTextTo("com.tencent.mobileqq", params);
    }
}
