// Stand-in for ShareSDK's ShortMessage platform (ShareSDK is not served by any registry): hands the
// share to the device's messaging app through an ACTION_SENDTO "smsto:" intent with the text (and
// links) as message body; an error is reported when no messaging app takes it.
package cn.sharesdk.system.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

    public static final String NAME = "ShortMessage";

    public ShortMessage(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Intent shareIntent(ShareParams params) {
        String body = params.fullText();
        if (TextUtils.isEmpty(body) && params.getTitle() != null) {
            body = params.getTitle();
        }
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", body);
    }
}
