/*
 * Shows a vote option for a new post that pairs a title of up to 16 characters with one picture.
 * setImage stores the picture path, hides the add button and shows the preview frame, and
 * removeImage reverses each of those steps. isEmpty requires both a trimmed title and a picture,
 * and getValue builds an image VoteItemBean with an id derived from the path. setEditListener
 * reports title edits and focus to the caller, sends taps on the preview frame as preview
 * requests, and sends taps on the picture as requests to pick a new one.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 功能描述: 新帖 - 投票选项 - 图片类型
 */

public class VoteImageOptionItemView extends VoteOptionItem {
    /**
     * Both the input limit on the title and the maximum passed to onWordNumberShow.
     */
    private static final int MAX_WORD_NUMBER = 16;
    private EditText content;
    private ImageView delete;
    /**
     * Path of the chosen picture; null before setImage and after removeImage, and either state
     * makes isEmpty true.
     */
    private String imageUrl;
    private Context context;
    private ImageView ivAddPicture;
    private FrameLayout flImagePreview;
    private ImageView ivVoteAlbum;

    public VoteImageOptionItemView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public VoteImageOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public VoteImageOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtil.inflate(context, R.layout.vote_image_item, this);
        content = findViewById(R.id.et_option);
        EditUtils.setMaxLength(content, MAX_WORD_NUMBER);
        delete = findViewById(R.id.btn_delete);
        // The delete button stays hidden until setListener gives it a click handler.
        delete.setVisibility(GONE);
        ivAddPicture = findViewById(R.id.iv_add_image);
        ivVoteAlbum = findViewById(R.id.iv_vote_photo);
        ivVoteAlbum = findViewById(R.id.iv_vote_photo);
        flImagePreview = findViewById(R.id.fl_image_preview);
    }

    @Override
    public boolean isEmpty() {
        return (TextUtils.isEmpty(content.getText().toString().trim()) || TextUtils.isEmpty(imageUrl));
    }

    @Override
    public void setHint(String hint) {
        content.setHint(hint);
    }

    @Override
    public void setImage(PhotoBean selectBean) {
        // Hiding the add icon and showing the preview frame together keeps the view in its
        // picture-chosen state, which removeImage undoes.
        imageUrl = selectBean.path;
        ivAddPicture.setVisibility(GONE);
        flImagePreview.setVisibility(View.VISIBLE);
        ImageEngine.get().displayImage(context, ivVoteAlbum, selectBean.path);
    }

    @Override
    public VoteItemBean getValue() {
        // The title is trimmed here, matching the trimmed text that isEmpty checks.
        VoteItemBean voteItemBean = VoteItemBean.createImgOption(content.getText().toString().trim(), imageUrl);
        // The id is derived from the stored path; getId receives null when no picture has been
        // chosen.
        voteItemBean.setImgId(VoteItemBean.getId(imageUrl));
        return voteItemBean;
    }

    @Override
    public void removeImage() {
        // Restores exactly the state initView left: add icon visible, preview hidden, no path, and
        // the old bitmap dropped from the ImageView.
        ivAddPicture.setVisibility(VISIBLE);
        flImagePreview.setVisibility(GONE);
        imageUrl = null;
        ivVoteAlbum.setImageDrawable(null);
    }

    public void setListener(OnClickListener listener) {
        // Making the button visible goes together with giving it a handler.
        delete.setVisibility(VISIBLE);
        delete.setOnClickListener(listener);
    }

    /**
     * Each call adds another TextWatcher, since Android keeps every added watcher; the focus and
     * click listeners set here replace earlier ones.
     */
    public void setEditListener(final OnEditListener listener) {
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onSendBtnUpdate();
                // Reports the raw length including spaces against the 16-character limit.
                listener.onWordNumberShow(s.length(), MAX_WORD_NUMBER);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        content.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The count is refreshed on both gaining and losing focus, and only gaining focus
                // broadcasts HIDE_AT_ICON.
                listener.onWordNumberShow(content.getText().length(), MAX_WORD_NUMBER);
                if (hasFocus) {
                    Broadcast.HIDE_AT_ICON.send();
                }
            }
        });
        flImagePreview.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // A tap on the preview frame asks the caller to preview this option's picture.
                listener.onPreviewPicture(VoteImageOptionItemView.this);
            }
        });
        ivVoteAlbum.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // A tap on the picture itself asks the caller to pick a new one, which comes back
                // through setImage.
                listener.onSelectPicture(VoteImageOptionItemView.this);
            }
        });
    }
}
