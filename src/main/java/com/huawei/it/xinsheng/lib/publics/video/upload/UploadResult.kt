/*
 * Upload outcome: file id, client path, a byte position and the thread id.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload

class UploadResult {
    var fileUid: String? = null
    var clientpath: String? = null
    var position: Long = 0
    var threadid: Int = 0
}
