package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams

object ActivitySkipUtilsKtx {

    /**
     * 加载card详情 Activity页面
     *
     * @param context
     * @param tid
     * @param iHandlerIntent 启动前可对 Intent 做额外处理
     */
    fun cardDetailH5Skip(
            context: Context,
            tid: String,
            iHandlerIntent: IHandlerIntent? = null
    ) {

        // The handler runs after the extras are set and before the launch, so it can override them
        // or add flags.
        val intent = getCardDetailH5Intent(context, tid)
        iHandlerIntent?.handleIntent(intent)
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK here, which the handler can add.
        context.startActivity(intent)
    }

    /**
     * 加载指定同步类型的card详情 Activity页面
     *
     * @param context
     * @param tid
     * @param syncType
     * @param iHandlerIntent 启动前可对 Intent 做额外处理
     */
    fun cardDetailH5SkipForType(
            context: Context,
            tid: String,
            syncType: String,
            iHandlerIntent: IHandlerIntent? = null
    ) {
        val intent = getCardDetailH5IntentForType(context, tid, syncType)
        iHandlerIntent?.handleIntent(intent)
        context.startActivity(intent)
    }


    /**
     * 获取card详情 Activity Intent
     *
     * @param context
     * @param tid
     */
    fun getCardDetailH5Intent(context: Context, tid: String): Intent {
        val intent = ActivitySkipUtils.getIntent(context, XsIntent.More.MORE_CARDDETAIL)
        intent.putExtra("tid", tid)
        // Runs after the tid extra is set and receives the same tid; the floor detail intent never
        // calls it.
        ThreadParams.setSingleTop(intent, tid)
        return intent
    }

    /**
     * 获取指定同步类型的card详情 Activity Intent
     *
     * @param context
     * @param tid
     * @param syncType
     */
    fun getCardDetailH5IntentForType(context: Context, tid: String, syncType: String): Intent {
        val intent = ActivitySkipUtils.getIntent(context, XsIntent.More.MORE_CARDDETAIL)
        intent.putExtra("tid", tid)
        // Same extras as getCardDetailH5Intent, plus sync_type.
        intent.putExtra("sync_type", syncType)
        ThreadParams.setSingleTop(intent, tid)
        return intent
    }

    /**
     * 加载card楼层详情页面
     *
     * @param context
     * @param tid
     * @param pid
     * @param cid
     * @param gid  不为空时才放入 Intent
     * @param iHandlerIntent 启动前可对 Intent 做额外处理
     */
    fun cardFloorDetailH5Skip(
            context: Context,
            tid: String,
            pid: String,
            cid: String,
            gid: String?,
            iHandlerIntent: IHandlerIntent? = null
    ) {
        val intent = getCardFloorDetailH5Intent(context, tid, pid, cid, gid)
        iHandlerIntent?.handleIntent(intent)
        context.startActivity(intent)
    }

    /**
     * 获取card楼层详情 Activity Intent
     *
     * @param context
     * @param tid
     * @param pid
     * @param cid
     * @param gid      不为空时才放入 Intent
     */
    fun getCardFloorDetailH5Intent(
            context: Context,
            tid: String,
            pid: String,
            cid: String,
            gid: String?
    ): Intent {
        val intent = ActivitySkipUtils.getIntent(context, XsIntent.More.MORE_CARDFLOORDETAIL)
        intent.putExtra("tid", tid)
        intent.putExtra("pid", pid)
        intent.putExtra("cid", cid)
        // TextUtils.isEmpty is true for both null and "", so in those cases the gid extra is left
        // out rather than stored empty.
        if (!TextUtils.isEmpty(gid)) {
            intent.putExtra("gid", gid)
        }


        return intent
    }



    /**
     * Gives callers one chance to edit the Intent before startActivity.
     */
    interface IHandlerIntent {
        fun handleIntent(intent: Intent)
    }

}
