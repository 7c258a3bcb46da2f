/*
 * A full-width popup that lists albums through an AlbumAdapter over the list it is given, styled
 * black for dis_mode "1" and white otherwise. Row clicks are tracked, then passed to the
 * GalleryOnItemClickListener set with setListener. Both show methods and dismiss first notify an
 * optional OnShowAndDismissListener, so a host can update its own views around the popup. showUp
 * sizes the popup to fill the space between a fixed top margin and its anchor; it casts the
 * context to Activity, so the window must be built with one.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.OnShowAndDismissListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import z.td.component.utils.ResourceUtil;

public class GalleryPopupWindow extends PopupWindow {


    private Context context;
    private GalleryOnItemClickListener listener;
    private OnShowAndDismissListener sdListener;

    public GalleryPopupWindow(Context context, String dis_mode, ArrayList<PhotoAlbumResult> results) {
        super(context);
        this.context = context;

        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup close it; on older
        // platform versions a PopupWindow also needs the background drawable set below for that.
        this.setOutsideTouchable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        LinearLayout view = (LinearLayout)ResourceUtil.inflate(context,R.layout.gallery_popup_layout);
        ListView pop_list = (ListView)view.findViewById(R.id.popup_list);
        this.setContentView(view);

        // The labeled block only limits the scope of dp10px; 10 dp becomes 30 pixels at a density
        // of 3, used as the list's top and bottom padding.
        let:{
            int dp10px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,context.getResources().getDisplayMetrics());
            pop_list.setPadding(0, dp10px, 0, dp10px);
        }

        //去除本ListView的背景滚动阴影
        pop_list.setScrollingCacheEnabled(false);
        pop_list.setFadingEdgeLength(0);
        pop_list.setCacheColorHint(0);
        //显示Android自带的ListView滚动条
        pop_list.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        AlbumAdapter adapter = new AlbumAdapter(context, results,dis_mode);
        pop_list.setAdapter(adapter);
        pop_list.setOnItemClickListener(new itemClickListener());
        // dis_mode must not be null here, since equals is called on it.
        if(dis_mode.equals("1")){
            pop_list.setBackgroundColor(android.graphics.Color.BLACK);
        }
        else{
            pop_list.setBackgroundResource(android.R.color.white);
        }

    }
    /**
     * 自定义item click listener
     *
     */
    private class itemClickListener implements AdapterView.OnItemClickListener{

        //popwindow显示的ListView的item点击事件
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            // A click that comes before setListener is tracked but otherwise ignored.
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        }

    };

    public void setListener(GalleryOnItemClickListener listener){
        this.listener = listener;
    }

    public void setOnDissmissAndShowListener(OnShowAndDismissListener listener){
        sdListener = listener;
    }

    public void show(View anthor){
        // The listener is told before the popup appears, with the anchor it drops down from.
        if (sdListener != null) {
            sdListener.onShow(anthor);
        }
        showAsDropDown(anthor);
    }
    public void showUp(View anthor){
        if (sdListener != null) {
            sdListener.onShow(anthor);
        }
        int loc[] = new int[2];
        anthor.getLocationOnScreen(loc);
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int offsetY = rect.top;
        // The popup runs from 80 dp below the visible frame's top down to the anchor's top edge.
        // Example: frame top 72 px, anchor at y 1800 px and 80 dp equal to 240 px give a height of
        // 1800 - 72 - 240 = 1488 px, shown at y 312, so it ends at 1800.
        int configHeight = loc[1] - offsetY - ResourceUtil.dip2px(80f);
        setHeight(configHeight);
        showAtLocation(anthor, Gravity.NO_GRAVITY, 0,offsetY + ResourceUtil.dip2px(80f));
    }
    public void dismiss() {
        if (sdListener != null) {
            // The listener gets null as the anchor and is called on every call to dismiss, whoever
            // makes it.
            sdListener.onDismiss(null);
        }
        super.dismiss();
    }

}
