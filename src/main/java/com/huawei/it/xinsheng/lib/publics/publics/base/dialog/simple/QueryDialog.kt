/*
 * Builds and shows a modal confirmation dialog with a question, an optional hint line and two
 * buttons, and reports the user's choice to an OnQueryListener. Callers construct it with a
 * question (and optionally a hint) as resource ids or strings, chain setters for button labels,
 * hint gravity, listener and extra info, then call show(). onCreate reads those fields when the
 * dialog is first created, so the setters must run before show(). When extra info is set, rapid
 * taps on the question swap its text for that info.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import z.td.component.utils.ResourceUtil

open class QueryDialog : CenterDialog {
    /**
     * One-call helpers that build the dialog, attach the listener and show it, using the default
     * button labels.
     */
    companion object {
        fun show(context: Context, queryId: Int, listener: OnQueryListener) {
            QueryDialog(context, queryId).setOnQueryListener(listener).show()
        }

        fun show(context: Context, queryStr: String, listener: OnQueryListener) {
            QueryDialog(context, queryStr).setOnQueryListener(listener).show()
        }

        fun show(context: Context, queryId: Int, hintId: Int, listener: OnQueryListener) {
            QueryDialog(context, queryId, hintId).setOnQueryListener(listener).show()
        }
    }

    private var query: String? = null
    private var hint: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    /**
     * Applied only when a hint is present, because initHint leaves the hint view untouched
     * otherwise.
     */
    private var hintGravity: Int = Gravity.CENTER

    private var mOnQueryListener: OnQueryListener? = null
    private var extInfo: String = ""
    /**
     * Both colours are picked once, when the dialog is constructed, so a day/night switch after
     * construction does not recolour an already built dialog.
     */
    private val textColor = if (ModeInfo.isDay()) { ResourceUtil.getColor(R.color.gray_light_night) } else ResourceUtil.getColor(R.color.common_title_night)
    private val bgColor = if (ModeInfo.isDay()) { ResourceUtil.getColor(R.color.white) } else ResourceUtil.getColor(R.color.pic_wrapper_bg)
    private lateinit var queryView: TextView

    constructor(context: Context, queryId: Int, hintId: Int) : super(context) {
        this.query = context.getString(queryId)
        this.hint = context.getString(hintId)
    }

    constructor(context: Context, queryStr: String, hintStr: String) : super(context) {
        this.query = queryStr
        this.hint = hintStr
    }

    constructor(context: Context, queryId: Int) : super(context) {
        this.query = context.getString(queryId)
    }

    constructor(context: Context, queryStr: String) : super(context) {
        this.query = queryStr
    }

    /**
     * Each setter stores a value and returns this for chaining; the value takes effect only if it
     * is set before onCreate runs.
     */
    fun setHintGravity(gravity: Int): QueryDialog {
        this.hintGravity = gravity
        return this
    }

    fun setLeftBtn(resId: Int): QueryDialog {
        this.cancelText = context.getString(resId)
        return this
    }

    fun setLeftBtn(str: String): QueryDialog {
        this.cancelText = str
        return this
    }

    fun setRightBtn(resId: Int): QueryDialog {
        this.confirmText = context.getString(resId)
        return this
    }

    fun setRightBtn(str: String): QueryDialog {
        this.confirmText = str
        return this
    }

    fun setOnQueryListener(listener: OnQueryListener): QueryDialog {
        this.mOnQueryListener = listener
        return this
    }

    fun setExtInfo(ext: String) : QueryDialog {
        this.extInfo = ext
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_query)
        // The back key and taps outside do not close the dialog, so it is normally closed through
        // the cancel or confirm button.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val bg = findViewById<View>(R.id.bg)
        bg.setBackgroundColor(bgColor)
        initQuery()
        initHint()
        initCancel()
        initConfirm()
    }

    /**
     * Open so subclasses can change how the question is shown; queryView is lateinit and is
     * assigned only here.
     */
    open fun initQuery() {
        queryView = findViewById(R.id.query)
        queryView.text = query
        queryView.setTextColor(textColor)
        // Caps the question area at 800 pixels so long text or extra info cannot stretch the
        // dialog.
        queryView.maxHeight = 800
        if (!TextUtils.isEmpty(extInfo)) {
            // Four taps within 666 ms reveal the extra info
            val hits = LongArray(4)
            queryView.setOnClickListener { view ->
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                // Shifts the tap history left so hits[0] always holds the time of the fourth most
                // recent tap and the newest time goes in the last slot.
                System.arraycopy(hits, 1, hits, 0, hits.size - 1)
                hits[hits.size - 1] = SystemClock.uptimeMillis()
                // The slots start at zero, so the test cannot pass before four taps. For example,
                // taps at 1000, 1200, 1400 and 1600 ms give hits[0] = 1000 ≥ 1600 − 666, and the
                // text switches.
                if (hits[0] >= SystemClock.uptimeMillis() - 666) {
                    queryView.text = extInfo
                }
            }
            // Lets the extra info scroll inside the capped height.
            queryView.movementMethod = ScrollingMovementMethod.getInstance();
        }
    }

    private fun initHint() {
        // The hint view is made visible only when there is hint text, so dialogs without a hint
        // keep the layout's default visibility for it.
        if (!TextUtils.isEmpty(hint)) {
            val hintView = findViewById<TextView>(R.id.hint)
            hintView.text = hint
            hintView.setTextColor(textColor)
            hintView.visibility = View.VISIBLE
            hintView.gravity = hintGravity
        }
    }

    private fun initCancel() {
        val cancel = findViewById<TextView>(R.id.cancel)
        cancel.setTextColor(textColor)
        // An empty or null label keeps the layout's default text.
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.text = cancelText
        }
        cancel.setOnClickListener { view ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            // The dialog is dismissed before the listener runs, so the callback sees it already
            // closed.
            dismiss()
            mOnQueryListener?.onCancel()
        }
    }

    private fun initConfirm() {
        val confirm = findViewById<TextView>(R.id.confirm)
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.text = confirmText
        }
        confirm.setOnClickListener { view ->
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            dismiss()
            mOnQueryListener?.onConfirm()
        }
    }

    /**
     * Only onConfirm must be implemented; onCancel defaults to doing nothing.
     */
    abstract class OnQueryListener {
        abstract fun onConfirm()
        open fun onCancel() {}
    }

}
