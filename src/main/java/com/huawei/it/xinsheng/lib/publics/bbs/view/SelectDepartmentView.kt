/*
 * A key-value row that opens a department picker dialog when tapped. The dialog starts from the
 * current first- and second-level choices. Its result comes back through onSelected, which stores
 * the choices, hides the key, shows the names as the value and tells the update listener.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view

import android.content.Context
import android.util.AttributeSet

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.bbs.bean.DepartmentBean
import com.huawei.it.xinsheng.lib.publics.bbs.view.department.SelectDepartmentDialog

class SelectDepartmentView : KeyValueView,
        SelectDepartmentDialog.OnSelectedListener {

    var firstClass: DepartmentBean? = null
        private set   // 一级部门
    var secondClass: DepartmentBean? = null
        private set   // 二级部门

    private var mOnUpdateListener: OnUpdateListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        initView()
    }

    private fun initView() {
        setKey(R.string.department)
        setOnClickListener {
            SelectDepartmentDialog(context, firstClass, secondClass, this).run {
                show()
            }
        }
    }

    override fun onSelected(firstClass: DepartmentBean, secondClass: DepartmentBean?) {
        this.firstClass = firstClass
        this.secondClass = secondClass
        hideKey()
        // For example, first Sales and second East show as Sales-East. With no second level, only
        // Sales is shown.
        setValue(if (secondClass != null) {
            firstClass.deptName + "-" + secondClass.deptName
        } else {
            firstClass.deptName
        })
        // setOnUpdateListener must be called before any selection arrives; otherwise the !! throws
        // a NullPointerException.
        mOnUpdateListener!!.onUpdate()
    }

    fun setOnUpdateListener(listener: OnUpdateListener) {
        mOnUpdateListener = listener
    }

    interface OnUpdateListener {
        fun onUpdate()
    }
}
