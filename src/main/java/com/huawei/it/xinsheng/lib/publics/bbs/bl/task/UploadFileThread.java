/*
 * Sends attachments as multipart POST requests to the attach upload endpoint, one file per
 * request. run walks the list and, for each item, calls upload while holding the uploader's
 * monitor, then waits on it. upload takes the path and listener from the attachment. It sends
 * videos through uploadSmallVideo, large non-GIF pictures through uploadPhoto as recompressed
 * bytes, and everything else through uploadFile. The three static senders build the same URL with
 * an attach_type parameter and optional group parameters, set the listener's response class to
 * JSONObject, and hand the request to the network protocol. kill sets a volatile flag and
 * interrupts the thread, which ends the loop once the current wait returns.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.it.xinsheng.lib.publics.bbs.bl.Attachment;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.VideoAttachment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.MediaType;
import z.td.component.protocol.publics.widget.MultipartBody;
import z.td.component.protocol.publics.widget.RequestBody;
import z.td.component.utils.ImageUtil;

/**
 * Uploads the given attachments one at a time on its own thread. Each request starts while the
 * uploader object's monitor is held, then the loop waits on that object, so the next file starts
 * only when that object is notified or this thread is interrupted.
 */
public class UploadFileThread extends Thread {
    private List<Attachment> attachs = new ArrayList<>();
    private Context mCtx;
    private BBSFileUploader bbsFileUploader;
    private String attachType;
    /**
     * Passed as the second argument to ImageUtil.compressImage when a big picture is recompressed.
     */
    private static final int LIMIT = 500;
    /**
     * When this is empty, the senders leave out both the gid and the from=group_forum_attach
     * parameters.
     */
    private String gid = "";
    /**
     * volatile because kill writes it from another thread while run reads it after each wait.
     */
    private volatile boolean stopped;

    public UploadFileThread(Context ctx, BBSFileUploader fileUploader, List<Attachment> list, String type, String gid) {
        mCtx = ctx;
        bbsFileUploader = fileUploader;
        // The caller's list is kept by reference and not copied, and run iterates it later on this
        // thread.
        attachs = list;
        attachType = type;
        this.gid = gid;
    }

    public void kill() {
        // The flag is set before interrupting, so when the interrupted wait throws and is caught,
        // the check after it sees true and breaks.
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        super.run();

        for (Attachment attach : attachs) {
            try {
                // The wait is on bbsFileUploader itself, so it has to be notified on that same
                // object for the loop to advance. The request starts under that monitor, so its
                // callback cannot notify before this thread waits.
                synchronized (bbsFileUploader) {
                    upload(attach, gid);
                    bbsFileUploader.wait();
                }
            } catch (InterruptedException e) {
                // An interrupt only gets logged here, and the loop goes on to the next attachment
                // unless stopped was set.
                e.printStackTrace();
            }
            if (stopped) {
                break;
            }
        }
    }

    private void upload(Attachment attach, String gid) {
        String filePath;
        IBaseCall<JSONObject> call;

        // An attachment that carries a photo is uploaded from the photo's path and reports to the
        // photo listener; any other attachment uses its own path and the attach listener.
        if (attach.photo == null) {
            filePath = attach.path;
            call = bbsFileUploader.getAttachListener(attach.path);
        } else {
            filePath = attach.photo.path;
            call = bbsFileUploader.getPhotoListener(attach.photo);
        }

        if (attach instanceof VideoAttachment) {
            UploadFileThread.uploadSmallVideo(mCtx, attachType, gid, filePath, call);
        } else {
            // If the scaled bitmap comes back null, control falls through to uploadFile and the
            // original file is sent unchanged.
            if (isBigPhoto(filePath)) {
                Bitmap bitmap = ImageUtil.getScaleImage(filePath);
                if (bitmap != null) {
                    byte[] bmArray = ImageUtil.compressImage(bitmap, LIMIT);

                    UploadFileThread.uploadPhoto(mCtx, attachType, gid, filePath, bmArray, call);
                    return;
                }
            }

            UploadFileThread.uploadFile(mCtx, attachType, gid, filePath, call);
        }
    }

    private static boolean isBigPhoto(String filePath) {
        // A picture counts as big only above 500 * 1024 = 512000 bytes, so a 600 KB JPEG (614400
        // bytes) qualifies unless it is a GIF, and GIFs always go out as the raw file.
        return ImageUtil.isPicture(filePath) && new File(filePath).length() > 500 * 1024 && !ImageUtil.isGifPictureReal(filePath);
    }

    /**
     * Passes an empty gid, so the request carries no group parameters.
     */
    public static void uploadPhoto(Context context, String attachType, String filePath, byte[] bmArray, IBaseCall<JSONObject> call) {
        uploadPhoto(context, attachType, "", filePath, bmArray, call);
    }

    public static void uploadPhoto(Context context, String attachType, String gid, String filePath, byte[] bmArray, IBaseCall<JSONObject> call) {
        StringBuffer param = new StringBuffer();
        // The parameters are appended directly after the URL returned by getPHPUrlByFormat, and
        // each one starts with '&'.
        param.append("&attach_type=" + attachType);
        if (!TextUtils.isEmpty(gid)) {
            param.append("&gid=" + gid);
            param.append("&from=group_forum_attach");
        }
        String url = UrlController.getPHPUrlByFormat("mobile", "attach", "uploadAttach") + param.toString();
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(
                        new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", getFileName(filePath), RequestBody.create(MediaType.type_jpg, bmArray, 0, bmArray.length))
                                .build()
                )
                .setReqUrl(url)
                .setListener(call)
                .loadData();
    }

    public static void uploadFile(Context context, String attachType, String gid, String filePath, IBaseCall<JSONObject> call) {
        StringBuffer param = new StringBuffer();
        param.append("&attach_type=" + attachType);
        if (!TextUtils.isEmpty(gid)) {
            param.append("&gid=" + gid);
            param.append("&from=group_forum_attach");
        }
        String url = UrlController.getPHPUrlByFormat("mobile", "attach", "uploadAttach") + param.toString();
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(
                        new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", getFileName(filePath), RequestBody.create(MediaType.type_default, new File(filePath)))
                                .build()
                )
                .setReqUrl(url)
                .setListener(call)
                .loadData();
    }

    public static void uploadSmallVideo(Context context, String attachType, String gid, String filePath, IBaseCall<JSONObject> call) {
        StringBuffer param = new StringBuffer();
        param.append("&attach_type=" + attachType);
        if (!TextUtils.isEmpty(gid)) {
            param.append("&gid=" + gid);
        }

        // Video uploads always carry from=microvideo and never from=group_forum_attach, even when
        // a gid is given.
        param.append("&from=microvideo");
        String url = UrlController.getPHPUrlByFormat("mobile", "attach", "uploadAttach") + param.toString();
        call.setResponseClazz(JSONObject.class);

        // Defaults to video/mp4. The extension after the last dot is then looked up, so "clip.3gp"
        // is checked as "3gp". A name with no dot uses the whole name, and an unknown extension or
        // any exception keeps mp4.
        MediaType type = MediaType.parse("video/mp4");
        try {
            File file = new File(filePath);
            String name = file.getName();
            String suff = name.substring(name.lastIndexOf(".") + 1);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suff);
            if (!TextUtils.isEmpty(mimeType)) {
                type = MediaType.parse(mimeType);
            }
        } catch (Exception e) {
        }
        ProtocolEngine.get().getNetProtocol(context)
                .setReqMethod(1)
                .setReqPostParams(
                        new MultipartBody
                                .Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", getFileName(filePath), RequestBody.create(type, new File(filePath)))
                                .build()
                )
                .setReqUrl(url)
                .setListener(call)
                .loadData();
    }

    /**
     * Keeps the text after the last '/', so "/sdcard/a/b.jpg" gives "b.jpg". A path without a
     * slash gives lastIndexOf -1, so substring(0) returns the whole path.
     */
    private static String getFileName(String path) {
        int i = path.lastIndexOf("/");
        return path.substring(i + 1);
    }
}
