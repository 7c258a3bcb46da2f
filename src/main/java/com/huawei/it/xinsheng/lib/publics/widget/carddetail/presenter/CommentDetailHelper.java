/*
 * Adds a just-posted reply to a comment-detail list and returns its position. commentSuccess adds
 * one to the reply count of every footer row in the list. It then inserts the bean from
 * createCardCommentBean just above a trailing comment-input row, or after the last row. Building
 * the bean also sends the nick-exposure update broadcast, so each call sends exactly one.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so all state lives in the list and beans passed to each call.
 */
public class CommentDetailHelper {

    /**
     * 回复成功后处理
     *
     * @param context          依赖
     * @param nickDatas        用户数据
     * @param medalRecord      用户勋章等
     * @param cardHeaderBean   查询该对象的extra
     * @param data             全部待渲染数据
     * @param result           API接口返回结果
     * @param commentBackValue 回复内容
     * @param isDesc           未使用
     * @return 新评论所在位置
     */

    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickDatas, List<MedalResult> medalRecord,
                              CardHeaderBean cardHeaderBean, List<BasePartDefinition> data,
                              Nick result, String commentBackValue, int isDesc) {

        // The last row is read before any change, so data must hold at least one row or this get
        // fails.
        BasePartDefinition definition = data.get(data.size() - 1);
        //所有底部栏的回复数加一
        for (int i = 0; i < data.size(); i++) {
            BasePartDefinition mPartDefinition = data.get(i);

            // Every footer in the list is raised, not only the one that was replied to.
            if (ViewHolderType.TYPE_FOOTER == mPartDefinition.getViewType()) {
                ICardFooter bean = (ICardFooter) mPartDefinition.data;
                bean.setReplyCount(bean.getReplyCount() + 1);
            }
        }
        // A trailing type-7 entry is kept last. With 10 entries the reply goes to 9, and 9 is
        // returned.
        if (definition.getViewType() == ViewHolderType.TYPE_COMMENT_INPUT) {
            data.add(data.size() - 1, new CommentDetailPartDefinition(createCardCommentBean(context, nickDatas, medalRecord,
                    cardHeaderBean, result, commentBackValue)));
            return data.size() - 2;
        } else {
            // iPos is the last index, so the reply is appended; with 10 rows it goes to 10 and 10
            // is returned.
            int iPos = data.size() - 1;
            data.add(iPos + 1, new CommentDetailPartDefinition(createCardCommentBean(context, nickDatas, medalRecord,
                    cardHeaderBean, result, commentBackValue)));

            CardCommentInputBean commentInputBean = new CardCommentInputBean(cardHeaderBean.topicType, cardHeaderBean.syncType);
            commentInputBean.extra = cardHeaderBean;
            commentInputBean.count = "1";
            commentInputBean.tid = cardHeaderBean.tid;
            commentInputBean.hasMore = false;
            commentInputBean.pkYesOrNo = cardHeaderBean.pkYesOrNo;
            return iPos + 1;
        }

    }

    /**
     * 生成刷新列表需要的对象
     *
     * @param context    依赖
     * @param nickDatas  用户数据
     * @param medalRecord    用户争章等
     * @param dataBean   查询该对象的extra
     * @param result 评论成功后的结果
     * @param content    回复内容
     *
     * @return CardCommentBean
     */
    private CardCommentBean createCardCommentBean(Context context, List<NickexposureBean.NickData> nickDatas, List<MedalResult> medalRecord,
                                              CardHeaderBean dataBean, Nick result, String content) {
        // Author fields come from the server result, while the reply target comes from dataBean,
        // which also becomes extra.
        CardCommentBean cardCommentBean = new CardCommentBean(dataBean.topicType, dataBean.syncType);
        cardCommentBean.parentId = "0";
        cardCommentBean.maskId = result.getMaskId();
        cardCommentBean.maskName = result.getMaskName();
        cardCommentBean.cid = result.getCid();
        cardCommentBean.trueUserName = result.getTrueName();
        cardCommentBean.faceurl = result.getFaceUrl();
        // content holds the parsed spannable form of the raw reply text.
        cardCommentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context,content));
        cardCommentBean.cTime = "";
        cardCommentBean.tid = dataBean.tid;
        cardCommentBean.toMaskId = dataBean.maskId;
        cardCommentBean.toMaskName = dataBean.maskName;
        cardCommentBean.extra = dataBean;
        // pk comes from the result, while pkYesOrNo comes from the header.
        cardCommentBean.pk = result.getPkYesOrNo();
        cardCommentBean.pkYesOrNo = dataBean.pkYesOrNo;
        cardCommentBean.medalRecord = medalRecord;
        cardCommentBean.NickList = nickDatas;
        // Sent before the caller inserts the bean. nickDatas must be an ArrayList, since the cast
        // fails on any other List.
        NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList<NickexposureBean.NickData>) nickDatas);

        return cardCommentBean;
    }

}
