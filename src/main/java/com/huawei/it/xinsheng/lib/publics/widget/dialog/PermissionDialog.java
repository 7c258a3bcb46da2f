/*
 * Builds its content in code inside the constructor, so both buttons exist before the dialog is
 * shown. A single onClick handles both buttons. The settings button opens the system app-details
 * screen for this package, and either button then dismisses the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * Tells the user that a permission the feature needs is not granted and offers to open the app's
 * settings page, where it can be granted.
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    private Button btnCancel;
    private Button btnSetting;

    public PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
    }

    private View createContentView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 20dp in pixels, truncated to an int; the bottom padding uses half of it.
        int pad = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad / 2);
        layout.setBackgroundColor(0xFFFFFFFF);

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFF333333);
        title.setText(R.string.apply_permission);
        layout.addView(title);

        TextView content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.setTextColor(0xFF666666);
        content.setText(R.string.apply_permission_content);
        content.setPadding(0, pad / 2, 0, pad / 2);
        layout.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Uses the platform's borderless button style and no attribute set.
        btnCancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(this);
        btnSetting = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnSetting.setText(R.string.common_setting);
        btnSetting.setOnClickListener(this);
        buttons.addView(btnCancel);
        buttons.addView(btnSetting);
        layout.addView(buttons);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // Compared by reference with the stored button, so only the settings button starts the
        // intent.
        if (v == btnSetting) {
            Context context = getContext();
            // The package URI makes the settings screen open on this app's own details page.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity can fail.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Runs for either button, after any settings intent has been started.
        dismiss();
    }
}
