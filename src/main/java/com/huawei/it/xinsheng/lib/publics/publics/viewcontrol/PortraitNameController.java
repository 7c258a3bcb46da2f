/*
 * Shows a portrait loaded from a URL supplied through the nested interface and passes clicks on
 * the whole view to a listener set from outside. onCreatedView caches the image view and installs
 * the click wrapper once. onBindView only starts an image load.
 */
package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.manager.image.engine.ImageEngine;

/**
 * 个人信息控制侧
 *
 */

public class PortraitNameController extends ViewController<PortraitNameController.IPortraitName> {

    private ImageView ivPortrait;
    private View.OnClickListener onClickListener;


    public PortraitNameController(Context context) {
        super(context);
    }


    @Override
    protected int resLayoutId() {
        return R.layout.controller_portrait_name;
    }


    @Override
    protected void onCreatedView(View view) {
        ivPortrait = (ImageView) findViewById(R.id.iv_portrait);
        // The wrapper is installed once and reads the field when clicked, so a later
        // setOnClickListener call still takes effect, and a null listener makes clicks do nothing.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onBindView(IPortraitName data) {
        String portraitUrl = data.getPortraitUrl();
        // A null or empty URL skips the load, so the image view keeps whatever it already showed,
        // such as a portrait from an earlier bind.
        if (!TextUtils.isEmpty(portraitUrl)) {
            ImageEngine.get().displayImage(getContext(), ivPortrait, portraitUrl);
        }
    }


    /**
     * 内容数据
     */
    public interface IPortraitName {

        /**
         * 获取头像链接
         */
        String getPortraitUrl();
    }


}
