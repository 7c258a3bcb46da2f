/*
 * Single-method callback interface; implementers supply whatever showing a dialog means to them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

public interface ShowDialogListener {
    void showDialog();
}
