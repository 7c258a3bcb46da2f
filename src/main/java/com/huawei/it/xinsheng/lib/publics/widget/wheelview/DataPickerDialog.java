/*
 * Shows a modal picker of up to five linked scroll wheels and reports the chosen positions through
 * a callback. Builder collects settings into a PickerConfig, and build() hands that config to a
 * new instance. onCreateDialog overwrites the cancel, confirm and unit strings with resource
 * strings, inflates the layout, applies the title, button texts and toolbar colour, then passes
 * the view and config to DataWheel. Confirm reads the five wheel positions, passes them to the
 * OnDataSetListener if one is set, and dismisses; cancel only dismisses.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.DefaultConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;

public class DataPickerDialog extends AppBaseDialogFragment implements View.OnClickListener {

    private View mLinearWheel;
    /**
     * Set only through initialize from Builder.build; the same object is shared with DataWheel,
     * which reads the Type and the per-wheel listeners from it.
     */
    PickerConfig mPickerConfig;
    /**
     * Starts true, so show(true, ...) on a fresh instance skips updateMode; updateMode applies the
     * same white background whichever value this holds.
     */
    private boolean mIsDay = true;
    private DataWheel mDataWheel;


    /**
     * The only caller is Builder.build, so the config is always in place before the fragment's
     * onCreate runs.
     */
    private static DataPickerDialog newIntance(PickerConfig pickerConfig) {

        DataPickerDialog timePickerDialog = new DataPickerDialog();
        timePickerDialog.initialize(pickerConfig);
        return timePickerDialog;
    }

    private void initialize(PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPickerConfig == null) {
            // Recreated by the system: the config and its listeners cannot be restored, so the
            // picker closes instead of being shown.
            setShowsDialog(false);
            dismiss();
        }
        // Keeps the soft keyboard hidden in the host activity's window while the picker is up.
        Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    private void initDefaultConfig() {
        // Each resource string goes into both the shared DefaultConfig singleton and this dialog's
        // config, so cancel or confirm texts set through the Builder are replaced here.
        DefaultConfig.INSTANCE.setCANCEL(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.cancel));
        mPickerConfig.setMCancelString(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.cancel));
        DefaultConfig.INSTANCE.setSURE(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.confirm));
        mPickerConfig.setMSureString(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.confirm));

        DefaultConfig.INSTANCE.setYEAR(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.year));
        mPickerConfig.setMYear(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.year));

        DefaultConfig.INSTANCE.setMONTH(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.month));
        mPickerConfig.setMMonth(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.month));
        DefaultConfig.INSTANCE.setDAY(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.day));
        mPickerConfig.setMDay(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.day));

        DefaultConfig.INSTANCE.setHOUR(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.hour));
        mPickerConfig.setMHour(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.hour));
        DefaultConfig.INSTANCE.setMINUTE(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.minute));
        mPickerConfig.setMMinute(ResourceUtil.getString(com.huawei.it.xinsheng.lib.publics.R.string.minute));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run before initView, which copies the cancel and confirm texts from the config onto
        // the buttons.
        initDefaultConfig();
        final Dialog dialog = new Dialog(getActivity(), com.huawei.it.xinsheng.lib.publics.R.style.wheel_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelling by an outside touch or by back dismisses without calling the
        // OnDataSetListener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = initView();
        dialog.setContentView(view);

        return dialog;
    }

    /**
     * 弹出框View
     */
    View initView() {
        // mLinearWheel is kept so updateMode can restyle it; before this point it is null and
        // updateMode does nothing.
        View view = inflate(com.huawei.it.xinsheng.lib.publics.R.layout.layout_picker_wheel);
        mLinearWheel = view.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.linear_wheel);
        updateMode(mIsDay);

        TextView tvCancel = view.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.tv_cancel);
        tvCancel.setOnClickListener(this);


        TextView tvSure = view.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.tv_sure);
        tvSure.setOnClickListener(this);

        TextView title = view.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.title);
        View toolbar = view.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.layout_toolbar);
        // The title is taken only from the Builder, since initDefaultConfig does not set it.
        title.setText(mPickerConfig.getMTitleString());
        tvCancel.setText(mPickerConfig.getMCancelString());
        tvSure.setText(mPickerConfig.getMSureString());
        toolbar.setBackgroundColor(mPickerConfig.getThemeColor());
        // Built last, from the inflated view; its constructor throws IllegalArgumentException when
        // the Type needs a listener that was never registered, so a missing listener makes dialog
        // creation fail.
        mDataWheel = new DataWheel(view, mPickerConfig);
        return view;
    }


    /**
     * Stores the mode flag, restyles only when it changed, then shows the dialog under the given
     * tag; if the view is not yet built, initView applies the style later.
     */
    public void show(boolean isDay, Activity activity, String tag) {

        if (isDay != mIsDay) {
            mIsDay = isDay;
            updateMode(isDay);
        }
        this.show(activity, tag);
    }

    /**
     * isDay is not read: the wheel container gets a white background whenever it exists.
     */
    private void updateMode(final boolean isDay) {

        if (mLinearWheel != null) {
            mLinearWheel.setBackgroundResource(android.R.color.white);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to Sensors analytics before the click is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Only the cancel and confirm views have this fragment as their click listener, so other
        // ids fall through.
        int i = view.getId();
        if (i == com.huawei.it.xinsheng.lib.publics.R.id.tv_cancel) {
            this.dismiss();

        } else if (i == com.huawei.it.xinsheng.lib.publics.R.id.tv_sure) {
            sureClicked();

        }
    }

    /**
     * 点击确定的回调
     */
    void sureClicked() {
        // These are positions inside each wheel's adapter, not the shown values; wheels hidden by
        // the Type are read and passed too.
        int wheel1Data = mDataWheel.getWheel1Data();
        int wheel2Data = mDataWheel.getWheel2Data();
        int wheel3Data = mDataWheel.getWheel3Data();
        int wheel4Data = mDataWheel.getWheel4Data();
        int wheel5Data = mDataWheel.getWheel5Data();
        // The callback is optional; the dialog is dismissed either way.
        if (mPickerConfig.getMCallBack2() != null) {
            mPickerConfig.getMCallBack2().onDateSet(this, wheel1Data, wheel2Data, wheel3Data, wheel4Data, wheel5Data);
        }
        this.dismiss();
    }

    /**
     * builder对象用于构建DataPickerDialog
     */
    public static class Builder {

        /**
         * One config per Builder, and build() passes this same object, so two dialogs built from
         * one Builder share a config.
         */
        PickerConfig pickerConfig = new PickerConfig();

        public Builder setType(Type type) {

            pickerConfig.setMType(type);
            return this;
        }

        public Builder setThemeColor(int themeColor) {

            pickerConfig.setThemeColor(themeColor);
            return this;
        }

        /**
         * Takes the text itself; at dialog creation initDefaultConfig replaces it with the
         * resource string.
         */
        public Builder setCancelStringId(String cancelString) {

            pickerConfig.setMCancelString(cancelString);
            return this;
        }

        public Builder setSureStringId(String sureString) {

            pickerConfig.setMSureString(sureString);
            return this;
        }

        public Builder setTitleStringId(String title) {

            pickerConfig.setMTitleString(title);
            return this;
        }

        public Builder setToolBarTextColor(int toolbarTVColor) {

            pickerConfig.setToolBarTVColor(toolbarTVColor);
            return this;
        }

        public Builder setWheelItemTextNormalColor(int wheelItemTextNormalColor) {

            pickerConfig.setWheelTVNormalColor(wheelItemTextNormalColor);
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int wheelItemTextSelectorColor) {

            pickerConfig.setWheelTVSelectorColor(wheelItemTextSelectorColor);
            return this;
        }

        public Builder setWheelItemTextSize(int wheelItemTextSize) {

            pickerConfig.setMWheelTVSize(wheelItemTextSize);
            return this;
        }


        public Builder setCyclic(boolean cyclic) {

            pickerConfig.setCyclic(cyclic);
            return this;
        }

        public Builder setCallBack(OnDataSetListener callBack) {

            pickerConfig.setMCallBack2(callBack);
            return this;
        }

        /**
         * wheelNum is zero-based: slot 0 supplies wheel 1 and slot n receives the positions of
         * wheels 1 to n; an index past the array's end throws.
         */
        public Builder setUpdateChangeListener(int wheelNum, OnUpdateChangeListener listener) {

            pickerConfig.getMWheelChangedListeners()[wheelNum] = listener;
            return this;
        }

        /**
         * Nothing is checked here; missing listeners show up only when the dialog creates its
         * view.
         */
        public DataPickerDialog build() {

            return newIntance(pickerConfig);
        }
    }
}
