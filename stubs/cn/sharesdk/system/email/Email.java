// Stand-in for ShareSDK's Email platform (ShareSDK is not served by any registry): hands the share
// to the device's mail app through an ACTION_SEND intent (title as subject, text and links as
// body); an error is reported when no mail app takes it.
package cn.sharesdk.system.email;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

public class Email extends Platform {

    public static final String NAME = "Email";

    public Email(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("message/rfc822");
        if (!TextUtils.isEmpty(params.getTitle())) {
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        }
        intent.putExtra(Intent.EXTRA_TEXT, params.fullText());
        return intent;
    }
}
