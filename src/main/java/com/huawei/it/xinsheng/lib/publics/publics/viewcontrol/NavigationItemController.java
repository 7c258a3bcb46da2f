/*
 * Fills a key/value row, with an optional arrow, from an item supplied through the nested
 * interface, and passes clicks on the row to a listener set from outside. onCreatedView caches the
 * two text views and the arrow image, and onBindView reads them. So the view must be created
 * before any bind. The listener is held in a field and read only when a click happens, so
 * setOnClickListener may be called before or after binding.
 */
package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * 资料列表条目控制侧
 *
 */

public class NavigationItemController extends ViewController<NavigationItemController.INavigationItem> {

    private TextView tvKey;
    private TextView tvValue;
    private ImageView ivArrow;
    private View.OnClickListener onClickListener;


    public NavigationItemController(Context context) {
        super(context);
    }


    @Override
    protected int resLayoutId() {
        return R.layout.controller_navigation_item;
    }


    @Override
    protected void onCreatedView(View view) {
        tvKey = (TextView) findViewById(R.id.tv_key);
        tvValue = (TextView) findViewById(R.id.tv_value);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @Override
    protected void onBindView(INavigationItem data) {
        tvKey.setText(data.getKey());
        tvValue.setText(data.getValue());
        // setTextColor expects a packed ARGB int, which is why getValueColor is marked @ColorInt:
        // a color resource id returned there would be treated as a color value.
        tvValue.setTextColor(data.getValueColor());

        // The arrow is hidden when isShowArrow() is false and shown otherwise.
        if (!data.isShowArrow()) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }

        // Each bind installs a new wrapper on the root view, replacing the previous one. The
        // wrapper reads the field at click time, so while no listener has been set, a click does
        // nothing.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }


    /**
     * 内容数据
     */
    public interface INavigationItem {

        /**
         * 获取名字
         *
         * @return 返回该数据的名字
         */
        String getKey();


        /**
         * 获取内容
         *
         * @return 返回该数据的值
         */
        String getValue();


        /**
         * 内容的颜色
         */
        @ColorInt
        int getValueColor();


        /**
         * 是否显示箭头
         */
        boolean isShowArrow();

    }


}
