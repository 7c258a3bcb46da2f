/*
 * Expands and collapses the earlier comments under one reply in a circle thread, editing the
 * adapter's row list in place around the row at the view's positionZ. Expanding first removes the
 * rows between that row and the next comment-input row. It then inserts comments from the bean's
 * moreComments cache or, when the cache is empty, from a fetched page parsed by parserComment.
 * After each insert, showChinese finds the reply's footer row and either adds translation rows
 * under matching comments or strips rows of type 16 and 17. Collapsing moves the rows into the
 * cache and puts back only the last three comments.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyViewMoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.ReplyCollapsedContentContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 回复页面查看前面评论的相关逻辑
 */
public class ReplyCommentCollapsedCirclePresenter implements ReplyCollapsedContentContract.Presenter {

    private ReplyCollapsedContentContract.View mView;
    /**
     * Its moreComments cache, isExpandle flag and buttonValue text persist between expand and
     * collapse calls.
     */
    private ReplyViewMoreCommentBean mDataBean;


    public ReplyCommentCollapsedCirclePresenter(BaseView presenter, ReplyViewMoreCommentBean bean) {
        setView(presenter);
        mDataBean = bean;
    }


    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        mView = (ReplyCollapsedContentContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void expandle() {
        // A non-empty cache, filled by an earlier collapse or fetch, lets the rows be restored
        // without a request.
        if ((mDataBean.moreComments.size() > 0)) {
            mDataBean.isExpandle = true;
            mDataBean.buttonValue = ResourceUtil.getString(R.string.reply_Collapsed);
            clearComments();
            int index = mView.getPositionZ();
            List<BasePartDefinition> list = mView.getAdapter().getData();
            // Walks backwards so removing an element does not shift the rows still to be checked;
            // cached rows of type 16 or 17 are not put back.
            for (int k = mDataBean.moreComments.size() - 1; k >= 0; k--) {
                int type = mDataBean.moreComments.get(k).getViewType();
                if (type == 16 || type == 17) {
                    mDataBean.moreComments.remove(k);
                }
            }
            // The cached rows go right after the row at positionZ, in place of those clearComments
            // removed just above.
            list.addAll(index + 1, mDataBean.moreComments);
            showChinese(index, list);
            mView.getAdapter().notifyDataSetChanged();
        } else {
            mView.showProgress();
            // Fetches page 1 of the earlier comments for this thread and the reply's pid.
            CardRequest.reqCircleMoreComment(ContextManager.getAppContext(), 1, mDataBean.tid,mDataBean.extra.pid, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mDataBean.buttonValue = ResourceUtil.getString(R.string.reply_Collapsed);
                    mDataBean.isExpandle = true;
                    parserComment(response);
                    mView.hideProgress();
                }

                @Override
                public void onErrorResponse(int errorCode, @NonNull String msg) {
                    super.onErrorResponse(errorCode, msg);
                    mView.showTip(msg);
                    mView.hideProgress();
                }
            });
        }
    }

    /**
     * 查看前面评论时，根据回复底部的设置显示或隐藏评论的中文内容
     */
    private void showChinese(int index, List<BasePartDefinition> list) {
        // Walks from positionZ toward the top and uses the first type 3 row, whose data must be an
        // ICardFooter. Row 0 is never examined, and if no type 3 row is found nothing changes.
        int i = index;
        while (i > 0) {
            BasePartDefinition definition = list.get(i);
            int type = definition.getViewType();
            if (3 == type) {
                ICardFooter bean = (ICardFooter) definition.data;
                // Translations are added only when the footer has Chinese display on and holds
                // comment JSON; otherwise type 16 and 17 rows after positionZ are removed.
                if (bean.isShowChinese() && bean.getCommentJson() != null) {
                    try {
                        parseTranslateComment(bean.getCommentJson(), index);
                    } catch (JSONException e1) {
                        LogUtil.$_sys("-----Exception---" + e1.getMessage());
                    }
                } else {
                    hideChineseContent(index);
                }
                break;

            } else {
                i--;
            }
        }
    }

    /**
     * For each translated entry, searches the rows after index, stopping at the next header row,
     * for the comment with the same cid. A match gets two translation rows directly under it.
     * Example: a match at k = 5 gets new rows at 6 and 7, and the search moves on to the next
     * entry.
     */
    private void parseTranslateComment(JSONArray commentArray, int index) throws JSONException {
        int length = commentArray.length();

        if (length > 0) {
            List<BasePartDefinition> list = mView.getAdapter().getData();

            for (int i = 0; i < length; i++) {
                JSONObject bean = (JSONObject) commentArray.get(i);
                String content = bean.optString("content", "");
                String cid = bean.optString("cid", "");
                for (int k = index + 1; k < list.size(); k++) {
                    BasePartDefinition definition = list.get(k);
                    if (ViewHolderType.TYPE_HEADER == definition.getViewType()) {
                        break;
                    }

                    if (ViewHolderType.TYPE_COMMENT == definition.getViewType()) {
                        CommentPartDefinition partDefinition = (CommentPartDefinition) definition;
                        if (cid.equals(partDefinition.data.getCid())) {

                            CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                            commentTranslateBean.cnContent = content;
                            commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                            CardTranslateHandleBean handleBean = getCardTranslateHandleBean(partDefinition.data.getEnContent(),
                                    content, "3", "");
                            list.add(k + 1, new CardTranslatePariDefinition(handleBean));
                            list.add(k + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes rows of type 16 or 17 from pos onward and stops at the first type 50 row or the list
     * end. The index stays put after a removal because the next row slides into it. Example: [16,
     * 6, 17, 50] from pos becomes [6, 50].
     */
    private void hideChineseContent(int pos) {
        if (pos >= 0) {
            int size = mView.getAdapter().getData().size();
            int i = pos;
            while (i < size) {
                BasePartDefinition definition = mView.getAdapter().getData().get(i);
                int type = definition.getViewType();
                if (type == 50) {
                    return;
                }
                if (17 == type || 16 == type) {
                    mView.getAdapter().getData().remove(i);
                    size--;
                } else {
                    i++;
                }
            }
        }
    }

    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String result,
                                                               String type,
                                                               String cid) {
        CardTranslateHandleBean handleBean = new CardTranslateHandleBean();
        handleBean.cnContent = result;
        handleBean.enContent = enContent;
        // tid and pid come from the collapsed bean; the only caller passes type "3" and an empty
        // cid.
        handleBean.tid = mDataBean.tid;
        handleBean.pid = mDataBean.extra.pid;
        handleBean.cid = cid;
        handleBean.type = type;
        return handleBean;
    }

    /**
     * 解析评论
     *
     * @param response
     */
    private void parserComment(JSONObject response) {
        JSONArray jsonArray = response.optJSONArray("result");
        if (jsonArray != null) {
            // The cache is replaced only when the response has a result array; without one, the
            // list and cache stay unchanged.
            mDataBean.moreComments.clear();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonReply = (JSONObject) jsonArray.get(i);
                    ReplyCommentBean bean = ParseCardData.parseReplytorey(mView.getContext(), jsonReply, "0");
                    // Each parsed comment takes the reply's extra, tid, topicType and syncType; an
                    // entry that fails to parse is logged and skipped.
                    bean.extra = mDataBean.extra;
                    bean.tid = mDataBean.tid;
                    bean.topicType = mDataBean.topicType;
                    bean.syncType = mDataBean.syncType;
                    mDataBean.moreComments.add(new CommentPartDefinition(bean));
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }

            }
            // Same insert path as the cached branch of expandle, but without its type 16 and 17
            // filter.
            clearComments();
            int index = mView.getPositionZ();
            mView.getAdapter().getData().addAll(index + 1, mDataBean.moreComments);
            showChinese(index, mView.getAdapter().getData());
            mView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 清楚数据，就是清除相关的评论
     */
    private void clearComments() {
        int index = mView.getPositionZ();
        List<BasePartDefinition> list = mView.getAdapter().getData();
        int totalCount = list.size();
        int i = index + 1;
        // Always removes at index + 1 because later rows slide down, and the bound shrinks with
        // each removal. Example: with 10 rows, positionZ 2 and a comment-input row at 6, rows 3, 4
        // and 5 go. The input row, now at 3, stops the loop.
        for (int removeCount = 0; i < (totalCount - removeCount) && ViewHolderType.TYPE_COMMENT_INPUT != list.get(i).getViewType(); removeCount++) {
            list.remove(i);
        }
    }

    @Override
    public void collapsed() {
        mDataBean.isExpandle = false;
        mDataBean.buttonValue = ResourceUtil.getString(R.string.reply_view_previous_comment);
        // The cache is rebuilt from the rows now shown, so a later expandle restores exactly these
        // without a request.
        mDataBean.moreComments.clear();
        int index = mView.getPositionZ();
        List<BasePartDefinition> list = mView.getAdapter().getData();
        int totalCount = list.size();
        int removeCount = 0;
        int i = index + 1;
        // Moves each row after positionZ into the cache until a type 7 row or the list end; i
        // never advances, so it stays at index + 1.
        while (i < (totalCount - removeCount)) {
            BasePartDefinition definition = list.get(i);
            int type = definition.getViewType();
            if (7 == type) {
                break;
            } else {
                mDataBean.moreComments.add(list.remove(i));
                removeCount++;
            }
        }

        int size = mDataBean.moreComments.size();
        //只需要显示最后的3条评论
        //添加到底部
        int count = 0;
        List<BasePartDefinition> data = new ArrayList<>(4);
        // Walks back from the end and keeps rows until three type 6 rows are collected; rows of
        // other types met on the way are kept with them. With five comment rows c1 to c5, c3, c4
        // and c5 are kept. Element 0 is taken when the walk reaches it.
        for (int j = size - 1; j >= 0; j--) {
            BasePartDefinition definition = mDataBean.moreComments.get(j);
            int type = definition.getViewType();
            if (7 == type) {
                continue;
            } else {
                if (6 == type) {
                    count++;
                }
                data.add(0, definition);

                if (count == 3) {
                    break;
                }
            }
        }
        // The kept rows go back in at index + 1, ahead of the type 7 row if one stopped the loop;
        // the cache still holds every moved row.
        list.addAll(i, data);

        mView.getAdapter().notifyDataSetChanged();

    }
}
