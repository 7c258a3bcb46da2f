/*
 * Names device brands and tests each one against Build.BRAND by exact, case-sensitive equality.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.os.Build;

public enum BrandType {

    /**
     * 华为品牌
     */
    HUAWEI("HUAWEI"),
    ONE_PLUS("OnePlus")
    ;


    private String brand;


    BrandType(String brand) {
        this.brand = brand;
    }


    public boolean match() {
        return Build.BRAND.equals(brand);
    }
}
