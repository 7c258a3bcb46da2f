/*
 * Holds a slide index plus two wrappers, data and result, each carrying nav, other and group
 * ModuleInfo lists that start empty rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.bean

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo
import z.td.component.bean.base.BaseBean

class HeadMenuBean : BaseBean() {

    var slideIndex : Int = 0
    var data = WrapBaseBean()
    var result : WrapBaseBean = WrapBaseBean()

    class WrapBaseBean :BaseBean(){
        var nav: List<ModuleInfo> = ArrayList(0)
        var other: List<ModuleInfo> = ArrayList(0)
        var group: List<ModuleInfo> = ArrayList(0)
    }
}
