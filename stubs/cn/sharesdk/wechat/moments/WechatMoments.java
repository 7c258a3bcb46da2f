// Stand-in for ShareSDK's WechatMoments platform (ShareSDK is not served by any registry): shares
// as an ACTION_SEND text intent to the WeChat (for Moments) app (com.tencent.mm); reports
// WechatClientNotExistException when that app is absent.
package cn.sharesdk.wechat.moments;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        return sendTextTo("com.tencent.mm", params);
    }

    @Override
    protected Throwable clientMissing() {
        return new WechatClientNotExistException();
    }
}
