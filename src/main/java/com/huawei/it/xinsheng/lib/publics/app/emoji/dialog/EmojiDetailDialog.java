/*
 * Full-screen dialog for one emoji package, showing its name, a download widget and a four-column
 * grid of its emoticons, read from EmojiCache by package id when the dialog is built. Each grid
 * image loads from the local path once the package is downloaded, and from its URL before that. A
 * touch listener rebuilds a map from the visible cells' bounds to their child indexes on each
 * ACTION_DOWN and uses it to find the cell under the finger. It posts SHOW and HIDE messages to a
 * handler, which opens or closes a preview popup: after a 600 ms press, or at once when a held
 * finger slides onto another cell.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmojiDownloadWidget;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;

/**
 * Description: 表情包详情
 */
public class EmojiDetailDialog extends FullScreenDialog implements View.OnClickListener {

    private EmoticonPkg pkg;
    private List<Emoticon> emoticons;

    private TextView tvTitle;
    private TextView tvName;
    private TextView tvSummary;
    private ImageView tvClose;
    private EmojiDownloadWidget download;
    private GridView emojiContainer;
    /**
     * Child index of the cell last found under the finger; INVALID_POS after ACTION_UP or
     * ACTION_CANCEL.
     */
    private int curPos = INVALID_POS;
    /**
     * Dip-to-pixel conversion: with density 3.0 this is 20 * 3 = 60 px.
     */
    private int margin = (int) (PX_MARGIN * ScreenManager.getDensity(getContext()));
    /**
     * Four columns share the width with five gaps (two outer margins plus three spacings): a 1080
     * px screen with a 60 px margin gives (1080 - 300) / 4 = 195 px per cell.
     */
    private int emojiWidth = (ScreenManager.getWidth(getContext()) - 5 * margin) / 4;
    private OnEmojiTouchListener mOnEmojiTouchListener;
    /**
     * Cell bounds in grid coordinates mapped to child index; Rect compares by value, so equal
     * bounds map to one key.
     */
    private Map<Rect, Integer> rectMap;

    //大于-1表示有效
    private static final int INVALID_POS = -1;

    /**
     * 距离边缘的margin（dp，乘以屏幕密度后为像素）
     */
    private final static int PX_MARGIN = 20;

    /**
     * 表情包详情
     *
     * @param context
     * @param pkg     表情包
     */
    public EmojiDetailDialog(@NonNull Context context, EmoticonPkg pkg) {
        super(context, R.style.MyBackDialog);
        this.pkg = pkg;
        // The list is read once here; the adapter serves this same list for the life of the
        // dialog.
        this.emoticons = EmojiCache.getEmotions(pkg.getPackId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutRes = ModeInfo.isDay() ? R.layout.emoji_detail : R.layout.emoji_detail_night;
        setContentView(layoutRes);
        initView();
        initViewListener();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.title);
        tvName = findViewById(R.id.name);
        tvSummary = findViewById(R.id.summary);
        tvClose = findViewById(R.id.tv_close);
        download = findViewById(R.id.download);
        emojiContainer = findViewById(R.id.emoji_list);
        // Spacing and the outer left and right margins all equal margin, which matches the five
        // gaps subtracted in emojiWidth, so four cells fill the row.
        emojiContainer.setHorizontalSpacing(margin);
        emojiContainer.setVerticalSpacing(margin);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) emojiContainer.getLayoutParams();
        marginLayoutParams.leftMargin = marginLayoutParams.rightMargin = margin;
        emojiContainer.setLayoutParams(marginLayoutParams);
    }

    private void initViewListener() {
        tvClose.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (R.id.tv_close == v.getId()) {
            dismiss();
        }
    }

    private void initData() {
        tvTitle.setText(pkg.getName());
        tvName.setText(pkg.getName());
        tvSummary.setText("");
        download.setValue(pkg);
        emojiContainer.setAdapter(new EmojiAdapter());
        mOnEmojiTouchListener = new OnEmojiTouchListener();
        emojiContainer.setOnTouchListener(mOnEmojiTouchListener);
    }

    /**
     * Child indexes count only the views currently laid out, so a key maps to a position among
     * visible cells, not an adapter position. show() relies on this when it calls getChildAt. The
     * map is rebuilt on every press because scrolling moves the cells.
     */
    private void initRectMap() {
        int childCount = emojiContainer.getChildCount();
        rectMap = new HashMap<>(childCount);
        View childAt;
        Rect rect;
        for (int i = 0; i < childCount; i++) {
            childAt = emojiContainer.getChildAt(i);
            rect = new Rect(childAt.getLeft(), childAt.getTop(), childAt.getRight(), childAt.getBottom());
            rectMap.put(rect, i);
        }
    }


    class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emoticons.size();
        }

        @Override
        public Object getItem(int position) {
            return emoticons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                convertView = inflate(R.layout.emoji_detail_item);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Emoticon emoji = emoticons.get(position);
            holder.setValue(emoji);

            return convertView;
        }

        class ViewHolder {
            private ImageView icon;
            /**
             * The item last bound to this holder, used to drop image results that arrive after the
             * view has been recycled for another item.
             */
            private Emoticon emoticon;

            public ViewHolder(View itemView) {
                icon = itemView.findViewById(R.id.icon);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params.width = params.height = emojiWidth;
                icon.setLayoutParams(params);
            }

            private void setValue(Emoticon emoticon) {
                this.emoticon = emoticon;
                String path;
                // The same package id decides the source for every cell, so all cells switch from
                // URL to local path together once the package is downloaded.
                if (EmojiCache.isDownloaded(pkg.getPackId())) {
                    path = emoticon.getPath();
                } else {
                    path = emoticon.getUrl();
                }
                ImageEngine.get().displayImage(getContext(), path, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Identity check: if the holder was rebound before this load finished, the
                        // stale bitmap is discarded instead of overwriting the newer image.
                        if (null != resource && emoticon == ViewHolder.this.emoticon) {
                            icon.setImageBitmap(resource);
                        }
                    }
                });
            }
        }
    }

    class OnEmojiTouchListener implements View.OnTouchListener {

        /**
         * Set true on each press and cleared once a quick drag is seen as a scroll; while false,
         * moving onto another cell opens no preview.
         */
        private boolean canShow;
        private double x0, y0;
        private long startTime;
        private EmojiHandler emojiHandler = new EmojiHandler();
        private EmojiPreviewPopupWindow previewPopupWindow;
        private static final int SHOW = 1;
        private static final int HIDE = 2;

        /**
         * Built in initData during onCreate, so messages run on that thread's looper, where the
         * grid and popup can be touched.
         */
        class EmojiHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SHOW:
                        show(msg.arg1);
                        break;
                    case HIDE:
                        // Resolves to the listener's own dismiss(), so this closes the preview
                        // popup, not the dialog.
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * 打印事件
         *
         * @param event 事件
         */
        private void log(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.e("emoji", "ACTION_DOWN ");
                    break;
                case MotionEvent.ACTION_MOVE:
                    long move = System.currentTimeMillis() - startTime;
                    LogUtil.e("emoji", "ACTION_MOVE " + move);
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.e("emoji", "ACTION_UP ");
                    break;
            }
        }

        /**
         * 计算起始点到移动点的距离
         *
         * @param x 移动点的X
         * @param y 移动点的Y
         * @return 起始点到移动点的距离
         */
        private double distance(double x, double y) {
            // Euclidean distance from the press point: a press at (0,0) and a move to (3,4) gives
            // 5.
            return Math.sqrt((x0 - x) * (x0 - x) + (y0 - y) * (y0 - y));
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The map is rebuilt before getPosition below reads it, so a press always matches the
            // current layout.
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                canShow = true;
                initRectMap();
            }
            //抬起停止显示
            if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
                // Clearing pending SHOW messages keeps a delayed preview from opening after the
                // finger lifts.
                curPos = INVALID_POS;
                emojiHandler.removeMessages(SHOW);
                emojiHandler.sendEmptyMessage(HIDE);
            }
            // Returns INVALID_POS when the point lies in no visible cell, such as a gap between
            // cells, and then no preview is scheduled.
            int pos = getPosition(event);
            if (pos >= 0) {
                //按下立即记录
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    x0 = event.getX();
                    y0 = event.getY();
                    startTime = System.currentTimeMillis();
                    // arg1 carries the child index to show(); the 600 ms delay makes the preview a
                    // long-press action.
                    Message msg = emojiHandler.obtainMessage(SHOW, pos, 0);
                    emojiHandler.sendMessageDelayed(msg, 600);
                } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    long time = System.currentTimeMillis() - startTime;
                    double distance = distance(event.getX(), event.getY());
                    // With density 3.0 the limit is 15 px. Only drags in the first second cancel
                    // the preview; after that, movement slides the preview from cell to cell.
                    if (time < 1000 && distance > ScreenManager.getDensity(getContext()) * 5) {
                        //按下后1000毫秒内移动超过5dp视为滑动，取消预览
                        emojiHandler.removeMessages(SHOW);
                        emojiHandler.sendEmptyMessage(HIDE);
                        canShow = false;
                        // Returning false leaves the drag to the GridView so it can scroll.
                        return false;
                    }
                    // Shows without delay only when the finger enters a different cell, so small
                    // moves inside one cell don't recreate the popup.
                    if (curPos != pos && canShow) {
                        Message msg = emojiHandler.obtainMessage(SHOW, pos, 0);
                        emojiHandler.sendMessage(msg);
                    }
                }

                curPos = pos;
            }

            // Only moves for the preview are consumed; once a scroll is seen, its moves go to the
            // GridView.
            return canShow && MotionEvent.ACTION_MOVE == event.getAction();
        }

        private void dismiss() {
            if (null != previewPopupWindow) {
                previewPopupWindow.dismiss();
            }
        }

        private void show(int pos) {
            // Closes any earlier popup first, so at most one preview is open.
            dismiss();
            View child = emojiContainer.getChildAt(pos);
            // The tag was set by the adapter's getView, so each laid-out child carries its
            // ViewHolder and bound emoticon.
            EmojiAdapter.ViewHolder holder = (EmojiAdapter.ViewHolder) child.getTag();
            Emoticon showWidget = holder.emoticon;
            previewPopupWindow = new EmojiPreviewPopupWindow(getContext(), pkg, showWidget, emojiWidth, margin);
            previewPopupWindow.show(child);
        }

        /**
         * Linear scan over the visible cells; the first bounds containing the point win.
         */
        private int getPosition(MotionEvent event) {
            Set<Rect> keySet = rectMap.keySet();
            for (Rect rect : keySet) {
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    return rectMap.get(rect);
                }
            }
            return INVALID_POS;
        }
    }
}
