/*
 * Shows a vote option for a new post that pairs a title of up to 16 characters with an audio file
 * and a cover image. Picking audio through setAudio stores its URL, fills the title with the file
 * name and shows a default cover. setImage replaces that cover with a chosen picture. isEmpty
 * requires both a title and an audio URL, and getValue builds an audio VoteItemBean whose image
 * and media ids come from the stored URLs. setEditListener sends title edits and taps on the cover
 * and on the audio image back to the caller, which answers by calling setImage or setAudio on this
 * view.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 功能描述: 新帖 - 投票选项 - 音频类型
 */

public class VoteAudioOptionItemView extends VoteOptionItem {
    /**
     * Used both as the input limit on the title and as the maximum passed to onWordNumberShow, so
     * the shown count and the real limit stay equal.
     */
    private static final int MAX_WORD_NUMBER = 16;
    private EditText content;
    private ImageView delete;
    /**
     * Cover path set by setImage. It is null until then, and setAudio resets it to null.
     */
    private String imageUrl;
    /**
     * URL of the chosen audio, null until setAudio runs; isEmpty and the audio click handler both
     * read it.
     */
    private String audioUrl;
    private Context context;
    private ImageView ivAddAudio;
    private ImageView ivVoteAudio;
    private TextView tvChangeCover;

    public VoteAudioOptionItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public VoteAudioOptionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public VoteAudioOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // The layout is chosen by day or night mode. The delete button starts hidden and stays
        // hidden until setListener supplies a click handler.
        ResourceUtil.inflate(context, ModeInfo.isDay() ? R.layout.vote_audio_item : R.layout.vote_audio_item_night, this);
        content = findViewById(R.id.et_option);
        EditUtils.setMaxLength(content, MAX_WORD_NUMBER);
        delete = findViewById(R.id.btn_delete);
        delete.setVisibility(GONE);
        ivVoteAudio = findViewById(R.id.iv_vote_audio);
        ivAddAudio = findViewById(R.id.iv_add_audio);
        tvChangeCover = findViewById(R.id.tv_change_cover);
    }

    @Override
    public void setHint(String hint) {
        content.setHint(hint);
    }

    @Override
    public boolean isEmpty() {
        // The cover is optional here: only the trimmed title and the audio URL must be present.
        return (TextUtils.isEmpty(content.getText().toString().trim()) || TextUtils.isEmpty(audioUrl));
    }

    @Override
    public VoteItemBean getValue() {
        VoteItemBean voteItemBean = VoteItemBean.createAudioOption(content.getText().toString().trim(), imageUrl, audioUrl);
        // Both ids are derived from the URLs. imageUrl may be null when only the default cover is
        // shown.
        voteItemBean.setImgId(VoteItemBean.getId(imageUrl));
        voteItemBean.setVideoId(VoteItemBean.getId(audioUrl));
        return voteItemBean;
    }

    @Override
    public void setImage(PhotoBean selectBean) {
        // Only the path and the preview change; the add-audio icon and the change-cover label keep
        // their state from setAudio.
        imageUrl = selectBean.path;
        ImageEngine.get().displayImage(context, ivVoteAudio, selectBean.path);
    }

    public void setListener(OnClickListener listener) {
        // Showing the delete button is tied to giving it a handler, so it never appears without
        // one.
        delete.setVisibility(VISIBLE);
        delete.setOnClickListener(listener);
    }

    @Override
    public void setAudio(AudioBean selectAudio) {
        // Choosing audio overwrites any typed title with the file name and shows the default
        // cover. imageUrl is cleared to match.
        audioUrl = selectAudio.getFileUrl();
        imageUrl = null;
        ivAddAudio.setVisibility(GONE);
        tvChangeCover.setVisibility(View.VISIBLE);
        // If setEditListener has already run, this setText fires its TextWatcher, which refreshes
        // the send button and the character count.
        content.setText(selectAudio.getFileName());
        ivVoteAudio.setImageDrawable(ResourceUtil.getDrawable(R.drawable.audio_default_cover));
    }

    /**
     * Each call adds one more TextWatcher, because Android keeps every added watcher; the click
     * and focus listeners set here replace any earlier ones.
     */
    public void setEditListener(final OnEditListener listener) {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSendBtnUpdate();
                // The count is the raw length including spaces, while isEmpty and getValue use the
                // trimmed text.
                listener.onWordNumberShow(s.length(), MAX_WORD_NUMBER);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvChangeCover.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The view passes itself so the caller can hand the chosen picture back through
                // setImage.
                listener.onSelectPicture(VoteAudioOptionItemView.this);
            }
        });
        ivVoteAudio.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // The current audioUrl goes with the request; it is null before any audio has been
                // picked.
                listener.onSelectAudio(VoteAudioOptionItemView.this, audioUrl);
            }
        });
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The count is refreshed whenever focus is gained or lost. Gaining focus also
                // broadcasts HIDE_AT_ICON.
                listener.onWordNumberShow(content.getText().length(), MAX_WORD_NUMBER);
                if (hasFocus) {
                    Broadcast.HIDE_AT_ICON.send();
                }
            }
        });
    }

    /**
     * Picks the focused or normal border drawable, in its day or night variant.
     */
    private void setEditBackground(EditText et, boolean hasFocus) {
        if (hasFocus) {
            et.setBackgroundResource(ModeInfo.isDay() ? R.drawable.bg_edit_focus : R.drawable.bg_edit_focus_night);
        } else {
            et.setBackgroundResource(ModeInfo.isDay() ? R.drawable.bg_edit_normal_border : R.drawable.bg_edit_normal_border_night);
        }
    }
}
