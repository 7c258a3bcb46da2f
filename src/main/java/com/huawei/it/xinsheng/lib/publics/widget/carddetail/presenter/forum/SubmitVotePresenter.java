/*
 * Submits the options the user selected across every vote on a card. On success it applies the
 * result locally instead of reloading. The request body comes from getVoteMap and getVoteData,
 * which read each option's isSelected flag. On success, updateVoteStatus, clearSelected and
 * updateView run in that order on the shared CardVoteBean. The order matters: updateVoteStatus
 * relies on isSelected to know which options got a vote, so selections may only be cleared
 * afterwards. updateView then reads the status that updateVoteStatus set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CardDetailContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 卡片详情投票控制器(已废弃)
 */
@Deprecated
public class SubmitVotePresenter implements CardDetailContract.Presenter {

    private CardDetailContract.View mView;

    private CardVoteBean mDataBean;

    /**
     * 构造方法
     */
    @Deprecated
    public SubmitVotePresenter(CardDetailContract.View view, CardVoteBean dataBean) {
        // setView sets mView and registers this presenter, so the view is usable before the bean
        // is attached.
        setView(view);
        this.mDataBean = dataBean;
    }

    /**
     * 提交投票, 统一处理成功后的UI更新
     */
    @Override
    public void submit() {
        // Guests are sent to login, and nothing is submitted.
        if (GuestUtil.ifGuestGoToLogin(mView.getContext()))
            return;

        mView.showProgress();

        // 1.网络请求（调用成功之后才更新本地vote状态）
        String sync_translation = "";
        // The translation value is sent only when the app runs in English; otherwise an empty
        // string goes with the request.
        if (AppConfigs.isEnglish)
            sync_translation = mDataBean.extra.getSync_translation();
        // The application context is used for the request, not the view's context.
        CardRequest.reqForumVote(ContextManager.getAppContext(), getVoteMap(), sync_translation, new ZBaseCallImpl<JSONObject>() {

            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // 2.投票成功, 更新Vote的状态
                updateVoteStatus();
                // 3.清空所有已选项
                clearSelected();
                mView.hideRequestProgress();
                // 4.UI更新
                updateView();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.hideRequestProgress();
                mView.showTip(msg);
            }
        });
    }

    /**
     * 更新UI
     */
    private void updateView() {
        // 仍有未投的vote: 重置投票按钮, 第一个提交按钮置灰且不可点击
        if (!"2".equals(mDataBean.status)) {
            // Status "2" means every vote on the card is voted. Otherwise the vote button is reset
            // and the first ISubmitButton in the adapter is greyed and disabled until a new
            // selection is made.
            mView.setBtnVoteInit();
            List<BasePartDefinition> list = mView.getCardAdapter().getData();
            for (BasePartDefinition definition : list) {
                if (definition instanceof ISubmitButton) {
                    ISubmitButton submitDrawablePart = (ISubmitButton) definition;
                    submitDrawablePart.setCanVote(false); //控制是否可以点击
                    // 更新提交按钮背景色和文字颜色
                    submitDrawablePart.setTextColor(ResourceUtil.getColor(R.color.gray_dark));
                    submitDrawablePart.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.bg_round_reect_gray_board));
                    // Only the first submit button found is changed.
                    break;
                }
            }
        } else {
            // 所有vote都已投过, UI更新为已投票
            mView.setBtnVoted();
        }
        // 刷新列表
        mView.getCardAdapter().notifyDataSetChanged();
    }

    /**
     * 更新投票状态
     */
    private void updateVoteStatus() {
        // The card-level participant count rises by one when it is present, for example "12"
        // becomes "13". An empty men value stays empty.
        int size = mDataBean.votes.size();
        mDataBean.isChange = true;
        if (!TextUtils.isEmpty(mDataBean.men)) {
            mDataBean.men = (CardDataUtil.StringToInteger(mDataBean.men) + 1) + "";
        }

        Set<Integer> hasSet = new HashSet<>();     // 该card可能有多个vote,该集合中存放已投vote的角标
        boolean todo;
        // 1.将已选项标记为已投, 并记录已投vote的角标, 用于更改status
        for (int i = 0; i < size; i++) {
            CardVoteItemBean itemBean = mDataBean.votes.get(i);     //多个Vote的情况
            int votesSize = itemBean.options.size();
            todo = false;
            //遍历该Vote的每个选项
            for (int j = 0; j < votesSize; j++) {
                CardVoteOptionBean optionBean = itemBean.options.get(j);
                if (optionBean.isSelected) {
                    if (!"1".equals(optionBean.voted)) {            // 只处理尚未投过的选项
                        todo = true;
                        optionBean.voted = "1";                     // 已选项标记为已投
                        itemBean.has_vote = "1";
                        // sum grows once per newly voted option, so picking two options in one
                        // vote adds 2.
                        itemBean.sum = (CardDataUtil.StringToInteger(itemBean.sum) + 1) + "";
                    }
                }
            }
            // has_vote is checked after the option loop, so a vote voted in an earlier session
            // also counts toward hasSet.
            if ("1".equals(itemBean.has_vote)) {   // 因为该vote可能已经被投过，所以要用has_vote判断
                hasSet.add(i);
            }
            // The vote's participant count rises by one however many options were picked in it.
            if (todo) {                             // 本次有新投的选项，才给参与vote的人数加1
                String menStr = itemBean.men;
                itemBean.men = CardDataUtil.StringNumberAddOne(menStr);
            }

        }
        // Status becomes "2" only when every vote index is in hasSet. With an empty votes list,
        // both sizes are 0, so status is also set to "2".
        if (hasSet.size() == size) {               // 所有vote都已投过
            mDataBean.status = "2";
        }

        //更新各items中每个option的数据
        for (int i = 0; i < size; i++) {
            CardVoteItemBean itemBean = mDataBean.votes.get(i);     //多个Vote的情况
            // men is read after the increment above, so percentages use the new participant count.
            int menSize = CardDataUtil.StringToInteger(itemBean.men);
            int optionsSize = itemBean.options.size();
            //遍历该Vote的每个选项
            for (int j = 0; j < optionsSize; j++) {
                CardVoteOptionBean optionBean = itemBean.options.get(j);
                int resultNum = CardDataUtil.StringToInteger(optionBean.num);
                // Example: num "3" with men now "10" gives num "4" and percent (int)(400f/10) =
                // "40%". The int cast truncates, so 1 of 3 gives "33%".
                if (optionBean.isSelected) {
                    optionBean.num = (resultNum + 1) + "";
                    optionBean.percent = (int) ((resultNum + 1) * 100f / (menSize)) + "%";
                } else {
                    optionBean.num = resultNum + "";
                    optionBean.percent = (int) (resultNum * 100f / menSize) + "%";
                }
            }
        }
    }

    /**
     * 清空投票以后的项
     */
    private void clearSelected() {

        // Every option's selection is reset, so the next submit starts empty and getVoteData sends
        // nothing stale.
        int size = mDataBean.votes.size();
        CardVoteItemBean itemBean;
        CardVoteOptionBean optionBean;
        for (int i = 0; i < size; i++) {
            itemBean = mDataBean.votes.get(i);     //多个Vote的情况
            int vite_size = itemBean.options.size();
            for (int j = 0; j < vite_size; j++) {
                optionBean = itemBean.options.get(j);
                optionBean.isSelected = false;      //状态后去掉
            }
        }
    }

    // 其他都是接口需要实现的方法
    @Override
    public void loadDatas(boolean invertOrder) {

    }

    @Override
    public void loadMoreDatas(boolean invertOrder) {

    }

    @Override
    public void loadPreData(boolean invertOrder) {

    }

    @Override
    public void refreshMoreDatas(boolean IsInvertOrder) {
    }

    @Override
    public void refreshDatas(boolean invertOrder) {

    }

    @Override
    public void refreshPreDatas() {

    }

    @Override
    public void goToTop() {

    }

    @Override
    public void goToBottom() {

    }

    @Override
    public void addLoadPreView() {

    }

    @Override
    public void addLoadMoreView() {

    }

    @Override
    public void viewOnlyAuthor(Intent starTainerIntent) {

    }

    @Override
    public void SpikChapter(String pid) {

    }

    @Override
    public void SkipToComment() {

    }

    @Override
    public void viewSetPatrol(boolean authIsPlayed) {

    }

    @Override
    public void changeOrder(int orderType, boolean isAllLoaded) {

    }

    @Override
    public void changeCardOrder(String sord, boolean isAllLoaded) {
    }

    @Override
    public void scrollViewCid() {

    }


    @Override
    public void startReply(Activity forumCardDetailsActivity, Fragment forumFloorLandlordFragment) {

    }

    @Override
    public void startAddMyIdea(Activity forumCardDetailsActivity, Fragment forumFloorLandlordFragment, boolean isFlag) {

    }

    @Override
    public void startReward(Activity forumCardDetailsActivity, Fragment forumFloorLandlordFragment) {

    }

    @Override
    public void deleteIdea(Activity forumCardDetailsActivity, Fragment forumFloorLandlordFragment, String secId) {

    }

    @Override
    public void gradeIdeaFinish(Activity forumCardDetailsActivity, Fragment forumFloorLandlordFragment, String pid, int ideaGrade) {

    }

    @Override
    public void reqLastData() {

    }

    @Override
    public void refreshDatasAll() {

    }

    @Override
    public void refreshData4SwitchList(String view, int scrollType) {

    }

    @Override
    public void choosePk(String maskId, Runnable runnable) {

    }

    @Override
    public void goToList(View v) {

    }

    @Override
    public void showMoreMenu(Activity forumCardDetailsActivity, View iv_right) {

    }

    @Override
    public void showPicMenu(Context activity, String path) {

    }

    @Override
    public void decreaseFontSize(Activity forumCardDetailsActivity) {

    }

    @Override
    public void creaseFontSize(Activity forumCardDetailsActivity) {

    }

    @Override
    public void settType(int tType) {

    }

    @Override
    public int gettType() {
        return 0;
    }


    @Override
    public void recycler() {

    }

    @Override
    public void handleJoinView(View ll_activity_join, TextView tv_activity_people_enroll, View pending_circle) {

    }

    @Override
    public void setWeekViewVisibility(Button btn_join_in, ImageButton btn_add_image) {

    }

    @Override
    public void setWeekViewStatus(Button btn_join_in, ImageButton btn_add_image) {

    }

    @Override
    public void onActivityResult(Activity forumCardDetailsActivity, Intent data, int requestCode) {

    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        this.mView = (CardDetailContract.View) view;
        mView.setPresenter(this);
    }

    private Map<String, String> getVoteMap() {
        // The request carries a single vote_data entry holding the JSON array text.
        Map<String, String> voteMap = new HashMap<>(2);
        voteMap.put("vote_data", getVoteData());
        return voteMap;
    }

    /**
     * 功能描述:
     * <p>获取投票的数据集合</p>
     */
    public String getVoteData() {
        // Each vote with at least one selected option becomes an object with the URL-encoded
        // vote_id and its comma-joined opts_ids. Votes with no selection are left out, so no
        // selection at all yields "[]".
        String result = "";
        JSONArray array = new JSONArray();
        int votesSize = mDataBean.votes.size();
        for (int i = 0; i < votesSize; i++) {
            CardVoteItemBean itemBean = mDataBean.votes.get(i);
            JSONObject json = new JSONObject();
            try {
                String vote_opts_ids = getVoteOptsIds(itemBean); //投票项id
                if (!TextUtils.isEmpty(vote_opts_ids)) {
                    json.put("vote_id", URLEncoder.encode(itemBean.vote_id, "UTF-8"));
                    json.put("opts_ids", vote_opts_ids);
                    // One analytics event is sent per submitted vote. tType 11 chooses a different
                    // event id, and commas become underscores, so "5,7" is logged as "5_7".
                    if (mDataBean.tType == 11) {
                        HwaManager.get().performEvent(R.id.carddeta_gc_tok, R.string.forum_cvote_eve, vote_opts_ids.replaceAll(",", "_"));
                    } else {
                        HwaManager.get().performEvent(R.id.carddeta_f_tok, R.string.forum_cvote_eve, vote_opts_ids.replaceAll(",", "_"));
                    }
                    array.put(json);
                }
            } catch (Exception e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                // Any exception returns an empty string rather than the part of the array built so
                // far.
                return result;
            }
        }

        result = array.toString();
        return result;
    }

    /**
     * //获取  名字
     */
    private String getVoteOptsNames(CardVoteItemBean dataBean) {
        // Names of selected options are joined with commas, and the trailing comma is cut off.
        // With no selection the result is "".
        StringBuilder builder = new StringBuilder();
        for (CardVoteOptionBean tmp : dataBean.options) {
            if (tmp.isSelected) {
                builder.append(tmp.name).append(",");
            }
        }
        int last = builder.toString().lastIndexOf(",");
        return (last == -1) ? "" : builder.toString().substring(0, last);
    }

    /**
     * // 获取  id
     */
    private String getVoteOptsIds(CardVoteItemBean dataBean) {
        // Selected ids 5 and 7 build "5,7,". lastIndexOf finds the trailing comma, and the
        // substring gives "5,7". With no selection there is no comma, so the result is "".
        StringBuilder builder = new StringBuilder();
        for (CardVoteOptionBean tmp : dataBean.options) {
            if (tmp.isSelected) {
                builder.append(tmp.id).append(",");
            }
        }

        int last = builder.toString().lastIndexOf(",");
        return (last == -1) ? "" : builder.toString().substring(0, last);
    }

}
