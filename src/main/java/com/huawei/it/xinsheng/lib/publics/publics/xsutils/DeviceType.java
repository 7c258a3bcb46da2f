/*
 * Names specific device models and tests each one against Build.MODEL by exact, case-sensitive
 * equality, so only these model strings match.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.os.Build;

public enum DeviceType {

    /**
     * 华为M5
     */
    HW_M5("SHT-W09"),

    /**
     * 华为M6
     */
    HW_M6("SCM-AL09"),

    /**
     * 华为Mate X
     */
    HW_MATE_X("RLI-AN00"),
    ;


    private String model;


    DeviceType(String model) {
        this.model = model;
    }


    public boolean match() {
        return Build.MODEL.equals(model);
    }
}
