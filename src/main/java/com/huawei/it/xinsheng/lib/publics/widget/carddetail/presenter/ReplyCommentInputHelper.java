/*
 * Adds a newly posted reply to the card-detail list as a comment row next to position. A backward
 * walk from position - 1 raises the footer's reply count and copies it into the input bean's card
 * info as a string. On the way to the footer the walk records any collapsed-text row and whether
 * it is expanded. When such a row is collapsed, one row is removed before the new comment goes in.
 * The method always returns position.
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
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyViewMoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;

import java.util.List;

/**
 * 评论完成后数据处理
 */
public class ReplyCommentInputHelper {

    public int commentSuccess(Context context, List<MedalResult> medalRecord,
                              List<BasePartDefinition> data, ReplyCommentInputBean dataBean,
                              int position, String commentBackValue,
                              Nick nickListResult) {
        ReplyCommentBean bean = new ReplyCommentBean(ThreadType.REPLY.value, dataBean.syncType);
        bean.parentId = "0";
        bean.maskId = nickListResult.getMaskId();
        bean.maskName = nickListResult.getMaskName();
        bean.trueUserName = nickListResult.getTrueName();
        bean.faceurl = nickListResult.getFaceUrl();
        bean.cid = nickListResult.getCid();
        bean.content = new SpannableStringBuilder(
                ContentHandleManager.handleXsContentAtFaceUrl(context, commentBackValue));
        bean.cTime = "";
        bean.tid = dataBean.tid;
        bean.toMaskId = dataBean.extra.maskId;
        bean.toMaskName = dataBean.extra.maskName;
        bean.extra = dataBean.extra;
        bean.medalRecord = medalRecord;

        // If several collapsed-text rows lie between position and the footer, the last one visited
        // wins, which is the lowest index above the footer.
        boolean isExpandle = false;
        boolean hasMoreView = false;
        int k;
        for (k = position - 1; k > 0; k--) {
            BasePartDefinition definition = data.get(k);
            int viewType = definition.getViewType();
            if (viewType == ViewHolderType.TYPE_FOOTER) {
                // 更新卡片上的评论数
                ICardFooter iCardFooter = (ICardFooter) definition.data;
                iCardFooter.setReplyCount(iCardFooter.getReplyCount() + 1);
                // The card info's reply count is overwritten with the footer's new value as a
                // string, so the two counts end up equal.
                dataBean.extra.replyCount = "" + iCardFooter.getReplyCount();
                break;
            } else if (viewType == ViewHolderType.TYPE_REPLY_COLLAPSED_TEXT_CONTENT) {
                ReplyViewMoreCommentBean replyViewMoreCommentBean = (ReplyViewMoreCommentBean) definition.data;
                isExpandle = replyViewMoreCommentBean.isExpandle;
                hasMoreView = true;
            }
        }

        // k is the footer's index, or 0 if none was found. With the footer at 4 and position 10,
        // the row at 6 is removed, old row 10 moves to 9, and adding at 9 keeps the comment in the
        // same relative place as adding at 10 would have.
        if (!isExpandle && hasMoreView) {
            data.remove(k + 2);
            data.add(position - 1, new CommentPartDefinition(bean));
        } else {
            data.add(position, new CommentPartDefinition(bean));
        }
        // position is returned even when the row was added at position - 1.
        return position;
    }

}
