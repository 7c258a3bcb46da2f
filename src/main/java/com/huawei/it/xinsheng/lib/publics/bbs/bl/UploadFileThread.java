/*
 * Uploads a list of attachments to the attach endpoint on a background thread, one request at a
 * time. For each attachment, upload picks a path and a listener from the shared BBSFileUploader,
 * then sends the item as a micro-video, a recompressed photo or the raw file. run then blocks on
 * the uploader's monitor before moving on. kill ends the loop after the current item. The public
 * static upload methods can be called on their own and build the same query string and multipart
 * body around one file.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.StringUtil;

/**
 * Uploads attachments one at a time: each request is started while holding the uploader's
 * monitor, then the thread waits on it until a callback wakes it before the next one.
 */
public class UploadFileThread extends Thread {
    /**
     * The constructor replaces this empty list with the caller's list without copying it; run
     * iterates it once, in order.
     */
    private List<Attachment> attachs = new ArrayList<>();
    private BBSFileUploader bbsFileUploader;
    private String attachType;
    private String gid = "";
    /**
     * Volatile so that a kill from another thread is seen by run's loop check.
     */
    private volatile boolean stopped;

    public UploadFileThread(BBSFileUploader bbsFileUploader,
                            List<Attachment> data, String attachType, String gid) {
        this.bbsFileUploader = bbsFileUploader;
        attachs = data;
        this.attachType = attachType;
        this.gid = gid;
    }

    /**
     * If the thread is waiting, the interrupt makes wait throw, and run logs it, sees stopped and
     * breaks. If it is not waiting, the interrupt flag makes the next wait throw at once, so the
     * loop still ends once the current request has been started.
     */
    public void kill() {
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        // Does nothing here, since the thread was created without a Runnable target.
        super.run();
        for (Attachment attachment : attachs) {
            // 逐个上传，等待上传回调唤醒
            try {
                // The request starts under the uploader's monitor, so its callback, which takes the
                // same monitor to notify, cannot run before this thread waits.
                synchronized (bbsFileUploader) {
                    upload(attachment, gid);
                    // wait releases the monitor; if nothing ever notifies the uploader and kill is
                    // never called, this thread stays blocked here.
                    bbsFileUploader.wait();
                }
            } catch (InterruptedException e) {
                // An interruption is only logged; the stopped check below decides whether to
                // continue.
                DiskLogUtils.write(e);
            }

            if (stopped) {
                break;
            }
        }
    }

    private void upload(Attachment attachment, String gid) {
        String attackPath;
        IBaseCall<JSONObject> listener;

        // A plain attachment uses its own path and a listener keyed by that path; one that carries
        // a photo uses the photo's path and a photo listener instead.
        if (attachment.photo == null) {
            attackPath = attachment.path;
            listener = bbsFileUploader.getAttachListener(attachment.path);
        } else {
            attackPath = attachment.photo.path;
            listener = bbsFileUploader.getPhotoListener(attachment.photo);
        }
        // Videos skip the size check and are never recompressed.
        if (attachment instanceof VideoAttachment) {
            uploadSmallVideo(attachType, gid, attackPath, listener);
        } else {
            if (isBigPhoto(attackPath)) {
                // 大于500K开始压缩
                Bitmap bitmap = ImageUtil.getScaleImage(attackPath);
                // If the image cannot be decoded, the code falls through and sends the original
                // file unchanged.
                if (bitmap != null) {
                    byte[] array = ImageUtil.compressImage(bitmap,
                            LIMIT);
                    uploadPhoto(attachType, gid, attackPath, array, listener);
                    return;
                }
            }
            uploadFile(attachType, gid, attackPath, listener);
        }
    }

    /**
     * Passed as the limit argument to ImageUtil.compressImage; isBigPhoto uses its own separate
     * size test.
     */
    private static final int LIMIT = 500;

    /**
     * True only for a picture over 512,000 bytes that isGifPictureReal does not flag. A
     * 600,000-byte JPEG is recompressed; a 400,000-byte JPEG or a 2,000,000-byte GIF is sent as
     * is.
     */
    private static boolean isBigPhoto(String attackPath) {
        return ImageUtil.isPicture(attackPath)
                && new File(attackPath).length() > (512L * 1000)
                && !ImageUtil.isGifPictureReal(attackPath);
    }

    /**
     * Same request without a group: the empty gid leaves out the gid and from parameters.
     */
    public static void uploadPhoto(String attachType, String path, byte[] array,
                                   IBaseCall<JSONObject> listener) {
        uploadPhoto(attachType, "", path, array, listener);
    }

    public static void uploadPhoto(String attachType, String gid, String path, byte[] array,
                                   IBaseCall<JSONObject> listener) {
        // For example, attachType "img" and gid "12" append
        // &attach_type=img&gid=12&from=group_forum_attach to the URL; with an empty gid only
        // &attach_type=img is appended.
        StringBuffer sb = new StringBuffer();
        sb.append("&attach_type=" + attachType);
        if (!TextUtils.isEmpty(gid)) {
            sb.append("&gid=" + gid);
            sb.append("&from=group_forum_attach");
        }
        String phpUrlForReqPost = UrlManager.phpUrlMobile("attach", "uploadAttach") + sb.toString();
        // Set before sending, so the listener receives the response parsed as a JSONObject.
        listener.setResponseClazz(JSONObject.class);
        // The bytes are sent as a jpg part whatever the source file's extension, while the part's
        // file name still comes from the original path.
        ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext())
                .setReqMethod(1)
                .setReqPostParams(
                        new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(
                                        "file",
                                        getFileName(path),
                                        RequestBody.create(MediaType.type_jpg, array, 0, array.length)
                                ).build()
                ).setReqUrl(phpUrlForReqPost)
                .setListener(listener)
                .loadData();
    }

    public static void uploadFile(String attachType, String gid, String path, IBaseCall<JSONObject> listener) {
        StringBuffer sb = new StringBuffer();
        sb.append("&attach_type=" + attachType);
        if (!TextUtils.isEmpty(gid)) {
            sb.append("&gid=" + gid);
            sb.append("&from=group_forum_attach");
        }
        String phpUrlForReqPost = UrlManager.phpUrlMobile("attach", "uploadAttach") + sb.toString();
        listener.setResponseClazz(JSONObject.class);

        // Sends the file's bytes from disk rather than a compressed copy, under the default media
        // type.
        ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext())
                .setReqMethod(1)
                .setReqPostParams(
                        new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(
                                        "file",
                                        getFileName(path),
                                        RequestBody.create(MediaType.type_default, new File(path))
                                ).build()
                ).setReqUrl(phpUrlForReqPost)
                .setListener(listener)
                .loadData();
    }

    /**
     * "from": "microvideo"
     */
    public static void uploadSmallVideo(String attachType, String gid, String path, IBaseCall<JSONObject> listener) {
        StringBuffer sb = new StringBuffer();
        sb.append("&attach_type=" + attachType);
        if (!TextUtils.isEmpty(gid)) {
            sb.append("&gid=" + gid);
        }
        // from=microvideo is added even when gid is empty, and this path never adds
        // from=group_forum_attach.
        sb.append("&from=microvideo");
        String phpUrlForReqPost = UrlManager.phpUrlMobile("attach", "uploadAttach") + sb.toString();
        listener.setResponseClazz(JSONObject.class);

        // The media type starts as video/mp4 and is replaced only when MimeTypeMap returns a type
        // for the extension. A name with no dot looks up the whole file name and, if nothing is
        // found, keeps mp4; any exception also keeps mp4.
        MediaType type = MediaType.parse("video/mp4");
        try {
            String filename = new File(path).getName();
            String suff = filename.substring(filename.lastIndexOf(".") + 1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suff);
            if (!TextUtils.isEmpty(mimeType)) {
                type = MediaType.parse(mimeType);
            }
        } catch (Exception e) {
        }

        ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext())
                .setReqMethod(1)
                .setReqPostParams(
                        new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart(
                                        "file",
                                        getFileName(path),
                                        RequestBody.create(type, new File(path))
                                ).build()
                ).setReqUrl(phpUrlForReqPost)
                .setListener(listener)
                .loadData();
    }

    private static String getFileName(String path) {
        // Takes the text after the last '/', or the whole path when there is none (index -1 gives
        // substring(0)), then URL-encodes it for the multipart file name.
        int index = path.lastIndexOf("/");
        return StringUtil.encodeURL(path.substring(index + 1));
    }

}
