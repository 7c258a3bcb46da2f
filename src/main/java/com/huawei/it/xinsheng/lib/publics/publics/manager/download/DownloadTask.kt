/*
 * Describes one file download: its address, target folder, notification choices and the callback
 * that receives the saved file.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import java.io.File

import z.td.component.protocol.publics.callback.IBaseCall

data class DownloadTask(
        val url:String, //下载地址
        val name:String, //文件名
        val path:String, //文件路径
        var isNotifyProgress:Boolean = true, //是否通知进度
        var isNotifyComplete:Boolean = true, //是否通知完成
        val call: IBaseCall<File> //回调
) {
    val saveFileName by lazy { if (name == null) getFileNameByUrl(url) else name }
    /**
     * Both values are lazy, so they are worked out on first use; e.g. path "/sdcard/a" and name
     * "b.pdf" give /sdcard/a/b.pdf.
     */
    val saveFilePath by lazy { File("$path/$saveFileName") }
}
