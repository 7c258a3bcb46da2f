/*
 * Shows a centered confirm dialog with a title, a message, an optional extra message and up to
 * three buttons, all taken from a SureDialogConfig. The nested Builder fills the config, then
 * either creates and shows a new dialog or returns one shared static instance. The constructor
 * links the config back to the dialog. onCreate inflates a day or night layout, setupView copies
 * the config values into the views, and setupButtons adds the buttons in code. Every button click
 * goes through one handler that calls the button's own listener, then the shared listener, and
 * dismisses only when neither is set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

public class SureDialog extends CenterDialog {
    private Context context;
    /**
     * Shared instance for getSingleIntance; it stays referenced until setNull clears it or a call
     * with a different context replaces it.
     */
    private static SureDialog singleDialog;
    private TextView mTitleView;
    private SureDialogConfig mConfig;
    private TextView mMessageView;
    private TextView mExpandMessageView;
    private Button mButton1;
    private Button mButton2;
    private Button mButton3;
    private View.OnClickListener[] mListeners = new View.OnClickListener[0];
    /**
     * View ids given to buttons 1, 2 and 3, indexed from zero.
     */
    private static final int buttonIds[] = new int[]{
            R.id.buttonId1, R.id.buttonId2, R.id.buttonId3
    };
    /**
     * Day or night mode is captured once at construction, and onCreate picks the layout from it,
     * so a mode change after construction does not switch the layout.
     */
    private boolean isDay;

    protected SureDialog(Context context, SureDialogConfig config) {
        super(context, R.style.setting_dialog_style);
        this.context = context;
        isDay = ModeInfo.isDay();
        mConfig = config;
        // Binding the config to this dialog makes mConfig.mDialog the DialogInterface passed to
        // click listeners and the dialog that the default dismiss closes.
        mConfig.mDialog = this;
    }

    /**
     * Button 3 reports BUTTON_NEUTRAL. Its own listener runs first, then the shared listener, and
     * the dialog closes by itself only when both are null, so a listener that is set must dismiss
     * the dialog if it should close.
     */
    private void clickBtnThree() {
        if (mConfig.mButtonListener3 != null) {
            mConfig.mButtonListener3.onClick(mConfig.mDialog, DialogInterface.BUTTON_NEUTRAL);
        }
        if (mConfig.mOnClickListener != null) {
            mConfig.mOnClickListener.onClick(mConfig.mDialog, DialogInterface.BUTTON_NEUTRAL);
        }
        if (mConfig.mButtonListener3 == null && mConfig.mOnClickListener == null) {
            mConfig.mDialog.dismiss();
        }
    }

    /**
     * Button 2 follows the same order as button 3 but reports BUTTON_NEGATIVE.
     */
    private void clickBtnTwo() {
        if (mConfig.mButtonListener2 != null) {
            mConfig.mButtonListener2.onClick(mConfig.mDialog, DialogInterface.BUTTON_NEGATIVE);
        }
        if (mConfig.mOnClickListener != null) {
            mConfig.mOnClickListener.onClick(mConfig.mDialog, DialogInterface.BUTTON_NEGATIVE);
        }
        if (mConfig.mButtonListener2 == null && mConfig.mOnClickListener == null) {
            mConfig.mDialog.dismiss();
        }
    }

    /**
     * Button 1 follows the same order but reports BUTTON_POSITIVE, which lets a single shared
     * listener tell the three buttons apart by the which argument.
     */
    private void clickBtnOne() {
        if (mConfig.mButtonListener1 != null) {
            mConfig.mButtonListener1.onClick(mConfig.mDialog, DialogInterface.BUTTON_POSITIVE);
        }
        if (mConfig.mOnClickListener != null) {
            mConfig.mOnClickListener.onClick(mConfig.mDialog, DialogInterface.BUTTON_POSITIVE);
        }
        if (mConfig.mButtonListener1 == null && mConfig.mOnClickListener == null) {
            mConfig.mDialog.dismiss();
        }
    }

    /**
     * Creates a new dialog on each call and passes it to DialogUtil.showDialogSafe before
     * returning it.
     */
    protected static SureDialog newIntance(Context context, SureDialogConfig config) {
        SureDialog dialog = new SureDialog(context, config);
        DialogUtil.showDialogSafe(context, dialog);
        return dialog;
    }

    /**
     * Builds the shared instance on the first call or when the context differs; later configs for
     * the same context are ignored until setNull clears it. Unlike newIntance, this does not show
     * the dialog.
     */
    protected static SureDialog getSingleIntance(Context context, SureDialogConfig config) {
        // The context is compared by reference, so a different Activity instance always gets a new
        // dialog built from its own config.
        if (singleDialog == null || singleDialog.context != context) {
            singleDialog = new SureDialog(context, config);
        }
        return singleDialog;
    }

    /**
     * Clears the static shared instance whichever dialog this is called on, so the next
     * getSingleIntance builds a new one.
     */
    public void setNull() {
        if (singleDialog != null) {
            singleDialog = null;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupView, because setupView finds its views by id in it.
        setContentView(isDay ? R.layout.sure_dialog_layout_2 : R.layout.sure_dialog_layout_night_2);
        setupView();

    }

    private void setupView() {
        // set cancelable
        if (!mConfig.mCancelable) {
            // Only false is pushed to the dialog, here and for outside touches below; when a flag
            // is true the Dialog's own default stays in place.
            setCancelable(false);
        }

        // can cancel on touch outside
        if (!mConfig.mCanceledOnTouchOutside) {
            setCanceledOnTouchOutside(false);
        }

        mTitleView = findViewById(R.id.dialog_top);
        mMessageView = findViewById(R.id.dialog_content);
        mExpandMessageView = findViewById(R.id.dialog_content_expand);
        if (mConfig.mMovement != null) {
            mMessageView.setMovementMethod(mConfig.mMovement);
        }
        // The cap is in pixels, not dp, so its on-screen size varies with screen density.
        mMessageView.setMaxHeight(800);

        // Gravity is applied only together with the text; with an empty message the layout's own
        // text and gravity stay.
        if (!TextUtils.isEmpty(mConfig.mMessage)) {
            mMessageView.setText(mConfig.mMessage);
            mMessageView.setGravity(mConfig.mMessageGravity);
        }
        // Zero means no icon; otherwise the drawable is placed to the left of the title text at
        // its intrinsic size.
        if (mConfig.drawableId != 0) {
            mTitleView.setCompoundDrawablesWithIntrinsicBounds(mConfig.drawableId, 0, 0, 0);
        }

        // The extra message view is made visible only when it has text to show.
        if (!TextUtils.isEmpty(mConfig.mExpandMessage)) {
            mExpandMessageView.setVisibility(View.VISIBLE);
            mExpandMessageView.setText(mConfig.mExpandMessage);
        }

        // The config defaults the title to the prompt string, so the title is replaced here unless
        // a caller set it to empty or null.
        if (!TextUtils.isEmpty(mConfig.mTitle)) {
            mTitleView.setText(mConfig.mTitle);
        }

        if (mConfig.mMessageViewListener != null) {
            mMessageView.setOnClickListener(mConfig.mMessageViewListener);
        }

        ViewGroup buttonPanel = (ViewGroup) findViewById(R.id.button_Panel);
        setupButtons(buttonPanel);
    }

    /**
     * One handler serves all buttons and identifies the button by reference; any other view just
     * dismisses the dialog.
     */
    private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == mButton1) {
                clickBtnOne();

            } else if (v == mButton2) {
                clickBtnTwo();
            } else if (v == mButton3) {
                clickBtnThree();
            } else {
                mConfig.mDialog.dismiss();
            }

        }
    };


    /**
     * mButtonNum picks the buttons: 1 adds only button 3, 2 adds buttons 1 and 2, and 3 adds all
     * three in order. Any other value adds none, leaves buttonCount at 0 and hides the whole
     * panel, so setButtonNum(0) gives a dialog with no buttons.
     */
    private void setupButtons(ViewGroup buttonPanel) {

        int buttonCount = 0;

        switch (mConfig.mButtonNum) {
            case 1:
                mButton3 = addButtonView(buttonPanel, buttonIds[2], mConfig.mButtonText3, 3);
                mButton3.setOnClickListener(mButtonHandler);
                buttonCount = mConfig.mButtonNum;
                break;
            case 2:
                mButton1 = addButtonView(buttonPanel, buttonIds[0], mConfig.mButtonText1, 1);
                mButton2 = addButtonView(buttonPanel, buttonIds[1], mConfig.mButtonText2, 2);
                mButton1.setOnClickListener(mButtonHandler);
                mButton2.setOnClickListener(mButtonHandler);
                buttonCount = mConfig.mButtonNum;
                break;
            case 3:
                mButton1 = addButtonView(buttonPanel, buttonIds[0], mConfig.mButtonText1, 1);
                mButton2 = addButtonView(buttonPanel, buttonIds[1], mConfig.mButtonText2, 2);
                mButton3 = addButtonView(buttonPanel, buttonIds[2], mConfig.mButtonText3, 3);

                mButton1.setOnClickListener(mButtonHandler);
                mButton2.setOnClickListener(mButtonHandler);
                mButton3.setOnClickListener(mButtonHandler);
                buttonCount = mConfig.mButtonNum;
                break;
        }
        // The cancel listener is attached whatever the button count, so it also reports cancels on
        // a dialog that has no buttons.
        if (mConfig.mOnCancelListener != null) {
            mConfig.mDialog.setOnCancelListener(mConfig.mOnCancelListener);
        }

        if (buttonCount == 0) {
            buttonPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one button in code and appends it to the panel. Width 0 with weight 1 makes the
     * buttons share the panel width equally, so two buttons each get half. The type, 1 to 3,
     * chooses the text color and whether a divider follows.
     */
    private Button addButtonView(ViewGroup buttonPanel, int buttonId, CharSequence text, int type) {

        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        button.setLayoutParams(params);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        if (type == 1) {
            // The text color reads the current mode through ModeInfo.isDay() on each call, not the
            // isDay field captured in the constructor.
            button.setTextColor(context.getResources().getColor(ModeInfo.isDay() ? R.color.gray_light_night : R.color.black_night));
        } else if (type == 2 || type == 3) {
            button.setTextColor(context.getResources().getColor(ModeInfo.isDay() ?
                    R.color.dialog_title_text_color : R.color.color_a55d00));
        }
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setId(buttonId);
        button.setText(text);
        buttonPanel.addView(button);
        // Types 1 and 3 append a divider 1 pixel wide after the button, so two buttons lay out as
        // button 1, divider, button 2, and a lone button 3 is followed by a divider.
        if (type == 1 || type == 3) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            View v1 = new View(context);
            v1.setLayoutParams(param);
            v1.setBackgroundColor(context.getResources().getColor(ModeInfo.isDay() ? R.color.hint : R.color.gray_night));
            buttonPanel.addView(v1);
        }

        return button;
    }

    /**
     * Converts a dimension resource to pixels and drops the fractional part, so 10.7 becomes 10.
     */
    public int getDimension(int id) {
        return (int) context.getResources().getDimension(id);
    }

    /**
     * Sets the title and message backgrounds and the message text colors for the mode in isDay. It
     * reads the view fields, so it works only after setupView has assigned them.
     */
    protected void initDayOrNight() {
        if (isDay) {
            mTitleView.setBackgroundResource(R.drawable.tip_dialog_top_bg);
            mMessageView.setBackgroundResource(R.drawable.tip_dialog_middle_bg);
            mMessageView.setTextColor(context.getResources().getColor(R.color.unchecked_item_front_color));
            mExpandMessageView.setBackgroundResource(R.drawable.tip_dialog_middle_bg);
            mExpandMessageView.setTextColor(context.getResources().getColor(R.color.unchecked_item_front_color));
        } else {
            mTitleView.setBackgroundResource(R.drawable.tip_dialog_top_bg_night);
            mMessageView.setBackgroundResource(R.drawable.tip_dialog_middle_bg_night);
            mMessageView.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            mExpandMessageView.setBackgroundResource(R.drawable.tip_dialog_middle_bg_night);
            mExpandMessageView.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
        }
    }


    /**
     * Collects settings into a new SureDialogConfig seeded with DefaultConfig values, and each
     * setter returns the builder for chaining. The context must be an Activity.
     */
    public static class Builder {
        private SureDialogConfig mDialogConfig;
        private final Context mContext;

        public Builder(Activity context) {
            mContext = context;
            mDialogConfig = new SureDialogConfig(context);
        }

        /**
         * Only 1, 2 or 3 produce buttons; any other value hides the button panel.
         */
        public Builder setButtonNum(int num) {
            mDialogConfig.mButtonNum = num;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mDialogConfig.mTitle = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialogConfig.mMessage = message;
            return this;
        }

        /**
         * Takes a Gravity value, which is applied only when a message is set.
         */
        public Builder setMessageGravity(int messageGravity) {
            mDialogConfig.mMessageGravity = messageGravity;
            return this;
        }

        public Builder setExpandMessage(CharSequence message) {
            mDialogConfig.mExpandMessage = message;
            return this;
        }

        public Builder setTextColor(int color) {
            mDialogConfig.TextColor = color;
            return this;
        }

        /**
         * Text for button 1, which reports BUTTON_POSITIVE when clicked.
         */
        public Builder setButton1(CharSequence text) {
            mDialogConfig.mButtonText1 = text;

            return this;
        }


        public Builder setButton2(CharSequence text) {
            mDialogConfig.mButtonText2 = text;

            return this;
        }

        /**
         * Text for button 3, the only button shown when the count is 1.
         */
        public Builder setButton3(CharSequence text) {
            mDialogConfig.mButtonText3 = text;

            return this;
        }

        /**
         * Shared listener, called for every button after that button's own listener; once it is
         * set, the buttons no longer dismiss the dialog by themselves.
         */
        public Builder setButtonClickListener(DialogInterface.OnClickListener listener) {
            mDialogConfig.mOnClickListener = listener;

            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialogConfig.mOnCancelListener = listener;

            return this;
        }

        public Builder setCancelable(boolean flag) {
            mDialogConfig.mCancelable = flag;

            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialogConfig.mCanceledOnTouchOutside = cancel;

            return this;
        }

        public Builder setMovementMethod(MovementMethod movement) {
            mDialogConfig.mMovement = movement;

            return this;
        }

        public Builder setMessageViewListener(View.OnClickListener listener) {
            mDialogConfig.mMessageViewListener = listener;

            return this;
        }

        public Builder setTipDrawableId(@DrawableRes int drawableId) {
            mDialogConfig.drawableId = drawableId;
            return this;
        }

        /**
         * Each call creates and shows a new dialog but reuses this builder's single config, which
         * is then bound to the newest dialog.
         */
        public SureDialog build() {
            return newIntance(mContext, mDialogConfig);
        }

        /**
         * Returns the shared dialog without showing it; changes made to this builder take effect
         * only if a new instance is created.
         */
        public SureDialog getSingleDialog() {
            return getSingleIntance(mContext, mDialogConfig);
        }
    }
}
