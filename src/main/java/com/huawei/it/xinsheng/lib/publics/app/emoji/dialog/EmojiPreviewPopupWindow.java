/*
 * Popup that shows one emoticon enlarged above a tapped view, sized to width plus margin on each
 * side. The image comes from the local path when its package is downloaded, otherwise from its
 * URL.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;

import z.td.component.manager.image.engine.ImageEngine;

public class EmojiPreviewPopupWindow extends BasePopupWindow {

    private Context mContext;
    private int width;
    private int margin;

    public EmojiPreviewPopupWindow(Context context, EmoticonPkg pkg, Emoticon emoticon, int width, int margin) {
        super(context);
        this.mContext = context;
        this.width = width;
        this.margin = margin;
        setOutsideTouchable(false);
        setContentView(inflate(R.layout.emoji_popup));
        ImageView imageView = (ImageView) getContentView().findViewById(R.id.icon);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        // The image is square, width + 2 * margin per side; width 60 and margin 10 give 80 px.
        param.width = param.height = width + margin * 2;
        imageView.setLayoutParams(param);

        ImageEngine.get().displayImage(context, imageView, emoticon.getUrl());

        String url;
        if (EmojiCache.isDownloaded(pkg.getPackId())) {
            url = emoticon.getPath();
        } else {
            url = emoticon.getUrl();
        }
        ImageEngine.get().displayImage(mContext, imageView, url);
    }

    public void show(View view) {
        // Shifts left by margin and up by twice width plus both margins. Example: width 60, margin
        // 10 gives x = -10, y = -140; under a 60 px anchor the 80 px image's top lands 80 px above
        // the anchor's top, so it ends just above it.
        int x = -margin;
        int y = -(width + width + margin * 2);
        this.showAsDropDown(view, x, y);
    }
}
