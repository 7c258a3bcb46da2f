/*
 * Drives the reply area of a post detail list for a StoreyHandleContract view: it sends replies,
 * toggles likes and pro/con votes, and shows or hides translated post and comment rows. Replies go
 * through commentHandle, which blocks double submission and hands the server's medal and cid data
 * to ReplyStoreyHandleHelper, which works on the adapter's own list. Like and vote requests share
 * the pk field and update the counters in the shared ReplyFooterBean, then broadcast the new state
 * when getIsComment() is true. Translation inserts rows into the adapter list relative to the
 * view's getPositionZ, caches the post rows in mChineseList and removes them on the next toggle,
 * with mDataBean.isShowChinese tracking which state is shown. The storey menu, item click, floor
 * deletion and start hooks do nothing here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CommentTranslateBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentTranslatePartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.ReplyStoreyHandleHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.StringUtil;

/**
 * @description 处理回复区评论
 */
public class ReplyStoreyHandlePresenter implements  StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {

    /**
     * 总数据源
     */
    private final ReplyFooterBean mDataBean;

    /**
     * 存储回复区处理的主要逻辑
     */
    private ReplyStoreyHandleHelper replyStoreyHandleHelper;

    /**
     * Replaced by setView; every callback reads this field when it runs, so a view swapped during
     * a request is the one that receives the response.
     */
    private StoreyHandleContract.View mView;
    /**
     * Raised while a reply request is in flight so a second commentHandle call returns at once;
     * both callbacks clear it, so it stays raised only if neither callback runs.
     */
    private boolean isCommonRequst;

    /**
     * Registers itself on the view before anything else; the bean is final, so setView can later
     * swap the view but never the bean.
     */
    public ReplyStoreyHandlePresenter(StoreyHandleContract.View view, ReplyFooterBean cardFooterBean) {
        this.mDataBean = cardFooterBean;
        this.mView = view;
        this.mView.setPresenter(this);
        this.replyStoreyHandleHelper = new ReplyStoreyHandleHelper();
    }

    /**
     * Always false, so the view is told this reply area has no storey menu; showStoreyMenu and
     * onItemClick are left empty to match.
     */
    @Override
    public boolean canShowStoreyMenu() {
        return false;
    }

    @Override
    public void showStoreyMenu(View anchor) {
    }

    /**
     * 回复的接口
     */
    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, final String fid, final String tid, final String pid, String parentId, String commentValue) {
        // The flag is raised before the request is sent, so a quick second tap returns here
        // instead of posting the same text twice.
        if (isCommonRequst) {
            return;
        }
        isCommonRequst = true;
        mView.showProgress();
        // Only content is URL-encoded before sending; every other value goes in as given, and type
        // is fixed to 0.
        Map<String, String> params = new HashMap<>();
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("toMaskId", toMaskId);//被回复人的madkId
        params.put("toMaskName", toMaskName);//被回复人的姓名
        params.put("parentId", parentId);//0表示楼主
        params.put("type", "0");//回复楼主
        params.put("content", StringUtil.encodeURL(commentValue));//回复内容
        params.put("maskId", nickListResult.getMaskId());// 请求用户id
        params.put("maskName", nickListResult.getMaskName()); // 请求用户名称

        // Both callbacks clear the in-flight flag; success hides progress, lets commentSuccess
        // update the list with the cid the server returned and then tells the view, while failure
        // shows the server message and reports the failure.
        CardRequest.reqCommentReply(ContextManager.getAppContext(), params, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideProgress();
                isCommonRequst = false;
                // The bean is assigned once in the constructor, so this only skips the list update
                // when the presenter was built with a null bean; the view is still told of
                // success.
                if (mDataBean != null) {
                    // 成功后的勋章信息
                    List<MedalResult> data = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    // The server-assigned comment id is written onto the nick object before it is
                    // handed on, so commentSuccess receives it with the new cid.
                    nickListResult.setCid(response.optString("cid", ""));
                    commentSuccess(pid, data, response.optString("desc", ""), nickListResult);
                }
                mView.commentSuccess(response.optString("desc", ""));
                mView.hideProgress();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                isCommonRequst = false;
                mView.showTip(msg);
                mView.commentfailed(msg);
                mView.hideProgress();
            }
        });
    }

    /**
     * 评论成功之后的处理
     *
     * @param pid 楼层id
     * @param data 勋章等成功信息
     * @param tips 服务端返回的描述信息
     * @param nickListResult 昵称
     */
    public void commentSuccess(String pid, List<MedalResult> data, String tips, Nick nickListResult) {
        // The helper is given the adapter's own list, the comment position, the medals and the
        // tips; the index it returns is used for scrolling only after notifyDataSetChanged has
        // refreshed the view.
        int position = mView.getCommentPosition();
        int positionPart = replyStoreyHandleHelper.commentSuccess(mView.getContext(),pid, data, mDataBean, mView.getAdapater().getData(), position, tips, nickListResult);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(positionPart);
        IntegralManager.toast();
    }

    /** 是否投票 0-不投票 1-投票正方 2-投票反方 */
    private String pk;

    /**
     * Only beans whose getIsComment() is true broadcast; yesOrNo carries the vote side (0 plain
     * like, 1 pro, 2 con), istips the new state, and pk is 1 for every outcome except a cancelled
     * plain like, which sends 0.
     */
    private void sendBroadCast(String istips, int pk, int yesOrNo) {
        // 是否能够刷新讨论区点赞状态
        if (mDataBean.getIsComment()) {
            Intent intent = new Intent();
            intent.putExtra("yesOrNo", yesOrNo);
            intent.putExtra("istips", istips);
            intent.putExtra("pid", mDataBean.getPid());
            intent.putExtra("pk", pk);
            Broadcast.FOOTER_VIEW_HOLDER_PRAISE.send(intent);
        }
    }

    /**
     * Branches on the pk field, not on the response: 1 and 2 update the pro and con counts,
     * anything else, including the initial null, updates the plain like count. In each branch the
     * item counts as newly liked only when istips was 0 and the server reports likeStatus 1; every
     * other combination is treated as a cancel, resetting istips to 0 and subtracting one.
     */
    private void onRespSuccess(@NonNull JSONObject response) {
        String likeStatus = response.optString("likeStatus");
        //点赞数量
        if("1".equals(pk)) {
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "1";
                mDataBean.extra.pkTipsYes = CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) + 1;
                mView.praiseSuccessPk("1");
                sendBroadCast("1", 1, 1);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsYes = CardDataUtil.StringToInteger(mDataBean.getPkTipsYes()) - 1;
                mView.cancelPraisePkSuccess("1");
                sendBroadCast("0", 1, 1);
            }
        }else if("2".equals(pk)) {
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                // A con vote stores 2 in istips, so any later response sees istips other than 0
                // and takes a cancel branch.
                mDataBean.extra.istips = "2";
                mDataBean.extra.pkTipsNO = CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) + 1;
                mView.praiseSuccessPk("2");
                sendBroadCast("2", 1, 2);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.pkTipsNO = CardDataUtil.StringToInteger(mDataBean.getPkTipsNo()) - 1;
                mView.cancelPraisePkSuccess("2");
                sendBroadCast("0", 1, 2);
            }
        }else {
            // For example, istips 0, likeStatus 1 and tipsCount 5 give istips 1 and tipsCount 6
            // with broadcast (1, 1, 0); starting from istips 1 the else branch gives 0 and 4 with
            // broadcast (0, 0, 0).
            if ("0".equals(mDataBean.extra.istips) && "1".equals(likeStatus)) {
                mDataBean.extra.istips = "1";
                mDataBean.extra.tipsCount = CardDataUtil.StringToInteger(mDataBean.extra.tipsCount) + 1 + "";
                mView.praiseSuccess();
                sendBroadCast("1", 1, 0);
            } else {
                mDataBean.extra.istips = "0";
                mDataBean.extra.tipsCount = CardDataUtil.StringToInteger(mDataBean.extra.tipsCount) - 1 + "";
                mView.cancelPraiseSuccess();
                sendBroadCast("0", 0, 0);
            }
        }
    }

    /**
     * 点赞点击的处理
     *
     * @param tid 主贴id
     * @param pid 楼层id
     */
    @Override
    public void praiseHandle(String tid, String pid, String isPraise, boolean isAnswerCard) {
        // Sends the current pk field, so a plain praiseHandle after praiseHandlePk repeats the
        // last vote side; on error only the message is shown and the local counts stay as they
        // were.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, pk, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                onRespSuccess(response);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        // 回复区锁楼
        if ("1".equals(mDataBean.extra.extra.isLock)) {
            ToastEngine.$(R.string.card_lock_cant_reply);
            return;
        }

        // The comment position must index an existing adapter row; only rows whose data is an
        // ICardFooter can be replied to, and any other row makes the call do nothing.
        final int position = mView.getCommentPosition();
        BasePartDefinition tmpPartDefinition = mView.getAdapater().getData().get(position);
        if (tmpPartDefinition.data instanceof ICardFooter) {
            ICardFooter data = (ICardFooter) tmpPartDefinition.data;
            // Replies to that row's author and floor, with parentId fixed to 0 and fid taken from
            // the bean's nested extra.
            commentHandle(data.getMaskId(), data.getMaskName(), nickListResult, mDataBean.extra.extra.fid, mDataBean.tid, data.getPid(), "0", commentValue);
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * The reply screen shows no storey menu (onItemClick is empty), so no floor is deleted here.
     */
    @Override
    public void deleteFloorBuilding(String reason, String deleteMessage) {
    }

    @Override
    public void setView(BaseView view) {
        // Casts to the contract view, so any other BaseView fails here; the presenter then
        // registers itself on the new view.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void praiseHandle() {
        // Plain like toggle; istips is passed along as the current state, and the branch taken
        // depends on whatever pk holds.
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    /**
     * 是否投票 0-不投票 1-投票正方 2-投票反方
     */
    @Override
    public void praiseHandlePk(String pk) {
        // Stored before the request so onRespSuccess, which runs later, branches on this side.
        this.pk = pk;
        praiseHandle(mDataBean.tid, mDataBean.extra.pid, mDataBean.extra.istips, false);
    }

    /**
     * Translated post rows from the last translate request, with the handle row at index 0; reused
     * on the next show while the reply count is unchanged, and its size decides how many rows
     * hideChineseContent removes.
     */
    private List<BasePartDefinition> mChineseList;
    /**
     * Reply count recorded when the translate request was sent, compared with the bean's current
     * count to decide whether the cache still holds.
     */
    private String replyCount;


    /**
     * 翻译功能
     */
    @Override
    public void translateClick() {
        // isShowChinese is the only state consulted, so it must match what the list actually
        // shows.
        if (!mDataBean.isShowChinese) {
            showChineseContent();
        } else {
            hideChineseContent();
        }

    }

    //如果顶贴的评论数量不一样，要清空重新来
    private void showChineseContent() {
        // replyCount is set before mChineseList can be filled, so it is non-null here. The same
        // row objects are inserted again at positionZ and the comment translations rebuilt from
        // the saved commentArray, with no request.
        if (mChineseList != null && replyCount.equals(mDataBean.extra.replyCount)) {
            int positionZ = mView.getPositionZ();
            mView.getAdapater().getData().addAll(positionZ, mChineseList);
            if (mDataBean.commentArray != null) {
                try {
                    parseTranslateComment(mDataBean.commentArray, positionZ);
                } catch (JSONException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
            }
            mView.getAdapater().notifyDataSetChanged();
            mDataBean.isShowChinese = true;
        } else {
            // The count is recorded first and the translation fetched again; a changed count
            // replaces the cache with the new result.
            replyCount = mDataBean.extra.replyCount;
            mView.showProgress();

            // Type 2 with an empty comment id; a response without result only hides progress,
            // inserting nothing and leaving isShowChinese unchanged.
            CardRequest.reqForumTranslate(ContextManager.getAppContext(), mDataBean.tid, mDataBean.extra.pid, "", "2", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    mView.hideProgress();
                    mView.showTip(msg);
                }

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    mView.hideProgress();
                    JSONObject result = response.optJSONObject("result");

                    if (result != null) {
                        String content = result.optString("content", "");
                        // The post rows go in first and their insert index becomes the start of
                        // the comment search, which scans past them to the comment rows.
                        int position = parseTranslateContent(content);
                        //针对评论的翻译
                        mDataBean.commentArray = result.optJSONArray("comment");
                        if (mDataBean.commentArray != null) {
                            try {
                                parseTranslateComment(mDataBean.commentArray, position);
                            } catch (JSONException e) {
                                LogUtil.$_sys("---Exception---" + e.getMessage());
                            }
                        }
                        mView.getAdapater().notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 解析翻译后的内容并插入列表，返回插入位置
     *
     * @param result 翻译后的内容
     */
    private int parseTranslateContent(String result) {

        // The flag is set before the rows are built or inserted.
        mDataBean.isShowChinese = true;
        Bundle params = new Bundle();
        params.putString("content", result);
        params.putString("tid", mDataBean.tid);
        params.putBoolean("isHost", false);
        params.putBoolean("isTranslage", true);
        params.putString("topic_type", "normal");
        params.putString("sync_type", "1");

        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null, params);

        CardTranslateHandleBean translateBean = getCardTranslateHandleBean(mDataBean.extra.content, result, "2", "");
        // The handle row at index 0 pairs the original post content with the translation, type 2
        // and an empty cid, and sits above the translated rows once inserted.
        mChineseList.add(0, new CardTranslatePariDefinition(translateBean));

        int positionZ = mView.getPositionZ();
        // The whole block goes in at positionZ, pushing the rows that were there down by the size
        // of the list.
        mView.getAdapater().getData().addAll(positionZ, mChineseList);

        return positionZ;
    }

    /**
     * 针对主贴评论的翻译
     */
    private void parseTranslateComment(JSONArray comment, int position) throws JSONException {
        // An empty array leaves isShowChinese as it was.
        int length = comment.length();
        if (length > 0) {
            mDataBean.isShowChinese = true;
            // Each comment search reads the current size as its bound.
            List<BasePartDefinition> data = mView.getAdapater().getData();
            for (int i = 0; i < length; i++) {
                // Each entry must be a JSON object; a cid with no matching comment row inserts
                // nothing.
                JSONObject item = (JSONObject) comment.get(i);
                //1、评论翻译
                String cid = item.optString("cid", "");
                String content = item.optString("content", "");
                findSureRelative(position, data.size(), data, cid, content);
            }
        }
    }

    /**
     * 翻译横条的内容中找到对于的翻译内容
     */
    private void findSureRelative(int position, int size, List<BasePartDefinition> data, String cid, String content) {
        // The search starts just after position and ends at the first TYPE_HEADER row or at size;
        // only the three comment row types are compared by cid.
        for (int j = position + 1; j < size; j++) {
            BasePartDefinition basePartDefinition = data.get(j);
            if (basePartDefinition.getViewType() == ViewHolderType.TYPE_HEADER) {//回复区标题
                break;
            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT) {//普通评论
                CommentPartDefinition commentPartDefinition = (CommentPartDefinition) basePartDefinition;
                //评论翻译------
                if (cid.equals(commentPartDefinition.data.getCid())) {
                    CommentTranslateBean translateBean = new CommentTranslateBean();
                    translateBean.cnContent= content;
                    translateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean translateHandleBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", cid);
                    // On a match two rows go directly below the comment: the switch handle, type 3
                    // with the comment cid, then the translated text. A match at index 8 puts them
                    // at 9 and 10 and moves the old row 9 to 11. The return stops at the first
                    // match, so a later row with the same cid is not translated.
                    data.add(j + 1, new CardTranslatePariDefinition(translateHandleBean));
                    data.add(j + 2, new CommentTranslatePartdefinition(translateBean));
                    return;
                }

            } else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_CARD_COMMENT) {//带有卡片视图的评论
                // Same insertion for comments shown with a card view.
                CardCommentPartDefinition commentPartDefinition = (CardCommentPartDefinition) basePartDefinition;
                if (cid.equals(commentPartDefinition.data.getCid())) {
                    CommentTranslateBean translateBean = new CommentTranslateBean();
                    translateBean.cnContent= content;
                    translateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean handleBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", cid);
                    data.add(j +1,new CardTranslatePariDefinition(handleBean));
                    data.add(j+2, new CommentTranslatePartdefinition(translateBean));
                    return;
                }
            }else if (basePartDefinition.getViewType() == ViewHolderType.TYPE_COMMENT_DETAIL) {//带有卡片视图的评论
                // Same insertion for the comment detail row type.
                CommentDetailPartDefinition commentPartDefinition = (CommentDetailPartDefinition) basePartDefinition;
                if (cid.equals(commentPartDefinition.data.getCid())) {
                    CommentTranslateBean translateBean = new CommentTranslateBean();
                    translateBean.cnContent= content;
                    translateBean.spannable = ContentHandleManager.handleXsContentAtFaceUrl(mView.getContext(), content);
                    CardTranslateHandleBean translateHandleBean = getCardTranslateHandleBean(commentPartDefinition.data.getEnContent(), content, "3", cid);
                    data.add(j + 1, new CardTranslatePariDefinition(translateHandleBean));
                    data.add(j + 2, new CommentTranslatePartdefinition(translateBean));
                    return;
                }
            }
        }
    }

    /**
     * pid and tid always come from the bean, so comment handles share the post's ids and are told
     * apart by cid and type.
     */
    private CardTranslateHandleBean getCardTranslateHandleBean(String enContent, String result, String type, String cid) {
        CardTranslateHandleBean translateBean = new CardTranslateHandleBean();

        //显示切换中英文
        translateBean.cnContent = result;//中文
        translateBean.enContent = enContent;//英文
        translateBean.pid = mDataBean.extra.pid;
        translateBean.tid = mDataBean.tid;
        translateBean.cid = cid; //评论id
        translateBean.type = type;
        return translateBean;
    }

    private void hideChineseContent() {
        // Removes the mChineseList.size() rows just above positionZ, so mChineseList must be
        // filled and the view must then report the index right after the translated block; for
        // positionZ 10 and size 3, rows 9, 8 and 7 go. Walking downwards keeps lower indices
        // valid, index 0 is never removed, and a negative positionZ leaves the list and the flag
        // untouched.
        int posotionZ = mView.getPositionZ();
        int size = mChineseList.size();
        if (posotionZ >= 0) {
            for (int i = posotionZ - 1; i >= posotionZ - size; i--) {
                if (i > 0) {
                    mView.getAdapater().getData().remove(i);
                }
            }
            mDataBean.isShowChinese = false;

            //评论隐藏
            hideCommentTranslate(posotionZ);
            mView.getAdapater().notifyDataSetChanged();
        }
    }

    private void hideCommentTranslate(int cPosition) {
        // i advances only past kept rows, because a removal shifts the next row into i, and the
        // bound shrinks by removeCount for the same reason. With 20 rows and two translation rows
        // removed the loop ends by index 18, or earlier at the first TYPE_REPLY_TITLE row.
        int removeCount = 0;
        int adapterSize = mView.getAdapater().getData().size();
        for (int i = cPosition; i < adapterSize - removeCount; ) {
            BasePartDefinition basePartDefinition = mView.getAdapater().getData().get(i);
            int viewType = basePartDefinition.getViewType();
            if (viewType == ViewHolderType.TYPE_REPLY_TITLE) {//回复区重新刷新
                break;
            } else if (isTranslateView(viewType)) {
                mView.getAdapater().getData().remove(i);
                removeCount++;
            } else {
                i++;
            }
        }
    }

    /**
     * Only these two view types are removed by hideCommentTranslate; every other row is kept.
     */
    private boolean isTranslateView(int viewType) {
        return viewType == ViewHolderType.TYPE_TRANSLATE_COMMENT || viewType == ViewHolderType.TYPE_TRANSLATE_HANDLE;
    }
}
