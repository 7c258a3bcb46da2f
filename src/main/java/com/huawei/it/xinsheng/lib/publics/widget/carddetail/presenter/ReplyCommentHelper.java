/*
 * Inserts a newly posted reply into the card-detail list and keeps the reply counters in step. The
 * method raises the nearest footer's count above position and uses that new total as replyCount.
 * replyCount decides the layout: below 3 the reply is shown inline as a card comment; from 3 up a
 * more-comment row shows replyCount - 2. An existing more-comment row in the same block is updated
 * in place. The index where the new row went is returned.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;

import java.util.List;

public class ReplyCommentHelper {

    /**
     * Returns head_index: the index of the inserted row, position + 1 in the tail case even if
     * nothing was added, or position when the inner scan adds nothing.
     */
    public int commentSuccess(Context context, List<MedalResult> medalRecord,
                              ReplyCommentBean dataBean, List<BasePartDefinition> data, int position,
                              String commentValue, Nick nickListResult) {
        //插入评论
        ReplyCommentBean bean = new ReplyCommentBean(ThreadType.REPLY.value, dataBean.syncType);
        bean.parentId = "0";
        bean.extra = dataBean.extra;
        bean.maskId = nickListResult.getMaskId();
        bean.maskName = nickListResult.getMaskName();
        bean.faceurl = nickListResult.getFaceUrl();
        bean.cid = nickListResult.getCid();
        bean.content = new SpannableStringBuilder(
                ContentHandleManager.handleXsContentAtFaceUrl(context, commentValue));
        bean.tid = dataBean.tid;
        bean.cTime = "";
        bean.toMaskId = dataBean.maskId;
        bean.toMaskName = dataBean.maskName;
        bean.pkYesOrNo = nickListResult.getPkYesOrNo();
        bean.pk = nickListResult.getPkYesOrNo();
        bean.medalRecord = medalRecord;
        // replyCount stays 0 if no footer exists between index 1 and position - 1, which sends
        // every later check into the below-3 cases.
        int replyCount = 0;
        boolean hasMoreComment = false;
        int size = data.size();
        for (int k = position - 1; k > 0; k--) {
            BasePartDefinition definition = data.get(k);
            int viewType = definition.getViewType();

            if (viewType == ViewHolderType.TYPE_FOOTER) {
                // 更新卡片上的评论数
                ICardFooter iCardFooter = (ICardFooter) definition.data;
                iCardFooter.setReplyCount(iCardFooter.getReplyCount() + 1);
                // replyCount is the footer count after the increment, so 2 becomes 3.
                replyCount = iCardFooter.getReplyCount();
                break;
            }
        }

        //回复列表中已经存在的更多回复需要更新回复数量
        for (int i = position - 1; i < size; i++) {
            // The forward scan from position - 1 stops at the next reply title, so only the
            // more-comment row of this block is touched; 5 replies make it show 3.
            BasePartDefinition itemPartDefinition = data.get(i);
            int viewType = itemPartDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_REPLY_TITLE) {//回复title
                break;
            }

            if (viewType == ViewHolderType.TYPE_MORE_COMMENT) { // 查看更多 更新回复数量
                MoreCommentBean moreCommentBean = (MoreCommentBean) itemPartDefinition.data;
                moreCommentBean.replyCount = replyCount - 2;
                hasMoreComment = true;
                break;
            }
        }

        int head_index = position;
        // Here position is the last index or beyond, so the new row goes directly after it. The
        // tests split at 3 (below 3, above 2), so at most one row is added. With 3 or more replies
        // and an existing more-comment row nothing is added, yet head_index still becomes position
        // + 1.
        if (position + 1 >= size) {
            if (replyCount < 3) {
                data.add(position + 1, new CardCommentPartDefinition(bean));//插入一个
            }

            if (replyCount > 2 && !hasMoreComment) {
                // The new more-comment row copies tid, pid, the reply flag, the masks, and the
                // real-name and sync settings from dataBean and its card info.
                MoreCommentBean b = new MoreCommentBean();
                b.replyCount = replyCount - 2;
                b.pkYesOrNo = bean.pkYesOrNo;
                b.extra = dataBean.extra;
                b.tid = dataBean.tid;
                b.pid = dataBean.getPid();
                b.isReplay = dataBean.isReply();
                b.maskId = dataBean.maskId;
                b.maskName = dataBean.maskName;
                b.realNameReply = dataBean.extra.extra.realNameReply;
                b.sync_type = dataBean.extra.extra.sync_type;
                data.add(position + 1, new MoreCommentPartDefinition(b));//更多评论
            }

            head_index++;
        } else {
            BasePartDefinition itemPartDefinition = data.get(position);
            int viewType = itemPartDefinition.getViewType();
            // When the row at position is neither a comment nor a card comment, the reply goes
            // right after it whatever replyCount is.
            if (viewType != ViewHolderType.TYPE_COMMENT && viewType != ViewHolderType.TYPE_CARD_COMMENT) {// CardComment viewMore
                data.add(position + 1, new CardCommentPartDefinition(bean));//插入一个
                head_index++;
            } else {
                // The scan from position puts a card comment before the first card comment while
                // fewer than 3 replies exist. Otherwise it puts a new more-comment row before the
                // next reply title, or after the last row. If neither case matches, nothing is
                // added and head_index stays position.
                outer:
                for (int i = position; i < size; i++) {
                    BasePartDefinition itemPartDefinition1 = data.get(i);
                    viewType = itemPartDefinition1.getViewType();
                    if (viewType == ViewHolderType.TYPE_CARD_COMMENT && replyCount < 3) {
                        data.add(i, new CardCommentPartDefinition(bean));//插入一个
                        head_index = i;
                        // Leaving right after an insert matters because size was read before the
                        // list grew, and going on would revisit rows that have shifted.
                        break outer;
                    }

                    if (replyCount > 2 && !hasMoreComment) {
                        MoreCommentBean b = new MoreCommentBean();
                        b.replyCount = replyCount - 2;
                        b.pkYesOrNo = bean.pkYesOrNo;
                        b.extra = dataBean.extra;

                        b.pid = dataBean.getPid();
                        b.isReplay = dataBean.isReply();
                        b.maskId = dataBean.maskId;
                        b.maskName = dataBean.maskName;
                        b.tid = dataBean.tid;
                        b.realNameReply = dataBean.extra.extra.realNameReply;
                        b.sync_type = dataBean.extra.extra.sync_type;

                        if (viewType == ViewHolderType.TYPE_REPLY_TITLE) {
                            data.add(i, new MoreCommentPartDefinition(b));
                            head_index = i;
                            break outer;
                        } else if ((i + 1) == size) {
                            data.add(i + 1, new MoreCommentPartDefinition(b));//更多评论
                            head_index = i + 1;
                            break outer;
                        }
                    }
                }
            }

        }

        return head_index;
    }
}
