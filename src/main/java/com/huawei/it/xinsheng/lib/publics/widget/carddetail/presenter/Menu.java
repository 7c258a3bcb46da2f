/*
 * Lists the card-detail menu entries and turns each one into an ICardMenuItem: toString gives the
 * localized label from string resources, getDrawableId gives the icon, and toMenuItem joins both
 * with a click listener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import z.td.component.utils.ResourceUtil;

public enum Menu {
    Browser,
    Share,
    CopyLink,
    Refresh;

    @Override
    public String toString() {
        // Because toString is overridden, any code that prints a constant gets the resource text
        // instead of the constant name.
        switch (this) {
            case Browser:
                return ResourceUtil.getString(R.string.open_with_browser);
            case Share:
                return ResourceUtil.getString(R.string.share_weburl);
            case CopyLink:
                return ResourceUtil.getString(R.string.copy_link);
            case Refresh:
                return ResourceUtil.getString(R.string.refresh);
            default:
                return "";
        }
    }

    public int getDrawableId() {
        switch (this) {
            case Browser:
                return R.drawable.browser;
            case Share:
                // Share is the only entry whose icon depends on day or night mode, and
                // ModeInfo.isDay is read at call time.
                return ModeInfo.isDay() ? R.drawable.icon_card_share_circle_gray :
                        R.drawable.icon_card_share_circle_gray_night;
            case CopyLink:
                return R.drawable.copy_link;
            case Refresh:
                return R.drawable.refresh;
            default:
                return 0;
        }
    }

    public ICardMenuItem toMenuItem(CardMenuItem.OnItemClickListener listener) {
        // A new CardMenuItem is built on each call, so the label and the mode-dependent icon are
        // looked up again each time.
        return new CardMenuItem(getDrawableId(), toString(), listener);
    }
}
