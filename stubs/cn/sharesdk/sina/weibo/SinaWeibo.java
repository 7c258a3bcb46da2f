// Stand-in for ShareSDK's SinaWeibo platform (ShareSDK is not served by any registry): shares as an
// ACTION_SEND text intent to the Weibo app (com.sina.weibo); reports an error when that app is
// absent.
package cn.sharesdk.sina.weibo;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        return sendTextTo("com.sina.weibo", params);
    }
}
