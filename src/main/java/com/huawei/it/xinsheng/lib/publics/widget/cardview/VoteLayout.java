/*
 * Shows a vote card built from a CardDetailVoteResult and collects the user's choices for it.
 * initVoteData fills the header texts and adds one item view per VoteResult, each holding a
 * non-scrolling list whose rows flip the isSelect flags on that result's shared option objects.
 * Pressing the vote button reads those same flags back, checks the counts in isVerfy, and passes
 * one VotePostData per enabled group to OnVoteListener.startVote. initVoteData must run before the
 * button is pressed, since onClick and isVerfy read cardDetailVoteResult. After the request,
 * updateUI asks the listener for the outcome and, on code 0, redraws the card as voted.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

public class VoteLayout extends RelativeLayout implements View.OnClickListener {

    private Context cxt;
    private CardDetailVoteResult cardDetailVoteResult;
    /**
     * Holds "0" in day mode and "1" in night mode; set in initVoteData just before
     * setDismodeNightColor reads it.
     */
    private String dis_mode = "";
    private TextView tvw_vote_info, tvw_vote_time, tvw_vote_desc, tvw_vote_count;
    private LinearLayout ll_vote_list;
    private Button btn_vote;
    //投票接口
    private OnVoteListener oOnVoteListener;

    public VoteLayout(Context context) {
        super(context);
        cxt = context;
        initLayout();
    }

    public VoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cxt = context;
        initLayout();
    }

    public VoteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cxt = context;
        initLayout();
    }

    /**
     * Every constructor calls this, so the view fields and the button's click routing to onClick
     * exist before initVoteData runs.
     */
    private void initLayout() {
        ResourceUtil.inflate(cxt, R.layout.vote_view, this);
        //初始化控件
        tvw_vote_info = (TextView) findViewById(R.id.tvw_vote_info);
        tvw_vote_time = (TextView) findViewById(R.id.tvw_vote_time);
        tvw_vote_desc = (TextView) findViewById(R.id.tvw_vote_desc);
        tvw_vote_count = (TextView) findViewById(R.id.tvw_vote_count);
        ll_vote_list = (LinearLayout) findViewById(R.id.ll_vote_list);
        btn_vote = (Button) findViewById(R.id.btn_vote);
        btn_vote.setOnClickListener(this);
    }

    /**
     * A null argument is ignored and the previous content stays. The card is rebuilt from scratch
     * on each call, which is how setViewUIData refreshes it after voting.
     */
    public void initVoteData(CardDetailVoteResult cardDetailVote) {
        if (cardDetailVote != null) {
            this.cardDetailVoteResult = cardDetailVote;
            dis_mode = ModeInfo.isDay() ? "0" : "1";
            int mStatus = ParseUtils.parseInt(cardDetailVote.status);
            // Base colours are applied before the status branch so that status 1 can override
            // them: in night mode a running vote still gets orange desc, time and count texts.
            setDismodeNightColor();
            //投票状态 1:正在投票中; 2:已投票; 3:结束
            if (!cardDetailVote.isVoteEnable(cxt)) {
                btn_vote.setVisibility(View.GONE);
            } else {
                btn_vote.setVisibility(View.VISIBLE);
            }
            // Status 3 shows the finished text, 2 the already-voted text and 1 the voting text;
            // any other value also falls back to the finished text.
            if (mStatus == 3) {
                tvw_vote_desc.setText(getResources().getString(R.string.vote_finish));
            } else if (mStatus == 2) {
                tvw_vote_desc.setText(getResources().getString(R.string.already_vote));
            } else if (mStatus == 1) {
                tvw_vote_desc.setText(getResources().getString(R.string.voting));
                tvw_vote_desc.setTextColor(ResourceUtil.getColor(R.color.xs_orange));
                tvw_vote_time.setTextColor(ResourceUtil.getColor(R.color.xs_orange));
                tvw_vote_count.setTextColor(ResourceUtil.getColor(R.color.xs_orange));
            } else {
                tvw_vote_desc.setText(getResources().getString(R.string.vote_finish));
            }
            tvw_vote_time.setText(TextUtils.concat(
                    ResourceUtil.getString(R.string.limit_time), cardDetailVote.start, " -- ",
                    cardDetailVote.end));
            // The empty-string concatenation turns the participant count into text before the
            // per-person suffix is appended.
            tvw_vote_count.setText(TextUtils.concat(cardDetailVote.men + "",
                    getContext().getString(R.string.per_person)));


            // Clearing first keeps repeated calls from stacking duplicate vote groups under each
            // other.
            ll_vote_list.removeAllViews();

            for (VoteResult result : cardDetailVote.vote_data) {
                View voteViewItem = ResourceUtil.inflate(cxt, R.layout.vote_view_item);
                TextView voteViewItemTitle = (TextView) voteViewItem.findViewById(R.id.tvw_vote_title);
                TextView voteViewItemType = (TextView) voteViewItem.findViewById(R.id.tvw_vote_type);
                FrameLayout voteViewItemList = (FrameLayout) voteViewItem.findViewById(R.id.fl_contain);

                voteViewItemTitle.setText(result.title);
                // A max above 1 picks the multi-select label, so max 3 reads as the multi label
                // followed by "3" and the per-select suffix, while max 1 uses the single-select
                // label.
                voteViewItemType.setText(TextUtils.concat(
                        ResourceUtil.getString(result.max > 1 ? R.string.mul_select_info : R.string.single_select_info),
                        result.max + "", ResourceUtil.getString(R.string.per_select)));


                // The holder receives the same VoteResult and card objects, so selections made in
                // its rows change the very options that onClick later reads.
                VoteItemListViewHolder scrollListViewHolder = new VoteItemListViewHolder(cxt, result, cardDetailVoteResult);
                voteViewItemList.addView(scrollListViewHolder.getRootView());//添加布局

                scrollListViewHolder.setData(result.opts);
                ll_vote_list.addView(voteViewItem);
            }
        }
    }

    private void setDismodeNightColor() {
        if (dis_mode.equals("1")) {
            if (tvw_vote_info != null)
                tvw_vote_info.setTextColor(ResourceUtil.getColor(R.color.night_dark_black));
            if (tvw_vote_time != null)
                tvw_vote_time.setTextColor(ResourceUtil.getColor(R.color.night_ldark_black));
            if (tvw_vote_count != null)
                tvw_vote_count.setTextColor(ResourceUtil.getColor(R.color.night_ldark_black));
            if (tvw_vote_desc != null)
                tvw_vote_desc.setTextColor(ResourceUtil.getColor(R.color.night_ldark_black));
        } else {
            if (tvw_vote_info != null)
                tvw_vote_info.setTextColor(ResourceUtil.getColor(R.color.fdark_black));
            if (tvw_vote_time != null)
                tvw_vote_time.setTextColor(ResourceUtil.getColor(R.color.fdark_black));
            if (tvw_vote_count != null)
                tvw_vote_count.setTextColor(ResourceUtil.getColor(R.color.fdark_black));
            if (tvw_vote_desc != null)
                tvw_vote_desc.setTextColor(ResourceUtil.getColor(R.color.fdark_black));
        }
    }


    /**
     * Adapter-like holder for one vote group. It creates a VoteItemHolder per row and passes
     * itself in, so single-select rows can ask it to redraw every row.
     */
    private static class VoteItemListViewHolder extends ZNoscrollListViewHolder<VoteResult.Options> {

        VoteResult voteResult;
        CardDetailVoteResult cardDetailVoteResult;

        public VoteItemListViewHolder(Context context, VoteResult voteResult, CardDetailVoteResult cardDetailVoteResult) {
            super(context);
            this.cardDetailVoteResult = cardDetailVoteResult;
            this.voteResult = voteResult;
        }

        @Override
        protected BaseHolder<VoteResult.Options> getHolder(int position) {
            return new VoteItemHolder(mContext, this, voteResult, cardDetailVoteResult);
        }
    }

    /**
     * Binds one option row and writes the user's check changes back to that option's isSelect
     * flag.
     */
    private static class VoteItemHolder extends BaseHolder<VoteResult.Options> implements CompoundButton.OnCheckedChangeListener {

        CheckBox checkBox;
        RadioButton radioButton;
        TextView tvw_desc;
        View view;
        VoteItemListViewHolder voteItemListViewHolder;
        CardDetailVoteResult cardDetailVoteResult;
        VoteResult voteResult;
        VoteResult.Options data;
        /**
         * Read once when the row is inflated, so a later switch between day and night mode does
         * not recolour existing rows.
         */
        boolean isDay;

        public VoteItemHolder(Context context,
                              VoteItemListViewHolder voteItemListViewHolder,
                              VoteResult voteResult,
                              CardDetailVoteResult cardDetailVoteResult) {
            super(context);
            this.voteItemListViewHolder = voteItemListViewHolder;
            this.cardDetailVoteResult = cardDetailVoteResult;
            this.voteResult = voteResult;
        }

        @Override
        protected View initView() {
            View rootView = ResourceUtil.inflate(mContext, R.layout.item_vote_view);
            checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
            radioButton = (RadioButton) rootView.findViewById(R.id.radioButton);
            tvw_desc = (TextView) rootView.findViewById(R.id.tvw_per_desc);
            view = rootView.findViewById(R.id.progressBar);
            isDay = ModeInfo.isDay();
            return rootView;
        }

        @Override
        protected void refreshView() {
            data = getData();
            CompoundButton compoundButton;
            // Multi-select groups use the checkbox and single-select groups the radio button; the
            // other control is hidden so each row shows exactly one.
            if (this.voteResult.isMulSelect()) {
                compoundButton = checkBox;
                radioButton.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                compoundButton = radioButton;
                radioButton.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            }

            // For a group that cannot be voted on, or a card whose vote has expired, the control
            // becomes a plain, unclickable label. The listener is removed first, so
            // setChecked(false) does not clear the stored selection.
            if (!voteResult.isVoteEnable(mContext) || cardDetailVoteResult.isVoteExpired()) {
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(false);
                compoundButton.setButtonDrawable(new ColorDrawable(0));
                compoundButton.setPadding(0, 0, 0, 0);
                compoundButton.setClickable(false);
            } else {
                // The listener is detached while the stored state is applied, so rebinding a row
                // does not fire onCheckedChanged and rewrite the option. The tag carries the
                // option to the callback.
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(data.isSelect);
                compoundButton.setTag(data);
                compoundButton.setOnCheckedChangeListener(this);
                compoundButton.setClickable(true);
                compoundButton.setButtonDrawable(this.voteResult.isMulSelect() ?
                        R.drawable.vote_mul_box__selector :
                        R.drawable.vote_single_box_selector);
                compoundButton.setPadding(ResourceUtil.dip2px(6.0f), 0, 0, 0);
            }

            compoundButton.setText(new StringBuilder().append(data.index).append("、")
                    .append(data.name));
            if (!isDay) {
                compoundButton.setTextColor(ResourceUtil.getColor(R.color.night_dark_black));
            }
            tvw_desc.setText(new StringBuilder().append(data.num).append("/").append(data.percent));
            view.setBackgroundColor(data.bgcolor);
            ViewGroup.LayoutParams param = view.getLayoutParams();

            try {
                // The bar gets three fifths of the screen width scaled by this option's share of
                // the votes: on a 1080-pixel screen, num 5 of sum 20 gives 648 × 0.25 = 162
                // pixels.
                param.width = (int) (ScreenManager.getWidth(mContext) * 3 / 5 * (data.num * 1.0f / this.voteResult.sum));
            } catch (Exception e) {
                param.width = 0;
            }

            // An option with no votes would get a zero-width bar, so it is given a 3dp sliver that
            // stays visible.
            if (param.width == 0) {
                param.width = ResourceUtil.dip2px(3.0f);
            }
            view.setLayoutParams(param);

        }

        @SensorsDataInstrumented
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            VoteResult.Options data = (VoteResult.Options) buttonView.getTag();
            if (voteResult.isMulSelect()) {//多选
                if (isChecked) {
                    int num = 0;
                    for (VoteResult.Options opt : voteResult.opts) {
                        if (opt.isSelect) {
                            num++;
                        }
                    }

                    if (num < voteResult.max) {//未达到最多可选数
                        data.isSelect = true;
                    } else {
                        // The listener is detached around the revert so setChecked(false) does not
                        // call back into this method.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(this);
                        data.isSelect = false;
                        ToastEngine.$(mContext.getString(R.string.most_select_num, voteResult.max));
                    }
                } else {
                    data.isSelect = false;
                }

            } else {//单选
                for (VoteResult.Options opt : voteResult.opts) {
                    opt.isSelect = false;
                }

                data.isSelect = isChecked;
                voteItemListViewHolder.notifyDataSetChanged();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (isVerfy() && oOnVoteListener != null) {
            List<VotePostData> data = new ArrayList<>();
            for (VoteResult voteResult : cardDetailVoteResult.vote_data) {
                if (voteResult.isVoteEnable(cxt)) {
                    VotePostData postData = new VotePostData();
                    postData.vote_id = voteResult.vote_id;
                    postData.opts = getVoteOptsNames(voteResult.opts);
                    postData.opts_ids = getVoteOptsIds(voteResult.opts);
                    data.add(postData);
                }
            }
            oOnVoteListener.startVote(data);
        }
    }

    /**
     * Joins the ids of the selected options with commas and cuts the trailing comma: ids 3 and 7
     * give "3,7", and no selection gives an empty string.
     */
    private String getVoteOptsIds(List<VoteResult.Options> opts) {
        StringBuilder sb = new StringBuilder();
        for (VoteResult.Options opt : opts) {
            if (opt.isSelect)
                sb.append(opt.id).append(",");
        }
        int index = sb.toString().lastIndexOf(",");
        return index == -1 ? "" : sb.toString().substring(0, index);
    }

    /**
     * Works like getVoteOptsIds but joins the option names. Cutting at the last comma only removes
     * the separator added after the final name.
     */
    private String getVoteOptsNames(List<VoteResult.Options> opts) {
        StringBuilder sb = new StringBuilder();
        for (VoteResult.Options opt : opts) {
            if (opt.isSelect)
                sb.append(opt.name).append(",");
        }
        int index = sb.toString().lastIndexOf(",");
        return index == -1 ? "" : sb.toString().substring(0, index);
    }


    /**
     * Each enabled group must have between 1 and max selections. The first group that fails shows
     * a toast and stops the check with false, and disabled groups are skipped. A card with no vote
     * groups passes.
     */
    private boolean isVerfy() {
        for (VoteResult voteResult : cardDetailVoteResult.vote_data) {
            if (!voteResult.isVoteEnable(cxt))
                continue;
            int selectNum = 0;
            for (VoteResult.Options opt : voteResult.opts) {
                if (opt.isSelect)
                    selectNum++;
            }

            if (selectNum == 0) {
                ToastEngine.$(R.string.vote_single_select_info);
            }

            if (selectNum > voteResult.max) {
                ToastEngine.$(TextUtils.concat(
                        ResourceUtil.getString(R.string.vote_mul_select_info),
                        voteResult.max + "", ResourceUtil.getString(R.string.per_select)).toString());
            }

            // A count of zero fails here as well, even though only the empty-selection toast was
            // shown above.
            if (selectNum <= 0 || selectNum > voteResult.max) {
                return false;
            }
        }
        return true;
    }

    /**
     * 更新UI
     */
    public void updateUI(String erroStatus) {
        // Without a listener there is no state to check, so nothing happens. Code -1 only shows
        // the message, code 0 shows it and redraws the card as voted, and any other code is
        // ignored.
        if (oOnVoteListener == null)
            return;
        int code = oOnVoteListener.getVoteState();
        switch (code) {
            case -1:
                ToastEngine.$(erroStatus);
                break;
            case 0:
                ToastEngine.$(erroStatus);
                setViewUIData();
                break;
            default:
                break;
        }
    }

    /**
     * 设置投票后状态
     */
    private void setViewUIData() {
        // The card object is marked as voted before initVoteData rebuilds the whole view from that
        // same object.
        cardDetailVoteResult.setVoted();
        initVoteData(cardDetailVoteResult);
    }

    /**
     * Until this is set, pressing the vote button does nothing and updateUI returns at once.
     */
    public void setOnVoteListener(OnVoteListener oOnVoteListener) {
        this.oOnVoteListener = oOnVoteListener;
    }

}
