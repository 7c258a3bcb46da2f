/*
 * Builds a display bean for a comment the user just posted and adds it to the card-detail list of
 * part definitions at the given position. The reply count on the card's info bean is raised first.
 * The loop then walks back from position - 1 to the nearest footer row and raises that footer's
 * own count, so both counters move together. The new row is added only when position is positive.
 * Afterwards a mask-usage broadcast carries the used mask list, and the unchanged position is
 * returned.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论完成后处理逻辑
 */
public class CommentInputHelper {

    //评论完成后插入新评论到列表
    public int commentSuccess(Context context, List<NickexposureBean.NickData> usedMaskList,
                              List<MedalResult> medalRecord, List<BasePartDefinition> data,
                              CardCommentInputBean dataBean, int position,
                              String commentBackValue, Nick nickListResult) {
        // extra is the card info reached through dataBean.extra; its reply count is a numeric
        // string, so it goes through CardDataUtil.StringNumberAddOne rather than integer
        // arithmetic.
        CardInfoBean extra = dataBean.extra.extra;
        //评论数加1
        extra.setReplycount(CardDataUtil.StringNumberAddOne(extra.getReplycount()));

        // The new comment is top level (parentId "0"), takes its author identity from the chosen
        // nick and is addressed to the mask stored in dataBean.extra.
        CardCommentBean bean = new CardCommentBean(dataBean.topicType, dataBean.syncType);
        bean.parentId = "0";
        bean.maskId = nickListResult.getMaskId();
        bean.maskName = nickListResult.getMaskName();
        bean.trueUserName = nickListResult.getTrueName();
        bean.faceurl = nickListResult.getFaceUrl();
        bean.cid = nickListResult.getCid();
        bean.content = new SpannableStringBuilder(
                ContentHandleManager.handleXsContentAtFaceUrl(context, commentBackValue));
        // No creation time is set for the locally built comment; cTime stays empty.
        bean.cTime = "";
        bean.tid = dataBean.tid;
        bean.toMaskId = dataBean.extra.maskId;
        bean.toMaskName = dataBean.extra.maskName;
        bean.extra = dataBean.extra;
        // pk comes from the nick while pkYesOrNo comes from the input bean; the two fields are
        // filled from different sources.
        bean.pk = nickListResult.getPkYesOrNo();
        bean.pkYesOrNo = dataBean.pkYesOrNo;
        bean.medalRecord = medalRecord;
        bean.NickList = usedMaskList;
        // 更新卡片上的评论数
        for (int i = position - 1; i > 0; i--) {
            // The backward walk never reaches index 0 and stops at the first footer; if no footer
            // lies between 1 and position - 1, no footer count changes.
            BasePartDefinition definition = data.get(i);
            if (definition.getViewType() == ViewHolderType.TYPE_FOOTER) {
                ICardFooter iCardFooter = (ICardFooter) definition.data;
                iCardFooter.setReplyCount(iCardFooter.getReplyCount() + 1);
                break;
            }
        }
        //列表中插入新评论
        if (position > 0) {
            // With position 3 the new row lands at index 3 and the old row 3 moves to 4; with
            // position 0 or less nothing is added, although the card info count was already
            // raised.
            data.add(position, new CommentPartDefinition(bean));
        }

        //更新马甲使用数据
        NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList) usedMaskList);

        return position;
    }

}
