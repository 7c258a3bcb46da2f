/*
 * Turns a JSON list of replies into an ordered sequence of display parts for a card detail screen.
 * parserCardData walks each entry of the result array and hands parts to addItemData. For each
 * entry the order is a title part, a header built from the entry's post, then the post body, small
 * videos and attachments, then a footer, up to two comments and a more-comments entry. The
 * syncType field is rewritten per entry before the body is parsed. One ReplyExpandleContentBean
 * per entry is shared by the content, image and attachment parsers, which collect parts into it
 * until addExpandleOrCollapsed decides how to emit them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCommonModel;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCollapsedContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyExpandleImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentExpandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.GridImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ImagePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyTitlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SmallVideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.utils.FileUtil;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.ResourceUtil;

/**
 * The parser methods share the fields below and read beans built by earlier steps, so they must
 * run in the order parserComment calls them; header, footer and comments all reach the title bean
 * through header.extra.
 */
public class ReplyModel extends BaseCommonModel {

    /**
     * Only getTid is read from it, and that value becomes the gid of every title bean.
     */
    private RequestCardParameter mRequestCardParameter;
    /**
     * Set by the constructor, then overwritten for each result entry in parserCardData; every bean
     * built after that point copies it, but the title bean does not because it is parsed before
     * the overwrite.
     */
    private String syncType;
    /**
     * Fixed to the REPLY thread type in the constructor and not reassigned anywhere in this class.
     */
    private String topicType;

    public ReplyModel(Context context, List<BasePartDefinition> datas, RequestCardParameter requestCardParameter, String syncType) {
        super(context, datas);
        this.mRequestCardParameter = requestCardParameter;
        this.topicType = ThreadType.REPLY.value;
        this.syncType = syncType;
    }

    /**
     * A response without a result array adds nothing; a JSONException from any nested parser stops
     * the loop and leaves the parts of earlier entries already added.
     */
    public void parserCardData(JSONObject response, int type) throws JSONException {

        JSONArray result = response.optJSONArray("result");
        if (result != null) {

            int length = result.length();
            for (int i = 0; i < length; i++) {
                // Each element must be a JSON object, otherwise the cast throws
                // ClassCastException.
                JSONObject itemObject = (JSONObject) result.get(i);

                //解析标题
                ReplyTitleBean replyTitleBean = parserTitle(itemObject);

                // With type 1 and sync_type "1" the source becomes FORUM; with type 1 and
                // sync_type "2", or with any other type whatever sync_type holds, it becomes
                // GROUP. This must run before parserComment, because the content bean, footer and
                // comments copy syncType when they are built.
                if (1 == type && !"2".equals(replyTitleBean.sync_type)) {
                    this.syncType = ThreadSource.FORUM.value;
                } else {

                    this.syncType = ThreadSource.GROUP.value;
                }
                //解析内容部分
                parserComment(replyTitleBean, itemObject);
            }
        }
    }

    /**
     * 解析标题
     *
     * @param itemObject
     * @return
     */
    private ReplyTitleBean parserTitle(JSONObject itemObject) {

        // Every field falls back to an empty string when its key is missing, so later readers of
        // this bean see "" rather than null.
        ReplyTitleBean replyTitleBean = new ReplyTitleBean();

        replyTitleBean.title = itemObject.optString("title", "");
        replyTitleBean.maskId = itemObject.optString("maskId", "");
        replyTitleBean.maskName = itemObject.optString("maskName", "");
        replyTitleBean.realNameReply = itemObject.optString("realNameReply", "");
        replyTitleBean.trueUserName = itemObject.optString("trueUserName", "");
        replyTitleBean.lastMaskName = itemObject.optString("lastMaskName", "");
        replyTitleBean.createTime = itemObject.optString("createTime", "");
        replyTitleBean.faceurl = itemObject.optString("faceurl", "");
        replyTitleBean.fid = itemObject.optString("fid", "");
        replyTitleBean.tclass = itemObject.optString("tclass", "");
        replyTitleBean.tid = itemObject.optString("tid", "");
        replyTitleBean.isLock = itemObject.optString("islock", "");
        replyTitleBean.hide = itemObject.optString("hide", "");
        replyTitleBean.is_share = itemObject.optString("isShare", "");
        replyTitleBean.sync_translation = itemObject.optString("sync_translation", "");
        replyTitleBean.is_question = itemObject.optString("is_question", "");
        replyTitleBean.ispk = itemObject.optString("ispk", "");
        replyTitleBean.sync_type = itemObject.optString("sync_type", "");
        replyTitleBean.topicType = itemObject.optString("topicType", "");
        replyTitleBean.url = itemObject.optString("url", "");

        //设置圈子
        replyTitleBean.gid = mRequestCardParameter.getTid();

        // Added before the header and body so that each reply starts with its title part.
        addItemData(new ReplyTitlePartDefinition(replyTitleBean));
        return replyTitleBean;
    }

    /**
     * 解析用户发表的评论区域
     *
     * @param replyTitleBean
     * @param itemObject
     */
    private void parserComment(ReplyTitleBean replyTitleBean, JSONObject itemObject) throws JSONException {

        //解析post内容
        JSONObject post = itemObject.optJSONObject("post");
        //解析卡片头部
        ReplyHeaderBean replyHeaderBean = parserHeader(replyTitleBean, post);

        // Built with the syncType chosen for this entry; parserContent and parserGridImage fill
        // its originDatas and images, and only addExpandleOrCollapsed, called at the end of
        // parserGridImage, puts them on screen, which is why the footer and comments that follow
        // come after the body.
        ReplyExpandleContentBean replyExpandleContentBean = new ReplyExpandleContentBean(topicType, syncType);
        //解析文字内容部分
        parserContent(itemObject, replyHeaderBean, replyExpandleContentBean, post);

        //解析图片宫格内容部分
        parserGridImage(itemObject, replyHeaderBean, replyExpandleContentBean, post);

        //解析页脚
        parserFooter(replyHeaderBean, post);

        //解析评论内容
        parserStoreyData(replyHeaderBean, post);
    }

    /**
     * 解析卡片头部信息
     *
     * @param replyTitleBean
     * @param post
     */
    private ReplyHeaderBean parserHeader(ReplyTitleBean replyTitleBean, JSONObject post) {

        // Expects post to be present: optJSONObject returns null for a missing post and the
        // optString calls below would then throw NullPointerException.
        ReplyHeaderBean replyHeaderBean = new ReplyHeaderBean();
        replyHeaderBean.tid = replyTitleBean.tid;
        replyHeaderBean.maskId = post.optString("maskId", "");
        replyHeaderBean.maskName = post.optString("maskName", "");
        // The floor label is the raw floor value followed by the card_follor string, for example
        // "3" plus that suffix; a missing floor leaves only the suffix.
        String floor = post.optString("floor", "") + ResourceUtil.getString(R.string.card_follor);
        replyHeaderBean.floor = floor;
        replyHeaderBean.createTime = post.optString("createTime", "");
        replyHeaderBean.uid = post.optString("uid", "");
        replyHeaderBean.isMark = post.optString("isMark", "");
        replyHeaderBean.pid = post.optString("pid", "");
        replyHeaderBean.istips = post.optString("istips", "");
        replyHeaderBean.tipsCount = post.optString("tipsCount", "");
        replyHeaderBean.faceurl = post.optString("faceurl", "");
        replyHeaderBean.sync_translation = post.optString("sync_translation", "");
        replyHeaderBean.gotoSpace = post.optString("gotoSpace", "");
        replyHeaderBean.pkTipsYes = post.optInt("pkTipsYes", 0);
        // Note the JSON key is pkTipsNo while the field is pkTipsNO; missing values default to 0.
        replyHeaderBean.pkTipsNO = post.optInt("pkTipsNo", 0);
        replyHeaderBean.medalRecord = ParseCardData.parseMedalRecord(post.optJSONArray("medalRecord"));
        replyHeaderBean.pkYesOrNo = post.optString("pkYesOrNo", "");
        replyHeaderBean.trueUserName = post.optString("trueUserName", "");
        replyHeaderBean.bigAvatarBoxUrl = post.optString("bigAvatarBoxUrl", "");
        replyHeaderBean.smallAvatarBoxUrl = post.optString("smallAvatarBoxUrl", "");
        replyHeaderBean.url = post.optString("url", "");

        // A missing or empty tipsCount becomes "0", and replyCount below gets the same default, so
        // neither field is left empty.
        if (TextUtils.isEmpty(replyHeaderBean.tipsCount)) {
            replyHeaderBean.tipsCount = "0";
        }
        replyHeaderBean.replyCount = post.optString("replyCount", "");
        if (TextUtils.isEmpty(replyHeaderBean.replyCount)) {
            replyHeaderBean.replyCount = "0";
        }

        // Links back to the title bean; parserContent, parserGridImage and addMoreComment read
        // hide, isLock, is_share, sync_type, fid and realNameReply through this reference.
        replyHeaderBean.extra = replyTitleBean;

        // Added right after the title part, before any body part.
        addItemData(new HeaderPartDefinition(replyHeaderBean));
        return replyHeaderBean;
    }

    /**
     * 解析内容部分
     *
     * @param root
     * @param replyTitleBean
     * @param expandleContentBean
     * @param post
     */
    private void parserContent(JSONObject root, ReplyHeaderBean replyTitleBean,
                               ReplyExpandleContentBean expandleContentBean, JSONObject post) {

        // Nothing is added to the model here; text, image and video parts are gathered locally and
        // then moved into the shared bean's originDatas and images lists.
        List<BasePartDefinition> originDatas = new ArrayList<>(5);
        List<ReplyExpandleImageBean> images = new ArrayList<>(5);

        String content = post.optString("content", "");
        String pkYesOrNo = post.optString("pkYesOrNo", "");
        // Despite its name, replyTitleBean is the header bean here, and it keeps the raw post
        // content string.
        replyTitleBean.content = content;

        // The content is split into ordered segments of text (type 0), inline image (type 1) and
        // video (type 2); the getter supplies the current font mode text size under the key
        // textSize for span building.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(mContext, content, new HtmlCompat.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", FontMode.getFontMode().getTextFontSize());
                return bundle;
            }
        });

        expandleContentBean.extra = replyTitleBean;
        expandleContentBean.tid = replyTitleBean.tid;

        // Title and summary come from the reply entry itself, not from the post, and are copied
        // onto every inline image bean.
        String title = root.optString("title", "");
        String summary = root.optString("summary", "");

        for (ContentHandleManager.TextMediaDataBean itemBean : textMediaDataBeen) {

            // A text segment becomes its own ContentPartDefinition and is also appended to the
            // combined content of the expandable bean.
            if (itemBean.type == 0) {
                CardContentBean cardContentBean = new CardContentBean();
                cardContentBean.setSpannable(new SpannableStringBuilder(itemBean.data));
                cardContentBean.tid = replyTitleBean.tid;
                cardContentBean.isHost = false;
                cardContentBean.topicType = topicType;
                cardContentBean.syncType = syncType;
                cardContentBean.setTextAlign(itemBean.textAlign);
                cardContentBean.pkYesOrNo = pkYesOrNo;

                originDatas.add(new ContentPartDefinition(cardContentBean));

                // Created lazily on the first text segment, so content stays null for a post with
                // no text.
                if (expandleContentBean.content == null) {
                    expandleContentBean.content = new SpannableStringBuilder();
                }
                expandleContentBean.content.append(itemBean.data);
            } else if (itemBean.type == 1) {
                // An inline image is recorded twice: as a full ImagePartDefinition in originDatas
                // and as a type 16 thumbnail in images. Every non-text segment adds to images, so
                // an empty images list means originDatas holds only text parts.
                CardImageBean cardImageBean = new CardImageBean();

                cardImageBean.extra = null;
                cardImageBean.title = title;
                cardImageBean.summary = summary;
                cardImageBean.isShare = replyTitleBean.extra.is_share;

                cardImageBean.imgUrl = itemBean.imgValue.imgUrl;
                cardImageBean.width = itemBean.imgValue.width;
                cardImageBean.height = itemBean.imgValue.height;
                cardImageBean.attachId = itemBean.imgValue.attachId;
                cardImageBean.isHost = false;
                cardImageBean.status = itemBean.imgValue.status;
                cardImageBean.tid = replyTitleBean.tid;
                cardImageBean.topicType = topicType;
                cardImageBean.syncType = syncType;
                cardImageBean.isReply = true;
                cardImageBean.hide = replyTitleBean.extra.hide;
                cardImageBean.isLock = replyTitleBean.extra.isLock;

                // The size is passed through ParseCardData.transfromSizeToView before the image
                // part is wrapped.
                ParseCardData.transfromSizeToView(cardImageBean);
                originDatas.add(new ImagePartDefinition(cardImageBean));

                ReplyExpandleImageBean expandleImageBean = new ReplyExpandleImageBean();
                expandleImageBean.attachId = itemBean.imgValue.attachId;
                expandleImageBean.imageUrl = itemBean.imgValue.imgUrl;
                expandleImageBean.type = 16;

                expandleImageBean.hide = replyTitleBean.extra.hide;
                expandleImageBean.isLock = replyTitleBean.extra.isLock;
                expandleImageBean.is_share = replyTitleBean.extra.is_share;
                expandleImageBean.topicType = topicType;
                expandleImageBean.syncType = syncType;
                expandleImageBean.tid = replyTitleBean.tid;
                images.add(expandleImageBean);

            } else if (itemBean.type == 2) {
                // A video segment is likewise recorded as a VideoPartDefinition and as a type 17
                // entry in images whose attachId holds the video id.
                CardVideoBean cardVideoBean = new CardVideoBean();
                //设置图片地址
                cardVideoBean.imgUrl = itemBean.VideoValue.imgUrl;
                cardVideoBean.videoId = itemBean.VideoValue.videoId;
                cardVideoBean.isHost = false;
                cardVideoBean.topicType = topicType;
                cardVideoBean.syncType = syncType;
                originDatas.add(new VideoPartDefinition(cardVideoBean));

                ReplyExpandleImageBean expandleImageBean = new ReplyExpandleImageBean();
                expandleImageBean.attachId = itemBean.VideoValue.videoId;
                expandleImageBean.imageUrl = itemBean.VideoValue.imgUrl;
                expandleImageBean.type = 17;
                expandleImageBean.topicType = topicType;
                expandleImageBean.syncType = syncType;

                expandleImageBean.tid = replyTitleBean.tid;
                images.add(expandleImageBean);
            }
        }

        // Added after anything already in the lists, so grid parts added later by parserGridImage
        // follow the inline content.
        expandleContentBean.originDatas.addAll(originDatas);
        expandleContentBean.images.addAll(images);
    }


    /**
     * 解析页脚
     *
     * @param replyHeaderBean
     * @param post
     */
    private void parserFooter(ReplyHeaderBean replyHeaderBean, JSONObject post) {
        //解析页脚部分
        ReplyFooterBean cardFooterBean = new ReplyFooterBean(topicType, syncType);
        // The footer links to the header bean and reads its own pkYesOrNo from the post.
        cardFooterBean.extra = replyHeaderBean;
        cardFooterBean.tid = replyHeaderBean.tid;
        cardFooterBean.pkYesOrNo = post.optString("pkYesOrNo", "");
        addItemData(new FooterPartDefinition(cardFooterBean));
    }

    /**
     * jsonObject is the post and root is the reply entry; this adds the body, then small videos,
     * then plain attachments, in that order.
     */
    private void parserGridImage(JSONObject root, ReplyHeaderBean replyHeaderBean,
                                 ReplyExpandleContentBean replyExpandleContentBean, JSONObject jsonObject) throws JSONException {

        //解析附件数据
        JSONArray attachArray = jsonObject.optJSONArray("attach");

        // With no attach array the collected body is emitted at once and no video or attachment
        // parts are added.
        if (attachArray == null) {
            addExpandleOrCollapsed(replyHeaderBean, replyExpandleContentBean);
        } else {

            int length = attachArray.length();
            List<CardAttachBean> images = new ArrayList<>(length);
            List<CardAttachBean> videos = new ArrayList<>(length);
            List<BasePartDefinition> attachs = new ArrayList<>(5);

            for (int i = 0; i < length; i++) {

                JSONObject itemObject = (JSONObject) attachArray.get(i);
                // Missing values default to status "0", totaldowns "0" and auditLog "1".
                String status = itemObject.optString("status", "0");
                String totaldowns = itemObject.optString("totaldowns", "0");
                String auditLog = itemObject.optString("auditLog", "1");

                // Fields parsed by parseCardAttach are kept except the ones overwritten below from
                // the header bean and this model.
                CardAttachBean cardAttachBean = ParseCardData.parseCardAttach(itemObject);
                cardAttachBean.status = status;
                cardAttachBean.tid = replyHeaderBean.tid;
                cardAttachBean.pid = replyHeaderBean.pid;
                cardAttachBean.totaldowns = totaldowns;
                cardAttachBean.auditLog = auditLog;
                cardAttachBean.topicType = topicType;
                cardAttachBean.syncType = syncType;
                cardAttachBean.follor = replyHeaderBean.floor;
                // Unlike the other reads this uses getString, so a reply entry without a title
                // throws JSONException out of parserCardData.
                cardAttachBean.title = root.getString("title");
                cardAttachBean.summary = "";
                cardAttachBean.isReply = true;

                cardAttachBean.hide = replyHeaderBean.extra.hide;
                cardAttachBean.is_share = replyHeaderBean.extra.is_share;
                cardAttachBean.isLock = replyHeaderBean.extra.isLock;

                // Checked in order: status "0" always goes to the plain attachment list; otherwise
                // a video extension with a non-empty download and attach_type microvideo becomes a
                // small video; otherwise a picture extension joins the grid; anything else is a
                // plain attachment.
                if ("0".equals(status)) {

                    attachs.add(new AttachPartDefinition(cardAttachBean));
                } else if (FileUtil.isVideo(cardAttachBean.extension) && !TextUtils.isEmpty(cardAttachBean.download)
                        && cardAttachBean.attach_type.equals("microvideo")) {
                    //视频

                    videos.add(cardAttachBean);

                } else if (ImageUtil.isPicture(cardAttachBean.extension)) {
                    //图片

                    images.add(cardAttachBean);

                    // The thumbnail goes into the shared images list, so any picture attachment
                    // sends addExpandleOrCollapsed down its image branch.
                    ReplyExpandleImageBean itemImage = new ReplyExpandleImageBean();
                    itemImage.type = 16;
                    itemImage.imageUrl = cardAttachBean.thumb_url;
                    itemImage.attachId = cardAttachBean.attachId;
                    itemImage.topicType = topicType;
                    itemImage.syncType = syncType;
                    itemImage.tid = replyHeaderBean.tid;

                    itemImage.hide = replyHeaderBean.extra.hide;
                    itemImage.isLock = replyHeaderBean.extra.isLock;
                    itemImage.is_share = replyHeaderBean.extra.is_share;
                    replyExpandleContentBean.images.add(itemImage);

                } else {
                    // Non-picture attachments with a nonzero status also end up here.
                    attachs.add(new AttachPartDefinition(cardAttachBean));
                }

            }

            // Pictures are split into grids of six, and a remainder of three or more gets its own
            // grid while a smaller one joins the last grid. For 14 pictures gridSize is 2 with
            // remainder 2, giving grids [0,6) and [6,14); for 15 it becomes 3, giving [0,6),
            // [6,12) and [12,15); fewer than 6 pictures form one grid.
            if (images.size() > 0) {
                int size = images.size();
                int gridSize = size / 6;

                if (gridSize >= 1) {
                    int remain = size % 6;
                    if (remain >= 3) {
                        gridSize = gridSize + 1;
                    }

                    for (int i = 0; i < gridSize; i++) {

                        if (i < gridSize - 1) {
                            replyExpandleContentBean.originDatas.add(
                                    new GridImagePartDefinition(images.subList(i * 6, (i + 1) * 6)));
                        } else {
                            replyExpandleContentBean.originDatas.add(
                                    new GridImagePartDefinition(images.subList(i * 6, size)));
                        }

                    }

                } else {
                    replyExpandleContentBean.originDatas.add(
                            new GridImagePartDefinition(images));
                }

                //将ContentExpandlePartDefinition设置为ContentPartDefinition
                int originDataSize = replyExpandleContentBean.originDatas.size();
                for (int i = 0; i < originDataSize; i++) {
                    BasePartDefinition basePartDefinition = replyExpandleContentBean.originDatas.get(i);

                    if (basePartDefinition instanceof ContentExpandlePartDefinition) {
                        ContentPartDefinition contentPartDefinition = new ContentPartDefinition(
                                (CardContentBean) basePartDefinition.data);
                        // Removing and reinserting at the same index keeps the list size and the
                        // order of the other parts, so the loop bound stays valid.
                        replyExpandleContentBean.originDatas.remove(i);

                        replyExpandleContentBean.originDatas.add(i, contentPartDefinition);
                    }
                }
            }

            // The body is emitted here, before the small videos and attachments gathered above.
            addExpandleOrCollapsed(replyHeaderBean, replyExpandleContentBean);

            // Small videos play from the attachment's download address and get an empty videoId,
            // unlike inline videos that carry one.
            for (CardAttachBean video : videos) {

                CardVideoBean cardVideoBean = new CardVideoBean();
                cardVideoBean.imgUrl = video.img_url;
                cardVideoBean.name = video.name;
                cardVideoBean.playUrl = video.download;
                cardVideoBean.videoId = "";
                cardVideoBean.isHost = false;
                cardVideoBean.topicType = topicType;
                cardVideoBean.syncType = syncType;
                cardVideoBean.pkYesOrNo = jsonObject.optString("pkYesOrNo", "");
                addItemData(new SmallVideoPartDefinition(cardVideoBean));
            }

            // Plain attachments are the last body parts; parserComment adds the footer right
            // after.
            for (BasePartDefinition attach : attachs) {
                addItemData(attach);
            }
        }
    }

    /**
     * Chooses between two layouts: when images is non-empty every collected part is emitted as is;
     * otherwise all text parts are merged into one expandable content part.
     */
    private void addExpandleOrCollapsed(ReplyHeaderBean replyHeaderBean, ReplyExpandleContentBean replyExpandleContentBean) {
        int imageSize = replyExpandleContentBean.images.size();
        if (imageSize > 0) {
            // Only the first three thumbnails are kept; subList returns a view of the original
            // list.
            if (imageSize > 3) {
                //解析出3个缩略图
                replyExpandleContentBean.images = replyExpandleContentBean.images.subList(0, 3);
            }
            //添加当前帖子下面的所有部分
            addAllItemData(replyExpandleContentBean.originDatas);

            // The collapsed bean links the header and the full expandable content.
            ReplyCollapsedContentBean collapsedContentBean = new ReplyCollapsedContentBean();
            collapsedContentBean.extra = replyHeaderBean;
            collapsedContentBean.exPandleContent = replyExpandleContentBean;

        } else {

            // Reached only when images is empty, which means originDatas holds only text parts, so
            // the casts to ContentPartDefinition below hold; an empty list adds nothing.
            int size = replyExpandleContentBean.originDatas.size();
            if (size > 0) {

                ContentPartDefinition contentPartDefinition = (ContentPartDefinition) replyExpandleContentBean.originDatas.get(0);
                CardContentBean data = contentPartDefinition.data;

                for (int i = 1; i < size; i++) {
                    ContentPartDefinition itemPartDefinition = (ContentPartDefinition) replyExpandleContentBean.originDatas.get(i);
                    // Later spans are appended in place onto the first part's spannable, so that
                    // CardContentBean ends up holding the whole text.
                    data.getSpannable().append(itemPartDefinition.data.getSpannable());
                }

                // One expandable part replaces all the separate text parts.
                addItemData(new ContentExpandlePartDefinition(data));
            }

        }
    }

    /**
     * 解析楼内所有评论
     *
     * @param replyHeaderBean
     * @param jsonObject
     */
    private void parserStoreyData(ReplyHeaderBean replyHeaderBean, JSONObject jsonObject) throws JSONException {

        //仅显示前两条评论
        JSONObject commentList = jsonObject.optJSONObject("commentList");
        // A missing replyCount defaults to "0", so no more-comments entry is added.
        String replyCount = jsonObject.optString("replyCount", "0");
        String pkYesOrNo = jsonObject.optString("pkYesOrNo", "");

        if (commentList != null) {
            // The url is passed on to the more-comments bean.
            String url = commentList.optString("url");

            // When commentList exists it must contain a list array; optJSONArray would return null
            // and length() would then throw NullPointerException.
            JSONArray list = commentList.optJSONArray("list");

            int length = list.length();

            int intReplyCount = CardDataUtil.StringToInteger(replyCount);
            if (length > 0) {

                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = (JSONObject) list.get(i);

                    // Only the first two comments are parsed; the rest of the loop does nothing,
                    // and the index is passed so the first comment can be marked.
                    if (i < 2) {
                        parserStoreyItemData(i, replyHeaderBean, itemObject, pkYesOrNo);
                    }

                }

                //显示更多评论
                if (intReplyCount > 2) {

                    // The count comes from the post's replyCount, not from the list length, and
                    // the entry is added only when the list is non-empty. For replyCount 7 the
                    // entry shows 5 more.
                    addMoreComment(replyHeaderBean, intReplyCount, pkYesOrNo, url);

                }
            }

        }
    }

    /**
     * 显示更多评论
     *
     * @param replyHeaderBean
     * @param commentNum
     * @param pkYesOrNo
     * @param url
     */
    private void addMoreComment(ReplyHeaderBean replyHeaderBean, int commentNum, String pkYesOrNo, String url) {

        // The bean takes the comment list url.
        MoreCommentBean moreCommentBean = new MoreCommentBean(url);

        // Subtracts the two comments already shown, for example 7 minus 2 gives 5.
        moreCommentBean.replyCount = commentNum - 2;
        moreCommentBean.pkYesOrNo = pkYesOrNo;
        moreCommentBean.tid = replyHeaderBean.tid;
        moreCommentBean.pid = replyHeaderBean.pid;
        moreCommentBean.maskId = replyHeaderBean.maskId;
        moreCommentBean.maskName = replyHeaderBean.maskName;
        moreCommentBean.sync_type = replyHeaderBean.extra.sync_type;
        // The flag comes from the header bean's isReply() and is stored in the field named
        // isReplay.
        moreCommentBean.isReplay = replyHeaderBean.isReply();
        moreCommentBean.fid = replyHeaderBean.extra.fid;
        moreCommentBean.realNameReply = replyHeaderBean.extra.realNameReply;

        addItemData(new MoreCommentPartDefinition(moreCommentBean));
    }

    /**
     * 楼内评论设置
     *
     * @param i
     * @param headerBean
     * @param itemObject
     * @param pk
     */
    private void parserStoreyItemData(int i, ReplyHeaderBean headerBean, JSONObject itemObject, String pk) {

        //解析楼内数据
        ReplyCommentBean cardStoreyBean = ParseCardData.parseReplytorey(mContext, itemObject, syncType);
        // Each comment links to its floor header and shares that header's tid.
        cardStoreyBean.extra = headerBean;
        cardStoreyBean.tid = headerBean.tid;
        // The pkYesOrNo value is the post's, passed in by parserStoreyData, not one read from the
        // comment.
        cardStoreyBean.pkYesOrNo = pk;
        cardStoreyBean.isMyReply = true;
        // Only index 0 is marked first; the second comment keeps the default.
        if (i == 0) {
            cardStoreyBean.isFirst = true;
        }
        // Comments are added after the footer, and before the more-comments entry.
        addItemData(new CardCommentPartDefinition(cardStoreyBean));
    }
}
