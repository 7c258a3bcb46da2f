/*
 * Holds every setting of a SureDialog as public mutable fields that the builder writes and the
 * dialog reads when it builds its views. The constructor seeds the fields from DefaultConfig, so
 * options left unset fall back to a prompt title, a centered message, two buttons and a cancelable
 * dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.utils.ResourceUtil;

public class SureDialogConfig {

    public View.OnClickListener mMessageViewListener;
    public Context mContext;
    /**
     * Set by the SureDialog constructor to the dialog built from this config; click listeners
     * receive it as their DialogInterface.
     */
    public Dialog mDialog;
    public MovementMethod mMovement;

    public CharSequence mTitle;
    public int mMessageGravity;
    public int TextColor;
    public CharSequence mMessage;
    public CharSequence mExpandMessage;
    public CharSequence mButtonText1;
    public CharSequence mButtonText2;
    public CharSequence mButtonText3;
    @DrawableRes
    public int drawableId;
    /**
     * Number of buttons: 1 shows only button 3, 2 shows buttons 1 and 2, and 3 shows all three.
     */
    public int mButtonNum;
    public DialogInterface.OnClickListener mButtonListener1;
    public DialogInterface.OnClickListener mButtonListener2;
    public DialogInterface.OnClickListener mButtonListener3;
    /**
     * Shared listener, called on every button click after that button's own listener.
     */
    public DialogInterface.OnClickListener mOnClickListener;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public DialogInterface.OnDismissListener mOnDismissListener;
    public DialogInterface.OnKeyListener mOnKeyListener;
    public Button mButton1;
    public Button mButton2;
    public Button mButton3;
    public boolean mCancelable;
    public boolean mCanceledOnTouchOutside;


    public SureDialogConfig(Context context) {
        mButtonNum = DefaultConfig.buttonNum;
        mTitle = DefaultConfig.TITLE;
        mMessageGravity = DefaultConfig.mMessageGravity;
        TextColor = DefaultConfig.COLOR;
        // Button 1 starts with the cancel text and button 2 with the OK text.
        mButtonText1 = DefaultConfig.NEGATIVE_STR;
        mButtonText2 = DefaultConfig.POSITIVE_STR;
        mButtonText3 = DefaultConfig.NEUTRAL_STR;
        mCancelable = DefaultConfig.CANCELABLE;
        mCanceledOnTouchOutside = DefaultConfig.CANCELEDONTOUCHOUTSIDE;

        mContext = context;
    }


    public static class DefaultConfig {

        /**
         * The strings are resolved through ResourceUtil once, when DefaultConfig is first loaded,
         * so a later locale change does not update them.
         */
        public static final String TITLE = ResourceUtil.getString(R.string.xinsheng_promt);

        public static String POSITIVE_STR = ResourceUtil.getString(R.string.btn_ok);
        public static String NEGATIVE_STR = ResourceUtil.getString(R.string.btn_cancle);
        public static String NEUTRAL_STR = ResourceUtil.getString(R.string.btn_ok);

        public static final int COLOR = 0xfffa8c00;
        public static final int buttonNum = 2;

        /**
         * These two flags are not final, so changing them affects every config created afterwards.
         */
        public static boolean CANCELABLE = true;
        public static boolean CANCELEDONTOUCHOUTSIDE = true;
        public static final int mMessageGravity = Gravity.CENTER;

    }
}
