// Stand-in for ShareSDK's Facebook platform (ShareSDK is not served by any registry): shares as an
// ACTION_SEND text intent to the Facebook app (com.facebook.katana); reports an error when that app
// is absent.
package cn.sharesdk.facebook;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    public Facebook(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        return sendTextTo("com.facebook.katana", params);
    }
}
