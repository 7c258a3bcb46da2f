/*
 * Lazily creates one process-wide object that initialises the ShareSDK library and sends a share
 * request to a chosen platform. A caller passes a ShareMode and ShareData to __share, which moves
 * work onto a new thread, fills in a default icon path when the data has no image, and calls
 * _share. _share builds Platform.ShareParams from the platform name, sets the shared listener and
 * starts the share. Results come back through that listener, which reports them as toasts posted
 * through a main-looper Handler. hasAccount lets callers check for a stored login before sharing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;

import java.util.HashMap;
import java.util.regex.Pattern;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class ShareFactory {
    /**
     * Log tag used by every LogUtil call in this class.
     */
    public static final String TGA = "ShareFactory";
    /**
     * 单例对象
     */
    private static ShareFactory instance;
    /**
     * Context from the first getInstance call; it is kept for the singleton's whole life and used
     * for resources and ShareSDK platform lookups.
     */
    private Context mContext;
    /**
     * Bound to the main looper so that toast() can be called from the worker thread or from SDK
     * callback threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ShareFactory(Context context) {
        mContext = context;
        LogUtil.i(TGA, "shareSDK初始化");
        // ShareSDK is initialised once, when the singleton is first built, before any getPlatform
        // call is made.
        ShareSDK.initSDK(context);
    }

    public static ShareFactory getInstance(Context context) {
        // Only the first context is used; later calls return the existing instance and ignore
        // their argument.
        if (instance == null) {
            instance = new ShareFactory(context);
        }
        return instance;
    }

    public void __share(final ShareMode shareMode, final ShareData bean, final boolean isClear) {

        // The work runs on a new thread each time because copyDefaultIcon may decode a bitmap and
        // write a file.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sharePath = bean.getShareImgPath();
                // The bundled icon is used only when the data has neither a local image path nor
                // an image URL, and only if copyDefaultIcon reports that the file exists or was
                // written; otherwise sharePath stays empty.
                if (TextUtils.isEmpty(sharePath) && TextUtils.isEmpty(bean.getShareImgUrl()) && ShareUtils
                    .copyDefaultIcon(mContext)) {
                    sharePath = ShareUtils.DEFAULT_FILENAME;
                }
                String name = shareMode.getName();
                LogUtil.i(TGA, "进行分享的平台是：  " + name);
                LogUtil.i(TGA, "title: " + bean.getShareTitle());
                LogUtil.i(TGA, "imageUrl: " + bean.getShareImgUrl());
                LogUtil.i(TGA, "webUrl: " + bean.getShareWebUrl());
                LogUtil.i(TGA, "summary: " + bean.getShareSummary());
                _share(bean.getShareTitle(), bean.getShareImgUrl(), sharePath, bean.getShareSummary(), name,
                    bean.getShareWebUrl(), isClear);
            }
        }).start();

    }

    /**
     * 内部分享
     */
    private void _share(String title, String imageUrl, String sharePath, String summary, String plantform, String webUrl, boolean isClear) {
        Platform.ShareParams sp = new Platform.ShareParams();
        //分享相关方法集合
        Platform wb = ShareSDK.getPlatform(mContext, plantform);

        // When isClear is set and the platform already holds an authorised account, that account
        // and the authorisation cookies are removed, so the share starts a fresh login.
        if (isClear && wb.isValid()) {
            wb.removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }

        // The share type is picked in order: a web URL gives a web page share; with no URL and no
        // image of either kind it is plain text; otherwise it is an image. For example, an image
        // path with no web URL gives SHARE_IMAGE.
        if (!TextUtils.isEmpty(webUrl)) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else if(TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(sharePath)){
            sp.setShareType(Platform.SHARE_TEXT);
        } else{
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        sp.setTitle(title);
        sp.setText(summary);

        // These four platforms take both the remote image URL and the local path when they are
        // present; the link field then differs per platform.
        if (plantform.equals(Wechat.NAME) || plantform.equals(WechatMoments.NAME) || plantform.equals(QQ.NAME) || plantform.equals(QZone.NAME)) {
            if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }

            if (!TextUtils.isEmpty(sharePath)) {
                sp.setImagePath(sharePath);
            }
            if (plantform.equals(Wechat.NAME) || plantform.equals(WechatMoments.NAME)) {
                sp.setUrl(webUrl);
            } else if (plantform.equals(QQ.NAME)) {
                sp.setTitleUrl(webUrl);
                sp.setText(summary);
            } else if (plantform.equals(QZone.NAME)) {
                sp.setTitleUrl(webUrl);
                // QZone also needs a site name and site URL, taken from a string resource and
                // UrlManager.FORUM_URL.
                sp.setSite(mContext.getResources().getString(R.string.equip_new_ipm));
                sp.setSiteUrl(UrlManager.FORUM_URL);
            }
        } else if (plantform.equals(SinaWeibo.NAME)) {
            // Weibo has no separate link field here, so the helper folds the URL into the text.
            SinaWeibo(imageUrl, sharePath, summary, webUrl, sp);
        } else if (plantform.equals(Facebook.NAME)) {
            sp.setUrl(webUrl);
            sp.setTitle(title);
            sp.setText(summary);
        } else if (plantform.equals(Twitter.NAME)) {
            // Twitter gets only one combined string of title and link; the summary set above is
            // overwritten.
            sp.setText(combineText(title, webUrl));
        }

        // The listener is attached before share() so that completion, error and cancel callbacks
        // reach it; platforms with no branch above, such as Email and ShortMessage, get only the
        // title, text and type.
        wb.setPlatformActionListener(mPlatformActionListener); // 设置分享事件回调
        // 执行分享
        wb.share(sp);
    }


    /**
     * A remote image is first mapped to its path in ImageEngine's photo cache, because only a path
     * is set here; a local sharePath, set afterwards, takes precedence over it.
     */
    private void SinaWeibo(String imageUrl, String sharePath, String summary, String webUrl, Platform.ShareParams sp) {
        if (!TextUtils.isEmpty(imageUrl)) {
            String path = ImageEngine.get().getPhotoCacheDir(mContext, imageUrl).getAbsolutePath();
            sp.setImagePath(path);
        }
        if (!TextUtils.isEmpty(sharePath)) {
            sp.setImagePath(sharePath);
        }
        sp.setText(summary + " " + webUrl);
    }

    private void toast(final String string) {
        //由于分享事件可能发生在子线程中，故需要通过handler转至主线程toast
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastEngine.$(string);
            }
        });
    }

    /**
     * 拼接文本与分享链接，文本达到130字将做截取处理，并去除换行
     *
     * @param text 分享文字
     * @param webUrl  分享链接
     * @return 拼接后的文本
     */
    private String combineText(String text, String webUrl) {
        // The title is cut to length before line breaks are removed. For example, "Hi\nthere" with
        // link "u" gives "Hithere u"; an empty title gives " u".
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(text)) {
            builder.append(format(cutOff(text)));
        }
        builder.append(" ");
        builder.append(webUrl);
        return builder.toString();
    }

    /**
     * 截取130字符
     */
    private String cutOff(String text) {
        int length;
        if (TextUtils.isEmpty(text)) {
            text = "";
        } else if ((length = text.length()) >= 130) {
            text = text.substring(0, 130) + "...";
        }
        return text;
    }

    private String format(String text) {
        // Removes every carriage return and line feed, joining the lines with nothing between
        // them.
        Pattern p = Pattern.compile("\r|\n");
        return p.matcher(text).replaceAll("");
    }


    /**
     * 分享状态监听
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String platformName = platform.getName();
            // Wechat, Email and ShortMessage completions show no toast; every other platform shows
            // the success string.
            if (platformName.equals(Wechat.NAME) || platformName.equals(Email.NAME) || platformName.equals(ShortMessage.NAME)) {
                // 带有微信、邮箱、短信字样的分享结果不弹出提示信息
            } else {
                toast(ResourceUtil.getString(R.string.share_success));
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            String message;
            // Known Wechat failures are matched by the exception's simple class name, while
            // duplicate-post and over-length errors are matched by text in toString().
            String errorMes = throwable.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(errorMes) || "WechatTimelineNotSupportedException".equals(errorMes) || "WechatFavoriteNotSupportedException".equals(errorMes)) {
                message = mContext.getResources().getString(R.string.share_failed_weixin);
            }else if(throwable.toString().contains("prevent duplicate publication")) {
                message = mContext.getResources().getString(R.string.share_failed_re);
            }else if(throwable.toString().contains("Text too long")) {
                message = mContext.getResources().getString(R.string.share_failed_sizeoo);
            }else if(!TextUtils.isEmpty(throwable.getMessage())){
                message = throwable.getMessage();
            } else {
                message = mContext.getResources().getString(R.string.share_failed);
            }
            toast(message);
        }

        // Cancellation shows nothing.
        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * 检查是否已经有登录账户
     *
     * @param shareMode 分享方式
     * @return 是否有账户登录
     */
    public boolean hasAccount(ShareMode shareMode) {
        // isValid on the ShareSDK platform reports whether an authorised account is stored for it.
        String plantform = shareMode.getName();
        //分享相关方法集合
        Platform weixin = ShareSDK.getPlatform(mContext, plantform);
        LogUtil.i(TGA, "isValid  " + weixin.isValid());
        return weixin.isValid();//是否有账户登录
    }
}
