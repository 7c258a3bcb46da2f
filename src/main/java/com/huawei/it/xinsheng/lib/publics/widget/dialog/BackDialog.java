/*
 * Shows a bottom-anchored dialog with three buttons, using a day or night layout picked from the
 * mode read when the dialog is constructed. onCreate inflates that layout, stretches the window to
 * the full screen width, then makes the dialog itself the click handler for all three buttons. A
 * click dismisses the dialog first, then calls the listener set for that button, passing 1, 2 or 3
 * as the which argument.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

public class BackDialog extends Dialog implements View.OnClickListener {
    private DialogInterface.OnClickListener btn1Listener;
    private DialogInterface.OnClickListener btn2Listener;
    private DialogInterface.OnClickListener btn3Listener;

    private boolean isDay;
    private Context context;

    public BackDialog(Context context) {
        super(context, R.style.BackDialog);
        this.context = context;
        // The mode is read only once, so a mode change after construction does not change the
        // layout that onCreate inflates.
        isDay = ModeInfo.isDay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isDay) {
            setContentView(R.layout.dialog_back);
        } else {
            setContentView(R.layout.dialog_back_night);
        }

        Window window = getWindow();
        //set position
        window.setGravity(Gravity.BOTTOM);
        //set size
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics metric = context.getResources().getDisplayMetrics();

        // Only the width is overridden, with the display width in pixels; the height keeps
        // whatever the window attributes already held.
        wl.width = metric.widthPixels;

        window.setAttributes(wl);

        // This must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        Button btns1 = (Button) this.findViewById(R.id.btn1);
        Button btns2 = (Button) this.findViewById(R.id.btn2);
        Button btns3 = (Button) this.findViewById(R.id.btn3);

        btns1.setOnClickListener(this);
        btns2.setOnClickListener(this);
        btns3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int ViewId = v.getId();
        if (ViewId == R.id.btn1) {
            // The dialog is dismissed before the callback, and a null listener is skipped, so the
            // button still closes the dialog.
            this.dismiss();
            if (btn1Listener != null) {
                btn1Listener.onClick(this, 1);
            }
        } else if (ViewId == R.id.btn2) {
            this.dismiss();
            if (btn2Listener != null) {
                btn2Listener.onClick(this, 2);
            }
        } else if (ViewId == R.id.btn3) {
            this.dismiss();
            if (btn3Listener != null) {
                btn3Listener.onClick(this, 3);
            }
        }
    }

    /**
     * Each setter replaces any earlier listener, and null turns the callback off.
     */
    public void setBtn1Listener(DialogInterface.OnClickListener btn1Listener) {
        this.btn1Listener = btn1Listener;
    }

    public void setBtn2Listener(DialogInterface.OnClickListener btn2Listener) {
        this.btn2Listener = btn2Listener;
    }

    public void setBtn3Listener(DialogInterface.OnClickListener btn3Listener) {
        this.btn3Listener = btn3Listener;
    }
}
