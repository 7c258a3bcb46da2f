/*
 * Hosts CardDetailH5Fragment without an action bar: during content setup it reads "tid" from the
 * launch bundle, builds the fragment with it and places it into the layout's fl_contain container.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5

import android.os.Bundle
import android.support.v4.app.FragmentTransaction
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity

class CardDetailH5Activity : AppBaseActivity() {
    lateinit var fragment: CardDetailH5Fragment
    override fun getContentLayoutId(): Int {
        return R.layout.common_xs_emptylayout_framelayout
    }

    override fun isShowActionBar(): Boolean {
        return false
    }

    override fun initContentView(savedInstanceState: Bundle?) {
        super.initContentView(savedInstanceState)
        val transition: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragment = CardDetailH5Fragment.newInstance(getBundleValues("tid", "") as String)
        transition.replace(R.id.fl_contain, fragment)
        transition.show(fragment)
        // Marked visible before the commit, so the fragment counts as user-visible as soon as it
        // is attached.
        fragment.userVisibleHint = true
        transition.commit()
    }
}
