/*
 * Wraps a SubjectSearchDialog in a platform DialogFragment so the fragment manager controls when
 * the dialog is shown and dismissed.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;

public class SubjectSearchFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog takes the hosting activity as its context, which is available here because
        // onCreateDialog runs only while the fragment is attached.
        SubjectSearchDialog subjectSearchDialog = new SubjectSearchDialog(getActivity());
        return subjectSearchDialog;
    }
}
