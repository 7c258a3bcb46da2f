/*
 * Shows a row or column of one-line text items, each with an optional 20dp left icon, from the
 * list the bound ISimpleInfoWapperable supplies. refreshView reuses existing TextView children by
 * position, creates new ones when the list is longer and removes trailing ones when it is shorter.
 * It logs the elapsed time of each step. orientation is applied to the layout only in initView,
 * and it also sets the margins of children created afterwards. type is read only when a child is
 * created, to pick its night text style.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 信息展示
 * <p/>
 * SimpleInfoHodler holder = new SimpleInfoHodler(activity);
 * holder.setOrientation(1);
 */
public class SimpleInfoHodler extends BaseHolder<ISimpleInfoWapperable> {

    private LinearLayout rootView;
    private int orientation = LinearLayout.HORIZONTAL;
    /**
     * 1 selects the dynamic night text style; any other value selects the plain night style.
     */
    private int type;

    public SimpleInfoHodler(Context mActivity) {
        super(mActivity);
    }

    public SimpleInfoHodler(Context mActivity, int type) {
        super(mActivity);
        this.type = type;
    }

    @Override
    protected void refreshView() {
        long tmpTime;
        long startTime = System.currentTimeMillis();
        // getData() must not return null. A null or empty list hides the whole layout and leaves
        // its children in place.
        List<SimpleInfobean> infoBeans = getData().getSimpleInfoDatas();
        if (infoBeans == null || infoBeans.isEmpty()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);

            tmpTime = System.currentTimeMillis();
            LogUtil.$_sys("SimpleInfoHodler refresh time  rootView.setVisibility: " + rootView.getVisibility() + "  " + (tmpTime - startTime ));
            startTime = tmpTime;
            int dataSize = infoBeans.size();
            for (int i = 0; i < dataSize; i++) {
                // Reuses the child at the same index. getChildAt returns null past the last child,
                // and that triggers creation.
                TextView child = (TextView) rootView.getChildAt(i);
                if (child == null) {
                    child = new TextView(mContext);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Horizontal children get no margin; vertical ones get a 3dp top gap.
                    if (orientation == LinearLayout.HORIZONTAL) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, ResourceUtil.dip2px(3.0f), 0, 0);
                    }

                    child.setGravity(Gravity.CENTER_VERTICAL);
                    child.setIncludeFontPadding(false);
                    child.setCompoundDrawablePadding((int)ResourceUtil
                            .getDimension(R.dimen.common_xsinfo_textpadding));
                    child.setMaxLines(1);
                    child.setEllipsize(TextUtils.TruncateAt.END);
                    // The style is set only at creation, so a reused child keeps the style chosen
                    // when it was made.
                    setTheme(mContext, child);
                    rootView.addView(child, layoutParams);
                }
                tmpTime = System.currentTimeMillis();
                LogUtil.$_sys("SimpleInfoHodler refresh time  find childeview: " + (tmpTime - startTime));
                startTime = tmpTime;
                SimpleInfobean simpleInfobean = infoBeans.get(i);
                child.setText(simpleInfobean.showStr);
                if (simpleInfobean.drawableId != 0) {
                    Drawable dra = ResourceUtil.getDrawable(simpleInfobean.drawableId);
                    // Fixed 20x20dp bounds make setCompoundDrawables draw the icon at that size
                    // whatever its intrinsic size.
                    dra.setBounds(0, 0, ResourceUtil.dip2px(20), ResourceUtil.dip2px(20));
                    child.setCompoundDrawables(dra, null, null, null);
                    tmpTime = System.currentTimeMillis();
                    LogUtil.$_sys("SimpleInfoHodler refresh time  setCompoundDrawablesWithIntrinsicBounds: " + (tmpTime - startTime));
                    startTime = tmpTime;
                } else {
                    // Clears any icon left from an earlier item at this position.
                    child.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tmpTime = System.currentTimeMillis();
                    LogUtil.$_sys("SimpleInfoHodler refresh time  setCompoundDrawablesWithIntrinsicBounds null: " + (tmpTime - startTime));
                    startTime = tmpTime;
                }
            }

            // 从后往前移除多余的子控件
            for (int i = rootView.getChildCount() - 1; i >= dataSize; i--) {
                // For example, 5 children and 3 items remove index 4, then index 3. Walking
                // downward keeps the remaining lower indexes stable.
                rootView.removeView(rootView.getChildAt(i));
            }
            LogUtil.$_sys("SimpleInfoHodler refresh time  removeView: " + (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * Night mode checks type; day mode uses the same style for every type.
     */
    private void setTheme(Context activity, TextView child) {
        if (ModeInfo.isDay()) {
            child.setTextAppearance(activity, R.style.common_secondarytext);
        } else {
            if (1 == type) {
                child.setTextAppearance(activity, R.style.common_secondarytext_dynamic_night);
            } else {
                child.setTextAppearance(activity, R.style.common_secondarytext_night);
            }
        }
    }

    @Override
    protected View initView() {
        rootView = (LinearLayout) inflate(R.layout.common_xs_emptylayout_linearlayout);
        rootView.setOrientation(orientation);
        return rootView;
    }

    public static class SimpleInfobean extends BaseBean {

        public int drawableId;
        public String showStr;

        public SimpleInfobean(int drawableId, String showStr) {
            this.drawableId = drawableId;
            this.showStr = showStr;
        }

        /**
         * Takes alternating pairs of an Integer icon id and a String text; for example,
         * createList(0, "a", id, "b") makes two beans, the first with no icon. An odd number of
         * arguments throws on the missing last text, and wrong types throw ClassCastException.
         */
        public static List<SimpleInfobean> createList(Object... objs) {
            List<SimpleInfobean> infoBeans = new ArrayList<>(objs.length / 2) ;
            for (int i = 0; i < objs.length; i += 2) {
                infoBeans.add(new SimpleInfobean((Integer) objs[i], (String) objs[i + 1]));
            }
            return infoBeans;
        }
    }

    /**
     * 设置布局方向
     *
     * @param orientation LinearLayout.HORIZONTAL ,LinearLayout.VERTICAL
     */
    public SimpleInfoHodler setOrientation(int orientation) {
        // Returns this so it can be chained after the constructor.
        this.orientation = orientation;
        return this;
    }
}
