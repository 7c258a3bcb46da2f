package com.huawei.it.xinsheng.lib.publics.bbs.bl

/**
 * 权限bean
 *
 */
class Authority{

    /**
     * 权限类型
     */
    var type:String?=null

    /**
     * 名字
     */
    var name:String?=null

    /**
     * 状态
     */
    var status:String?=null


}
