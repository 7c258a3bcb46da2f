/*
 * Holds one forum or advertised post entry and adapts it to the list-item holder interfaces that
 * render its title, author, info line, image area and stats. Layout choices start from
 * getImageType, which derives a layout code from the JSON array in img_url, the post type and
 * imageType. zgetShowType maps that code to an Attach7Img show type and caches it, and
 * zgetImageUrlList and getSimpleInfoDatas also keep their first non-null result, so later edits to
 * img_url, type or the counts do not change what those calls return. The zset methods write
 * straight into the views they are given and report whether they filled them.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler.Attach7Img_SHOW_TYPE;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * One object serves ListItemHolder, ListItemHolder2 and the attachment-image holders; the
 * z-prefixed methods are the hooks those interfaces call.
 */
public class AdvForumResult extends BaseBean implements ILinkModlueAble, ListItemHolder.IListItemable, ListItemHolder2.IListItemable2, IAttachListable {
    private static final long serialVersionUID = 8972406157005812067L;

    public String id;
    public String name;
    public String url;
    public String img_url = "";
    public int imageType;
    public String faceurl;

    public String topicCount;
    public String ideaCount;
    public String voteCount;
    public String type;
    public String isLock;
    public String topicType;
    public String isShowRecommend;
    public boolean isEthics;
    public String startTime;
    public String expire;
    public String isTop;
    public String isNewPop;
    public String isTechnicalContention;
    public String trueUserName;
    public String maskName;
    public String moduleName;
    public String targetDesc;
    public String isPubUser;
    public String videoLength;
    public String smallAvatarBoxUrl;//工号小头像框
    public String bigAvatarBoxUrl;//工号大头像框
    public ImgInfo imgInfo;
    public String fromIcon;
    public String createTime;
    public String voiceUrl;
    public String status;
    public ModuleResult.ActivityCardInfo activity;
    public ModuleResult.CardPkInfo pkInfo;
    /**
     * The "-1" defaults keep the "1" checks on hide and the "2" check on sync_type false until the
     * server supplies a value.
     */
    public String hide = "-1";
    public String sync_type = "-1";
    public String visitCount;
    public String commentCount = "";
    public String tipsCount = "";

    /**
     * Lazily filled by zgetImageUrlList from img_url and reused on later calls.
     */
    private String[] imageUrlList;
    /**
     * 是否是活动贴
     */
    public boolean isActivityCard() {
        return ThreadType.ACTIVITY.match(this.topicType);
    }

    /**
     * 是否投票贴
     */
    public boolean isVoteCard() {
        return ThreadType.POLL.match(this.topicType);
    }

    /**
     * 是否PK贴
     */
    public boolean isPkCard() {
        return ThreadType.DEBATE.match(this.topicType);
    }

    /**
     * 是否是小图模式
     */
    public boolean isSmallImgType() {
        // Small-image mode is every code other than 3, 4, 5 and 8, so "1" for an empty array and
        // any unknown imageType land here; for example imageType 0 on a plain post gives "0",
        // which counts as small.
        return !"3".equals(getImageType()) && !"4".equals(getImageType()) && !"5".equals(getImageType()) && !String.valueOf(8).equals(getImageType());
    }

    /**
     * 是否是大图模式
     */
    private boolean isBigImgType() {
        return "3".equals(getImageType());
    }

    /**
     * 是否是三图模式
     */
    private boolean isThreeImgType() {
        return "4".equals(getImageType());
    }

    /**
     * 是否是同步贴
     */
    public boolean isCircleCard() {
        // A sync_type of "2" marks a synchronized post; zgetInfo adds the sync flag icon for it.
        return "2".equals(sync_type);
    }

    /**
     * 是否是广告贴
     */
    public boolean isAdsType() {
        return "5".equals(getImageType());
    }

    @Override
    public boolean isAdsTypeImage() {
        return isAdsType();
    }

    public AdvForumResult() {

    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isCloseLine() {
        return hideLine;
    }

    public boolean hideLine;
    /**
     * -111 is the marker for a show type that zgetShowType has not computed yet.
     */
    private int showType = -111;

    /**
     * 图片地址列表为空时返回1；直播贴返回8；非广告的视频贴返回3；
     * 其余返回imageType
     *
     * @return 图片类型
     */
    public String getImageType() {
        // The empty-array check runs first and wins over every type: img_url "[]" gives "1" even
        // for a live post. If img_url does not parse as an array, the error is only logged and the
        // type checks decide. With a non-empty array, type "live" gives "8", type "video" with
        // imageType 0 gives "3", and type "video" with imageType 5 keeps "5".
        try {
            JSONArray imageArray = new JSONArray(this.img_url);
            if (imageArray.length() == 0) {
                return "1";
            }
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        if ("live".equals(this.type)) {
            return String.valueOf(8);
        } else if ("video".equalsIgnoreCase(this.type) && !"5".equals(Integer.toString(imageType))) {
            return "3";
        } else {
            return "" + imageType;
        }
    }

    @Override
    public String zgetTime() {
        return null;
    }

    @Override
    public String zgetVoiceUrl() {
        return this.voiceUrl;
    }

    @Override
    public String zgetFaceurl() {
        return this.faceurl;
    }

    @Override
    public String zgetBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public String zgetSmallAvatarBoxUrl() {
        return smallAvatarBoxUrl;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView textView, ImageView imageView) {
        // A true name wins over the mask name and shows the real-name badge. A mask name shows the
        // publish badge only when isPubUser is "1" and hides the icon otherwise. When neither name
        // is set, the views are left untouched and false is returned.
        boolean isSet = true;
        if (!TextUtils.isEmpty(trueUserName)) {
            imageView.setVisibility(View.VISIBLE);
            textView.setText(trueUserName);
            imageView.setImageResource(R.drawable.truename);
        } else if (!TextUtils.isEmpty(maskName)) {
            if (!TextUtils.isEmpty(isPubUser) && "1".equals(isPubUser)) {
                imageView.setImageResource(R.drawable.authentication_publish);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            textView.setText(maskName);
        } else {
            isSet = false;
        }
        return isSet;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView textView) {
        CharSequence title;
        // Ads hide the title view completely. Other posts get their flag icons, and
        // already-browsed posts (per HistoryType) switch to the tips colour instead of the title
        // colour; the method returns true in both branches.
        if (!isAdsType()) {
            textView.setVisibility(View.VISIBLE);
            title = XsViewUtil.appenXsTitleFlagIcon(context, name, textView);
            textView.setText(title);
            if (topicType != null && topicType.equals("book")) {
                // This replaces the text just set with the same flagged title plus the reading
                // icon for book posts.
                textView.setText(XsViewUtil.appenReadingIcon(context, title, textView));
            }

            if (HistoryType.isBrowser(this)) {
                textView.setTextColor(ResourceUtil.getColor(R.color.tips_text_color));
            } else {
                textView.setTextColor(ResourceUtil.getColor(R.color.common_title));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        return true;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView textView) {
        return false;
    }

    @Override
    public String zgetImgUrl() {
        String imgUrl = null;
        // Only small-image mode supplies a thumbnail, and it is the first array entry; the other
        // modes return null here.
        if (isSmallImgType()) {
            JSONArray imageArray = null;
            try {
                imageArray = new JSONArray(this.img_url);
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
            if (imageArray != null && imageArray.length() > 0) {
                imgUrl = imageArray.optString(0);
            }
        }

        return imgUrl;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView iv_vod, TextView tv_vod_msg) {
        boolean isShow = false;
        // Only video posts with a non-empty videoLength set the duration text and return true;
        // iv_vod is not touched.
        if ("video".equalsIgnoreCase(type)) {
            if (!TextUtils.isEmpty(videoLength)) {
                tv_vod_msg.setText(videoLength);
                isShow = true;
            }
        }
        return isShow;
    }

    @Override
    public boolean zgetInfo(Context context, TextView textView) {

        String title = "";
        if ("live".equalsIgnoreCase(type)) {
            // Status "1", "2" and "3" map to not started, live and ended; any other value, or
            // null, leaves the title empty before it goes through appenLiveIcon.
            switch (status == null ? "" : status) {
                case "1":
                    title = ResourceUtil.getString(R.string.live_state_unstart);
                    break;
                case "2":
                    title = ResourceUtil.getString(R.string.live_state_living);
                    break;
                case "3":
                    title = ResourceUtil.getString(R.string.live_state_over);
                    break;
            }

            textView.setText(XsViewUtil.appenLiveIcon(title));
        } else {
            // For other posts, the types "special" and "newspecial" use the special label and
            // everything else uses moduleName.
            if ("special".equalsIgnoreCase(type)
                    || "newspecial".equalsIgnoreCase(type)) {
                title = ResourceUtil.getString(R.string.special);
            } else {
                title = moduleName;
            }

            if (isEthics) {
                // Ethics posts add createTime after a space, or use createTime alone when the
                // title is empty; for example moduleName "Tech" becomes "Tech " followed by
                // createTime.
                title = (TextUtils.isEmpty(title)) ? createTime
                        : title + " " + createTime;
            }

            // Each flag gives its drawable id when its field is "1" (or when isCircleCard holds),
            // and 0 when it is off; all five go to appenXsTitleFlagIcon together.
            int techIcon = "1".equals(this.isTechnicalContention) ? R.drawable.icon_technical_contend : 0;
            int inviIcon = "1".equals(this.hide) ? R.drawable.icon_special_invisible_normal : 0;
            int lockIcon = "1".equals(isLock) ? R.drawable.icon_lock : 0;
            int syncIcon = isCircleCard() ? R.drawable.icon_synchronizer_flag : 0;
            int topicIcon = "1".equals(isShowRecommend) ? R.drawable.icon_special_recommend_normal : 0;

            textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, title, textView, techIcon, inviIcon, lockIcon, syncIcon, topicIcon));

        }

        return true;
    }

    @Override
    public boolean isShowArrow() {
        return false;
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
    public int zgetShowType() {
        // Once computed, the value is reused, so later changes to type, img_url or imageType do
        // not affect it.
        if (this.showType != -111) {
            return showType;
        }
        // Live is checked first, so it wins regardless of the image code. A video with a non-empty
        // array and imageType 0 gets code "3" and becomes a large video, while the same video with
        // "[]" gets code "1" and falls through to TYPE_NONE_IMG.
        if ("live".equalsIgnoreCase(type)) {
            this.showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_LIVE;
        } else if (isBigImgType()) {
            if ("video".equalsIgnoreCase(type)) {
                this.showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_LARGE_VIDEO;
            } else {
                this.showType = Attach7Img_SHOW_TYPE.TYPE_ONE_IMG_NORMAL;
            }
        } else if (isThreeImgType()) {
            this.showType = Attach7Img_SHOW_TYPE.TYPE_MUL_IMG;
        } else if (isAdsType()){
            this.showType = Attach7Img_SHOW_TYPE.TYPE_MUL_IMG_ADS;
        } else {
            this.showType = Attach7Img_SHOW_TYPE.TYPE_NONE_IMG;
        }

        return showType;
    }

    @Override
    public String[] zgetImageUrlList() {
        // If a previous parse failed, the field is still null, so each call retries parsing.
        if (imageUrlList != null) {
            return imageUrlList;
        }
        imageUrlList = null;
        try {
            JSONArray imageArray = new JSONArray(this.img_url);
            // The array length matches the JSON length, and each entry is read with optString, so
            // non-string entries become text.
            imageUrlList = new String[imageArray.length()];
            for (int i = 0; i < imageArray.length(); i++) {
                imageUrlList[i] = imageArray.optString(i);
            }
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        return imageUrlList;
    }

    @Override
    public String zgetAttachInfoText() {
        return this.videoLength;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        List<Object> objectList = new ArrayList<>();
        // The list starts with a fixed leading 0 ahead of any text; the size check below counts
        // only the entries added after it.
        objectList.add(0);
        if ("live".equalsIgnoreCase(this.type)) {
            objectList.add(startTime);
        } else {
            // With both counts present, the browse and reply strings are joined with " · ", each
            // formatted by formatNumber2Kilo; if only one count is present it appears alone, and
            // if neither is present no text is added.
            if (!TextUtils.isEmpty(visitCount) && !TextUtils.isEmpty(commentCount)) {
                objectList.add(ResourceUtil.getString(R.string.str_browseNum, StringUtil.formatNumber2Kilo(visitCount))
                        + " · " + ResourceUtil.getString(R.string.str_replyNum, StringUtil.formatNumber2Kilo(commentCount)));
            } else if (!TextUtils.isEmpty(visitCount)) {
                objectList.add(ResourceUtil.getString(R.string.str_browseNum, StringUtil.formatNumber2Kilo(visitCount)));

            } else if (!TextUtils.isEmpty(commentCount)) {
                objectList.add(ResourceUtil.getString(R.string.str_replyNum, StringUtil.formatNumber2Kilo(commentCount)));
            }
        }

        // A list is built only when some text entry was added; otherwise null is returned and not
        // cached, so the next call rebuilds. Live posts always add startTime and therefore always
        // build a list.
        if (objectList.size() > 1) {
            this.simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(objectList.toArray());
        }

        return this.simpleInfoList;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

}
