/*
 * Handles a reply posted from a reply floor. The card info's reply count is raised first. The
 * method finds the header row whose ReplyHeaderBean pid matches and the first reply-title row
 * after it. Depending on the new total, it adds a card comment before that title, adds a
 * more-comment row, or raises the count on an existing more-comment row. The title's index is
 * returned.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyTitlePartDefinition;

import java.util.List;

public class ReplyStoreyHandleHelper {

    public int commentSuccess(Context context, String pid, List<MedalResult> medalRecord,
                              ReplyFooterBean dataBean, List<BasePartDefinition> data, int position,
                              String commentValue, Nick nickListResult) {

        // The reply count is a string; it is parsed, raised and written back first, so the later
        // checks and the more-comment row use the new total.
        int count = CardDataUtil.StringToInteger(dataBean.extra.replyCount) + 1;
        dataBean.extra.replyCount = String.valueOf(count);

        // head stays 0 when no header matches pid, so the title search then starts at the top of
        // the list.
        int head = 0;
        for (int i = 0, size = data.size(); i < size; i++) {
            BasePartDefinition definition = data.get(i);
            if (definition instanceof HeaderPartDefinition && (definition.data instanceof ReplyHeaderBean)) {
                ReplyHeaderBean reh = (ReplyHeaderBean) definition.data;
                if (TextUtils.equals(reh.pid, pid)) {
                    head = i;
                    break;
                }
            }
        }

        // insert is the first reply-title row at or after head; if none exists, insert equals head
        // and nothing below runs, though the count was already raised.
        int insert = head;
        for (int i = head, size = data.size(); i < size; i++) {
            BasePartDefinition definition = data.get(i);
            if (definition instanceof ReplyTitlePartDefinition) {
                insert = i;
                break;
            }
        }

        if (insert > head) {
            ReplyCommentBean bean = new ReplyCommentBean(ThreadType.REPLY.value, dataBean.syncType);
            bean.parentId = "0";
            bean.maskId = nickListResult.getMaskId();
            bean.maskName = nickListResult.getMaskName();
            bean.trueUserName = nickListResult.getTrueName();
            bean.faceurl = nickListResult.getFaceUrl();
            bean.cid = nickListResult.getCid();
            // Unlike the other helpers, this one wraps the content as given, without
            // handleXsContentAtFaceUrl.
            bean.content = new SpannableStringBuilder(commentValue);
            bean.cTime = "";
            bean.tid = dataBean.tid;
            bean.toMaskId = dataBean.extra.maskId;
            bean.toMaskName = dataBean.extra.maskName;
            bean.extra = dataBean.extra;
            bean.pk = nickListResult.getPkYesOrNo();
            bean.pkYesOrNo = dataBean.pkYesOrNo;
            bean.medalRecord = medalRecord;

            // With 1 or 2 replies the new reply is shown inline just before the title.
            if (count < 3) {
                data.add(insert, new CardCommentPartDefinition(bean));
            } else if (count == 3) {
                MoreCommentBean b = new MoreCommentBean();
                b.replyCount = Integer.parseInt(dataBean.extra.replyCount) - 2;
                b.pkYesOrNo = bean.pkYesOrNo;
                b.extra = dataBean.extra;
                b.tid = dataBean.tid;
                b.pid = dataBean.getPid();
                b.isReplay = dataBean.isReply();
                b.maskId = dataBean.getMaskId();
                b.maskName = dataBean.getMaskName();

                b.realNameReply = dataBean.extra.extra.realNameReply;
                b.sync_type = dataBean.extra.extra.sync_type;
                data.add(insert, new MoreCommentPartDefinition(b));//更多评论
            } else {
                // From the fourth reply on, only a more-comment row directly above the title has
                // its count raised, for example 1 to 2; any other row there leaves the list
                // unchanged.
                BasePartDefinition definition = data.get(insert - 1);
                if (definition instanceof MoreCommentPartDefinition) {
                    MoreCommentPartDefinition more = (MoreCommentPartDefinition) definition;
                    more.data.replyCount++;
                }
            }

        }

        // After an insert, the title's old index is where the new row now sits.
        return insert;
    }

}
