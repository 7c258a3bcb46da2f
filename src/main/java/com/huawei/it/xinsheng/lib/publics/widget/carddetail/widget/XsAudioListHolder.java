/*
 * Shows a scrollable list of audio tracks with one row marked as current, and reports taps to a
 * listener. setIndex7Status sets the current position and play state, and refreshView rebuilds the
 * rows from getData. Each track becomes a SimpleImgTextViewHolder followed by a LineHolder
 * divider, and then the current row is scrolled into view. Row taps come back through onItemClick,
 * which either switches the current track and rebuilds or cancels. Taps on the outer view and on
 * the cancel text go through onClick as a cancel. refreshView, smoothScrollTo and onItemClick all
 * rely on the index and on the alternating row/divider layout.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder.ISimpleImgTextViewItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder.OnItemClickListener;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class XsAudioListHolder extends BaseHolder<List<XsAudioPlayerBean>> implements OnClickListener, OnItemClickListener {

    /**
     * Rebuilt on every refresh, one entry per track in data order, each carrying its position as
     * the entry's index.
     */
    private List<ISimpleImgTextViewItemBean> targetData = new ArrayList();
    private View view;
    private LinearLayout ll_contain;
    private TextView tv_cancel;
    /**
     * Position of the current track in getData. It stays 0 until setIndex7Status is called, and -1
     * passed there also becomes 0.
     */
    private int index;
    private boolean isPlaying;
    private XsAudioListHolder.IXsAudioListSelectListener iXsAudioListSelectListener;

    public XsAudioListHolder(Context context) {
        super(context);
    }

    /**
     * Call before refreshView, which reads both values. An index of -1 is treated as the first
     * track, so setIndex7Status(-1, true) marks row 0 as playing.
     */
    public void setIndex7Status(int index, boolean isPlaying) {
        this.index = index;
        this.isPlaying = isPlaying;
        if (this.index == -1) {
            this.index = 0;
        }
    }

    protected void refreshView() {
        // Both the child views and targetData are cleared first so repeated refreshes don't stack
        // duplicate rows.
        this.ll_contain.removeAllViews();
        this.targetData.clear();
        this.getRootView().findViewById(R.id.view_line_high).setBackgroundResource(ModeInfo.isDay() ? R.color.common_line_height_1dp : R.color.common_line_height_1dp_night);
        List<XsAudioPlayerBean> data = this.getData();

        for (int i = 0; i < data.size(); ++i) {
            XsAudioPlayerBean xsAudioPlayerBean = data.get(i);
            // Only the row at index gets the day or night selection drawable; every other row gets
            // null, which onItemClick later uses to tell a switch from a tap on the current track.
            // All rows receive the same isPlaying flag.
            this.targetData.add(new ISimpleImgTextViewItemBean(xsAudioPlayerBean.getName(), this.index == i ? ResourceUtil.getDrawable(ModeInfo.isDay() ? R.drawable.ani_common_play_selected : R.drawable.ani_common_play_selected_night) : null, this.isPlaying, i));
        }

        Iterator iterator = this.targetData.iterator();

        while(iterator.hasNext()) {
            ISimpleImgTextViewItemBean iSimpleImgTextViewItemBean = (ISimpleImgTextViewItemBean)iterator.next();
            SimpleImgTextViewHolder simpleImgTextViewHolder = new SimpleImgTextViewHolder(this.mContext);
            this.ll_contain.addView(simpleImgTextViewHolder.getRootView());
            simpleImgTextViewHolder.setItemClickListener(this);
            simpleImgTextViewHolder.setData(iSimpleImgTextViewItemBean);
            // A divider follows every row, including the last, so children alternate row, divider:
            // track k is child 2k.
            LineHolder lineHolder = new LineHolder(this.mContext);
            lineHolder.addSelf2View(this.ll_contain);
            lineHolder.setData(new LineBean(0));
        }

        this.smoothScrollTo();
    }

    // Sums the heights of the rows up to the selected item and scrolls so it sits near the middle
    private void smoothScrollTo() {
        final ScrollView scrollView = (ScrollView)this.mRootViewZ.findViewById(R.id.scrollView);
        Observable.fromIterable(new Iterable<View>() {
            @NonNull
            public Iterator<View> iterator() {
                // Walks children 0 through index*2 inclusive: every row and divider up to and
                // including the selected row, but not the divider after it. For example, index 2
                // visits children 0 to 4, which are rows 0, 1 and 2 and the two dividers between
                // them.
                return new Iterator<View>() {
                    int i;

                    public boolean hasNext() {
                        return this.i <= XsAudioListHolder.this.index * 2;
                    }

                    public View next() {
                        // getChildAt returns null past the last child, and the reduce step counts
                        // such a child as zero height.
                        return XsAudioListHolder.this.ll_contain.getChildAt(this.i++);
                    }
                };
            }
        }).reduce(0, new BiFunction<Integer, View, Integer>() {
            public Integer apply(Integer integer, View view) {
                int value = 0;
                if (view != null) {
                    // measure(0, 0) passes unspecified specs, so each child reports its natural
                    // height even before layout.
                    view.measure(0, 0);
                    value = view.getMeasuredHeight();
                }

                return integer + value;
            }
        }).subscribe(new Consumer<Integer>() {
            public void accept(Integer integer) {
                // Places the bottom of the selected row at the vertical middle of the ScrollView,
                // clamped at 0. Example: index 10 sums 11 rows of 48px and 10 dividers of 1px to
                // 538; with a 400px tall ScrollView the target is 538 - 200 = 338.
                integer = Math.max(0, integer - scrollView.getHeight() / 2);
                scrollView.smoothScrollTo(scrollView.getScrollX(), integer);
            }
        }, new Consumer<Throwable>() {
            public void accept(Throwable throwable) {
                // Errors are only logged, and the list keeps its current scroll position.
                LogUtil.$_sys(throwable.toString());
            }
        });
    }

    protected View initView() {
        View rootView = this.inflateByLayoutId(R.layout.holder_player_audio_list);
        this.view = rootView.findViewById(R.id.view);
        this.ll_contain = (LinearLayout)rootView.findViewById(R.id.ll_contain);
        this.tv_cancel = (TextView)rootView.findViewById(R.id.tv_cancel);
        this.tv_cancel.setBackgroundResource(ModeInfo.isDay() ? R.color.white : R.color.white_night);
        View scrollView = rootView.findViewById(R.id.scrollView);
        // Fixes the list area at 233dp regardless of track count; longer lists scroll inside it.
        scrollView.getLayoutParams().height = ResourceUtil.dip2px(233.0F);
        scrollView.setBackgroundResource(ModeInfo.isDay() ? R.color.white : R.color.white_night);
        return rootView;
    }

    protected void initListener() {
        super.initListener();
        // The outer view and the cancel text share onClick, so either one reports onCancel.
        this.view.setOnClickListener(this);
        this.tv_cancel.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (this.iXsAudioListSelectListener != null) {
            this.iXsAudioListSelectListener.onCancel();
        }

    }

    public void onItemClick(ISimpleImgTextViewItemBean bean) {
        // A row without a drawable is not the current track. Tapping it makes that row current,
        // gives the listener the bean at the new index, and rebuilds with the play state
        // unchanged. Tapping the current row is treated as a cancel instead.
        if (bean.drawableId == 0 && bean.drawable == null) {
            this.setIndex7Status(bean.index, this.isPlaying);
            if (this.iXsAudioListSelectListener != null) {
                this.iXsAudioListSelectListener.onSelectSwitch(this.getData().get(this.index));
            }

            this.refreshView();
        } else if (this.iXsAudioListSelectListener != null) {
            this.iXsAudioListSelectListener.onCancel();
        }

    }

    public void setiXsAudioListSelectListener(XsAudioListHolder.IXsAudioListSelectListener iXsAudioListSelectListener) {
        this.iXsAudioListSelectListener = iXsAudioListSelectListener;
    }

    /**
     * Callback for the list owner. onSelectSwitch receives the newly chosen track. onCancel fires
     * on a tap on the outer view, on the cancel text, or on the already-current row.
     */
    public interface IXsAudioListSelectListener {
        void onSelectSwitch(XsAudioPlayerBean bean);

        void onCancel();
    }
}
