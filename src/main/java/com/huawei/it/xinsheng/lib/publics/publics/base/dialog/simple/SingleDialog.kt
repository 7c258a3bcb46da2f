/*
 * Shows a bottom dialog that lists string options above a cancel row and reports the tapped option
 * to an OnSelectListener. Callers configure it through chained setters that return the dialog.
 * These setters are meant to run before the dialog is shown, because onCreate reads the height
 * settings only once. The inner ItemAdapter reads the dialog's own fields, so the rows follow the
 * same options, selected index, colours and height as the cancel row. Tapping a row dismisses the
 * dialog and then passes the position and its text to the listener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import z.td.component.utils.ResourceUtil

/**
 * 单选弹框，位于页面底部显示
 */
open class SingleDialog : BottomDialog {

    /**
     * -1 matches no row, so by default every item uses textColor. For example, setSelect(2) with
     * three options draws the third row in focusColor.
     */
    private var mSelectPos = -1
    private var mOnSelectListener: OnSelectListener? = null
    private var items: Array<String>? = null
    /**
     * The colours are resolved once, when the dialog is constructed, from the day or night mode at
     * that moment. A later mode change does not recolour an existing dialog.
     */
    private val textColor = ResourceUtil.getColor(if (ModeInfo.isDay()) R.color.gray_light_night else R.color.common_title_night)
    private val bgColor = ResourceUtil.getColor(if (ModeInfo.isDay()) R.color.white else R.color.pic_wrapper_bg)
    private val focusColor = ResourceUtil.getColor(R.color.subline_color)
    private var isBackground = true
    private var customHeight = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Each resource id is resolved to its string in order, so array positions line up with the ids
     * passed in.
     */
    private fun setItems(ids: IntArray) {
        items = Array(ids.size) { z.td.component.utils.ResourceUtil.getString(ids[it]) }
    }

    fun setOptions(list: Array<String>): SingleDialog {
        this.items = list
        return this
    }

    fun setOptions(vararg ids: Int): SingleDialog {
        this.setItems(ids)
        return this
    }

    fun setOptionsX(array: IntArray): SingleDialog {
        this.setItems(array)
        return this
    }

    fun setSelect(selectPos: Int): SingleDialog {
        this.mSelectPos = selectPos
        return this
    }

    fun setIsBackground(isBg: Boolean): SingleDialog {
        this.isBackground = isBg
        return this
    }

    fun setCustomHeight(customHeight: Int): SingleDialog {
        this.customHeight = customHeight
        return this
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener): SingleDialog {
        this.mOnSelectListener = onSelectListener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_single)
        val listView = findViewById<ListView>(R.id.items)
        listView.adapter = ItemAdapter()
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            @SensorsDataInstrumented
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position)
                // dismiss runs before the listener, and the listener gets the same position that
                // indexes items.
                dismiss()
                mOnSelectListener?.onSelect(position, items!![position])
            }

        }
        val cancel = findViewById<TextView>(R.id.cancel)
        cancel.setTextColor(textColor)
        cancel.setBackgroundColor(bgColor)
        // When isBackground is false, customHeight becomes the pixel height of this cancel row and
        // of every item label in getView, so it needs a positive value in that case; at the
        // default 0 those views get zero height.
        if (!isBackground) {
            cancel.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, customHeight)
        }
        cancel.setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            dismiss()
        }
    }

    inner class ItemAdapter : BaseAdapter() {

        override fun getCount(): Int {
            // Options must be set before the list is laid out, because a null array makes this
            // cast throw instead of reporting zero rows.
            return items?.size as Int
        }

        override fun getItem(position: Int): String? {
            return items!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        @SuppressLint("InflateParams")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            var convertViewC = convertView
            // A recycled row keeps its ViewHolder in the tag, so only new rows inflate the layout
            // and look up the label.
            if (convertViewC == null) {
                convertViewC = this@SingleDialog.inflate(R.layout.dialog_single_item)
                holder = ViewHolder()
                holder.name = convertViewC!!.findViewById(R.id.name)
                convertViewC.tag = holder
            } else {
                holder = convertViewC.tag as ViewHolder
            }
            // Height, background and colour are applied on every call, because a recycled view
            // still carries the styling of the row it last showed.
            if (!isBackground) {
                holder.name!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, customHeight)
            }
            convertViewC?.setBackgroundColor(bgColor)
            val color = if (mSelectPos == position) focusColor else textColor
            holder.name!!.setTextColor(color)
            holder.name?.text = items!![position]
            return convertViewC!!
        }

        inner class ViewHolder {
            var name: TextView? = null
        }

    }

    interface OnSelectListener {
        /**
         * name is the option text at pos, read from the array at the time of the tap.
         */
        fun onSelect(pos: Int, name: String?)
    }

}
