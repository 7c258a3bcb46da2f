/*
 * Shows a sender's avatar and display name from a Nick. It shows the real name with a marker icon
 * when the nick opts in and has one, and the mask name otherwise. initView inflates the layout
 * chosen by layoutId, then setValue fills the views and keeps the nick for getMaskId and
 * getMaskName.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

public class SendByView extends RelativeLayout {
    private RoundView mPhoto;
    private TextView mMaskNameTv;
    private ImageView mTrueName;

    private Nick nick;

    public SendByView(Context context) {
        super(context);
        initView(context);
    }

    public SendByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendByView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Picks the day or night layout. Because it is called from the constructor, an override runs
     * before any subclass fields are initialized.
     */
    protected int layoutId ()  {
        return ModeInfo.isDay() ? R.layout.send_by : R.layout.send_by_night;
    }

    protected void initView(Context context) {
        ResourceUtil.inflate(context, layoutId(), this);
        mPhoto = findViewById(R.id.photo);
        mMaskNameTv = findViewById(R.id.nick_name);
        mTrueName = findViewById(R.id.true_name);
    }

    /**
     * An empty photo URL does nothing, leaving the earlier image. Without a frame the photo loads
     * directly with type 0. With a frame the view uses type 1, and the frame and photo go to the
     * merge helper.
     */
    private void setPhoto(String photoUrl, String frameUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            if (TextUtils.isEmpty(frameUrl)) {
                mPhoto.setType(0);
                ImageEngine.get().displayImage(getContext(), mPhoto, photoUrl);
            } else {
                mPhoto.setType(1);
                XsViewUtil.displayMergeBitmap2(getContext(), frameUrl, photoUrl, mPhoto);
            }
        }
    }

    public void setValue(Nick nick) {
        // A null nick is ignored, leaving the views and the stored nick unchanged.
        if (nick != null) {
            // The real name is used only when isTrueName is set and the name is non-empty.
            // Otherwise the mask name is shown and the marker is hidden.
            if (nick.isTrueName() && !TextUtils.isEmpty(nick.getTrueName())) {
                mMaskNameTv.setText(nick.getTrueName());
                mTrueName.setVisibility(VISIBLE);
            } else {
                mMaskNameTv.setText(nick.getMaskName());
                mTrueName.setVisibility(GONE);
            }
            this.nick = nick;
            setPhoto(nick.getFaceUrl(), nick.getSmallAvatarBoxUrl());
        }
    }

    /**
     * Returns an empty string until a non-null nick has been set.
     */
    public String getMaskId() {
        return nick == null ? "" : nick.getMaskId();
    }

    public String getMaskName() {
        return nick == null ? "" : nick.getMaskName();
    }
}
