/*
 * Expands and collapses the comments under one reply inside a shared adapter list, using the row
 * at the view's positionZ as the anchor. Expanding inserts the cached or freshly fetched comments
 * right after the anchor, and collapsing moves them back into the bean and leaves only the last
 * few. After each expand, showChinese looks upward for the footer row of the reply. That footer
 * decides whether translation rows are added under matching comments or removed. Every edit works
 * on the adapter's own data list and ends with notifyDataSetChanged, and the rows just below the
 * anchor are bounded by the comment input row.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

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
 * Drives the expand or collapse control under one reply, working on the same list the adapter
 * shows.
 */
public class ReplyCommentCollapsedPresenter implements ReplyCollapsedContentContract.Presenter {

    private ReplyCollapsedContentContract.View mView;
    /**
     * Holds tid, extra.pid, the button label, the expanded flag and moreComments, the cached
     * comment rows that move between the bean and the adapter list.
     */
    private ReplyViewMoreCommentBean mDataBean;

    public ReplyCommentCollapsedPresenter(BaseView view, ReplyViewMoreCommentBean cardCommentBean) {
        setView(view);
        this.mDataBean = cardCommentBean;
    }

    /**
     * Uses the cached comments when there are any, otherwise fetches the first page from the
     * server; both paths end by inserting the rows after positionZ and applying translations.
     */
    @Override
    public void expandle() {
        if (mDataBean.moreComments.size() > 0) {
            mDataBean.buttonValue = ResourceUtil.getString(R.string.reply_Collapsed);
            mDataBean.isExpandle = true;
            clearComments();

            int positionZ = mView.getPositionZ();
            List<BasePartDefinition> data = mView.getAdapter().getData();
            // Walks backward so each removal leaves the indexes still to be visited unchanged;
            // stale translation rows are dropped because showChinese adds fresh ones.
            for (int k = mDataBean.moreComments.size() - 1; k >= 0; k--) {
                int viewType = mDataBean.moreComments.get(k).getViewType();
                if (viewType == ViewHolderType.TYPE_TRANSLATE_HANDLE || viewType == ViewHolderType.TYPE_TRANSLATE_COMMENT) {
                    mDataBean.moreComments.remove(k);
                }
            }
            // Inserted right after the anchor row, in the space clearComments just emptied.
            data.addAll(positionZ + 1, mDataBean.moreComments);

            showChinese(positionZ, data);

            mView.getAdapter().notifyDataSetChanged();
        } else {
            // No cache, so page 1 of the comments for this tid and pid is requested; the button
            // state changes only on success.
            mView.showProgress();

            CardRequest.reqForumMoreComment(ContextManager.getAppContext(), 1,
                    mDataBean.tid,
                    mDataBean.extra.pid,
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject jsonObject) {
                            super.onResponseClass(jsonObject);
                            // The label and flag are set before parserComment, which does the list
                            // edit and notify.
                            mDataBean.buttonValue = ResourceUtil.getString(R.string.reply_Collapsed);
                            mDataBean.isExpandle = true;
                            parserComment(jsonObject);
                            mView.hideProgress();
                        }

                        @Override
                        public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                            super.onErrorResponse(errorCode, errorMsg);
                            mView.showTip(errorMsg);
                            mView.hideProgress();
                        }
                    });
        }
    }

    /**
     * 处理翻译数据
     */
    private void showChinese(int positionZ, List<BasePartDefinition> data) {

        // 向上找到 Footer 位置，判断是不是显示中文
        int z = positionZ;
        // Stops at index 0 without reading it, so a footer at position 0 is never found and
        // nothing is changed in that case.
        while (z > 0) {
            BasePartDefinition basePartDefinition = data.get(z);
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_FOOTER) {
                ICardFooter cardFooter = (ICardFooter) basePartDefinition.data;
                // Translations are added only when the footer both asks for Chinese and has
                // comment JSON; in every other case the translation rows below are removed.
                if (cardFooter.isShowChinese() && cardFooter.getCommentJson() != null) {
                    try {
                        parseTranslateComment(cardFooter.getCommentJson(), positionZ);
                    } catch (JSONException e) {
                        LogUtil.$_sys("---Exception---" + e.getMessage());
                    }
                } else {
                    hideChineseContent(positionZ);
                }

                break;
            } else {
                z--;
            }
        }
    }

    /**
     * 隐藏翻译
     */
    private void hideChineseContent(int cPosition) {

        // Scans from cPosition down to the next reply title row, deleting translation rows along
        // the way.
        if (cPosition >= 0) {
            int size = mView.getAdapter().getData().size();
            int i = cPosition;
            // The size is re-read from the shrinking list bound by decrementing it on each
            // removal, so the loop never reads past the end.
            while (i < size) {
                BasePartDefinition basePartDefinition = mView.getAdapter().getData().get(i);
                int viewType = basePartDefinition.getViewType();
                if (viewType == ViewHolderType.TYPE_REPLY_TITLE) {
                    return;
                } else if (viewType == ViewHolderType.TYPE_TRANSLATE_COMMENT || viewType == ViewHolderType.TYPE_TRANSLATE_HANDLE) {
                    // 删除后下一项移到当前位置，不递增下标
                    mView.getAdapter().getData().remove(i);
                    size--;
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * 解析回复翻译：
     */
    private void parseTranslateComment(JSONArray comment, int position) throws JSONException {
        int size;
        int length = comment.length();
        // An empty JSON array changes nothing.
        if (length > 0) {
            size = mView.getAdapter().getData().size();
            List<BasePartDefinition> data = mView.getAdapter().getData();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = (JSONObject) comment.get(i);
                String cid = jsonObject.optString("cid", "");
                String content = jsonObject.optString("content", "");

                // Each translated cid is searched for only in the rows after the anchor, up to the
                // next header row.
                for (int j = position + 1; j < size; j++) {
                    BasePartDefinition partDefinition = data.get(j);

                    if (partDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {
                        break;
                    } else if (partDefinition.getViewType() == ViewHolderType.TYPE_COMMENT) {
                        CommentPartDefinition commentPartDefinition = (CommentPartDefinition) partDefinition;
                        String id = commentPartDefinition.data.getCid();
                        // Comments are matched by cid; an entry with no cid gives the empty string
                        // and matches only a comment whose cid is also empty.
                        if (cid.equals(id)) {
                            // 回复数据内容
                            CommentTranslateBean commentTranslateBean = new CommentTranslateBean();
                            commentTranslateBean.cnContent = content;
                            commentTranslateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);

                            // z显示
                            CardTranslateHandleBean translateBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", "");
                            // The handle row goes right below the comment, and the Chinese text
                            // row below that.
                            data.add(j + 1, new CardTranslatePariDefinition(translateBean));

                            // 中文展示
                            data.add(j + 2, new CommentTranslatePartdefinition(commentTranslateBean));
                            // The list grew by two, so the bound is raised to keep scanning to the
                            // real end, and the search stops at the first match for this cid.
                            size += 2;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a translation control bean tied to this reply's tid and pid; parseTranslateComment
     * passes type "3" and an empty cid.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String result, String type, String cid) {
        CardTranslateHandleBean translateBean = new CardTranslateHandleBean();
        translateBean.enContent = enContent;
        translateBean.cnContent = result;
        translateBean.tid = mDataBean.tid;
        translateBean.pid = mDataBean.extra.pid;

        translateBean.type = type;
        translateBean.cid = cid;
        return translateBean;
    }

    /**
     * 解析回复下面评论
     */
    private void parserComment(JSONObject jsonObject) {
        // A response with no "result" array leaves the cache and the list as they are, though the
        // button label has already changed.
        JSONArray array = jsonObject.optJSONArray("result");
        if (array != null) {
            // The cache is rebuilt from the response, so earlier cached rows are dropped.
            mDataBean.moreComments.clear();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject itemObject = (JSONObject) array.get(i);
                    // A bad item is logged and skipped; the others are still added.
                    ReplyCommentBean replyCommentBean = ParseCardData.parseReplytorey(mView.getContext(), itemObject,
                            "1");
                    replyCommentBean.tid = mDataBean.tid;
                    replyCommentBean.extra = mDataBean.extra;
                    replyCommentBean.syncType = mDataBean.syncType;
                    replyCommentBean.topicType = mDataBean.topicType;
                    mDataBean.moreComments.add(new CommentPartDefinition(replyCommentBean));
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
            }

            // The rows under the anchor are replaced, not added to, so expanding twice does not
            // duplicate comments.
            clearComments();
            int positionZ = mView.getPositionZ();
            mView.getAdapter().getData().addAll(positionZ + 1, mDataBean.moreComments);
            showChinese(positionZ, mView.getAdapter().getData());
            mView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 删除查看更多下面的评论
     */
    private void clearComments() {
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapter().getData();
        int size = data.size();
        // Always removes at the same index i while j counts removals, so the bound size - j
        // follows the shrinking list; it stops at the comment input row or the list end.
        for (int i = positionZ + 1, j = 0; i < size - j; j++) {
            BasePartDefinition basePartDefinition = data.get(i);
            // The comment input row marks where this reply's comments end, and it is kept.
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_INPUT) {
                break;
            }
            data.remove(i);
        }
    }

    /**
     * Moves every row between the anchor and the comment input row into the cache, then puts back
     * only the tail described below.
     */
    @Override
    public void collapsed() {
        mDataBean.buttonValue = ResourceUtil.getString(R.string.reply_view_previous_comment);
        mDataBean.isExpandle = false;
        mDataBean.moreComments.clear();
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapter().getData();
        int size = data.size();
        int i = positionZ + 1;
        // Same removal pattern as clearComments; afterwards i points at the input row, or the list
        // end, which is where the kept rows are put back.
        for (int j = 0; i < size - j; j++) {
            BasePartDefinition basePartDefinition = data.get(i);
            int viewType = basePartDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_COMMENT_INPUT) {
                // 找到下边界
                break;
            } else {
                // The removed rows keep their order in moreComments, so a later expand can insert
                // them unchanged.
                mDataBean.moreComments.add(data.remove(i));
            }
        }

        // Counts only comment rows; other rows between them are kept but do not count.
        int commentCount = 0;
        List<BasePartDefinition> temp = new ArrayList<>(4);
        // This walks backward, keeping the last three viewType 6 comments and the rows between
        // them, and prepends each row to keep the order. For [c1, c2, x, c3, c4] it keeps [c2, x,
        // c3, c4]. Index 0 is kept when the loop reaches it.
        for (int k = mDataBean.moreComments.size() - 1; k >= 0; k--) {
            BasePartDefinition basePartDefinition = mDataBean.moreComments.get(k);
            int viewType = basePartDefinition.getViewType();
            if (viewType != ViewHolderType.TYPE_COMMENT_INPUT) {
                if (viewType == ViewHolderType.TYPE_COMMENT) {
                    commentCount++;
                }
                temp.add(0, basePartDefinition);

                if (3 == commentCount) {
                    break;
                }
            }
        }

        // With fewer than three comments, every cached row is put back.
        data.addAll(i, temp);
        mView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void start() {
    }

    /**
     * The view must be a ReplyCollapsedContentContract.View, or the cast fails.
     */
    @Override
    public void setView(BaseView view) {
        this.mView = (ReplyCollapsedContentContract.View) view;
        mView.setPresenter(this);
    }
}
