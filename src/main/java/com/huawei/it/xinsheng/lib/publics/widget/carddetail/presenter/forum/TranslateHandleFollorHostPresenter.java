/*
 * Shows and hides the Chinese translation of a host floor. The first showChinese fetches the
 * translation, then builds card parts for its text and for any vote and PK opinions. It inserts
 * each part just below the view's position and collects them in mChineseList; later calls reinsert
 * that cached list without a request. hideChinese removes as many rows below the position as the
 * cache holds, and isShow on the bean follows the visible state. Insert offsets come from
 * mChineseList.size(), so content must be parsed before votes and PK.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKHostCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;

public class TranslateHandleFollorHostPresenter implements TranslateHandleContract.Presenter {

    TranslateHandleContract.View mView;
    CardTranslateHandleBean mDataBean;
    /**
     * Translated parts in display order. The list is both the cache for showChinese and the count
     * of rows hideChinese removes.
     */
    private List<BasePartDefinition> mChineseList;

    public TranslateHandleFollorHostPresenter(TranslateHandleContract.View view, CardTranslateHandleBean dataBean) {
        setView(view);
        mDataBean = dataBean;
    }

    @Override
    public void showChinese() {
        // Cached path: the parts go back at positionZ + 1 in their original order, with no
        // request.
        if (mChineseList != null) {
            mView.getAdatpter().getData().addAll(mView.getPositionZ() + 1, mChineseList);
            mView.getAdatpter().notifyDataSetChanged();
            mDataBean.isShow = true;
        } else {
            mView.showProgress();
            // Request path, using the tid and pid from the bean; the two literal arguments are
            // passed as they stand.
            CardRequest.reqForumTranslate(ContextManager.getAppContext(), mDataBean.tid, mDataBean.pid, "", "2", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    JSONObject result = response.optJSONObject("result");
                    if (result != null) {
                        // Stored on the bean and also turned into content parts below.
                        String content = result.optString("content", "");//译文
                        mDataBean.cnContent = content;
                        mDataBean.isShow = true;
                        // Must run before the vote and PK parsers, which read mChineseList.size()
                        // to place their parts after the text.
                        parseTranslateContent(content);
                        JSONObject vote = result.optJSONObject("vote");
                        if (vote != null) {
                            parsetranslateVote(vote);
                        }
                        JSONObject opinions = result.optJSONObject("opinions");
                        if (opinions != null) {
                            parsetranslatePk(opinions);
                        }
                        mView.getAdatpter().notifyDataSetChanged();
                    }
                    // Progress is hidden even when the response has no result object; in that case
                    // nothing is inserted and mChineseList stays null.
                    mView.hideProgress();
                }

                @Override
                public void onErrorResponse(int statusCode, @NonNull String desc) {
                    super.onErrorResponse(statusCode, desc);
                    // The error path hides progress and shows the server's description; nothing is
                    // inserted.
                    mView.hideProgress();
                    mView.showTip(desc);
                }
            });
        }
    }

    /**
     * Builds a host PK card. Only the two opinion texts come from the response; the yes/no counts
     * and percents are copied from the original host PK bean. The card goes after all parts so far
     * and is appended to the cache; for example, with positionZ 4 and three cached parts it lands
     * at index 8.
     */
    private void parsetranslatePk(JSONObject opinions) {
        PKHostBean mPKHostBean = new PKHostBean();
        mPKHostBean.isHost = true;
        mPKHostBean.setOpinion1(opinions != null ? opinions.optString("opinion1", "") : "");
        mPKHostBean.setOpinion2(opinions != null ? opinions.optString("opinion2", "") : "");
        mPKHostBean.setPkYesCount(mDataBean.extra.extra.getpKHostBean().getPkYesCount());
        mPKHostBean.setPkYesPercent(mDataBean.extra.extra.getpKHostBean().getPkYesPercent());
        mPKHostBean.setPkNoCount(mDataBean.extra.extra.getpKHostBean().getPkNoCount());
        mPKHostBean.setPkNoPercent(mDataBean.extra.extra.getpKHostBean().getPkNoPercent());
        mPKHostBean.isTranslate = true;

        PKHostCardPartdefinition mPKHostCardPartdefinition = new PKHostCardPartdefinition(mPKHostBean);
        mView.getAdatpter().getData().add(mView.getPositionZ() + 1 + mChineseList.size(), mPKHostCardPartdefinition);
        mChineseList.add(mPKHostCardPartdefinition);
    }

    /**
     * Turns each vote_data entry into a vote item with its options. One vote part per item is
     * inserted right after the parts already cached and appended to the cache, so insertion order
     * matches display order.
     */
    private void parsetranslateVote(JSONObject vote) {
        try {
            CardVoteBean cardVoteBean = new CardVoteBean();
            cardVoteBean.isHost = true;
            cardVoteBean.extra = mDataBean.extra.extra;
            cardVoteBean.status = vote.optString("status", "");
            cardVoteBean.surplus = vote.optString("surplus", "");
            cardVoteBean.desc = vote.optString("desc", "");//描述
            cardVoteBean.start = vote.optString("start", "");//开始
            cardVoteBean.end = vote.optString("end", "");//结束
            cardVoteBean.endTime = vote.optString("endTime", "");
            cardVoteBean.men = vote.optString("men", "");
            cardVoteBean.isTransalte = true;
            JSONArray vote_data = vote.optJSONArray("vote_data");
            if (vote_data != null) {
                int length = vote_data.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = (JSONObject) vote_data.get(i);
                    CardVoteItemBean cardVoteItemBean = new CardVoteItemBean();
                    cardVoteItemBean.index = i;
                    // Every item is flagged as multiple when the vote has more than one entry, and
                    // only the last one gets isLastVote.
                    if (length > 1) {
                        cardVoteItemBean.isMultipleVote = true;
                    }
                    cardVoteItemBean.extra = cardVoteBean;
                    cardVoteItemBean.isHost = true;
                    cardVoteItemBean.has_vote = itemObject.optString("has_vote", "");
                    cardVoteItemBean.vote_id = itemObject.optString("vote_id", "");// 投票ID
                    cardVoteItemBean.sum = itemObject.optString("sum", "");
                    cardVoteItemBean.title = itemObject.optString("title", "");// 标题
                    cardVoteItemBean.max = itemObject.optString("max", "");
                    cardVoteItemBean.men = itemObject.optString("men", "");
                    if (i == (length - 1)) {
                        cardVoteItemBean.isLastVote = true;
                    }
                    JSONArray opts = itemObject.optJSONArray("opts");
                    int length1 = opts.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject optsItem = (JSONObject) opts.get(j);
                        CardVoteOptionBean cardVoteOptionBean = new CardVoteOptionBean();
                        cardVoteOptionBean.id = optsItem.optString("id", "");// 投票选项ID
                        cardVoteOptionBean.name = optsItem.optString("name", "");//投票选项内容
                        cardVoteOptionBean.num = optsItem.optString("num", "");
                        cardVoteOptionBean.percent = optsItem.optString("percent", "");
                        cardVoteOptionBean.voted = optsItem.optString("voted", "");
                        cardVoteItemBean.options.add(cardVoteOptionBean);
                    }

                    // The item is also added to the shared vote bean, so each item's extra holds
                    // the full vote list.
                    cardVoteBean.votes.add(cardVoteItemBean);
                    VotePartDefinition mVotePartDefinition = new VotePartDefinition(cardVoteItemBean);
                    mView.getAdatpter().getData().add(mView.getPositionZ() + 1 + mChineseList.size(), mVotePartDefinition);
                    mChineseList.add(mVotePartDefinition);
                }
            }
        } catch (Exception e) {
            LogUtil.developerLog(this.getClass().getName(), "exception:" + e.getMessage());
        }
    }

    /**
     * Passes the translated text and thread id to the shared card parser, with the host and
     * translate flags set and the normal topic and forum source types. The returned list replaces
     * the cache and is inserted at positionZ + 1.
     */
    private void parseTranslateContent(String content) {
        Bundle b = new Bundle();
        b.putString("content", content);
        b.putString("tid", mDataBean.tid);
        b.putBoolean("isHost", true);
        b.putBoolean("isTranslage", true);
        b.putString("topic_type", ThreadType.NORMAL.value);
        b.putString("sync_type", ThreadSource.FORUM.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null, b);
        mView.getAdatpter().getData().addAll(mView.getPositionZ() + 1, mChineseList);
    }

    @Override
    public void start() {

    }

    @Override
    public void hideChinese() {
        // Removes mChineseList.size() rows at positionZ + 1, each removal shifting the next row
        // up. For example, with positionZ 4 and three cached parts, index 5 is removed three
        // times. With an empty cache the loop condition fails at once.
        int mCurrentPosotionZ = mView.getPositionZ();
        int length = mChineseList.size();
        int index = 0;
        // 删除后元素前移，始终删除同一位置
        int i = mCurrentPosotionZ + 1;
        while (i <= mCurrentPosotionZ + length - index) {
            mView.getAdatpter().getData().remove(i);
            index++;
            if (index >= length) {
                break;
            }
        }
        // The cache is kept, so the next showChinese reinserts without a request.
        mDataBean.isShow = false;
        mView.getAdatpter().notifyDataSetChanged();
    }

    @Override
    public void betterTranslate(Context context) {
        BetterTranslateActivity.skip(context, mDataBean);
    }

    @Override
    public void setView(BaseView view) {
        mView = (TranslateHandleContract.View) view;
        mView.setPresenter(this);
    }
}
