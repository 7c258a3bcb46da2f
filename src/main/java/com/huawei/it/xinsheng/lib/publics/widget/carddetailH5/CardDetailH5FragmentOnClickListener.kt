/*
 * Each click is handed straight to the wrapped lambda, along with the clicked view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5

import android.view.View

/**
 * 将函数适配为 View.OnClickListener
 */
internal class CardDetailH5FragmentOnClickListener(private val function: (v: View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        function.invoke(v)
    }
}
