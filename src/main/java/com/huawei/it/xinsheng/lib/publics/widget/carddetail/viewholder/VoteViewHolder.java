/*
 * Renders one vote question of a card detail list and its options, and forwards option taps to a
 * vote presenter. onBind fills the question header, tips, vote count and remaining time.
 * setAdapter then builds or refreshes a CommonAdapter whose convert draws each option as a video,
 * image or text row. Rows show percent bars once the user has voted or the vote is closed, and
 * they send taps through onItemClick to the presenter's single or multiple selection. Video
 * options play in a shared floating player: updateVideoView and pauseVideo write play status and
 * progress into mData.options and store them in a static cache keyed by thread id and question
 * index, so that a later rebind can restore them. The presenter calls back updateOptions and
 * setBtnVoteSubmit to refresh the rows and the externally owned vote button.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailFragment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.VoteContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VotePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.AudioPlayView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.VoteItemVarietyLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHideHolder;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.base.BaseActivity;
import z.td.component.base.ILifeCycleAble;
import z.td.component.base.ISimpleLifeCycle;
import z.td.component.manager.ContextManager;
import z.td.component.manager.commonadapter.AbsListView.CommonAdapter;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class VoteViewHolder extends BaseCardViewHolder<VotePartDefinition> implements AdapterView.OnItemClickListener, VoteContract.View {

    /**
     * Vote button supplied by the caller rather than inflated here; only setBtnVoteSubmit changes
     * its label and colors.
     */
    private Button mBtnVote;
    /**
     * Created on the first bind and kept for the life of the holder; later binds only replace its
     * data list.
     */
    private CommonAdapter<CardVoteOptionBean> mAdapter;
    /**
     * Assigned through setPresenter. onItemClick calls it, so it must be set before a row can be
     * tapped while voting is open.
     */
    private VoteContract.Presenter mPresenter;
    /**
     * Replaced on every onBind; the row click handlers and the video helpers read it at click
     * time, not at bind time.
     */
    private CardVoteItemBean mData;
    /**
     * Read once when the holder is constructed; isShowPercent compares the card topic's mask id
     * against it.
     */
    private String maskId = NickInfo.getMaskId();
    /**
     * Static, so it is shared by every VoteViewHolder. It makes sure only one destroy callback is
     * registered on the hosting activity, and it is cleared again when that activity is destroyed.
     */
    private static boolean isReg = false;
    /**
     * Identifies the vote question whose options were last stored in the shared cache.
     */
    private static String cacheKey;

    /**
     * Inflates item_card_vote through the base class; the vote button comes from outside because
     * it is not part of this layout.
     */
    public VoteViewHolder(Context context, ViewGroup parent, Button btn_vote) {
        super(context, parent, R.layout.item_card_vote);
        mBtnVote = btn_vote;
    }

    /**
     * The holder is its own VoteContract.View, so it returns itself.
     */
    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void onBind(final VotePartDefinition vote) {
        mData = vote.data;
        // Chooses between the translated and normal string resources for every text set below and
        // in onItemClick.
        final boolean isTranslate = mData.extra.isTransalte;

        LinearLayout layout_all = retrieveView(R.id.layout_all);
        setTextSize(R.id.tv_vote_tip, FontMode.getFontMode().getTextFontSize());
        setTextSize(R.id.tv_item_name, FontMode.getFontMode().getDoubleDeckFontSize());
        // Index 0 is the first question of the card, so only it shows the header tip with the
        // total question count and the end time.
        if (mData.index == 0) {
            setVisible(R.id.ll_tip, true);
            setVisible(R.id.tv_over_time, true);
            int size = mData.extra.votes.size();

            // A card with a single question gets a full border and a 40dp top margin. With several
            // questions, the first one gets only a top border.
            if (size == 1) {
                //设置外边框
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, ResourceUtil.dip2px(40), 0, 0);
                layout_all.setLayoutParams(lp);

                setBackgroundRes(R.id.layout_all, R.drawable.layout_vote_bg);
            } else {
                setBackgroundRes(R.id.layout_all, R.drawable.vote_border_top);
            }

            String str;
            if (isTranslate) {
                str = context.getResources().getString(R.string.card_vote_num_translate, size);
            } else {
                str = context.getResources().getString(R.string.card_vote_num, size);
            }
            setText(R.id.tv_vote_tip, str);

        } else {
            // Questions after the first get a middle border, and the last one then overrides it
            // with a bottom border. With three questions, index 0 is top, 1 is middle and 2 is
            // bottom; a lone question at index 0 never reaches the bottom case.
            setBackgroundRes(R.id.layout_all, R.drawable.vote_border_middle);
            setVisible(R.id.tv_over_time, false);
            setVisible(R.id.ll_tip, false);
        }
        if (mData.index != 0 && mData.isLastVote) {
            setBackgroundRes(R.id.layout_all, R.drawable.vote_border_bottom);
        }
        if (isTranslate) {
            setVisible(R.id.v_line, true);
        } else {
            setVisible(R.id.v_line, false);
        }
        // max is compared as a string. "1" means a single-choice tip; any other value is put into
        // the multiple-choice tip as the allowed count.
        if ("1".equals(mData.max)) {
            String str;
            if (isTranslate) {
                str = context.getResources().getString(R.string.card_vote_radio_tip_translate);
            } else {
                str = context.getResources().getString(R.string.card_vote_radio_tip);
            }
            setText(R.id.tv_check_tip, str);
        } else {
            String str;
            if (isTranslate) {
                str = context.getResources().getString(R.string.card_vote_check_tip_translate, mData.max);
            } else {
                str = context.getResources().getString(R.string.card_vote_check_tip, mData.max);
            }
            setText(R.id.tv_check_tip, str);
        }
        // Numbering is one-based, so index 2 shows "3、" followed by the title; a negative index
        // leaves the recycled title text as it was.
        if (mData.index >= 0) {
            setText(R.id.tv_item_name, (mData.index + 1) + "、" + mData.title);
        }
        String numStr;
        if (isTranslate) {
            numStr = context.getResources().getString(R.string.card_vote_vote_number_translate, mData.men);
        } else {
            numStr = context.getResources().getString(R.string.card_vote_vote_number, mData.men);
        }
        setText(R.id.tv_vote_num, numStr);
        ListView listView = retrieveView(R.id.lv_options);
        // Only status "1", "2" or "3" writes the remaining-time text from extra.end and shows the
        // choice tip. Any other status leaves whatever these views held from an earlier bind.
        if ("1".equals(mData.extra.status) ||
                "2".equals(mData.extra.status) ||
                "3".equals(mData.extra.status)) {
            String remainTime;
            if (isTranslate) {
                remainTime = context.getResources().getString(R.string.card_vote_remain_time_translate, mData.extra.end);
            } else {
                remainTime = context.getResources().getString(R.string.card_vote_remain_time, mData.extra.end);
            }
            setText(R.id.tv_over_time, remainTime);
            setVisible(R.id.tv_check_tip, true);
        }
        setAdapter(vote, listView);
    }

    /**
     * Installs the options adapter on this holder's ListView on the first call; later calls reuse
     * it with the current mData.
     */
    private void setAdapter(final VotePartDefinition vote, ListView listView) {
        // The adapter is built once per holder, so its row listeners keep the vote from the first
        // bind; the video helpers read the current mData instead. Later binds only swap the option list.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<CardVoteOptionBean>(context, vote.data.options, R.layout.layout_vote_item) {
                @Override
                public void convert(ViewHolder viewHolder, final CardVoteOptionBean voteOptionBean, final int position) {
                    // Called for each visible option row. It sets up the play button, picks the
                    // row type, draws the result bar or checkbox, and sets the tap handling.
                    FrameLayout layout_flag = viewHolder.getView(R.id.layout_flag);
                    final VoteItemVarietyLayout layout_all = viewHolder.getView(R.id.layout_all);
                    TextView tv_percent = viewHolder.getView(R.id.tv_percent);
                    CheckBox cb_select = viewHolder.getView(R.id.cb_select);
                    ImageView iv_thumb = viewHolder.getView(R.id.iv_thumb);
                    TextView tv_option = viewHolder.getView(R.id.tv_option);
                    final AudioPlayView apv_play = viewHolder.getView(R.id.apv_play);

                    tv_option.setTextSize(FontMode.getFontMode().getDoubleDeckFontSize());
                    tv_option.setLineSpacing(0, 1.2f);


                    if (voteOptionBean.video != null) {
                        // Registers a single lifecycle callback on the hosting BaseActivity. When
                        // the activity is destroyed, the callback clears isReg, hides the floating
                        // player and unregisters itself 233 ms later rather than inside the
                        // callback.
                        if (!isReg && context instanceof BaseActivity) {
                            isReg = true;
                            ((BaseActivity) context).registerLifeCycle(new ISimpleLifeCycle() {
                                @Override
                                public void onDestroy() {
                                    super.onDestroy();
                                    isReg = false;
                                    XsAudioPlayerHideHolder.hidePlayerView(context);
                                    final ISimpleLifeCycle lifeCycle = this;
                                    ContextManager.doSomeDelayedTime(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((BaseActivity) context).unRegisterLifeCycle((ILifeCycleAble) lifeCycle);
                                        }
                                    }, 233);
                                }
                            });
                        }
                        // The button is shown here, but the status check further down hides it
                        // again for unverified videos.
                        apv_play.setVisibility(View.VISIBLE);
                        apv_play.setStatus(voteOptionBean.video.playStatus);
                        apv_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                // Status "0" marks an unverified video, so a toast is shown
                                // instead of playback.
                                if ("0".equals(voteOptionBean.video.status)) {
                                    ToastEngine.$(R.string.card_no_verify);
                                } else {
                                    // A null result means the floating player could not be shown;
                                    // the user is then sent to settings with the floating-window
                                    // permission tip.
                                    IVideoPlayerOperate iVideoPlayerOperate = XsAudioPlayerHideHolder.showPlayerView(context, voteOptionBean.video, new ISimpleVideoPlayerView() {
                                        @Override
                                        public void onPause() {
                                            super.onPause();
                                            // When the player pauses on its own, the row's current
                                            // progress is written back into the option model
                                            // through pauseVideo.
                                            pauseVideo(vote, position, apv_play.getProgress());
                                        }

                                        @Override
                                        public void onStart() {
                                            super.onStart();
                                        }

                                        @Override
                                        public boolean onError(int code, String msg) {
                                            apv_play.setStatus(AudioPlayView.Status.End);
                                            return super.onError(code, msg);
                                        }

                                        @Override
                                        public void onPlayProgress(int currentPosition, int duration) {
                                            super.onPlayProgress(currentPosition, duration);
                                            apv_play.setProgress(currentPosition);
                                            apv_play.setMax(duration);
                                            // A zero position is not stored as the bookmark, so an
                                            // early progress tick does not wipe a saved resume
                                            // point.
                                            if (currentPosition != 0) {
                                                voteOptionBean.video.zsetBookMarkTime(currentPosition);
                                            }
                                        }

                                        @Override
                                        public void onCompletion() {
                                            super.onCompletion();
                                            apv_play.setProgress(0);
                                            apv_play.setStatus(AudioPlayView.Status.End);
                                        }
                                    });
                                    if (iVideoPlayerOperate == null) {
                                        PermissionUtils.openSetting(context, R.string.permission_floatview_tip);
                                    } else {
                                        // Acts as a toggle. If this option is already marked
                                        // Starting, it is paused. Otherwise all video statuses are
                                        // updated and playback resumes from this option's stored
                                        // progress.
                                        if (voteOptionBean.video.playStatus == AudioPlayView.Status.Starting) {
                                            pauseVideo(vote, position, apv_play.getProgress());
                                            iVideoPlayerOperate.pausePlay();
                                        } else {
                                            int progress = updateVideoView(vote, position, apv_play.getProgress());
                                            // Converts the stored row progress into player time: a
                                            // progress of 30 with a row max of 120 and a duration
                                            // of 60000 seeks to 15000.
                                            iVideoPlayerOperate.seekTo((int) (progress * 1f / apv_play.getMax() * iVideoPlayerOperate.getDuration()), 1);
                                            iVideoPlayerOperate.startPlay();
                                        }
                                    }


                                }

                            }
                        });
                    }
                    // The checkbox mirrors the model's selection flag, which the presenter updates
                    // before updateOptions redraws the rows.
                    cb_select.setChecked(voteOptionBean.isSelected);
                    // A video takes priority over an image; an option with neither is drawn as a
                    // plain text row.
                    if (voteOptionBean.video != null) {//视频
                        layout_flag.setVisibility(View.VISIBLE);
                        layout_all.setType(VoteItemVarietyLayout.TYPE_VIDEO);
                        // An unverified video gets the default cover and no play button. A status
                        // "1" video uses the option image thumbnail if there is one, else the
                        // video thumbnail. Other statuses leave the recycled thumbnail unchanged.
                        if ("0".equals(voteOptionBean.video.status)) {//背景图
                            apv_play.setVisibility(View.GONE);
                            iv_thumb.setImageResource(R.drawable.audio_default_cover);
                        } else if ("1".equals(voteOptionBean.video.status)) {
                            apv_play.setVisibility(View.VISIBLE);
                            if (voteOptionBean.img != null) {
                                ImageEngine.get().displayImage(context, iv_thumb, voteOptionBean.img.getThumb_url(), R.drawable.audio_default_cover, R.drawable.audio_default_cover, 0);
                            } else {
                                ImageEngine.get().displayImage(context, iv_thumb, voteOptionBean.video.thumb_url, R.drawable.audio_default_cover, R.drawable.audio_default_cover, 0);
                            }
                        }
                    } else if (voteOptionBean.img != null) {//图片
                        layout_flag.setVisibility(View.VISIBLE);
                        ImageEngine.get().displayImage(context, iv_thumb, voteOptionBean.img.getThumb_url());
                        layout_all.setType(VoteItemVarietyLayout.TYPE_IMG);
                        iv_thumb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                // Reads the option from mData at tap time. The picture viewer
                                // opens only for a verified image on an option without a video,
                                // with source "forum" or "circle" chosen from syncType.
                                if (mData.options.get(position).img == null) {
                                    ToastEngine.$(R.string.vote_item_has_no_picture);
                                } else if ("0".equals(mData.options.get(position).img.getStatus())) {
                                    ToastEngine.$(R.string.card_no_verify);
                                } else if (mData.options.get(position).video == null) {

                                    String source = "circle";
                                    if (ThreadSource.FORUM.match(mData.syncType)) {
                                        source = "forum";
                                    }

                                    ShareData model = ShareType.parse(mData.syncType).create(mData);
                                    PictureViewActivity.skip(mContext, mData.options.get(position).img.getAttachId(), mData.tid, source, mData.extra.extra.getHide(), mData.extra.extra.getIslock(), mData.extra.extra.getIs_share(), model);
                                }
                            }
                        });
                        apv_play.setVisibility(View.GONE);
                    } else {
                        layout_flag.setVisibility(View.GONE);
                        layout_all.setType(VoteItemVarietyLayout.TYPE_TEXT);
                        apv_play.setVisibility(View.GONE);
                    }


                    // voted "1" marks an option the user chose. The row is drawn as finished once
                    // the user has voted or the status is "3".
                    layout_all.setState("1".equals(voteOptionBean.voted) ? VoteItemVarietyLayout.HAVE_VOTE : VoteItemVarietyLayout.HAVE_NO_VOTE);
                    layout_all.setFinish("1".equals(mData.has_vote) || "3".equals(mData.extra.status));
                    tv_option.setText(voteOptionBean.name);
                    // Results replace the checkbox. The percent string loses its "%" before
                    // parsing, and the parsed value is scaled to a 0..1 bar. Text-only rows show
                    // the count and the percent; media rows show only the count.
                    if ("1".equals(mData.has_vote) || "3".equals(mData.extra.status)) {
                        cb_select.setVisibility(View.GONE);
                        tv_percent.setVisibility(View.VISIBLE);
                        String tempPercent = voteOptionBean.percent.replace("%", "");
                        try {
                            int percent = CardDataUtil.StringFloatToInt(tempPercent);
                            layout_all.setPercent(percent * 1.0f / 100, false);
                            viewHolder.setText(R.id.tv_percent, voteOptionBean.img == null && voteOptionBean.video == null ? voteOptionBean.num + "票/" + voteOptionBean.percent : voteOptionBean.num + "票");
                        } catch (NumberFormatException e) {
                            // On a parse failure the bar is drawn empty and the percent text keeps
                            // its recycled content.
                            LogUtil.$_sys("---Exception---" + e.getMessage());
                            layout_all.setPercent(0, false);
                        }
                    } else {
                        cb_select.setVisibility(View.VISIBLE);
                        tv_percent.setVisibility(View.GONE);
                    }
                    // Rows are tappable only while status is "1" and the user has not voted. The
                    // tap goes to onItemClick with a null parent and the view id as the id.
                    if ("1".equals(mData.extra.status) && !mData.has_vote.equals("1")) {
                        layout_all.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                onItemClick(null, view, position, view.getId());
                            }
                        });
                    } else {
                        layout_all.setOnClickListener(null);
                    }
                }
            };
            listView.setAdapter(mAdapter);
        } else {
            // When isChange is set, the freshly bound options are used as they are and any cached
            // video state is ignored.
            if (mData.extra.isChange) {
                mAdapter.setDatas(mData.options);
            } else {
                // If the first option has a video and the cached list is non-empty and was stored
                // for this question, the cached options replace the bound ones. This keeps play status and progress written by
                // pauseVideo and updateVideoView across rebinding. Only option 0 is checked for a
                // video.
                if (mData.options.size() != 0 && (mData.options.get(0).video != null) && (CardDetailFragment.cacheData.options.size() != 0)
                        && (mData.tid + "_" + mData.index).equals(cacheKey)) {
                    mData.options = CardDetailFragment.cacheData.options;
                    mAdapter.setDatas(mData.options);
                } else {
                    mAdapter.setDatas(mData.options);
                }
            }
            // The refresh is posted 100 ms later on the item view rather than run during the bind.
            convertView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
            }, 100);


        }
    }

    /**
     * Marks the option at position as Starting and every other video option as End. It returns the
     * target's saved progress. The incoming progress is stored on whichever option was Starting
     * before, so switching from option 0 playing at 40 to option 2 saves 40 on option 0 and
     * returns option 2's own stored value.
     */
    private int updateVideoView(VotePartDefinition vote, int position, int progress) {
        List<CardVoteOptionBean> list = mData.options;
        int playProgress = 0;
        for (int i = 0; i < list.size(); i++) {
            CardVoteOptionBean.Video video = list.get(i).video;
            if (video != null) {
                if (video.playStatus == AudioPlayView.Status.Starting) {
                    video.progress = progress;
                }
                if (i == position) {
                    video.playStatus = AudioPlayView.Status.Starting;
                    playProgress = video.progress;
                } else {
                    video.playStatus = AudioPlayView.Status.End;
                    // Runs for each non-target video; every call stores the same list and key, so
                    // the repeats change nothing.
                    cacheOptions();
                }
            }

        }
        mAdapter.notifyDataSetChanged();
        return playProgress;
    }

    /**
     * Caches the options as soon as the first video is seen, then stops at position. There it
     * marks the option End and saves its progress. Video options after position are not visited.
     */
    private void pauseVideo(VotePartDefinition vote, int position, int progress) {
        List<CardVoteOptionBean> list = mData.options;
        for (int i = 0; i < list.size(); i++) {
            CardVoteOptionBean.Video video = list.get(i).video;
            if (video != null) {
                cacheOptions();
                if (i == position) {
                    video.playStatus = AudioPlayView.Status.End;
                    video.progress = progress;
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores a reference to the live options list, not a copy, so later changes to mData.options
     * are visible through the cache. For tid "123" and index 1 the key becomes "123_1".
     */
    private void cacheOptions() {
        CardDetailFragment.cacheData.options = mData.options;
        cacheKey = mData.tid + "_" + mData.index;
    }

    /**
     * True once the user has voted, when the status is "3" or "2", or when the card topic's mask
     * id equals the mask id read at construction.
     */
    private boolean isShowPercent() {
        return mData.has_vote.equals("1") ||
                "3".equals(mData.extra.status) ||
                "2".equals(mData.extra.status) || mData.extra.extra.getCardTopic().getMaskId().equals(maskId);
    }


    /**
     * Gives the presenter this holder's position in the card detail adapter.
     */
    @Override
    public int getPositionz() {
        return getAdapterPosition();
    }

    /**
     * Returns the adapter reference kept by the base holder, for presenter use.
     */
    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    /**
     * Presenter messages are shown through IntegralManager's toast.
     */
    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    /**
     * The presenter must be a VoteContract.Presenter; any other type throws ClassCastException
     * here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (VoteContract.Presenter) presenter;
    }

    /**
     * Ignored in the translated view and after the user has voted. A max of "1" routes to single
     * selection, any other value to multiple selection. parent is null when the call comes from a
     * row click.
     */
    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        if (!mData.extra.isTransalte) {
            if (!"1".equals(mData.has_vote)) {
                if (mData.max.equals("1")) {
                    mPresenter.onSingleSelect(position);
                } else {
                    mPresenter.onMultipleSelect(position);
                }
            }
        }
    }

    /**
     * Redraws all option rows after the presenter has changed selection flags.
     */
    @Override
    public void updateOptions() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A selection turns the button into a submit button with a filled background and light text.
     * Without one it reads as the vote prompt and uses the same hex color for its text over the
     * drawable background.
     */
    @Override
    public void setBtnVoteSubmit(boolean isSelect) {
        if (isSelect) {
            mBtnVote.setText(R.string.btn_submit);
            mBtnVote.setBackgroundColor(Color.parseColor("#FF8833"));
            mBtnVote.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            mBtnVote.setText(R.string.card_i_want_to_vote);
            mBtnVote.setTextColor(Color.parseColor("#ff8833"));
            mBtnVote.setBackgroundResource(R.drawable.vote_bg);
        }
    }
}
