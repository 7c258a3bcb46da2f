/*
 * Clickable key-value row for picking a date and time. A click opens a DateSelectDialog that is
 * created once and edits the shared XsDate. On confirm, the row shows the date's text, marks a
 * time as chosen and notifies the listener. getTime reads the XsDate in seconds.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.DateSelectDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.XsDate;

/**
 * 时间选择框
 *
 */
public class SelectTimeView extends KeyValueView {

    private DateSelectDialog dateSelectDialog;
    /**
     * The single date object both edited by the dialog and read by getTime, so the dialog's last
     * confirmed choice persists.
     */
    private XsDate xsDate = new XsDate(5);
    private OnSelectedListener mOnSelectedListener;

    public SelectTimeView(Context context) {
        super(context);
        initTimeListener();
    }

    public SelectTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimeListener();
    }

    public SelectTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTimeListener();
    }

    /**
     * Stays false until the dialog's onSelected fires; cancelling does not set it.
     */
    private boolean isSelectTime = false;

    @Override
    public boolean isSelected() {
        //是否已经选择了时间
        return isSelectTime;
    }

    public long getTime() {
        // Returns the XsDate's seconds even if no time was ever selected; check isSelected first.
        return xsDate.toSeconds();
    }

    private void initTimeListener() {
        setKey(R.string.holder_cardweekdesc_time);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelectDialog();
            }
        });
    }

    private void showDateSelectDialog() {
        // Created lazily on the first click and reused afterwards, so the listeners are attached
        // only once.
        if (dateSelectDialog == null) {
            dateSelectDialog = new DateSelectDialog(getContext(), R.style.MyBackDialog, xsDate);
            dateSelectDialog.setListener(new DateSelectDialog.OnSelectedListener() {
                @Override
                public void onSelected() {
                    // Shows the date text, sets the selected flag, then notifies the optional
                    // listener in that order.
                    setValue(xsDate.toString());
                    isSelectTime = true;
                    if (mOnSelectedListener != null) {
                        mOnSelectedListener.onSelected();
                    }
                }
            });
            dateSelectDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling only closes the dialog; the shown value and selected flag are
                    // left unchanged.
                    dateSelectDialog.dismiss();
                }
            });
        }
        dateSelectDialog.show();
    }

    public interface OnSelectedListener {
        void onSelected();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.mOnSelectedListener = onSelectedListener;
    }
}
