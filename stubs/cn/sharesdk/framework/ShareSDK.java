// Stand-in for ShareSDK's entry class (ShareSDK is not served by any registry): hands out the share
// platforms by name. Sharing goes to what Android has (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

    private static Context sContext;
    private static boolean sRemoveCookieOnAuthorize;

    private ShareSDK() {
    }

    /** Keeps the application context the platforms start their intents on. */
    public static void initSDK(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    /** The platform with this NAME, or null when there is none by that name. */
    public static Platform getPlatform(Context context, String name) {
        initSDK(context);
        Context ctx = sContext;
        if (ctx == null || name == null) {
            return null;
        }
        switch (name) {
            case Email.NAME:
                return new Email(ctx);
            case ShortMessage.NAME:
                return new ShortMessage(ctx);
            case Wechat.NAME:
                return new Wechat(ctx);
            case WechatMoments.NAME:
                return new WechatMoments(ctx);
            case QQ.NAME:
                return new QQ(ctx);
            case QZone.NAME:
                return new QZone(ctx);
            case SinaWeibo.NAME:
                return new SinaWeibo(ctx);
            case Facebook.NAME:
                return new Facebook(ctx);
            case Twitter.NAME:
                return new Twitter(ctx);
            default:
                return null;
        }
    }

    /**
     * Whether web cookies are dropped before a platform asks the user to sign in. This stand-in
     * signs in to no platform, so the setting is only kept.
     */
    public static void removeCookieOnAuthorize(boolean remove) {
        sRemoveCookieOnAuthorize = remove;
    }
}
