/*
 * Handles a successful reply to the comment row at adapterPosition and returns the position to
 * refresh. commentSuccess raises the card-info reply total and builds the reply bean. It walks
 * back to the nearest footer to raise its count, reading the result as replayCount, and updates
 * any more-comment row before the next header. Outside comment detail the reply goes above a later
 * comment-input row, or among the card's direct replies or as a more-comment row, depending on
 * replayCount and the "view_Speaks_only" temp flag. In comment detail the reply is appended. The
 * list is changed in place.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论帮助类
 */
public class CommentHelper {

    /**
     * 回复成功后处理
     *
     * @param context         依赖
     * @param nickDatas       用户数据
     * @param medalRecord     用户勋章等
     * @param data            待刷新数据列表
     * @param model           刷新对象
     * @param adapterPosition 被扩展adapterPosition
     * @param commentValue    回复内容
     * @param nickListResult  结果
     * @return int 刷新位置adapterPosition
     */
    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickDatas, List<MedalResult> medalRecord,
                              List<BasePartDefinition> data, CardCommentBean model, int adapterPosition, String commentValue, Nick nickListResult) {
        // index starts at adapterPosition. It is later compared with adapterPosition to tell
        // whether the input-row pass placed the reply.
        int index = adapterPosition;
        //临时数据中的"view_Speaks_only"标记
        boolean isAll = (boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        int replayCount = 0;
        //更新右上角评论数
        CardInfoBean cardInfoBean = model.extra.extra;
        // The temp flag read above must hold a Boolean, or the unboxing cast fails.
        cardInfoBean.setReplycount(CardDataUtil.StringNumberAddOne(cardInfoBean.getReplycount()));

        CardCommentBean cardCommentBean = new CardCommentBean(model.topicType, model.syncType);
        cardCommentBean.parentId = "0";
        cardCommentBean.maskId = nickListResult.getMaskId();
        cardCommentBean.extra = model.extra;
        cardCommentBean.maskName = nickListResult.getMaskName();
        cardCommentBean.trueUserName = nickListResult.getTrueName();
        cardCommentBean.faceurl = nickListResult.getFaceUrl();
        cardCommentBean.cid = nickListResult.getCid();
        cardCommentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, commentValue));
        cardCommentBean.cTime = "";
        cardCommentBean.tid = model.tid;
        cardCommentBean.toMaskId = model.maskId;
        cardCommentBean.toMaskName = model.maskName;
        // Both pk and pkYesOrNo come from the server result here.
        cardCommentBean.pkYesOrNo = nickListResult.getPkYesOrNo();
        cardCommentBean.pk = nickListResult.getPkYesOrNo();
        cardCommentBean.medalRecord = medalRecord;
        cardCommentBean.NickList = nickDatas;

        // size is read before any insertion, and each loop breaks right after its single insert.
        int size = data.size();
        boolean isMoreComment = false;//是否有view more graphic
        //向前找到底部栏并将回复数加一
        for (int z = index - 1; z > 0; z--) {
            // Walks back from the row above adapterPosition. If no footer is found, replayCount
            // stays 0, so the reply is later treated as inline and no more-comment row is added.
            BasePartDefinition partDefinition = data.get(z);
            int viewType = partDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_FOOTER) {
                ICardFooter dataBean = (ICardFooter) partDefinition.data;
                dataBean.setReplyCount(dataBean.getReplyCount() + 1);
                replayCount = dataBean.getReplyCount();
                break;
            }
        }
        //查看目前是否有有View More
        for (int z = index - 1; z < size; z++) {
            // Starts at index - 1, so adapterPosition must be at least 1. The scan stops at the
            // next header, which limits it to the current card.
            BasePartDefinition partDefinition = data.get(z);
            int viewType = partDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_HEADER) {
                break;
            } else if (viewType == ViewHolderType.TYPE_MORE_COMMENT) {
                MoreCommentBean data1 = (MoreCommentBean) partDefinition.data;
                // Two replies stay inline, so replayCount 4 gives 2.
                data1.replyCount = replayCount - 2;
                isMoreComment = true;
                break;
            }
        }

        if (!model.isCommentDetail) {//不在评论详情中
            // This pass does not return. When it places the reply, the placement pass below is
            // skipped.
            for (int i = adapterPosition + 1; i < size; i++) {
                // The first comment-input row after the replied-to row takes the reply just above
                // it.
                if (data.get(i).getViewType() == ViewHolderType.TYPE_COMMENT_INPUT) {
                    data.add(i, new CommentPartDefinition(cardCommentBean));
                    index = i;
                    break;
                }
            }
            //加评论显示位置不变
            if (index != adapterPosition) {
                //已在类型7条目前插入
            } else if (adapterPosition + 1 < size) {
                // Starts at adapterPosition itself, so a replied-to card-comment row can serve as
                // the insertion anchor.
                for (int i = adapterPosition; i < size; i++) {
                    BasePartDefinition basePartDefinition = data.get(i);
                    if (isAll) {//直接评论和PK未被折叠
                        if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                            // With all replies shown, the reply goes just before the next header,
                            // or after the last row.
                            data.add(i, new CardCommentPartDefinition(cardCommentBean));
                            index = i;
                            break;
                        }
                        if (i + 1 == size) {
                            // Appended after the last element, and index is the appended entry.
                            data.add(i + 1, new CardCommentPartDefinition(cardCommentBean));
                            index = i + 1;
                            break;
                        }

                    } else {//没有被折叠
                        // Inline only while replayCount is 1 or 2. index is i + 1, where the
                        // reply sits after the type-193 entry.
                        if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CARD_COMMENT && replayCount < 3) {
                            // With the replied-to card comment at 5 and replayCount 2, the reply
                            // goes to 6 and 6 is returned.
                            data.add(i + 1, new CardCommentPartDefinition(cardCommentBean));
                            index = i + 1;
                            break;
                        }
                    }

                    //回复后被折叠的直接回复评论数超过3条的时候显示“show more”
                    if (!isAll && replayCount > 2 && !isMoreComment) {
                        // Past two replies with no more-comment row yet, only a more-comment row
                        // is added, before the next header or after the last row, and the reply
                        // itself is not inserted. If such a row already exists in the folded view,
                        // nothing is inserted and adapterPosition is returned.
                        MoreCommentBean data1 = new MoreCommentBean();
                        data1.replyCount = replayCount - 2;
                        data1.tid = model.tid;
                        data1.pid = model.getPid();
                        data1.isReplay = model.isReply();
                        data1.pkYesOrNo = model.pkYesOrNo;
                        data1.maskId = model.maskId;
                        data1.maskName = model.maskName;
                        data1.realNameReply = model.extra.extra.getRealNameReply();
                        data1.sync_type = model.extra.extra.getSync_forum();
                        data1.pkType = model.extra.extra.getPkType();
                        if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                            data.add(i, new MoreCommentPartDefinition(data1));
                            index = i;
                            break;
                        }
                        if (i + 1 == size) {
                            data.add(i + 1, new MoreCommentPartDefinition(data1));
                            index = i + 1;
                            break;
                        }
                    }
                }

            } else {//当前项位于列表末尾
                // The replied-to row is last, so any insertion goes directly after it.
                if (isAll) {
                    data.add(adapterPosition + 1, new CardCommentPartDefinition(cardCommentBean));
                } else {//没有被折叠
                    if (cardCommentBean.isCommentDetail) {
                        data.add(adapterPosition + 1, new CommentDetailPartDefinition(cardCommentBean));
                    } else if (replayCount < 3) {
                        data.add(adapterPosition + 1, new CardCommentPartDefinition(cardCommentBean));
                    }
                }
                //回复后被折叠的直接回复评论数超过3条的时候显示“show more”

                if (replayCount > 2 && !isMoreComment && !isAll) {
                    // Example: replayCount 4 gives a row counting 2 at adapterPosition + 1.
                    MoreCommentBean data1 = new MoreCommentBean();
                    data1.replyCount = replayCount - 2;
                    data1.tid = model.tid;
                    data1.pid = model.getPid();
                    data1.pkYesOrNo = model.pkYesOrNo;
                    data1.isReplay = model.isReply();
                    data1.maskId = model.maskId;
                    data1.maskName = model.maskName;
                    data1.realNameReply = model.extra.extra.getRealNameReply();
                    data1.sync_type = model.extra.extra.getSync_forum();
                    data1.pkType = model.extra.extra.getPkType();
                    data.add(adapterPosition + 1, new MoreCommentPartDefinition(data1));
                }
                // index is adapterPosition + 1 here even when neither a reply nor a more-comment
                // row was added.
                index = adapterPosition + 1;
            }
            // nickDatas must be an ArrayList, since the cast fails on any other List. This
            // broadcast follows every placement outside comment detail.
            NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList<NickexposureBean.NickData>) nickDatas);

        } else {//评论详情评论
            // In comment detail the reply is appended, and index is its position. No
            // broadcast is sent on this branch.
            data.add(data.size(), new CommentDetailPartDefinition(cardCommentBean));
            index = data.size() - 1;
        }

        return index;
    }

}
