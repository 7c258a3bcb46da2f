/*
 * Bottom-anchored popup with a text field and a send button, which hands the typed text to a
 * listener. The constructor asks for the keyboard to be shown and the window to resize, and
 * filters the input through an emoji filter. The static show method builds the popup, registers
 * the listener and displays it at the bottom of the activity's decor view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.StringUtil;

/**
 * 描述：文本输入弹出框
 */
public class TextInputPopup extends BasePopupWindow implements View.OnClickListener {

    private EditText etContent;
    private TextView tvSend;
    private OnSendListener onSendListener;

    public interface OnSendListener {
        void sendListener(String content);
    }

    public TextInputPopup(Context context) {
        super(context);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the soft keyboard visible while the popup is open and resizes the window so the
        // input area stays above the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(inflate(R.layout.popup_text_input));

        etContent = (EditText) getContentView().findViewById(R.id.et_content);
        // setFilters replaces any filters set on the field in its layout, leaving only the emoji
        // filter.
        etContent.setFilters(new InputFilter[]{StringUtil.getEmojiFilter()});
        tvSend = (TextView) getContentView().findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Without a listener a tap on send does nothing, and the popup stays open.
        if (onSendListener != null) {
            // The popup is dismissed before the listener runs; the text is still read afterwards
            // from the field, which is kept in this object.
            dismiss();
            onSendListener.sendListener(etContent.getText().toString());
        }
    }

    public void setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * The context must be an Activity, because it is cast to reach the window's decor view, which
     * serves as the parent for the bottom-gravity placement.
     */
    public static void show(Context context, OnSendListener onSendListener) {
        TextInputPopup popup = new TextInputPopup(context);
        popup.setOnSendListener(onSendListener);
        popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
