/*
 * Four video quality levels whose toString returns a label from string resources; create wraps
 * that label together with a caller's tag in a QualityBean.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import z.td.component.utils.ResourceUtil;

public enum Quality {
    LD,SD,HD,UHD;

    public IVideoUseQualityable.QualityBean create(Object tag){
        // The bean receives the resource label, not the constant name, so use name() or the
        // constant itself where a fixed key is needed.
        return new IVideoUseQualityable.QualityBean<>(toString(),tag);
    }

    @Override
    public String toString() {
        switch (this){
            case LD:
                return ResourceUtil.getString(R.string.definition_ld);
            case SD:
                return ResourceUtil.getString(R.string.definition_sd);
            case HD:
                return ResourceUtil.getString(R.string.definition_hd);
            case UHD:
                return ResourceUtil.getString(R.string.definition_uhd);
        }
        // Reached by none of the four constants; Java still requires a return after a switch over
        // an enum.
        return "";
    }
}
