/*
 * Receives page-seek progress, last and next page clicks, and the end of a seek touch.
 */
package com.huawei.it.xinsheng.lib.publics.widget.pageselect;

public interface OnSeekPageListener {
    void onSeekPageProgress(int progress);

    void onPageLastClick();

    void onPageNextClick();

    void onSeekStopTouch();

}
