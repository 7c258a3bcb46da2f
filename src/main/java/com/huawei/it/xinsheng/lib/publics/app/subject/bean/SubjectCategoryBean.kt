/*
 * Holds one subject category with its paging flag, row count and item list, plus a wrapper whose
 * result starts out as an empty category rather than null.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean

import z.td.component.bean.base.BaseBean

/**
 *  专题列表分类实体
 */
class SubjectCategoryBean : BaseBean() {
    var id: Int = 0
    var name: String? = null//专题分类名称
    var pageAdd: Boolean = false//是否有分页加载
    var totalRows: String? = null//总条数
    var list: MutableList<SubjectContentItemBean> = mutableListOf()//列表内容

    /**
     * Returns true when at least one item in list has a tid equal to the given tid; an empty list
     * gives false.
     */
    fun contains(tid: String): Boolean {
        var contains = false
        if(list.isNotEmpty()){
            var beans = mutableListOf<SubjectContentItemBean>()
            list.forEach {
                if(tid == it.tid){
                    beans.add(it)
                }
            }
            for (bean in beans) {
                contains= true
                break
            }
        }
        return contains
    }

    //外包
    class SubjectCategoryWrapperBean : BaseBean(){
        var result: SubjectCategoryBean
        init {
            result = SubjectCategoryBean()
        }
    }

}
