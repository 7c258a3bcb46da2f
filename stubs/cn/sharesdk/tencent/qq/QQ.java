// Stand-in for ShareSDK's QQ platform (ShareSDK is not served by any registry): shares as an
// ACTION_SEND text intent to the QQ app (com.tencent.mobileqq); reports an error when that app is
// absent.
package cn.sharesdk.tencent.qq;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ(Context context) {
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
