/*
 * Pairs a search name with its type string as an immutable value.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import z.td.component.bean.base.BaseBean

data class SearchBean(val name: String, val type: String) : BaseBean()
