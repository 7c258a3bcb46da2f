// Stands for the host video plug-in's bottom bar holder, made by name through Small
// ("video/VideoPlayerBottomOperateHolder", constructor (Context, IVideoPlayerOperate, BaseHolder
// of the controls)). A plain bar: the video's title and a button switching the player between
// full and small screen.
package com.huawei.it.xinsheng.app.video;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayerBottomOperateHolder extends BaseHolder<IVideoDetailable> {
    private final IVideoPlayerOperate operate;
    private TextView title;

    public VideoPlayerBottomOperateHolder(Context context, IVideoPlayerOperate operate, BaseHolder<?> controls) {
        super(context);
        this.operate = operate;
    }

    @Override
    protected View initView() {
        LinearLayout bar = new LinearLayout(mContext);
        title = new TextView(mContext);
        TextView screen = new TextView(mContext);
        screen.setTag("screen");
        screen.setText("[ ]");
        screen.setOnClickListener(v -> operate.toggleScreen());
        bar.addView(title);
        bar.addView(screen);
        return bar;
    }

    @Override
    protected void refreshView() {
        title.setText(getData() == null || getData().zgetVideoTitle() == null ? "" : getData().zgetVideoTitle());
    }
}
