// Stand-in for ShareSDK's Twitter platform (ShareSDK is not served by any registry): shares as an
// ACTION_SEND text intent to the Twitter app (com.twitter.android); reports an error when that app
// is absent.
package cn.sharesdk.twitter;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;

public class Twitter extends Platform {

    public static final String NAME = "Twitter";

    public Twitter(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        return sendTextTo("com.twitter.android", params);
    }
}
