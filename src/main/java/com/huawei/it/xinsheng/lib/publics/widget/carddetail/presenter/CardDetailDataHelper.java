/*
 * Builds the display parts for a reply the user has just posted, so the reply can be added to a
 * card's detail list locally. addReplyData reads the reply's author, content and attachments from
 * an Intent. It raises the card's reply and comment counts in place, and returns parts in a fixed
 * order: an optional comment-class row, header, content, attachments and footer. The content and
 * footer beans point back to the header bean through extra, and the header points to the card
 * info. The class also offers sharing, which is shown only when the card allows it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeFormat;

public class CardDetailDataHelper {

    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getName();


    /**
     * 描述：构造评论分类数据。
     */
    @NonNull
    public CardCommentClassBean produceCommentClass(String commentCount, int isDesc) {
        CardCommentClassBean cardCommentClassBean = new CardCommentClassBean();

        String commentStr = ResourceUtil.getString(
                R.string.all_comment, commentCount);
        cardCommentClassBean.commentClass = new SpannableString(commentStr);

        // Only the value 1 selects inverted order; any other value leaves the bean's default.
        if (isDesc == 1) {
            cardCommentClassBean.isInvertNorder = true;
        }

        return cardCommentClassBean;
    }

    /**
     * 功能描述：生成回复的头部。
     */
    @NonNull
    public CardHeaderBean produceReplyHeader(Intent data, String tid, String commentCount, String topicType, String syncType) {
        CardHeaderBean cardHeaderBean = new CardHeaderBean(topicType, syncType);
        cardHeaderBean.tid = tid;
        cardHeaderBean.content = "content";
        cardHeaderBean.isHost = false;
        cardHeaderBean.maskId = data.getStringExtra("maskId");
        cardHeaderBean.maskName = data.getStringExtra("maskName");
        cardHeaderBean.faceurl = data.getStringExtra("faceUrl");
        cardHeaderBean.uid = data.getStringExtra("uid");
        cardHeaderBean.cTime = TimeFormat.yyyy_MM_dd_HH_mm_ss.toString();
        cardHeaderBean.tipscount = "0";
        // The floor label is the given count plus one, followed by the floor suffix string. For
        // example, a count of "4" yields "5" followed by the suffix.
        cardHeaderBean.follor = CardDataUtil.StringToInteger(commentCount) + 1 + ResourceUtil.getString(R.string.card_follor);
        cardHeaderBean.pid = data.getStringExtra("pid");
        cardHeaderBean.isHost = false;

        return cardHeaderBean;
    }

    /**
     * 功能描述：生成回复的内容。
     */
    public CardContentBean produceReplyContent(Context context, String tid, String content) {

        // The raw content is kept as is, and a spannable version processed by ContentHandleManager
        // is stored alongside it for display.
        Spannable spannable = ContentHandleManager.handleXsContentAtFaceUrl(context, content);
        CardContentBean cardContentBean = new CardContentBean();
        cardContentBean.setContent(content);
        cardContentBean.tid = tid;
        cardContentBean.setSpannable(new SpannableStringBuilder(spannable));

        return cardContentBean;
    }

    /**
     * 功能描述：生成回复的尾部。
     */

    public CardFooterBean produceReplyFooter(String tid, String topicType, String syncType) {
        CardFooterBean cardFooterBean = new CardFooterBean(topicType, syncType);
        cardFooterBean.replyCount = 0;
        cardFooterBean.isHost = false;
        cardFooterBean.tid = tid;

        return cardFooterBean;
    }


    /**
     * 功能描述：生成回复的附件。
     */
    public List<BasePartDefinition> produceReplyAttach(String tid, List<String> attaches) {
        // An empty list is returned when attaches is null or empty.
        List<BasePartDefinition> list = new ArrayList<>(3);
        if (attaches != null && attaches.size() > 0) {
            int size = attaches.size();
            for (int i = 0; i < size; i++) {
                // Each attachment name becomes its own attach part, with empty extension and cover
                // URLs and status "0".
                CardAttachBean cardAttachBean = new CardAttachBean();
                cardAttachBean.isHost = false;
                cardAttachBean.status = "0";
                cardAttachBean.tid = tid;
                cardAttachBean.extension = "";
                cardAttachBean.name = attaches.get(i);
                cardAttachBean.coverUrlDay = "";
                cardAttachBean.coverUrlNight = "";
                list.add(new AttachPartDefinition(cardAttachBean));
            }

        }


        return list;
    }


    /**
     * 功能描述："分享"功能，帖子不允许分享时给出提示。
     */
    public void handleShare(Activity activity, CardInfoBean mCardinfor, ShareType shareType) {
        // Sharing is allowed only when is_share is exactly "1"; null or any other value shows a
        // toast instead of the dialog.
        if (!"1".equals(mCardinfor.getIs_share())) {
            ToastEngine.$(R.string.that_dont_share);
        } else {
            new ShareDialog(activity, R.id.carddeta_f_tok, getShareData(mCardinfor, shareType)).show();
        }
    }

    private ShareData getShareData(CardInfoBean info, ShareType shareType) {

        // The share type decides how the card info is turned into share data.
        return shareType.create(info);
    }


    /**
     * 功能描述：构造新的回复，并且加入到集合中。
     */
    public List<BasePartDefinition> addReplyData(Context context, Intent data, String tid, CardInfoBean cardInfoBean,
                                                 int isDesc, String follor) {
        List<BasePartDefinition> tempData = new ArrayList<>(5);

        //第一条回复
        if (CardDataUtil.StringToInteger(cardInfoBean.getReplycount()) <= 0) {
            // The counts are raised in both branches before the parts are built, so the
            // comment-class row shows the new total. For example, a count of "" is treated as "0"
            // and shown as "1".
            updateCommentCount(cardInfoBean);

            //先加入一条 评论分类 数据。
            CardCommentClassBean cardCommentClassBean = produceCommentClass(cardInfoBean.getCount(), isDesc);
            // The comment-class bean holds the card info itself.
            cardCommentClassBean.extra = cardInfoBean;

            cardCommentClassBean.isAllComment = true;
            tempData.add(new CommentClassPartDefinition(cardCommentClassBean));
        } else {
            updateCommentCount(cardInfoBean);
        }

        // The floor label comes from the follor argument, not from the card's counts, so the
        // caller decides which floor number is shown.
        CardHeaderBean cardHeaderBean = produceReplyHeader(data, tid, follor, cardInfoBean.getTopicType(),
                cardInfoBean.syncType);
        cardHeaderBean.extra = cardInfoBean;
        tempData.add(new HeaderPartDefinition(cardHeaderBean));

        /************************  content  **************************************/

        String content = data.getStringExtra("content");
        CardContentBean cardContentBean = produceReplyContent(context, tid, content);
        cardContentBean.extra = cardHeaderBean;
        tempData.add(new ContentPartDefinition(cardContentBean));

        /************************  attach  **************************************/

        String attachStr = data.getStringExtra("attachStr");
        // A JSON attachment string takes precedence over the plain "attach" string list; the list
        // is read only when the string is empty or missing.
        if (!TextUtils.isEmpty(attachStr)) {
            try {
                tempData.addAll(ParseCardData.parserGridImage(cardHeaderBean, new JSONArray(attachStr), false,
                        cardInfoBean.syncType));
            } catch (JSONException e) {
                // On malformed JSON the error is only logged, no attachment parts are added, and
                // the header, content and footer are still returned.
                LogUtil.developerLog(TAG, "exception:" + e.getMessage());
            }
        } else {
            List<String> attaches = data.getStringArrayListExtra("attach");
            // A missing "attach" extra gives null, which produceReplyAttach turns into an empty
            // list.
            List<BasePartDefinition> list = produceReplyAttach(tid, attaches);    //附件
            tempData.addAll(list);
        }

        /************************  footer  **************************************/

        CardFooterBean cardFooterBean = produceReplyFooter(tid, cardInfoBean.getTopicType(), cardInfoBean.syncType);
        cardFooterBean.extra = cardHeaderBean;
        tempData.add(new FooterPartDefinition(cardFooterBean));

        return tempData;
    }

    /**
     * 功能描述：将帖子的评论数和回复数各加1。
     */

    public void updateCommentCount(CardInfoBean cardInfoBean) {

        String replycount = cardInfoBean.getReplycount();
        String count = cardInfoBean.getCount();
        // A null or empty count is treated as "0" before the increment, so the stored value
        // becomes "1".
        if (TextUtils.isEmpty(replycount)) {
            replycount = "0";
        }
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }

        //当前评论数和回复数 加1
        replycount = "" + (CardDataUtil.StringToInteger(replycount) + 1);
        count = "" + (CardDataUtil.StringToInteger(count) + 1);

        cardInfoBean.setReplycount(replycount);
        cardInfoBean.setCount(count);
    }


}
