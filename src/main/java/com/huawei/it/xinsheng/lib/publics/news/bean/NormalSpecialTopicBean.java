/*
 * Models one entry of a special-topic list and adapts it to the list-item and attachment holder
 * interfaces, so a generic holder can ask it for the title, info line, image layout and metadata.
 * The type field inherited from SpecialBean drives most decisions: "live", "video",
 * "special"/"newSpecial" and all other values each get their own image layout, info line or meta
 * text. Image layout is worked out from type, img_url and imageType twice: as a string code in
 * getImageType, which sets the title's line limit, and as a holder constant in zgetShowType. Plain
 * getters and setters pass values through VOUtil.get, while the display methods read the raw
 * fields directly.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler.Attach7Img_SHOW_TYPE;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import java.util.List;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * 专题数据bean
 */
public class NormalSpecialTopicBean extends SpecialBean implements ILinkModlueAble, ListItemHolder.IListItemable, ListItemHolder2.IListItemable2, IAttachListable {

    /**
     * Shown as the attachment info text and as the label in the image's bottom-right corner; those
     * methods return it raw, not through VOUtil.get.
     */
    private String videoLength;
    private String topicCount;
    private String viewCount;
    private String maskId;
    private String maskName;
    /**
     * Backs both getcTime/setcTime and getLastRtime/setLastRtime, so the two pairs read and write
     * the same value; live entries show it as their info line and zgetTime returns it unfiltered.
     */
    private String cTime;

    private String comeFrom;
    private String faceurl;//头像
    private String status;//状态
    /**
     * Only the value "1" is looked at, by getImageType and zgetShowType, where it picks the large
     * image layout for entries that have an image; getImageType never returns this field itself.
     */
    private String imageType;

    /**
     * Holds the list built by the last getSimpleInfoDatas call; each call rebuilds and overwrites
     * it, and may set it to null.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;//信息占位栏

    /**
     * -1 means not yet computed; zgetShowType caches its result here on the first call and no
     * setter resets it, so type, img_url and imageType must be set before that first call.
     */
    private int showType = -1;

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public String getLastRtime() {
        return VOUtil.get(cTime);
    }

    public void setLastRtime(String lastRtime) {
        this.cTime = VOUtil.get(lastRtime);
    }

    public String getVideoLength() {
        return VOUtil.get(videoLength);
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = VOUtil.get(videoLength);
    }

    public String getComeFrom() {
        return VOUtil.get(comeFrom);
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = VOUtil.get(comeFrom);
    }

    @Override
    public String getType() {
        return VOUtil.get(type);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    @Override
    public String getUrl() {
        return VOUtil.get(url);
    }

    public void setUrl(String url) {
        this.url = VOUtil.get(url);
    }

    public String getHide() {
        return VOUtil.get(hide);
    }

    public void setHide(String hide) {
        this.hide = VOUtil.get(hide);
    }

    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }

    public String getViewCount() {
        return VOUtil.get(viewCount);
    }

    public void setViewCount(String viewCount) {
        this.viewCount = VOUtil.get(viewCount);
    }

    public String getImg_url() {
        return VOUtil.get(img_url);
    }

    public void setImg_url(String img_url) {
        this.img_url = VOUtil.get(img_url);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public String getTopicCount() {
        return VOUtil.get(topicCount);
    }

    public void setTopicCount(String topicCount) {
        this.topicCount = VOUtil.get(topicCount);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    /**
     * Derives a layout code instead of returning the stored imageType: exact-case "live" gives
     * "8", "video" in any case gives "3", otherwise an entry with an image gives "3" when
     * imageType is "1" and "2" when it is not, and one without an image gives "1". Example: type
     * "news", img_url set, imageType "0" yields "2", which isSmallImgType treats as small.
     */
    public String getImageType() {
        return "live".equals(type) ? String.valueOf(8) :
                "video".equalsIgnoreCase(type) ? String.valueOf(3) : !TextUtils.isEmpty(img_url) ? "1".equals(imageType) ? "3" : "2" : "1";
    }

    public void setImageType(String imageType) {
        this.imageType = VOUtil.get(imageType);
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        // Special topics show a formatted topic count and live entries show cTime; other types
        // show browse and reply counts only when both are non-empty, and otherwise the method
        // returns null.
        if ("newSpecial".equalsIgnoreCase(type) || "special".equalsIgnoreCase(type)) {
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0,
                    String.format(ResourceUtil.getString(R.string.headline_special_list_topic_count), topicCount));
        } else if ("live".equalsIgnoreCase(type)) {
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, cTime);
        } else {
            if (!TextUtils.isEmpty(replyCount) && !TextUtils.isEmpty(viewCount)) {
                // Both counts go through StringUtil.formatNumber2Kilo and are joined with a middle
                // dot, browse text first and reply text second.
                simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0,
                        ResourceUtil.getString(R.string.str_browseNum, StringUtil.formatNumber2Kilo(viewCount))
                        + " · " + ResourceUtil.getString(R.string.str_replyNum, StringUtil.formatNumber2Kilo(replyCount)));
            } else {
                simpleInfoList = null;
            }
        }
        return simpleInfoList;
    }


    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }


    @Override
    public int zgetShowType() {
        if (showType != -1) {
            return showType;
        }
        // Same branch order as getImageType, but "live" is matched ignoring case here, and the
        // result is a holder constant rather than a string code.
        if ("live".equalsIgnoreCase(type)) {
            showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_LIVE;
        } else if ("video".equalsIgnoreCase(type)) {    // 视频类型 显示image控件
            showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO;
        } else {
            if (!TextUtils.isEmpty(img_url)) {
                if ("1".equals(imageType)) {
                    showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE;
                } else {
                    showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL;
                }
            } else {
                showType = Attach7Img_SHOW_TYPE.TYPE_NONE_IMG;
            }
        }
        return showType;
    }

    @Override
    public String[] zgetImageUrlList() {
        // Wraps the single image URL in a one-element array; no image gives null rather than an
        // empty array.
        return TextUtils.isEmpty(img_url) ? null : new String[]{img_url};
    }

    @Override
    public String zgetAttachInfoText() {
        return videoLength;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView textView, ImageView iamgeview) {
        return false;
    }

    @Override
    public String zgetTime() {
        return cTime;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        // Entries with an image URL whose getImageType code is "3" or "8" get a one-line title;
        // small-image and image-less entries get two lines.
        if (!TextUtils.isEmpty(img_url) && !isSmallImgType()) {
            textView.setMaxLines(1);
        } else {
            textView.setMaxLines(2);
        }
        textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, name, textView));
        // Entries found in browse history by HistoryType.isBrowser get the tips colour and others
        // the normal title colour; the method always returns true to report that the title was
        // set.
        boolean isBrowse = HistoryType.isBrowser((SpecialBean) this);
        if (isBrowse) {
            textView.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
        } else {
            textView.setTextColor(ResourceUtil.getColor(R.color.common_title));
        }
        return true;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return null;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return null;
    }

    /**
     * Reads the raw type and status fields. A null type or status is treated
     * like any other unknown one.
     */
    @Override
    public boolean zgetInfo(Context context, TextView textView) {
        boolean isSet = false;
        String text = "";
        // Live entries map status through an intermediate lifeStatus: "1" gives 0 (not started),
        // "2" gives 2 (living) and "3" gives 1 (over); any other code leaves -1, so text stays
        // empty, yet the live icon is still set and true returned.
        if ("live".equalsIgnoreCase(type)) {//在直播
            int lifeStatus = -1;
            // A switch on a null String throws NullPointerException, hence the mapping of null to
            // the empty string before switching.
            switch (status == null ? "" : status) {
                case "1":
                    lifeStatus = 0;
                    break;
                case "2":
                    lifeStatus = 2;
                    break;
                case "3":
                    lifeStatus = 1;
                    break;
            }
            switch (lifeStatus) {
                case 0:
                    text = ResourceUtil.getString(R.string.live_state_unstart);
                    break;
                case 1:
                    text = ResourceUtil.getString(R.string.live_state_over);
                    break;
                case 2:
                    text = ResourceUtil.getString(R.string.live_state_living);
                    break;
            }
            textView.setText(XsViewUtil.appenLiveIcon(text));
            isSet = true;
        } else {
            // Other types show comeFrom, with the hidden-special icon appended when hide is "1";
            // an empty comeFrom leaves the TextView untouched and returns false.
            text = comeFrom;
            if (!TextUtils.isEmpty(text)) {
                textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, text, textView, "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0));
                isSet = true;
            }
        }
        return isSet;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }


    @Override
    public boolean zsetSuperscriptData(Context mContext, IListItemBaseable data, ImageView iv_list_superscript) {
        return false;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView) {
        return false;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        return false;
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    @Override
    public String zgetImgUrl() {
        return img_url;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imageView, TextView textView) {
        boolean set = false;
        // Only the text view is written, with videoLength; the image view is never touched, and
        // the return value tells the caller whether anything was set.
        if (!TextUtils.isEmpty(videoLength)) {
            textView.setText(videoLength);
            set = true;
        }

        return set;
    }

    /**
     * 是否小图
     */
    public boolean isSmallImgType() {
        // True for codes "1" and "2", so image-less entries also count as small; only "3" and "8"
        // are large.
        return !"3".equals(getImageType()) && !"8".equals(getImageType());
    }
}
