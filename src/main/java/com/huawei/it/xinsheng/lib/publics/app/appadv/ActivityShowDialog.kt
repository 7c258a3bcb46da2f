/*
 * Full-screen dialog that shows a recommended activity image from a RecomAdvBean. onCreate
 * inflates the layout, binds views, sets listeners and blocks cancelling. A tap on the image opens
 * the bean's url, and the close icon dismisses.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import z.td.component.manager.ContextManager
import z.td.component.manager.image.engine.ImageEngine

/**
 * 活动广告弹框
 */
class ActivityShowDialog(private val mContext: Context, theme: Int, private val result: RecomAdvBean) :
        FullScreenDialog(mContext, theme), View.OnClickListener {

    /**
     * Both are lateinit and assigned in initPopupView; initListener needs them, so it must run
     * after it, as onCreate orders.
     */
    private lateinit var ivActivityImage: ImageView
    private lateinit var ivClosePop: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pop_layout_activity)
        initPopupView()
        initListener()
        // With both false, outside taps and the back key do nothing; only the two icons close the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    private fun initPopupView() {
        ivActivityImage = findViewById(R.id.iv_activity_image)
        ivClosePop = findViewById(R.id.iv_close_pop)
        // The image loads 233 ms after the views are bound, not inside onCreate.
        ContextManager.doSomeDelayedTime(Runnable {
            ImageEngine.get().displayImage(mContext, ivActivityImage,result.zgetImgUrl())
        }, 233L)
    }

    private fun initListener() {
        ivActivityImage.setOnClickListener(this)
        ivClosePop.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_activity_image -> { //图片点击事件
                // Navigation uses url, while the displayed image comes from zgetImgUrl.
                val pathUrl = result.url
                XsPage.skip(mContext, pathUrl)
                this.dismiss()
            }
            R.id.iv_close_pop -> { //关闭事件
                this.dismiss()
            }
        }
    }

}
