/*
 * Shows a single-button message dialog whose OK button runs a caller-supplied click listener.
 * Instances are built only through the companion's show helpers. If non-empty extra info is given,
 * four quick taps on the message replace it with that info, make it scrollable and then stop
 * listening for taps. The click counter and the last-click time are the only state kept between
 * taps.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import z.td.component.utils.ResourceUtil

/**
 * The constructor is private, so the companion show functions are the only way to create and show
 * this dialog.
 */
class SimpleDialog private constructor(context: Context,  private val mMessage: String, private val mExtInfo: String, listener: View.OnClickListener) : CenterDialog(context){
    private val mContext: Context
    lateinit var mTvMsg: TextView
    lateinit var mTvOk : TextView
    /**
     * Filled from the constructor argument in the init block and attached to the OK button in
     * onCreate.
     */
    private var mListener: View.OnClickListener? = null
    private val mTextColor = if (ModeInfo.isDay()) { ResourceUtil.getColor(R.color.gray_light_night) } else ResourceUtil.getColor(R.color.common_title_night)
    private val mBackgroundColor = if (ModeInfo.isDay()) { ResourceUtil.getColor(R.color.white) } else ResourceUtil.getColor(R.color.pic_wrapper_bg)

    companion object {
        fun show(context: Context, message: String, listener: View.OnClickListener) {
            SimpleDialog(context, message,"", listener).show()
        }
        fun show(context: Context, message : String, extInfo: String, listener: View.OnClickListener) {
            SimpleDialog(context, message, extInfo, listener).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_simple)
        val bg = findViewById<View>(R.id.bg)
        bg.setBackgroundColor(mBackgroundColor)
        mTvMsg = findViewById(R.id.tv_content)
        mTvOk = findViewById(R.id.tv_confirm)
        mTvMsg.text = mMessage
        mTvMsg.setTextColor(mTextColor)
        // With empty extra info (the three-argument show), the message has no tap handler at all.
        if (mExtInfo.isNotEmpty()) {
            mTvMsg.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    //在每次点击时，先判断上次点击的时间间隔是否在允许范围
                    val time = System.currentTimeMillis()
                    // Each gap is measured from the previous tap, so every tap must follow the
                    // last within the double-tap timeout. The first tap always falls into the else
                    // branch, because mLastClickTime starts at 0.
                    if (time - mLastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        mClickCount++
                        mLastClickTime = time
                        if (mClickCount == 4) {
                            mTvMsg.text = mExtInfo
                            mTvMsg.movementMethod = ScrollingMovementMethod.getInstance()
                            // Removing the handler keeps further taps from re-counting once the
                            // extra info is shown.
                            mTvMsg.setOnClickListener(null)
                        }
                    }else {//不在允许范围则重新计算点击次数
                        mClickCount = 1
                        mLastClickTime = time
                    }
                }
            })
        }
        // The OK button runs only the caller's listener; nothing here dismisses the dialog on that
        // click.
        mTvOk.setOnClickListener(mListener)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Although declared after onCreate, these properties are initialised during construction,
     * before any tap can read them.
     */
    private var mClickCount = 0
    private var mLastClickTime:Long = 0


    init {
        mContext = context
        mListener = listener
    }
}
