/*
 * Uploads a batch of photos, other attachments and videos, then reports the resulting attachment
 * ids through abstract callbacks. upload counts the files, records which capture image belongs to
 * which video, and hands the queued attachments to an UploadFileThread. The listeners from
 * getPhotoListener and getAttachListener feed each server response into uploadSuccessful or
 * uploadFailed. The counters, id list and video maps belong to one batch. It completes when the
 * success count reaches the total, or ends at the first failure, which stops the thread.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * 论坛上传文件
 */
public abstract class BBSFileUploader {

    /**
     * Expected number of successful responses for the current batch; each video counts twice, once
     * for its file and once for its capture image.
     */
    private volatile int mTotalCount; //总上传数

    /**
     * Reset to zero by upload and increased once per successful response; the batch completes when
     * it equals mTotalCount.
     */
    private volatile int mUploadedCount = 0;

    private String mFailedMsg = "";

    private UploadFileThread uploadFileThread;

    /**
     * Maps the local path of each video file and each capture image to the attachment id returned
     * for it; it is cleared when the batch completes.
     */
    private Map<String, String> mVideoAttachIdsMap = new HashMap<>();

    /**
     * Maps each video file path to its capture image path; the listener uses it to tell video and
     * capture uploads apart from ordinary attachments.
     */
    private Map<String,String> mVideoPathToCapturePathMap = new HashMap<>();

    /**
     * Gathers ids in response order and is passed to the callbacks directly. upload does not empty
     * it, so ids from an earlier batch stay until clearAttachs is called.
     */
    private volatile List<String> mAttachIds = new ArrayList<>(); //返回的附件标志（文件上传之后返回的附件id）




    /**
     * 文件全部上传成功时调用
     * @param attachIds 附件ID列表
     */
    public abstract void onUploadedSuccessful(List<String> attachIds);

    /**
     * 文件上传失败时调用
     * @param attachIds 该次上传成功的文件attachId
     * @param errMsg 错误信息
     */
    public abstract void onUploadedFailed(List<String> attachIds, String errMsg);

    /**
     * 文件上传开始时调用
     */
    public void onUploadStart(){}

    /**
     * Optional per-file hooks that do nothing by default; each is called before that file is
     * counted as a success.
     */
    public void onPhotoUploaded(PhotoBean photo,String attachId){}

    public void onAttachUploaded(String path,String attachId){}

    public void onVideoUploaded(String path,String attachId){}



    /**
     * Runs once per successful response. The notify wakes one thread waiting on this object's
     * monitor before the result is counted.
     */
    private void uploadSuccessful(String attachId){
        synchronized (this) {
            synchronized (this) {
                notify();
            }
            mAttachIds.add(attachId);

            mUploadedCount ++; //已上传成功文件个数自加
            // On the last response, the separate video and capture ids are replaced by paired
            // entries. For example, with one photo and one video mTotalCount is 3, so the list
            // [p1, c1, v1] becomes [p1] and then [p1, v1:c1] before onUploadedSuccessful runs.
            if(mTotalCount == mUploadedCount){
                mAttachIds.removeAll(mVideoAttachIdsMap.values());
                mAttachIds.addAll(getVideoAttachIds());
                mVideoAttachIdsMap.clear();
                mVideoPathToCapturePathMap.clear();
                onUploadedSuccessful(mAttachIds);
            }
        }
    }


    /**
     * Builds one videoId:captureId string per recorded video by looking up both paths in
     * mVideoAttachIdsMap; the order follows the HashMap key set, not the upload order.
     */
    private List<String> getVideoAttachIds(){
        List<String> attachIds = new ArrayList<>();
        Set<String> videoPaths =  mVideoPathToCapturePathMap.keySet();
        for(String videoPath : videoPaths){
            String videoAttachId = mVideoAttachIdsMap.get(videoPath);
            String videoCaptureAttachId = mVideoAttachIdsMap.get(mVideoPathToCapturePathMap.get(videoPath));
            attachIds.add(videoAttachId + ":" + videoCaptureAttachId);
        }
        return attachIds;
    }


    /**
     * Stops the upload thread and reports the ids gathered so far together with the message. A
     * response with a non-success code arrives here with an empty message.
     */
    private synchronized void uploadFailed(String errMsg){
        uploadFileThread.kill(); //结束上传文件线程
        mFailedMsg = errMsg;
        onUploadedFailed(mAttachIds, mFailedMsg);
    }

    public void clearAttachs(){
        if(mAttachIds != null) {
            mAttachIds.clear();
        }
    }

    /**
     * 获取上传图片时回调的监听
     * @param photo 上传的图片
     * @return 回调监听
     */
    public ZBaseCallImpl<JSONObject> getPhotoListener(final PhotoBean photo){
        return new ZBaseCallImpl<JSONObject>(){
            @Override
            public void onResponseClass(@NonNull final JSONObject json){
                super.onResponseClass(json);

                // Only a code of 1 counts as success. A missing code reads as 0 through optInt and
                // is therefore treated as a failure.
                int code = json.optInt("code");
                String attachId = json.optString("attachId");
                if(code == 1){
                    onPhotoUploaded(photo,attachId);
                    uploadSuccessful(attachId);
                }else{
                    uploadFailed("");
                }
            }

            @Override
            public void onErrorResponse(int code,@NonNull String erMsg){
                mFailedMsg = erMsg;
                super.onErrorResponse(code,erMsg);
                uploadFailed(mFailedMsg);
            }


        };
    }

    /**
     * 获取上传非图片时回调的监听
     * @param path 上传文件的路径
     * @return 回调监听
     */
    public ZBaseCallImpl<JSONObject> getAttachListener(final String path){
        return new ZBaseCallImpl<JSONObject>(){
            @Override
            public void onResponseClass(@NonNull final JSONObject json){
                super.onResponseClass(json);
                int code = json.optInt("code");
                String attachId = json.optString("attachId");
                if(code == 1){
                    // A path found as a key in the video map is a video, and one found as a value
                    // is its capture image. Both ids are stored for later pairing, but only a
                    // video triggers onVideoUploaded, and a capture image triggers no hook.
                    boolean isVideo = mVideoPathToCapturePathMap.containsKey(path);
                    boolean isCapture = mVideoPathToCapturePathMap.containsValue(path);
                    if(isVideo || isCapture) {
                        mVideoAttachIdsMap.put(path,attachId);
                        if(isVideo) {
                            onVideoUploaded(path, attachId);
                        }
                    }else {
                        onAttachUploaded(path, attachId);
                    }
                    uploadSuccessful(attachId);
                }else{
                    uploadFailed("");
                }

            }

            @Override
            public void onErrorResponse(int code,@NonNull String erMsg){
                super.onErrorResponse(code,erMsg);
                mFailedMsg = erMsg;
                uploadFailed(mFailedMsg);
            }
        };
    }


    /**
     * 上传图片文件、非图片附件和视频文件
     * @param attachFrom 附件来源
     * @param photoFiles 图片文件列表
     * @param attachFiles 非图片附件列表
     * @param videoFiles 视频文件列表，路径无效的视频会被移除
     * @param gid 上传的资源id
     */
    public void upload(String attachFrom, List<PhotoBean> photoFiles,
                       List<String> attachFiles, List<VideoBean> videoFiles, String gid) {
        // A null list counts as empty.
        int photoCount = photoFiles == null ? 0 : photoFiles.size();
        int attachCount = attachFiles == null ? 0 : attachFiles.size();
        int videoCount = 0;
        if(videoFiles != null){
            List<VideoBean> remove = new ArrayList<>();
            for(VideoBean video : videoFiles){
                // Videos whose path is not valid are removed from the caller's own list, so this
                // call changes the list that was passed in.
                if(!video.isValidPath()){
                    remove.add(video);
                }
            }
            videoFiles.removeAll(remove);
            videoCount = videoFiles.size();
        }
        // 每个视频需上传视频文件和截图两个附件
        mTotalCount = photoCount + attachCount + videoCount * 2;
        mUploadedCount = 0;

        // With nothing to send, success is reported at once on the calling thread with an empty
        // list; onUploadStart is not called and no thread is started.
        if(mTotalCount == 0) {
            onUploadedSuccessful(new ArrayList<String>());
        } else {
            List<Attachment> attachments = new ArrayList<>();
            if(photoCount > 0){
                for(PhotoBean img : photoFiles){
                    attachments.add(new Attachment(img));
                }
            }
            if(attachCount > 0){
                for(String attach : attachFiles){
                    attachments.add(new Attachment(attach));
                }
            }

            if(videoCount > 0){
                for(VideoBean videoBean : videoFiles){
                    String videoPath = videoBean.videoPath.getAbsolutePath();
                    String captureImgPath = videoBean.videoCapturePath.getAbsolutePath();

                    mVideoPathToCapturePathMap.put(videoPath,captureImgPath);

                    // Each video adds its capture image and then its file, in that order, after
                    // all photos and plain attachments.
                    attachments.add(new VideoAttachment(captureImgPath));
                    attachments.add(new VideoAttachment(videoPath));
                }
            }

            onUploadStart();
            // A later upload call replaces this reference, so uploadFailed stops only the most
            // recently started thread.
            uploadFileThread = new UploadFileThread(this, attachments, attachFrom, gid);
            uploadFileThread.start();

        }
    }


    /**
     * 上传图片文件和非图片附件，直接回调5个参数方法
     * @param attachFrom 附件来源
     * @param photoFiles 图片文件列表
     * @param attachFiles 非图片附件列表
     */
    public void upload(String attachFrom, List<PhotoBean> photoFiles, List<String> attachFiles) {
        // Sends no videos and an empty gid.
        upload(attachFrom, photoFiles, attachFiles, null, "");
    }

    /**
     * 上传图片文件，直接回调3个参数方法
     * @param attachFrom 附件来源
     * @param photoFiles 图片文件列表
     */
    public void upload(String attachFrom, List<PhotoBean> photoFiles){
        // Sends photos only, through the three-argument form.
        upload(attachFrom, photoFiles, null);
    }
}
