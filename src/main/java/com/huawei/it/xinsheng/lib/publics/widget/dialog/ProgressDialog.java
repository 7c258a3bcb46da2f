/*
 * Builds a dark rounded panel with a spinner and a message view in the constructor. setMessage
 * stores the text, and updateMessage copies it into the view, hiding the view when the text is
 * empty. A message set after construction therefore appears straight away. The factory methods
 * only build and configure the dialog; showing it is left to the caller.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small "loading" dialog: a spinner with an optional message, shown while a request runs.
 */
public class ProgressDialog extends Dialog {

    private TextView messageView;
    /**
     * getMessage returns this stored value, not the text read back from the view.
     */
    private CharSequence message;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not dismiss it; the back key still cancels it unless setCancelable
        // changes that.
        setCanceledOnTouchOutside(false);
        setContentView(createContentView(context));
    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }

    public static ProgressDialog create(Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The resource id is resolved to a string through the dialog's context.
        dialog.setMessage(messageId);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Clears the default window background so only the rounded panel shows; Dialog runs
            // onCreate when the dialog is first created or shown.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private View createContentView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // Alpha 0xCC is about 80% opaque black.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        layout.addView(messageView, lp);
        // messageView has just been assigned and message is still null, so the view starts hidden.
        updateMessage();
        return layout;
    }

    public ProgressDialog setMessage(String message) {
        this.message = message;
        updateMessage();
        return this;
    }

    public ProgressDialog setMessage(int messageId) {
        // getString throws if the id does not name a string resource.
        return setMessage(getContext().getString(messageId));
    }

    public CharSequence getMessage() {
        return message;
    }

    private void updateMessage() {
        // Guards calls made before createContentView assigns the view.
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
