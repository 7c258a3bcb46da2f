/*
 * Shows a system notification for one download task. wrapCall returns a callback that forwards
 * each event to the task's own callback through super, then updates the notification. Progress
 * events redraw a progress bar, success swaps in a tap-to-open notice and errors remove it. Every
 * notice shares one id, so each post replaces the previous one.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.webkit.MimeTypeMap

import com.huawei.it.xinsheng.lib.publics.R

import java.io.File

import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.callback.impl.ZBaseCallImplWapper
import z.td.component.utils.LogUtil
import z.td.component.utils.ResourceUtil
import z.td.component.utils.UriUtils

internal class XsDownloadNotifyHelper(val context: Context, val task: DownloadTask) {
    /**
     * Derived from the save path, so two tasks writing the same file share one notification slot.
     */
    val notifyId by lazy { task.saveFilePath.hashCode() }
    /**
     * Set by doNotify and read by notifyProgress to throttle updates.
     */
    var lastNotifyTime = 0L
    fun wrapCall(call:IBaseCall<File>): IBaseCall<File> = object :ZBaseCallImplWapper<File>(call,File::class.java) {
        override fun onResponseProgress(progress: Long, contentLength: Long) {
            super.onResponseProgress(progress, contentLength)
            notifyProgress(progress,contentLength)
            LogUtil.`$_sys`("$progress  $contentLength  ${progress * 1.0f / contentLength}")
        }
        override fun onResponseClass(response: File) {
            super.onResponseClass(response)
            notifyComplete()
        }

        override fun onErrorResponse(code: Int, msg: String) {
            super.onErrorResponse(code, msg)
            cancelNotify()
        }
    }

    fun notifyProgress(progress: Long, contentLength: Long) {
        if (!task.isNotifyProgress) return
        // Progress events under 100 ms after the last posted notice are dropped.
        if (System.currentTimeMillis() - lastNotifyTime < 100) return //最好是隔一段时间再更新进度条
        // Percent keeps one decimal; e.g. 1234 of 5000 bytes gives 246.8, truncated to 246, shown
        // as 24.6%.
        createNotificationBuilder("${ResourceUtil.getString(R.string.downloading)}:${task.saveFileName}","${(progress * 1.0f / contentLength * 1000).toInt() / 10.0f}%")
                .setProgress(contentLength.toInt(), progress.toInt(), false)
                .run { doNotify(this) }
    }

    fun notifyComplete() {
        // With completion notices off, this removes the progress notice, and the return inside
        // apply leaves notifyComplete.
        if (!task.isNotifyComplete) cancelNotify().apply { return }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // Opens the saved file with the MIME type guessed from its extension.
            setDataAndType( UriUtils.fromFile( task.saveFilePath),MimeTypeMap.getSingleton().getMimeTypeFromExtension(task.saveFilePath.extension)) }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, and
        // auto-cancel stops doNotify from adding FLAG_NO_CLEAR.
        createNotificationBuilder(ResourceUtil.getString(R.string.download_completed_open), task.saveFileName)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .run { doNotify(this) }
    }

    fun createNotificationBuilder(title:String,content:String):NotificationCompat.Builder {
        return NotificationCompat.Builder(context)
                .setSmallIcon(XsDownloader.notifyDrawableId)
                .setContentTitle(title)
                .setContentText(content)
    }

    fun doNotify(builder:NotificationCompat.Builder) {
        lastNotifyTime = System.currentTimeMillis()
        // FLAG_NO_CLEAR keeps a notice that is not auto-cancel from being swiped away by the user.
        NotificationManagerCompat.from(context).notify( notifyId, builder.build().apply { if ((flags and Notification.FLAG_AUTO_CANCEL) == 0) flags = flags or Notification.FLAG_NO_CLEAR })
    }

    /**
     * Called on download error and when completion notices are off.
     */
    fun cancelNotify() {
        NotificationManagerCompat.from(context).cancel( notifyId )
    }
}
