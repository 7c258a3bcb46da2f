package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AudioPlayView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.VoteItemVarietyLayout;

import java.util.List;

import z.td.component.base.BaseActivity;
import z.td.component.manager.commonadapter.AbsListView.CommonAdapter;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;

/**
 * Adapter for one vote's options. Rows are reused, so each bind sets the checkbox, frame and play
 * view state again from the bean.
 */
class VoteViewHolder$1 extends CommonAdapter<CardVoteOptionBean> {
    final VoteViewHolder this$0;
    final VotePartDefinition vote;

    VoteViewHolder$1(VoteViewHolder holder, Context context, List data, int layoutId, VotePartDefinition vote) {
        super(context, data, layoutId);
        this.this$0 = holder;
        this.vote = vote;
    }

    @Override
    public void convert(ViewHolder viewHolder, final CardVoteOptionBean cardVoteOptionBean, final int i) {
        boolean finished = false;
        final FrameLayout frameLayout = (FrameLayout) viewHolder.getView(R.id.layout_flag);
        final VoteItemVarietyLayout voteItemVarietyLayout = (VoteItemVarietyLayout) viewHolder.getView(R.id.layout_all);
        final TextView textView = (TextView) viewHolder.getView(R.id.tv_percent);
        final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_select);
        final ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_thumb);
        TextView textView2 = (TextView) viewHolder.getView(R.id.tv_option);
        final AudioPlayView audioPlayView = (AudioPlayView) viewHolder.getView(R.id.apv_play);
        textView2.setTextSize(FontMode.getFontMode().getDoubleDeckFontSize());
        textView2.setLineSpacing(0.0f, 1.2f);
        if (cardVoteOptionBean.video != null) {
            // isReg is static, so the lifecycle callback is registered only once across all
            // holders, and only when the context is a BaseActivity.
            if (!VoteViewHolder.isReg && (this.this$0.context instanceof BaseActivity)) {
                VoteViewHolder.isReg = true;
                ((BaseActivity) this.this$0.context).regeditLifeCycle(new VoteViewHolder$1$1(this));
            }
            // The value 0 is View.VISIBLE and 8 is View.GONE throughout this file.
            audioPlayView.setVisibility(0);
            audioPlayView.setStatus(cardVoteOptionBean.video.playStatus);
            audioPlayView.setOnClickListener(new VoteViewHolder$1$2(this, cardVoteOptionBean, i, audioPlayView));
        }
        checkBox.setChecked(cardVoteOptionBean.isSelected);
        if (cardVoteOptionBean.video != null) {
            frameLayout.setVisibility(0);
            voteItemVarietyLayout.setType(3);
            if ("0".equals(cardVoteOptionBean.video.status)) {
                audioPlayView.setVisibility(8);
                imageView.setImageResource(R.drawable.audio_default_cover);
            } else if ("1".equals(cardVoteOptionBean.video.status)) {
                audioPlayView.setVisibility(0);
                // The option's own image thumbnail takes precedence over the video thumbnail.
                // audio_default_cover serves as both the placeholder and the error image.
                if (cardVoteOptionBean.img != null) {
                    ImageEngine.get().displayImage(this.this$0.context, imageView, cardVoteOptionBean.img.thumb_url, R.drawable.audio_default_cover, R.drawable.audio_default_cover, 0);
                } else {
                    ImageEngine.get().displayImage(this.this$0.context, imageView, cardVoteOptionBean.video.thumb_url, R.drawable.audio_default_cover, R.drawable.audio_default_cover, 0);
                }
            }
        } else if (cardVoteOptionBean.img != null) {
            frameLayout.setVisibility(0);
            ImageEngine.get().displayImage(this.this$0.context, imageView, cardVoteOptionBean.img.thumb_url);
            voteItemVarietyLayout.setType(2);
            imageView.setOnClickListener(new VoteViewHolder$1$3(this, i));
            audioPlayView.setVisibility(8);
        } else {
            frameLayout.setVisibility(8);
            voteItemVarietyLayout.setType(1);
            audioPlayView.setVisibility(8);
        }
        // State 2 marks the option this user voted for, and 1 marks any other option.
        voteItemVarietyLayout.setState("1".equals(cardVoteOptionBean.voted) ? 2 : 1);
        if ("1".equals(this.this$0.mData.has_vote) || "3".equals(((CardVoteBean) this.this$0.mData.extra).status)) {
            finished = true;
        }
        voteItemVarietyLayout.setFinish(finished);
        textView2.setText(cardVoteOptionBean.name);
        if ("1".equals(this.this$0.mData.has_vote) || "3".equals(((CardVoteBean) this.this$0.mData.extra).status)) {
            checkBox.setVisibility(8);
            textView.setVisibility(0);
            String percentText = cardVoteOptionBean.percent;
            // The percent bar value is the StringFloatToInt result divided by 100. For example,
            // "30%" becomes "30", so a result of 30 gives 0.3.
            String tempPercent = percentText.replace("%", "");
            try {
                voteItemVarietyLayout.setPercent(CardDataUtil.StringFloatToInt(tempPercent) * 1.0f / 100.0f, false);
                // Text-only options show the count and percent, such as "12票/30%". Options with an
                // image or video show only "12票".
                viewHolder.setText(R.id.tv_percent, cardVoteOptionBean.img == null && cardVoteOptionBean.video == null ? cardVoteOptionBean.num + "票/" + percentText : cardVoteOptionBean.num + "票");
            } catch (NumberFormatException e) {
                // If the percent cannot be parsed, the bar falls back to 0 and the tv_percent text
                // is not updated.
                LogUtil.$_sys("---Exception---" + e.getMessage());
                voteItemVarietyLayout.setPercent(0.0f, false);
            }
        } else {
            textView.setVisibility(8);
            checkBox.setVisibility(0);
        }
        // Item clicks are wired only while the status is "1" and the user has not voted yet.
        if ("1".equals(((CardVoteBean) this.this$0.mData.extra).status) && !this.this$0.mData.has_vote.equals("1")) {
            voteItemVarietyLayout.setOnClickListener(view -> this$0.onItemClick(null, view, i, view.getId()));
        }
    }
}
