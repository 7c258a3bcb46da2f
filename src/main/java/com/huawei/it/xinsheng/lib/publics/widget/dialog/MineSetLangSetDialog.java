/*
 * Single-choice dialog offering Chinese, English and follow-system languages, preselected from the
 * current language mode. Picking a different option builds a runnable that stores the chosen
 * locale and notifies the caller. doChangeLang then either asks for confirmation and relaunches
 * the app, or applies the change immediately. Selecting the option that is already active does
 * nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;

import java.util.Locale;

import z.td.component.utils.AppUtil;
import z.td.component.utils.ResourceUtil;

public class MineSetLangSetDialog extends SingleDialog {

    private Context context;
    /**
     * Fixed at construction; decides which of the two paths doChangeLang takes.
     */
    private final boolean isNeedRestartApp;

    public MineSetLangSetDialog(Context context, final OnSetDialogCheckChange onSetDialogCheckChange, boolean isNeedRestartApp) {
        super(context, R.style.setting_dialog_style);
        this.context = context;
        this.isNeedRestartApp = isNeedRestartApp;

        setOptions(R.string.setting_lang_cn, R.string.setting_lang_en, R.string.setting_lang_fllow);
        // The mode integer serves directly as the option index, and onSelect compares against it,
        // so the option order must match that numbering.
        setSelect(ModeInfo.getLangModeInt());
        setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(final int pos, final String name) {
                if (pos != ModeInfo.getLangModeInt()) {

                    doChangeLang(new Runnable() {
                        @Override
                        public void run() {
                            // The third option matches neither branch, so setLangMode receives
                            // null.
                            Locale locale = null;
                            if (pos == 0) {
                                locale = Locale.CHINESE;
                            } else if (1 == pos) {
                                locale = Locale.ENGLISH;
                            }
                            ModeInfo.setLangMode(locale);

                            // The caller is notified only after the new mode has been stored.
                            onSetDialogCheckChange.onChange(name);
                        }
                    });
                }
            }
        });
    }

    private void doChangeLang(final Runnable runnable) {

        // This path casts context to Activity, so a non-Activity context fails with
        // ClassCastException here.
        if (isNeedRestartApp) {

            new SureDialog.Builder((Activity) context).setTitle(ResourceUtil.getString(R.string.setting_changelang))
                    .setMessage(ResourceUtil.getString(R.string.setting_restart_tip))
                    .setButtonNum(2)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only the negative button applies the change: it stores the mode,
                                // sets the change-language flag, then relaunches, passing a
                                // runnable that clears app info and exits every activity. Other
                                // buttons only dismiss.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    runnable.run();
                                    SettingInfo.putFlagChangeLang();
                                    AppUtil.reLaunchApp(context, new Runnable() {
                                        @Override
                                        public void run() {
                                            AppInfoManager.clear();

                                            AppPublicsManager.get().exitAllActivity();

                                        }
                                    });

                                    break;
                                default:
                                    break;
                            }
                            // Reached for every button, including the ones that do not change
                            // anything.
                            dialog.dismiss();
                        }
                    }).build();

        } else {
            // Without a restart, the mode is stored first so that it is already in place when
            // changeLangByLangMode runs.
            runnable.run();
            ModeInfo.changeLangByLangMode(context);

        }

    }
}
