/*
 * Turns card-detail JSON into bean objects, and turns a post body and its attachment array into
 * ordered lists of part definitions for display. parseCardInfo fills the thread-level
 * CardInfoBean. parseCardHeader and parseCardIdeaItem take that bean as their extra and copy topic
 * and sync type from it. parseCardContent, isLoadHostByWebView and parserGridImage later read that
 * extra again through the header bean they are given. Every method is static and keeps no state of
 * its own, but image sizing reads the screen width, and the admin branches read the global user
 * state from UserInfo. When admin mode is on for a forum thread, images and attachments become
 * admin part definitions instead of the normal ones.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTopic;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.IdeaItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ActivityCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminBatchAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentHostPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SmallVideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.FileUtil;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;

/**
 * Des: 数据转换帮助类 <br/>
 */
public class ParseCardData {
    /**
     * Builds a fresh CardInfoBean carrying the given topic and source types, then fills it through
     * the overload below.
     */
    public static CardInfoBean parseCardInfo(JSONObject data, String type, String topicType, String sourceType) {
        CardInfoBean bean = new CardInfoBean(topicType, sourceType);
        return parseCardInfo(bean, data, type);
    }

    /**
     * Fills the given bean in place and returns that same bean. A missing key becomes "", except
     * that nocopy, isUseWebview and isTrueName default to "0" and followedCount defaults to 0.
     */
    public static CardInfoBean parseCardInfo(CardInfoBean infoBean, JSONObject data, String type) {
        infoBean.setType(type);
        infoBean.setTotalPage(data.optString("totalPage", ""));
        infoBean.setCurrentPage(data.optString("currentPage", ""));
        infoBean.setBoardName(data.optString("boardName", ""));

        infoBean.setGroupName(data.optString("groupName", ""));
        infoBean.setTclass(data.optString("tclass", ""));
        infoBean.setDing(data.optString("ding", ""));

        infoBean.setFid(data.optString("fid", ""));
        infoBean.setHaveCollection(data.optString("haveCollection", ""));
        infoBean.setNohot(data.optString("nohot", ""));
        infoBean.setDisableTop(data.optString("disableTop", ""));

        infoBean.setIstips(data.optString("istips", ""));
        infoBean.setHide(data.optString("hide", ""));
        infoBean.setIs_share(data.optString("is_share", ""));
        infoBean.setIsVote(data.optString("isVote", ""));
        infoBean.setIslock(data.optString("islock", ""));
        infoBean.setReplycount(data.optString("replycount", ""));
        infoBean.setAllow_invite(data.optString("allow_invite", ""));
        infoBean.setInviteCount(data.optString("inviteCount", ""));

        // An absent replycount and one the server sends as "" are both normalised to "0"; count
        // gets the same treatment just below.
        if (TextUtils.isEmpty(infoBean.getReplycount())) {
            infoBean.setReplycount("0");
        }
        infoBean.setCount(data.optString("count", ""));
        if (TextUtils.isEmpty(infoBean.getCount())) {
            infoBean.setCount("0");
        }

        infoBean.setShare_url(data.optString("share_url", ""));
        infoBean.setTid(data.optString("tid", ""));
        infoBean.setTitle(data.optString("title", ""));
        infoBean.setIspk(data.optString("ispk", ""));

        infoBean.setTopicType(data.optString("topicType", ""));
        infoBean.setViewCount(data.optString("viewCount", ""));
        infoBean.setNocopy(data.optString("nocopy", "0"));
        // A value of "1" here later makes isLoadHostByWebView true, so parseCardContent emits a
        // single web-view host part instead of splitting the body.
        infoBean.setIsUseWebview(data.optString("isUseWebview", "0"));
        infoBean.setSummary(data.optString("summary", ""));

        infoBean.setFollowed(data.optString("followed", ""));
        infoBean.setFollowedCount(data.optInt("followedCount", 0));
        infoBean.setTclassName(data.optString("tclassName", ""));
        infoBean.setMaskName(data.optString("maskName", ""));
        infoBean.setSync_translation(data.optString("sync_translation", ""));
        infoBean.setAllow_image_after_check(data.optString("allow_image_after_check", ""));
        infoBean.setAllow_attach_after_check(data.optString("allow_attach_after_check", ""));
        infoBean.setOrderBy(data.optString("orderBy", ""));
        infoBean.setIsTrueName(data.optString("isTrueName", "0"));
        infoBean.setMaskId(data.optString("maskId", ""));
        infoBean.setSubscribed(data.optString("subscribed", ""));
        infoBean.setRealNameReply(data.optString("realNameReply", ""));

        return infoBean;
    }

    /**
     * Takes topic and sync type from the info bean and stores that bean as extra. parserGridImage
     * later reads hide, share and lock flags through this extra, and isLoadHostByWebView reads
     * isUseWebview through it.
     */
    public static CardHeaderBean parseCardHeader(JSONObject data, CardInfoBean mInfoBean, boolean isHost) {
        CardHeaderBean bean = new CardHeaderBean(mInfoBean.getTopicType(), mInfoBean.syncType);
        bean.extra = mInfoBean;

        // follorReplyCount is only assigned when a replyList object is present; otherwise it keeps
        // whatever default the bean has.
        JSONObject replyListObj = data.optJSONObject("replyList");
        if (replyListObj != null) {
            bean.follorReplyCount = replyListObj.optString("count", "");
        }
        bean.pid = data.optString("pid", "");
        // Appends the localised floor suffix to the raw floor value; when "follor" is absent the
        // result is the suffix alone.
        String follorStr = data.optString("follor", "") + ResourceUtil.getString(R.string.card_follor);
        bean.follor = follorStr;
        bean.isComment = data.optString("isComment", "");
        bean.maskId = data.optString("maskId", "");
        bean.maskName = data.optString("maskName", "");
        bean.trueUserName = data.optString("trueUserName", "");
        bean.cTime = data.optString("cTime", "");
        bean.createTime = data.optString("createTime", "");
        bean.faceurl = data.optString("faceurl", "");
        bean.uid = data.optString("uid", "");
        bean.isMark = data.optString("isMark", "");
        bean.istips = data.optString("istips", "");
        bean.isPubUser = data.optString("isPubUser", "");
        bean.tipscount = data.optString("tipscount", "");
        bean.sync_post = data.optString("sync_post", "");
        bean.sync_translation = data.optString("sync_translation", "");
        bean.gotoSpace = data.optString("gotoSpace", "");
        bean.isHost = isHost;

        bean.url = data.optString("url", "");
        bean.bigAvatarBoxUrl = data.optString("bigAvatarBoxUrl", "");
        bean.smallAvatarBoxUrl = data.optString("smallAvatarBoxUrl", "");
        return bean;
    }

    /**
     * One idea floor of a crowd-funding thread. The idea is by the author when its maskId is the
     * thread's maskId. Pictures (attach_type "image" or an image extension) go to the picture
     * list, other attachments become one info line each (their names).
     */
    public static IdeaItemBean parseCardIdeaItem(JSONObject data, int tType, CardInfoBean infoBean) {
        IdeaItemBean bean = new IdeaItemBean(tType);
        bean.extra = infoBean;
        bean.topicType = infoBean.getTopicType();
        bean.syncType = infoBean.syncType;
        bean.setPid(data.optString("pid", ""));
        bean.setMaskId(data.optString("maskId", ""));
        bean.setMaskName(data.optString("maskName", ""));
        bean.setTrueUserName(data.optString("trueUserName", ""));
        bean.setFaceUrl(data.optString("faceurl", ""));
        bean.setSmallAvatarBoxUrl(data.optString("smallAvatarBoxUrl", ""));
        bean.setcTime(data.optString("cTime", ""));
        bean.setcTimestamp(data.optLong("createTime", 0));
        bean.setIdeaNo(data.optString("ideaNo", ""));
        bean.setIdeaName(data.optString("ideaName", ""));
        bean.setStar(data.optInt("star", 0));
        // Requiring a non-empty maskId stops an idea with no mask from matching a thread whose
        // maskId is also "".
        bean.setAuther(!TextUtils.isEmpty(bean.getMaskId()) && bean.getMaskId().equals(infoBean.getMaskId()));
        // Html.fromHtml strips the markup and trim removes surrounding whitespace, so content that
        // is only tags or spaces adds no info line.
        String content = android.text.Html.fromHtml(data.optString("content", "")).toString().trim();
        if (!TextUtils.isEmpty(content)) {
            bean.setSimpleInfoDatas(SimpleInfoHodler.SimpleInfobean.createList(0, content));
        }
        JSONArray attachArray = data.optJSONArray("attach");
        if (attachArray != null) {
            for (int i = 0; i < attachArray.length(); i++) {
                JSONObject attachJson = attachArray.optJSONObject(i);
                // Array entries that are not JSON objects are skipped rather than aborting the
                // whole idea.
                if (attachJson == null) {
                    continue;
                }
                CardAttachBean attach = parseCardAttach(attachJson);
                // A picture is recognised either by attach_type or by its extension. Its thumbnail
                // falls back to img_url when thumb_url is empty.
                if ("image".equals(attach.attach_type) || ImageUtil.isPicture(attach.extension)) {
                    ImageBean imageBean = new ImageBean();
                    imageBean.setThumb_url(TextUtils.isEmpty(attach.thumb_url) ? attach.img_url : attach.thumb_url);
                    bean.addAttachImage(imageBean);
                } else {
                    bean.addAttachInfo(new SimpleInfoHodler.SimpleInfobean(0, attach.name));
                }
            }
        }
        return bean;
    }

    /**
     * Builds one comment floor. The raw server text is kept in enContent, and content holds the
     * version processed by handleXsContentAtFaceUrl for display.
     */
    public static CardCommentBean parseCardStorey(Context context, JSONObject commentJson, String threadType, String threadSource) {
        CardCommentBean bean = new CardCommentBean(threadType, threadSource);

        bean.cid = commentJson.optString("cid", "");
        bean.uid = commentJson.optString("uid", "");
        bean.isMark = commentJson.optString("isMark", "");
        bean.parentId = commentJson.optString("parentId", "");
        bean.maskId = commentJson.optString("maskId", "");
        bean.maskName = commentJson.optString("maskName", "");
        bean.trueUserName = commentJson.optString("trueUserName", "");
        bean.bigAvatarBoxUrl = commentJson.optString("bigAvatarBoxUrl", "");
        bean.smallAvatarBoxUrl = commentJson.optString("smallAvatarBoxUrl", "");

        bean.enContent = commentJson.optString("content", "");
        bean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, bean.enContent));

        bean.cTime = commentJson.optString("cTime", "");
        bean.toMaskId = commentJson.optString("toMaskId", "");
        bean.toMaskName = commentJson.optString("toMaskName", "");

        bean.faceurl = commentJson.optString("faceurl", "");
        bean.createTime = commentJson.optString("createTime", "");

        bean.pk = commentJson.optString("pk", "");
        bean.gotoSpace = commentJson.optString("gotoSpace", "");
        return bean;
    }


    /**
     * Builds a reply whose type is always REPLY and whose isMyReply is always true. Its content is
     * processed the same way as in parseCardStorey, and its medal list is never null.
     */
    public static ReplyCommentBean parseReplytorey(Context context, JSONObject commentJson, String threadSource) {
        ReplyCommentBean bean = new ReplyCommentBean(ThreadType.REPLY.value, threadSource);

        bean.cid = commentJson.optString("cid", "");
        bean.parentId = commentJson.optString("parentId", "");
        bean.maskId = commentJson.optString("maskId", "");
        bean.maskName = commentJson.optString("maskName", "");
        bean.trueUserName = commentJson.optString("trueUserName", "");

        String enStr = commentJson.optString("content", "");
        bean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, enStr));
        bean.enContent = enStr;

        bean.cTime = commentJson.optString("cTime", "");
        bean.toMaskId = commentJson.optString("toMaskId", "");
        bean.toMaskName = commentJson.optString("toMaskName", "");
        bean.sync_translation = commentJson.optString("sync_translation", "");
        bean.faceurl = commentJson.optString("faceurl", "");
        bean.createTime = commentJson.optString("createTime", "");
        bean.pk = commentJson.optString("pk", "");
        bean.isMyReply = true;
        bean.medalRecord = parseMedalRecord(commentJson.optJSONArray("medalRecord"));
        return bean;
    }

    /**
     * Returns an empty list for a null array. A JSONException while reading an element is written
     * to the disk log, and that element is left out of the list.
     */
    public static List<MedalResult> parseMedalRecord(JSONArray medalRecord) {
        List<MedalResult> medalList = new ArrayList<>();
        if (medalRecord != null) {
            for (int i = 0; i < medalRecord.length(); i++) {
                MedalResult medalResult = new MedalResult();
                try {
                    JSONObject medalObj = (JSONObject) medalRecord.get(i);
                    medalResult.setMedal_id(medalObj.optString("medal_id"));
                    medalResult.setMedal_name(medalObj.optString("medal_name"));
                    medalResult.setSmallAttach(medalObj.optString("smallAttach"));
                    medalList.add(medalResult);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
        }
        return medalList;
    }


    /**
     * Extracts the used mask names and ids with the same loop and error handling as
     * parseMedalRecord; a null array yields an empty list.
     */
    public static List<NickexposureBean.NickData> parserUsedMaskListDataContent(JSONArray array) {
        List<NickexposureBean.NickData> usedDatas = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    NickexposureBean.NickData data = new NickexposureBean.NickData();
                    JSONObject obj = (JSONObject) array.get(i);
                    data.maskName = obj.optString("maskName");
                    data.maskId = obj.optString("maskId");
                    usedDatas.add(data);
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }
        }
        return usedDatas;
    }

    /**
     * Copies only the fields carried by the attachment JSON, each defaulting to "". Status, tid,
     * pid and the display flags are left for callers such as parserGridImage to set.
     */
    public static CardAttachBean parseCardAttach(JSONObject attachJson) {
        CardAttachBean bean = new CardAttachBean();
        bean.attachId = attachJson.optString("attachId", "");
        bean.download = attachJson.optString("download", "");
        bean.playUrl = attachJson.optString("playUrl", "");
        bean.extension = attachJson.optString("extension", "");
        bean.name = attachJson.optString("name", "");

        bean.coverUrlDay = attachJson.optString("coverUrlDay", "");
        bean.coverUrlNight = attachJson.optString("coverUrlNight", "");

        bean.size = attachJson.optString("size", "");

        bean.thumb_url = attachJson.optString("thumb_url", "");
        bean.img_url = attachJson.optString("img_url", "");
        bean.attach_type = attachJson.optString("attach_type", "");
        bean.url = attachJson.optString("url", "");
        bean.hide = attachJson.optString("hide", "");
        bean.isLock = attachJson.optString("isLock", "");
        bean.is_share = attachJson.optString("is_share", "");
        return bean;
    }

    /**
     * Caps the display width at 90% of the screen width and keeps the aspect ratio. Example: on a
     * 1080 px screen the cap is 972, so a 1944x1000 image shows at 972x500, while a 500x300 image
     * keeps 500x300. A width of 0 takes the first branch, so there is no division by zero.
     */
    public static void transfromSizeToView(CardImageBean bean) {
        float showWidth = ScreenManager.getWidth(ContextManager.getAppContext()) * 9.0f / 10.0f;
        if (bean.width < showWidth) {
            bean.showWidth = bean.width;
            bean.showHeight = bean.height;
        } else {
            bean.showWidth = (int) showWidth;
            bean.showHeight = (int) (showWidth * bean.height / bean.width);
        }
    }

    /**
     * Reads the body, ids and flags from the Bundle, with the isTranslage key stored as isChinese.
     * A web-view host gets one ContentHostPartDefinition holding the whole body. Otherwise
     * ContentHandleManager splits the body into segments, and each text, image or video segment
     * becomes its own part, in body order.
     */
    public static List<BasePartDefinition> parseCardContent(Context context, BaseCardBean cardHeaderBean, ActivityCardBean activityInfoBean, Bundle info) {
        List<BasePartDefinition> tempData = new ArrayList<>(5);

        String mContent = info.getString("content");
        String tId = info.getString("tid");
        String pId = info.getString("pid");
        boolean isHost = info.getBoolean("isHost");
        boolean isChinese = info.getBoolean("isTranslage");
        boolean isCommentDetail = info.getBoolean("isCommentDetail", false);
        String topicType = info.getString("topic_type");
        String syncType = info.getString("sync_type");
        if (isLoadHostByWebView(cardHeaderBean, isHost)) {
            CardContentBean contentBean = new CardContentBean();
            contentBean.setContent(mContent);
            contentBean.extra = cardHeaderBean;
            contentBean.isHost = true;
            contentBean.tid = tId;
            contentBean.setChinese(isChinese);
            contentBean.topicType = topicType;
            contentBean.syncType = syncType;
            contentBean.setPid(pId);
            tempData.add(new ContentHostPartDefinition(contentBean));
        } else {
            // The span getter passes the current font mode's text size to the HTML conversion, so
            // text spans are built at the size the user has chosen.
            List<ContentHandleManager.TextMediaDataBean> textContentData = ContentHandleManager.handleXsContentAll(context, mContent, new HtmlCompat.SimpleSpanDataGetter() {
                @Override
                public Bundle getArgument() {
                    Bundle bundle = new Bundle();
                    bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                    return bundle;
                }
            });
            // eachIndex advances after every segment except blank text segments, which continue
            // skips; only text beans record it. addAcitiveInfo makes the activity card appear at
            // most once.
            int eachIndex = 0;
            boolean addAcitiveInfo = false;
            for (ContentHandleManager.TextMediaDataBean itemData : textContentData) {

                if (itemData.type == 0) { //文本

                    // The activity card is placed just before the first text segment, and only on
                    // the host floor when an activity bean exists. It is added before the blank
                    // check, so it still appears if that first text segment turns out to be only
                    // newlines.
                    if (!addAcitiveInfo && activityInfoBean != null && isHost) {
                        tempData.add(new ActivityCardPartdefinition(activityInfoBean));
                        addAcitiveInfo = true;
                    }

                    String mParseStr = itemData.data.toString();
                    // Strips newlines only, so a segment like "\n\n" is dropped, while one holding
                    // just spaces is kept.
                    String tempStr = mParseStr.replaceAll("(\n)+", "");
                    if (TextUtils.isEmpty(tempStr)) {
                        continue;
                    }
                    CardContentBean contentBean = new CardContentBean();
                    // setContent receives the whole body rather than this segment; the segment
                    // itself goes into the spannable below.
                    contentBean.setContent(mContent);
                    contentBean.extra = cardHeaderBean;
                    contentBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                    contentBean.setSpannable(new SpannableStringBuilder(itemData.data));
                    contentBean.isHost = isHost;
                    contentBean.tid = tId;
                    contentBean.setTextAlign(itemData.textAlign);
                    contentBean.setIndex(eachIndex);
                    contentBean.setChinese(isChinese);
                    contentBean.topicType = topicType;
                    contentBean.syncType = syncType;
                    contentBean.setCommentDetail(isCommentDetail);
                    contentBean.setPid(pId);
                    contentBean.tpid = pId;
                    tempData.add(new ContentPartDefinition(contentBean));
                } else if (itemData.type == 1) { //图片
                    CardImageBean bean = new CardImageBean();
                    // extra is set only when the header really is a CardHeaderBean; otherwise the
                    // image bean keeps its default extra.
                    if (cardHeaderBean instanceof CardHeaderBean) {
                        bean.extra = ((CardHeaderBean) cardHeaderBean);
                    }
                    bean.imgUrl = itemData.imgValue.imgUrl;
                    bean.width = itemData.imgValue.width;
                    bean.height = itemData.imgValue.height;
                    bean.attachId = itemData.imgValue.attachId;
                    bean.isHost = isHost;
                    bean.isChinese = isChinese;
                    bean.status = itemData.imgValue.status;

                    bean.tid = tId;
                    bean.topicType = topicType;
                    bean.syncType = syncType;
                    bean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                    bean.tpid = pId;
                    // Computes showWidth and showHeight from the image's declared size before the
                    // part is built.
                    transfromSizeToView(bean);

                    // The admin image part is used only when the user is an admin, the thread is a
                    // forum thread and the admin switch is on, which are the same conditions
                    // parserGridImage uses.
                    if ((UserInfo.isAdmin(false) && ThreadSource.FORUM.match(syncType)) && UserInfo.getOpenAdminSwitch()) {
                        tempData.add(new AdminImagePartDefinition(bean));
                    } else {
                        tempData.add(new ImagePartDefinition(bean));
                    }
                } else if (itemData.type == 2) { //视频
                    CardVideoBean videoBean = new CardVideoBean();

                    videoBean.imgUrl = itemData.VideoValue.imgUrl;
                    // A videoId that is already a URL is stored as playUrl; any other value is
                    // stored as videoId, and the field that is not chosen keeps its default.
                    if (StringUtil.isUrl(itemData.VideoValue.videoId)) {
                        videoBean.playUrl = itemData.VideoValue.videoId;
                    } else {
                        videoBean.videoId = itemData.VideoValue.videoId;
                    }
                    videoBean.name = "";
                    videoBean.isHost = isHost;
                    videoBean.extra = cardHeaderBean;
                    videoBean.isChinese = isChinese;

                    videoBean.topicType = topicType;
                    videoBean.syncType = syncType;
                    videoBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                    tempData.add(new VideoPartDefinition(videoBean));
                }

                eachIndex++;
            }
        }

        return tempData;
    }

    /**
     * True only for the host floor whose header extra is a CardInfoBean with isUseWebview equal to
     * "1". A null extra fails the instanceof test.
     */
    private static boolean isLoadHostByWebView(BaseCardBean cardHeaderBean, boolean isHost) {
        return isHost && cardHeaderBean.extra != null && cardHeaderBean.extra instanceof CardInfoBean && "1".equals(((CardInfoBean) cardHeaderBean.extra).getIsUseWebview());
    }

    /**
     * Copies the topic author and post fields, each defaulting to "".
     */
    public static CardTopic parserCardTopic(JSONObject topicObj) {
        CardTopic topic = new CardTopic();
        topic.setPid(topicObj.optString("pid", ""));
        topic.setMaskId(topicObj.optString("maskId", ""));
        topic.setMaskName(topicObj.optString("maskName", ""));
        topic.setFaceurl(topicObj.optString("faceurl", ""));
        topic.setUid(topicObj.optString("uid", ""));
        topic.setcTime(topicObj.optString("cTime", ""));
        return topic;
    }

    /**
     * Returns nothing for a null or empty array. In admin mode the list holds one batch part
     * followed by one admin part per attachment, in array order. Otherwise the order is: small
     * videos, then image grids, then plain attachments. An element that cannot be read raises
     * JSONException to the caller.
     */
    public static List<BasePartDefinition> parserGridImage(CardHeaderBean cardHeaderBean,
                                                           JSONArray attachArr, boolean isHost,
                                                           String syncType) throws JSONException {
        List<BasePartDefinition> tempData = new ArrayList<>(5); // 解析出的数据保存到这儿
        if (attachArr == null) {
            return tempData;
        }
        int attachCount = attachArr.length();
        if (attachCount == 0) {
            return tempData;
        }
        int imageSize;
        List<CardAttachBean> urlImageData = new ArrayList<>(attachCount);     // 普通图片
        List<CardAttachBean> urlVideoData = new ArrayList<>(attachCount);     // 视频
        List<BasePartDefinition> urlAttachData = new ArrayList<>(5);     // 附件
        CardAdminVerifyAttachBean adminAttachInfo = new CardAdminVerifyAttachBean();

        // Requires admin rights, the admin switch and a forum source, matching the image check in
        // parseCardContent.
        boolean openAdminSwitch = UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()
                && ThreadSource.FORUM.match(syncType);
        if (openAdminSwitch) {// 有管理员权限
            int attachSize = attachCount;
            // attachSize is always above zero here, because an empty array has already returned.
            if (attachSize > 0) {
                adminAttachInfo.setTid(cardHeaderBean.tid);
                adminAttachInfo.extra = cardHeaderBean;
                adminAttachInfo.setAttachCount(attachSize);
                // The batch status starts as "1" and is turned to "0" in the loop as soon as any
                // attachment has status "0".
                adminAttachInfo.setStatus("1");
                adminAttachInfo.isHost = isHost;
                adminAttachInfo.syncType = syncType;
                adminAttachInfo.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                adminAttachInfo.tpid = cardHeaderBean.pid;
                tempData.add(new AdminBatchAttachPartDefinition(adminAttachInfo));
            }
        }
        for (int index = 0; index < attachCount; index++) {
            JSONObject attachObj = (JSONObject) attachArr.get(index);
            // A missing status defaults to "0", which on the normal path sends the item to the
            // plain attachment list.
            String status = attachObj.optString("status", "0");
            String totaldowns = attachObj.optString("totaldowns", "0");
            String auditLog = attachObj.optString("auditLog", "1");
            CardAttachBean urlAttach = parseCardAttach(attachObj);
            urlAttach.extra = cardHeaderBean;
            urlAttach.status = status;
            urlAttach.tid = cardHeaderBean.tid;
            urlAttach.pid = cardHeaderBean.pid;
            urlAttach.totaldowns = totaldowns;
            urlAttach.auditLog = auditLog;
            urlAttach.isHost = isHost;
            urlAttach.syncType = syncType;
            urlAttach.pkYesOrNo = cardHeaderBean.pkYesOrNo;
            // These three flags overwrite the values parseCardAttach read from the attachment JSON
            // with the thread-level ones. This requires the header's extra to be non-null.
            urlAttach.hide = cardHeaderBean.extra.getHide();
            urlAttach.is_share = cardHeaderBean.extra.getIs_share();
            urlAttach.isLock = cardHeaderBean.extra.getIslock();
            urlAttach.tpid = cardHeaderBean.pid;
            if (openAdminSwitch) {// 有管理员权限
                if ("0".equals(urlAttach.status)) {
                    adminAttachInfo.setStatus("0");
                }
                if (ImageUtil.isPicture(urlAttach.extension)) {
                    // In admin mode a picture is shown at a height of half the screen width.
                    urlAttach.showHeight = ScreenManager.getWidth(ContextManager.getAppContext()) / 2;
                }
                tempData.add(new AdminAttachPartDefinition(urlAttach));
            } else { // 普通用户
                // Status "0" is checked first, so such an item becomes a plain attachment even if
                // it is a picture.
                if ("0".equals(status)) {
                    urlAttachData.add(new AttachPartDefinition(urlAttach));
                } else if (ImageUtil.isPicture(urlAttach.extension)) {
                    urlImageData.add(urlAttach);
                } else if (FileUtil.isVideo(urlAttach.extension) && !TextUtils.isEmpty(urlAttach.download)
                        && urlAttach.attach_type.equals("microvideo")) {
                    urlVideoData.add(urlAttach);
                } else {
                    urlAttachData.add(new AttachPartDefinition(urlAttach));
                }
            }
        }

        if (!openAdminSwitch) {// 普通用户
            for (CardAttachBean urlAttach : urlVideoData) {
                CardVideoBean videoBean = new CardVideoBean();
                videoBean.imgUrl = urlAttach.img_url;
                videoBean.name = urlAttach.name;
                // The download URL becomes the play URL, and videoId is cleared so that playback
                // uses the URL.
                videoBean.playUrl = urlAttach.download;
                videoBean.videoId = "";
                videoBean.isHost = isHost;
                videoBean.extra = cardHeaderBean;
                videoBean.topicType = cardHeaderBean.topicType;
                videoBean.syncType = cardHeaderBean.syncType;
                videoBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
                tempData.add(new SmallVideoPartDefinition(videoBean));
            }

            // Example: 14 images give 14 / 6 = 2 with remainder 2, so there are 3 grids: [0,6),
            // [6,12) and [12,14). With 12 images there are 2 grids. Fewer than 6 images, including
            // none, go to the single grid in the else branch.
            imageSize = urlImageData.size(); //图片不少于6张时, 每6张分成一个宫格
            int xsGridSize = imageSize / 6;
            if (xsGridSize >= 1) {
                int modSize = imageSize % 6;
                xsGridSize = modSize > 0 ? (xsGridSize + 1) : xsGridSize;
                for (int i = 0; i < xsGridSize; i++) {
                    if (i < xsGridSize - 1) {
                        // subList returns views backed by urlImageData, so that list must not be
                        // changed after the grids are built.
                        tempData.add(new GridImagePartDefinition(urlImageData.subList(i * 6, (i + 1) * 6)));
                    } else {
                        // The last grid always has auto-adapt turned off, whether it holds a
                        // remainder or a full six images.
                        GridImagePartDefinition gridImagePartDefinition = new GridImagePartDefinition(urlImageData.subList(i * 6, imageSize));
                        gridImagePartDefinition.setAutoAdapt(false);
                        tempData.add(gridImagePartDefinition);
                    }

                }
            } else {
                // A GridImagePartDefinition is added here even when urlImageData is empty.
                tempData.add(new GridImagePartDefinition(urlImageData));
            }

            // Plain attachments come last, after the videos and image grids.
            tempData.addAll(urlAttachData);
        }
        return tempData;
    }


}
