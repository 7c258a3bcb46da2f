/*
 * Holds a web page entry's address, the plugin version it needs and the group ids allowed to see
 * it, and decides whether the current user qualifies.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo
import com.huawei.it.xinsheng.stub.AppConfigs
import z.td.component.manager.ContextManager

class H5ConfigBean {
    var url:String? = null
    var gid:Array<String>? = null //权限,-1为全员
    var version = 0 //版本

    fun checkGidAndVersion():Boolean {
        if (AppConfigs.isPlatformTest) return false
        //检查版本
        if (VersionInfo.getXsPlugVersion(ContextManager.getAppContext()) < version) return false
        //检查权限
        if (gid == null || gid!!.isEmpty()) return false
        if (gid!!.contains("-1")) return true //全部权限
        val uGid:Array<String> = UserInfo.getUserGid()
        if (uGid.isEmpty()) return false
        // True when any configured id appears among the user's ids; e.g. gid ["3","7"] with user
        // ["7"] gives true, and a gid containing "-1" has already returned true above.
        return gid!!.any { uGid.indexOf(it) >= 0 }
    }
}
