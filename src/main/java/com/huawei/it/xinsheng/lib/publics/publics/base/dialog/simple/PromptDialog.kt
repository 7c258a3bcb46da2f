package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo

import z.td.component.utils.ResourceUtil

/**
 * A centered dialog with one confirm button. Because the constructor is private, it is built only
 * through the companion show overloads or the Type shortcuts. Each call creates a fresh dialog,
 * sets type, text and an optional listener through chained private setters, then calls show().
 * onCreate then reads those fields to pick the flag icon, the text and the colors. Colors are
 * fixed at construction from the day/night mode, so an open dialog keeps them.
 */
class PromptDialog private constructor(context: Context) : CenterDialog(context) {

    /**
     * Stays DEFAULT, which hides the flag icon, when the show overload takes no type.
     */
    private var type: Type = Type.DEFAULT

    private var prompt: String? = null

    private val textColor: Int
    private val bgColor: Int

    private var mOnPromptListener: OnPromptListener? = null

    enum class Type {
        DEFAULT,
        PROMPT,
        WARNING,
        LIKE;

        /**
         * Each constant passes itself as the type, so Type.WARNING.show(ctx, id) matches
         * PromptDialog.show(ctx, Type.WARNING, id).
         */
        fun show(context: Context, resId: Int) {
            show(context, this, resId)
        }

        fun show(context: Context, str: String?) {
            show(context, this, str)
        }

        fun show(context: Context, resId: Int, listener: OnPromptListener) {
            show(context, this, resId, listener)
        }
    }

    init {
        // Day mode uses gray_light_night text on a white background. Otherwise it uses
        // common_title_night text on pic_wrapper_bg.
        textColor = ResourceUtil.getColor(if (ModeInfo.isDay()) R.color.gray_light_night else R.color.common_title_night)
        bgColor = ResourceUtil.getColor(if (ModeInfo.isDay()) R.color.white else R.color.pic_wrapper_bg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_prompt)
        val bg: View = findViewById(R.id.bg)
        bg.setBackgroundColor(bgColor)
        // These run after setContentView so findViewById can reach the layout's views. The show
        // chain has already set type and prompt before show() triggers onCreate.
        initFlag()
        initPrompt()
        initConfirm()
    }

    private fun initFlag() {
        val ivFlag: ImageView = findViewById(R.id.flag)
        when (this.type) {
            Type.DEFAULT -> ivFlag.visibility = View.GONE
            Type.PROMPT -> ivFlag.setImageResource(R.drawable.prompt)
            Type.WARNING -> ivFlag.setImageResource(R.drawable.warning)
            Type.LIKE -> ivFlag.setImageResource(R.drawable.like)
        }
    }

    private fun initPrompt() {
        val tvPrompt: TextView = findViewById(R.id.prompt)
        tvPrompt.text = prompt
        tvPrompt.setTextColor(textColor)
    }

    private fun initConfirm() {
        val confirm: TextView = findViewById(R.id.confirm)
        confirm.setOnClickListener {
            // The dialog is closed before onConfirm runs. With no listener, a tap only dismisses
            // it.
            dismiss()
            if (mOnPromptListener != null) {
                mOnPromptListener!!.onConfirm()
            }
        }
    }

    private fun setType(type: Type): PromptDialog {
        this.type = type
        return this
    }

    private fun setPrompt(resId: Int): PromptDialog {
        // The resource id is resolved to text at call time, through the dialog's context.
        this.prompt = context.getString(resId)
        return this
    }

    private fun setPrompt(str: String?): PromptDialog {
        // A null str leaves the prompt TextView empty.
        this.prompt = str
        return this
    }

    private fun setOnPromptListener(listener: OnPromptListener): PromptDialog {
        mOnPromptListener = listener
        return this
    }

    interface OnPromptListener {
        fun onConfirm()
    }

    companion object {
        fun show(context: Context, resId: Int) {
            PromptDialog(context)
                    .setPrompt(resId)
                    .show()
        }

        fun show(context: Context, type: Type, resId: Int) {
            PromptDialog(context)
                    .setType(type)
                    .setPrompt(resId)
                    .show()
        }

        fun show(context: Context, str: String?) {
            PromptDialog(context)
                    .setPrompt(str)
                    .show()
        }

        fun show(context: Context, type: Type, str: String?) {
            PromptDialog(context)
                    .setType(type)
                    .setPrompt(str)
                    .show()
        }

        fun show(context: Context, resId: Int, listener: OnPromptListener) {
            PromptDialog(context)
                    .setPrompt(resId)
                    .setOnPromptListener(listener)
                    .show()
        }

        /**
         * Setter order does not matter, because every setter only stores a field that onCreate
         * reads later.
         */
        fun show(context: Context, type: Type, resId: Int, listener: OnPromptListener) {
            PromptDialog(context)
                    .setType(type)
                    .setPrompt(resId)
                    .setOnPromptListener(listener)
                    .show()
        }
    }
}
