/*
 * Starts downloads for one task or a list. Each task becomes a network request whose listener is
 * either its own callback or one wrapped for notifications, and the requests run together as one
 * batch.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import android.app.Activity
import android.content.Context

import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission

import z.td.component.manager.ContextManager
import z.td.component.protocol.ProtocolEngine
import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl

object XsDownloader {
    /**
     * Small icon used by every download notification; defaults to the application's icon and can
     * be reassigned before downloads start.
     */
    var notifyDrawableId = ContextManager.getAppContext().applicationInfo.icon

    /**
     * 开始下载
     */
    fun startDownload(context:Context,task: DownloadTask,call: IBaseCall<String>?) {
        // The context must be an Activity; the list version runs only once the storage check calls
        // back.
        XsPermission.checkStorage( context as Activity) {
            startDownload( context, arrayListOf(task) ,call) }
    }

    /**
     * 开始下载
     */
    fun startDownload(context:Context,taskList:List<DownloadTask>,call: IBaseCall<String>?) {
        taskList.map {
            // Puts the save path on the task's callback before the request is built.
            it.call.expandData = it.saveFilePath.absolutePath
            // Tasks with both notification flags off keep their raw callback, with no notification
            // helper.
            ProtocolEngine.get().getNetProtocol(context).setReqUrl(it.url).setListener(
                    if (!it.isNotifyProgress && !it.isNotifyComplete) it.call
                    else XsDownloadNotifyHelper(context, it).wrapCall(it.call))
        }.run {
            // Runs the built requests as one batch, with results going to call, or to a default
            // ZBaseCallImpl when call is null.
            ProtocolEngine.get().getProtSetProtocol(context).setAllowExecIfFailed(false).setListener(call?:ZBaseCallImpl<String>()).execTogether(this).loadData()
        }
    }

}
