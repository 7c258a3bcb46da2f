/*
 * Shows a bottom-anchored dialog offering shoot, pick and cancel, each forwarded to an
 * OnAskVideoSourceListener. The content view and click wiring are built once in the constructor.
 * show() then stretches the window to the display width and pins it to the bottom. Button clicks
 * do not dismiss the dialog here, so the listener has to; a cancel such as back does dismiss it.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;

public class AskVideoSourceDialog extends Dialog implements View.OnClickListener {

    private OnAskVideoSourceListener mListener;

    private Context mContext;

    public AskVideoSourceDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.ask_video_source_dialog_layout, null, false);
        view.findViewById(R.id.shoot).setOnClickListener(this);
        view.findViewById(R.id.pick).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        setContentView(view);
        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Layout params are adjusted after super.show(). The decor padding is cleared so the full
        // display width set below is not inset.
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        //设置窗口宽度为充满全屏
        params.width = point.x;
        //设置窗口显示位置
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every button click is ignored and the dialog stays open.
        if (mListener != null) {
            int id = v.getId();
            if (id == R.id.shoot) {
                mListener.onShootClick();
            } else if (id == R.id.pick) {
                mListener.onPickClick();
            } else if (id == R.id.cancel) {
                mListener.onCancelClick();
            }
        }
    }

    public void setOnAskVideoSourceListener(OnAskVideoSourceListener listener) {
        mListener = listener;
    }

    public interface OnAskVideoSourceListener {
        void onShootClick();

        void onPickClick();

        void onCancelClick();
    }
}
