/*
 * Lists the share targets a UI can offer, each pairing a label string resource with an icon
 * drawable. getName maps a target to the ShareSDK platform name that ShareFactory uses to look up
 * and branch on the platform. SHARE_GROUP_FRIEND, SHARE_TENCENT_WEIBO and SHARE_WELINK have no
 * mapping and yield an empty string. getDefault, visible only in this package, returns
 * SHARE_WEIXIN.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * 分享方式
 */
public enum ShareMode {
    SHARE_WEIXIN(R.string.xinsheng_share_weixin, R.drawable.xinsheng_new_share_weixin),
    SHARE_MAIL(R.string.xinsheng_share_mail, R.drawable.xinsheng_new_share_hw_email),
    SHARE_FACEBOOK(R.string.xinsheng_share_facebook, R.drawable.xinsheng_new_share_facebook),
    SHARE_TWITTER(R.string.xinsheng_share_twitter, R.drawable.xinsheng_new_share_twitter),
    SHARE_MESSAGES(R.string.xinsheng_share_messages, R.drawable.xinsheng_new_share_messages),
    SHARE_WEIXIN_MOMENTS(R.string.xinsheng_share_weixin_moments, R.drawable.xinsheng_new_share_friend_group),
    SHARE_TENCENT_QQ(R.string.xinsheng_share_tencent_qq, R.drawable.xinsheng_new_share_terncent),
    SHARE_TENCENT_QQ_ZONE(R.string.xinsheng_share_tencent_qq_zone, R.drawable.xinsheng_new_share_qq_zone),
    SHARE_XINLAN_WEIBO(R.string.xinsheng_share_xinlan_weibo, R.drawable.xinsheng_new_share_sinlan_weibo),
    /**
     * Uses the same drawable as SHARE_WEIXIN_MOMENTS but its own label.
     */
    SHARE_GROUP_FRIEND(R.string.xinsheng_share_group_friend, R.drawable.xinsheng_new_share_friend_group),
    SHARE_TENCENT_WEIBO(R.string.xinsheng_share_tencent_weibo, R.drawable.xinsheng_new_share_qq_weibo),
    SHARE_WELINK(R.string.xinsheng_share_welink, R.drawable.xinsheng_share_welink_icon);

    /**
     * String resource id for the label shown for this target.
     */
    private int mStringInt;
    /**
     * Drawable resource id for the icon shown for this target.
     */
    private int mImageValue;

    static ShareMode getDefault(){
        return SHARE_WEIXIN;
    }

    ShareMode(int stringId, int imageInt) {
        mStringInt = stringId;
        mImageValue = imageInt;
    }

    /**
     * 获得显示字符串值
     *
     * @return 返回显示字符串值
     */
    public int getStringValue() {
        return mStringInt;
    }

    /**
     * 获得显示图像值
     *
     * @return 返回显示图像值
     */
    public int getImageValue() {
        return mImageValue;
    }

    /**
     * 根据分享模式的枚举返回对应的分享平台名称
     *
     * @return 平台名称，无对应平台时返回空字符串
     */
    public String getName() {
        // Targets with no branch below, namely SHARE_GROUP_FRIEND, SHARE_TENCENT_WEIBO and
        // SHARE_WELINK, return this empty string.
        String name = "";
        if (this == SHARE_WEIXIN) {//微信
            name = Wechat.NAME;
        } else if (this == SHARE_WEIXIN_MOMENTS) {//微信朋友圈
            name = WechatMoments.NAME;
        } else if (this == SHARE_TENCENT_QQ) {//QQ好友
            name = QQ.NAME;
        } else if (this == SHARE_TENCENT_QQ_ZONE) {//QQ空间
            name = QZone.NAME;
        } else if (this == SHARE_XINLAN_WEIBO) {//新浪微博
            name = SinaWeibo.NAME;
        } else if (this == SHARE_MAIL) {//邮箱
            name = Email.NAME;
        } else if (this == SHARE_MESSAGES) {//短信
            name = ShortMessage.NAME;
        } else if (this == SHARE_FACEBOOK) {//facebook
            name = Facebook.NAME;
        } else if (this == SHARE_TWITTER) {//twitter
            name = Twitter.NAME;
        }
        return name;
    }
}
