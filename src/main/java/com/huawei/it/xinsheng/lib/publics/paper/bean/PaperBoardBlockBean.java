/*
 * Holds one board's ID, name and current-selection flag on top of BaseThemeResult.
 */
package com.huawei.it.xinsheng.lib.publics.paper.bean;

import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.BaseThemeResult;

/**
 * 版块实体Bean
 */
public class PaperBoardBlockBean extends BaseThemeResult {
    private static final long serialVersionUID = -6776104980825471311L;
    private String sortId;     // 版块ID
    private String sortName;      // 版块名称
    /**
     * A boolean field defaults to false, so a new bean counts as not selected until this is set.
     */
    private boolean isCurrentSort; // 标示当前是否为选择的版块
}
