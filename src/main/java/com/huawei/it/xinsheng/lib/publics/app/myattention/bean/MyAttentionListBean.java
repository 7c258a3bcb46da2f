/*
 * Turns a MyAttentionBean into a compact list row: the description and author area are turned off,
 * and the circle name, subject name or masked name is moved into the info line. The row always
 * draws a closing line and shows no arrow.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * <pre>
 * 类名：MyAttentionListBean
 * </pre>
 */
public class MyAttentionListBean extends MyAttentionBean {
    public boolean isFirstItem;//是否是第一个
    public boolean isLastItem;//是否是最后一个

    @Override
    public boolean zsetDescStr(Context mContext, TextView descStr) {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView authorName, ImageView icon) {
        return false;
    }

    @Override
    public boolean zgetInfo(Context mContext, TextView info) {

        // The same checks as the author name in the parent are used, falling back to the masked
        // name, so the info line is always set and true is always returned.
        if (isCircle() && !TextUtils.isEmpty(group_name)) {
            info.setText(String.format("[%s]", group_name));
            return true;
        }
        if (isSubject()) {
            info.setText(String.format("#%s#", subjectName));
            return true;
        }
        info.setText(getMaskName());
        return true;
    }

    @Override
    public boolean isCloseLine() {
        return true;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }
}
