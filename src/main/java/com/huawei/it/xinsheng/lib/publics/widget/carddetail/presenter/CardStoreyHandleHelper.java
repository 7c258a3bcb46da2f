/*
 * Inserts a just-posted reply into the flat list of card-detail rows and returns the position the
 * list should refresh from. commentSuccess raises both reply counters and builds the reply bean
 * with getCardCommentBean. It then updates any existing more-comment row and picks a slot. The
 * slot depends on the footer's isComment flag, the type of the row after the footer, the
 * "view_Speaks_only" temp flag and the new reply count. getIndex and getMoreCommentBean handle the
 * simpler slots. The list is changed in place, and a nick-exposure update broadcast is sent on
 * every path.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so all state lives in the list and beans passed to each call.
 */
public class CardStoreyHandleHelper {

    /**
     * 回复成功后处理
     *
     * @param context                处理分发机制的需要context
     * @param nickDatas              用户数据
     * @param medalRecord            用户勋章等
     * @param data                   全部待渲染数据
     * @param adapterPosition        当前刷新的数据Index
     * @param cardFooterBean         当前正在刷新的数据
     * @param result                 例如：pk 回复等
     * @param comentValue            评论内容
     * @return 新评论所在位置
     */
    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickDatas,
                              List<MedalResult> medalRecord, @NonNull List<BasePartDefinition> data,
                              int adapterPosition, CardFooterBean cardFooterBean, Nick result, String comentValue) {

        //临时数据中的"view_Speaks_only"标记
        boolean isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");

        // The temp flag read above must hold a Boolean, or the unboxing cast fails. Both the
        // card-info count string and the footer's int count go up by one, so the header total and
        // the footer stay in step.
        CardInfoBean cardInfoBean = cardFooterBean.extra.extra;
        cardInfoBean.setReplycount(CardDataUtil.StringNumberAddOne(cardInfoBean.getReplycount()));
        //显示右上角评论数自增
        cardFooterBean.replyCount++;

        // Built once before any insertion, so every branch inserts the same bean. Its pk, taken
        // from the server result, later decides between direct and PK placement.
        CardCommentBean cardCommentBean = getCardCommentBean(context, nickDatas, medalRecord, cardFooterBean, result, comentValue);

        // size is read before any insertion. Each loop below breaks right after its single insert,
        // so the stale size is never used past the change.
        int size = data.size();
        boolean isMoreComment = false;//是否有view more graphic
        //查看目前是否有有View More
        for (int z = adapterPosition; z < size; z++) {
            // The scan stops at the next header, so only rows of the current card are examined.
            BasePartDefinition partDefinition = data.get(z);
            int viewType = partDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_HEADER) {
                break;
            } else if (viewType == ViewHolderType.TYPE_MORE_COMMENT) {
                MoreCommentBean data1 = (MoreCommentBean) partDefinition.data;
                // Two replies stay inline, so a more-comment row counts the rest; with replyCount
                // now 5 it shows 3.
                data1.replyCount = cardFooterBean.replyCount - 2;
                isMoreComment = true;
                break;
            }
        }
        // If the placement scan below finds no slot, nothing is inserted and 0 is returned.
        int index = 0;
        // The reply is appended at the end, and its position is returned: with 10 entries it is
        // added at 10 and 10 is returned.
        if (cardFooterBean.isComment) {//在评论详情中评论直接加到最后面去
            data.add(data.size(), new CommentDetailPartDefinition(cardCommentBean));
            NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList<NickexposureBean.NickData>) nickDatas);
            index = data.size() - 1;
        } else {
            if (adapterPosition + 1 < size) {
                // When replies already follow the footer, the new one joins them. Otherwise
                // getIndex puts it straight after the footer.
                if (data.get(adapterPosition + 1).getViewType() == ViewHolderType.TYPE_COMMENT
                        || data.get(adapterPosition + 1).getViewType() == ViewHolderType.TYPE_CARD_COMMENT) {
                    for (int i = adapterPosition + 1; i < size; i++) {
                        BasePartDefinition basePartDefinition = data.get(i);
                        //其他评论未被删除
                        if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_INPUT) {
                            // The first comment-input row takes the reply just above it, and index
                            // becomes that row's old position.
                            data.add(i, new CommentPartDefinition(cardCommentBean));
                            index = i;
                            break;
                        } else if (isAll) {//直接评论和PK未被折叠
                            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                                // With all replies shown, the reply closes the card's block by
                                // sitting just before the next header.
                                data.add(i, new CardCommentPartDefinition(cardCommentBean));
                                index = i;
                                break;
                            } else if (i + 1 == size) {//当所有评论都被删掉之后直接把评论加到列表最后
                                data.add(i + 1, new CardCommentPartDefinition(cardCommentBean));
                                index = i + 1;
                                break;
                            }
                        } else {//没有被折叠
                            // In the folded view a reply is inlined only while replyCount is 1 or
                            // 2, right after the first card-comment row found. Example: footer at
                            // 4, card comment at 5 and replyCount 2 put the reply at 6, and 6 is
                            // returned.
                            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CARD_COMMENT && cardFooterBean.replyCount < 3) {
                                data.add(i + 1, new CardCommentPartDefinition(cardCommentBean));
                                index = i + 1;
                                break;
                            }
                        }
                        // Past two replies with no more-comment row yet, only a more-comment row
                        // is inserted, two slots below the card-comment row, and the reply itself
                        // is not added. index points at that row; a card comment at 5 puts it at
                        // 7.
                        if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CARD_COMMENT &&
                                cardFooterBean.replyCount > 2 && !isMoreComment && !isAll) {
                            MoreCommentBean data1 = getMoreCommentBean(cardFooterBean);
                            data.add(i + 2, new MoreCommentPartDefinition(data1));
                            index = i + 2;
                            break;
                        }
                    }
                } else {

                    index = getIndex(data, adapterPosition, cardFooterBean, cardCommentBean);
                }
            } else {
                //FIXME 代码有重复，有待分离
                //直接评论
                if (TextUtils.isEmpty(cardCommentBean.pk) || "-1".equals(cardCommentBean.pk)) {
                    // With the footer as the last row, placement matches getIndex: a direct reply
                    // when pk is empty or "-1", otherwise a PK reply.
                    data.add(adapterPosition + 1, new CardCommentPartDefinition(cardCommentBean));
                    index = adapterPosition + 1;
                } else {//PK评论
                    data.add(adapterPosition + 1, new CommentPartDefinition(cardCommentBean));
                    index = adapterPosition + 1;
                }

                // The input row is built for both kinds of reply but added only for a PK reply,
                // and index then moves onto it.
                CardCommentInputBean commentInputBean = new CardCommentInputBean(cardFooterBean.topicType, cardFooterBean.syncType);
                commentInputBean.extra = cardFooterBean.extra;
                commentInputBean.count = "1";
                commentInputBean.tid = cardFooterBean.tid;
                commentInputBean.hasMore = false;
                commentInputBean.pkYesOrNo = cardFooterBean.pkYesOrNo;
                if (!TextUtils.isEmpty(cardCommentBean.pk) && !"-1".equals(cardCommentBean.pk)) {//不是无PK评论
                    data.add(adapterPosition + 2, new CommentInputPartDefinition(commentInputBean));
                    index = adapterPosition + 2;
                }
            }
            // nickDatas must be an ArrayList, since the cast fails on any other List.
            NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList<NickexposureBean.NickData>) nickDatas);

        }
        return index;
    }

    /**
     * 获取指定adapter position位置
     *
     * @param data            数据列表
     * @param adapterPosition 根据评论类型需要调整的adapter position
     * @param cardFooterBean  刷新数据体
     * @param cardCommentBean 评论数据
     * @return 指定adapter position位置
     */
    private int getIndex(@NonNull List<BasePartDefinition> data, int adapterPosition, CardFooterBean cardFooterBean, CardCommentBean cardCommentBean) {
        //直接评论
        if (TextUtils.isEmpty(cardCommentBean.pk) || "-1".equals(cardCommentBean.pk)) {
            // A direct reply returns adapterPosition + 1 and a PK reply adapterPosition + 2. With the
            // footer at 4, the reply lands at 5 and 5 is returned; for a PK reply, 6, the input row.
            data.add(adapterPosition + 1, new CardCommentPartDefinition(cardCommentBean));
        } else {//PK评论
            data.add(adapterPosition + 1, new CommentPartDefinition(cardCommentBean));
        }
        CardCommentInputBean commentInputBean = new CardCommentInputBean(cardFooterBean.topicType, cardFooterBean.syncType);
        commentInputBean.extra = cardFooterBean.extra;
        commentInputBean.count = "1";
        commentInputBean.tid = cardFooterBean.tid;
        commentInputBean.hasMore = false;
        commentInputBean.pkYesOrNo = cardFooterBean.pkYesOrNo;
        // Only a PK reply gets an input row beneath it, and the returned position is that row
        // rather than the reply.
        if (!TextUtils.isEmpty(cardCommentBean.pk) && !"-1".equals(cardCommentBean.pk)) {//不是无PK评论
            data.add(adapterPosition + 2, new CommentInputPartDefinition(commentInputBean));
            return adapterPosition + 2;
        }
        return adapterPosition + 1;
    }

    /**
     * 生成MoreCommentBean回复后点击查看更多评论
     *
     * @param cardFooterBean 刷新对象
     * @return MoreCommentBean
     */
    @NonNull
    private MoreCommentBean getMoreCommentBean(CardFooterBean cardFooterBean) {
        // Copies the card's ids, masks and PK flag from the footer. replyCount - 2 leaves out the
        // two inline replies, so 3 replies give 1.
        MoreCommentBean data1 = new MoreCommentBean();
        data1.replyCount = cardFooterBean.replyCount - 2;
        data1.tid = cardFooterBean.tid;
        data1.pid = cardFooterBean.getPid();
        data1.pkYesOrNo = cardFooterBean.pkYesOrNo;
        data1.isReplay = cardFooterBean.isReply();
        data1.maskId = cardFooterBean.getMaskId();
        data1.maskName = cardFooterBean.getMaskName();
        // The sync, PK type and real-name values come from the card info behind footer.extra, not
        // from the footer itself.
        data1.sync_type = cardFooterBean.extra.extra.getSync_forum();
        data1.pkType = cardFooterBean.extra.extra.getPkType();
        data1.realNameReply = cardFooterBean.extra.extra.getRealNameReply();
        return data1;
    }

    /**
     * 生成刷新列表需要的对象
     *
     * @param context        依赖
     * @param nickDatas      用户数据
     * @param medalRecord    用户争章等
     * @param cardFooterBean 刷新对象
     * @param result         结果
     * @param comentValue    评论内容
     * @return 需要添加的评论bean
     */
    @NonNull
    private CardCommentBean getCardCommentBean(Context context, List<NickexposureBean.NickData> nickDatas,
                                               List<MedalResult> medalRecord, CardFooterBean cardFooterBean, Nick result, String comentValue) {
        // Author fields come from the server result, while the reply target comes from
        // cardFooterBean.extra.
        CardCommentBean cardCommentBean = new CardCommentBean(cardFooterBean.topicType, cardFooterBean.syncType);
        cardCommentBean.parentId = "0";
        cardCommentBean.maskId = result.getMaskId();
        cardCommentBean.maskName = result.getMaskName();
        cardCommentBean.trueUserName = result.getTrueName();
        cardCommentBean.faceurl = result.getFaceUrl();
        cardCommentBean.cid = result.getCid();
        // enContent keeps the raw text, while content holds its parsed spannable form.
        cardCommentBean.enContent = comentValue;
        cardCommentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, comentValue));
        // cTime is left empty for a reply that was just posted.
        cardCommentBean.cTime = "";
        cardCommentBean.tid = cardFooterBean.tid;
        cardCommentBean.toMaskId = cardFooterBean.extra.maskId;
        cardCommentBean.toMaskName = cardFooterBean.extra.maskName;
        cardCommentBean.extra = cardFooterBean.extra;
        // pk from the result, not the footer, decides direct versus PK placement in commentSuccess
        // and getIndex.
        cardCommentBean.pk = result.getPkYesOrNo();
        cardCommentBean.pkYesOrNo = cardFooterBean.pkYesOrNo;
        cardCommentBean.medalRecord = medalRecord;
        cardCommentBean.NickList = nickDatas;
        return cardCommentBean;
    }
}
