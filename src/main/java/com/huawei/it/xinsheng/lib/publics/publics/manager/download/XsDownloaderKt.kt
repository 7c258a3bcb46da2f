/*
 * Derives a file name from a download address, falling back to a random name.
 */
@file:JvmName("XsDownloaderKt")

package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import java.net.URLDecoder
import java.util.UUID

fun getFileNameByUrl(url:String,suffix:String = ""): String {
    // Decodes as UTF-8 and keeps the text after the last slash; e.g. "x/b%20c.pdf" gives "b
    // c.pdf", and a decode error gives a UUID plus suffix.
    try { return URLDecoder.decode(url, "utf-8").split("/").run { if (size > 0) get(size - 1) else null } ?: return UUID.randomUUID().toString() + suffix }
    catch (e:Exception) { return UUID.randomUUID().toString() + suffix }
}
