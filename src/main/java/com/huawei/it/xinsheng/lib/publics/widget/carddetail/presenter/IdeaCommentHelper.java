/*
 * Inserts a just-posted comment into the row list behind an idea's detail screen and returns the
 * index of the row to show. commentSuccess first raises the header's reply count. It then places a
 * comment row near an existing comment class row. If the list does not end in a comment row, it
 * appends a new class row followed by the comment row instead. The private factories build both
 * rows from the same header bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentClassPartDefinition;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.ResourceUtil;

public class IdeaCommentHelper {

    public int commentSuccess(Context context,
                              List<NickexposureBean.NickData> usedMaskList,
                              List<MedalResult> medalRecord,
                              CardHeaderBean cardHeaderBean,
                              List<BasePartDefinition> data,
                              Nick nickListResult,
                              String commentBackValue,
                              int isDesc) {
        // This is done before any row is built, so the title made by createCommentClass already
        // counts the new comment. For example, a count of 4 becomes 5 and the title shows 5.
        cardHeaderBean.extra.setIdeaReplyCount(cardHeaderBean.extra.getIdeaReplyCount() + 1);
        BasePartDefinition partDefinition = data.get(data.size() - 1);
        // A comment as the last row is taken to mean that a class row already sits somewhere above
        // it.
        if (partDefinition.getViewType() == ViewHolderType.TYPE_COMMENT) {
            // Walks backward from the second-to-last row and stops before index 0, so the first
            // row is never checked. If no class row is found, nothing is inserted and the index of
            // the last existing row is returned.
            for (int i = data.size() - 2; i > 0; i--) {
                // 183: the comment class row
                if (data.get(i).getViewType() == IdeaCommentClassPartDefinition.IDEA_COMMENT_CLASS_TYPE) {
                    // With isInvertNorder set, the new comment is appended at the end: with 5 rows
                    // it lands at index 5, and 5 is returned.
                    if (((CardCommentClassBean) data.get(i).data).isInvertNorder) {
                        data.add(data.size(), new CommentPartDefinition(createCardCommentBean(context, usedMaskList, medalRecord, cardHeaderBean, nickListResult, commentBackValue)));
                        return data.size() - 1;
                    } else {
                        // Otherwise the comment goes directly under the class row: a class row at
                        // index 2 puts it at 3, and 3 is returned.
                        data.add(i + 1, new CommentPartDefinition(createCardCommentBean(context, usedMaskList, medalRecord, cardHeaderBean, nickListResult, commentBackValue)));
                        return i + 1;
                    }
                }
            }
            return data.size() - 1;
        } else {
            // There are no comment rows yet, so a class row and then the comment are appended.
            // With 4 rows they land at 4 and 5, and 5 is returned.
            int index = data.size() - 1;
            data.add(index + 1, new CommentClassPartDefinition(createCommentClass(cardHeaderBean.extra, isDesc)));
            data.add(index + 2, new CommentPartDefinition(createCardCommentBean(context, usedMaskList, medalRecord, cardHeaderBean, nickListResult, commentBackValue)));
            CardCommentInputBean cardCommentInputBean = new CardCommentInputBean(cardHeaderBean.topicType, cardHeaderBean.syncType);
            cardCommentInputBean.extra = cardHeaderBean;
            cardCommentInputBean.count = "1";
            cardCommentInputBean.tid = cardHeaderBean.tid;
            cardCommentInputBean.hasMore = false;
            cardCommentInputBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
            return index + 2;
        }
    }

    /**
     * The author fields come from nickListResult and the addressee fields from the header bean.
     * The text is commentBackValue after ContentHandleManager processing. The cast in the
     * broadcast call requires usedMaskList to be an ArrayList, or a ClassCastException is thrown.
     */
    private CardCommentBean createCardCommentBean(Context context, List<NickexposureBean.NickData> usedMaskList, List<MedalResult> medalRecord, CardHeaderBean dataBean, Nick nickListResult, String commentBackValue) {
        CardCommentBean cardCommentBean = new CardCommentBean(dataBean.topicType, dataBean.syncType);

        // tType 6 marks an idea detail and 7 a comment detail; any other value leaves both flags
        // at their defaults.
        if (dataBean.tType == 6) {
            cardCommentBean.isIdeaDetail = true;
        } else if (dataBean.tType == 7) {
            cardCommentBean.isCommentDetail = true;
        }
        cardCommentBean.parentId = "0";
        cardCommentBean.maskId = nickListResult.getMaskId();
        cardCommentBean.maskName = nickListResult.getMaskName();
        cardCommentBean.trueUserName = nickListResult.getTrueName();
        cardCommentBean.faceurl = nickListResult.getFaceUrl();
        cardCommentBean.cid = nickListResult.getCid();
        String content = commentBackValue;
        cardCommentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        cardCommentBean.cTime = "";
        cardCommentBean.tid = dataBean.tid;
        cardCommentBean.toMaskId = dataBean.maskId;
        cardCommentBean.toMaskName = dataBean.maskName;
        cardCommentBean.extra = dataBean;
        cardCommentBean.pk = nickListResult.getPkYesOrNo();
        cardCommentBean.pkYesOrNo = dataBean.pkYesOrNo;
        cardCommentBean.medalRecord = medalRecord;
        cardCommentBean.NickList = usedMaskList;//用到的马甲
        // Every comment row built here also sends this broadcast with the same mask list stored in
        // NickList.
        NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList<NickexposureBean.NickData>) usedMaskList);
        return cardCommentBean;
    }

    @NonNull
    private CardCommentClassBean createCommentClass(CardInfoBean extra, int isDesc) {
        CardCommentClassBean cardCommentClassBean = new CardCommentClassBean();
        String commentStr = ResourceUtil.getString(R.string.all_comment, "" + extra.getIdeaReplyCount());
        cardCommentClassBean.commentClass = new SpannableString(commentStr);
        if (isDesc == 1) {
            cardCommentClassBean.isInvertNorder = true;
        }
        cardCommentClassBean.ideaReplyCount = extra.getIdeaReplyCount();
        cardCommentClassBean.isAllComment = true;
        cardCommentClassBean.isShowOrder = false;
        cardCommentClassBean.orderBy = extra.getOrderBy();
        cardCommentClassBean.extra = extra;
        return cardCommentClassBean;
    }
}
