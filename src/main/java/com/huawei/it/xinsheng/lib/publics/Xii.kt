/*
 * Single-method callback turning an Int into an Int; xx.x1 implements it and xx extends it.
 */
package com.huawei.it.xinsheng.lib.publics

interface Xii {
    fun on(value: Int): Int
}
