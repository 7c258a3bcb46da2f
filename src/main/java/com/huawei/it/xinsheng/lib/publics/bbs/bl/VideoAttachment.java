/*
 * Marks an attachment that UploadFileThread sends through its micro-video request.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

public class VideoAttachment extends Attachment {
    public VideoAttachment(String path) {
        super(path);
    }
}
