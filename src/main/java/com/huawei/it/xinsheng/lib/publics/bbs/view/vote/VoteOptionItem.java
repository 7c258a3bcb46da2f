/*
 * Defines the common base that lets a vote editor treat text, image and audio options alike. Each
 * subclass must supply getValue, isEmpty and setHint. setValue, setImage, setAudio and removeImage
 * do nothing here, so a caller may invoke them on any option, and only the types that override
 * them react.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

/**
 * 功能描述: 新帖 - 投票选项
 */

public abstract class VoteOptionItem extends LinearLayout {
    public VoteOptionItem(Context context) {
        super(context);
    }

    public VoteOptionItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoteOptionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No subclass shown overrides this, so calling it on any of them has no effect.
     */
    public void setValue(VoteItemBean voteItemBean) {
    }

    public abstract VoteItemBean getValue();

    public abstract boolean isEmpty();

    public abstract void setHint(String hint);

    public void setImage(PhotoBean selectBean) {
    }

    public void setAudio(AudioBean selectAudio) {
    }

    public void removeImage() {
    }
}
