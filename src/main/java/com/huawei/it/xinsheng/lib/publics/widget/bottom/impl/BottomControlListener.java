/*
 * Five callbacks, each given the View that fired it: back, comment, page setting, like and more
 * options.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

import android.view.View;

public interface BottomControlListener
{
    void onBackListener(View view);
    
    void onCommentListener(View view);
    
    void onSetPageListener(View view);
    
    void onLikeListener(View view);
    
    void onMoreOptListener(View view);
}
