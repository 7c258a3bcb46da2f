/*
 * Argument-free callbacks for share, collect and look-author actions, plus onDisModeListener,
 * which takes an int mode.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom.impl;

public interface MoreOptionListener
{
    void onShareListener();
    
    void onCollectListener();
    
    void onLookAuthorListener();
    
    void onDisModeListener(int mode);
}
