/*
 * Base for the post and reply screens. It launches the pickers (gallery, file explorer, nick
 * lists, friend list and video recorder), and onActivityResult routes their results either to
 * fileContainer or to hooks in subclasses. sendPost checks the network and shows loading. It then
 * uploads the images, attaches and videos held in fileContainer through the uploader, or calls
 * requestData with no ids when there is no container. The uploader's success callback passes the
 * attach ids on to requestData, and subclasses report back through handleSuccess or handleFailed.
 * Both end the loading before calling onSucceed or onFailed.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.SmallVideoActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileSelectActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.SoftInputUtil;

/**
 * 操作基类
 */

public abstract class SubmitFragment extends AppBaseFragment {
    protected int ttype;
    //发帖时间戳（秒），在创建时确定
    protected long timestamp = System.currentTimeMillis() / 1000;
    protected boolean isFromDraftBox = false;//是否来自草稿箱本文、回帖
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 0x01;//选择图片
    public static final int REQUEST_CODE_RECORD_VIDEO = 0x07;//摄像视频
    /**
     * Stays -1 until loadPersonalSpace gets a code 1 response; after that it holds the server's
     * result value.
     */
    protected long personalSpace = -1;
    /**
     * May be null: sendPost and onConfigurationChanged skip it in that case, and sendPost then
     * posts with no attach ids.
     */
    protected FileContainer fileContainer;
    protected int token = R.id.post_f_tok;

    protected int draftId;// 草稿箱ID
    /**
     * The uploader removes each photo, attach or video from fileContainer as soon as that item is
     * uploaded, so items not yet uploaded stay in the container. Overall success sends the
     * collected ids to requestData, and failure goes through handleFailed.
     */
    private BBSFileUploader mBBSFileUploader = new BBSFileUploader() {
        @Override
        public void onUploadStart() {
            fileContainer.clearNonExistentVideos();
        }

        @Override
        public void onUploadedSuccessful(List<String> attachIds) {
            requestData(attachIds);
        }

        @Override
        public void onUploadedFailed(List<String> attachIds, String errorMessage) {
            handleFailed(errorMessage);
        }

        @Override
        public void onPhotoUploaded(PhotoBean bean, String attachId) {
            fileContainer.removePhoto(bean);
        }

        @Override
        public void onAttachUploaded(String path, String attachId) {
            fileContainer.removeAttach(path);
        }

        @Override
        public void onVideoUploaded(String path, String attachId) {
            fileContainer.removeVideo(path);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once on creation; when true, handleSuccess deletes the draft stored under draftId
        // after a successful post.
        isFromDraftBox = getActivity().getIntent().getBooleanExtra("from_draft_box", false);
    }

    @Override
    protected void performPv() {
        token = R.id.post_f_tok;
    }

    public void openGallery(int cur_num, int max_num) {
        GalleryHelper.openGallery(this, cur_num, max_num);
    }

    protected void openExplorer(int attachMaxNum, String allowType, long maxAttachLength, long currentRemainSpace) {
        fileContainer.openExplorer(attachMaxNum, allowType, maxAttachLength, currentRemainSpace);
    }

    public void openMyNickList(String curNickId, boolean isPost) {
        ActivitySkipUtils.openNickList(this, curNickId, isPost);
    }

    protected void openNickList_reply(String curNickId, String tid) {
        ActivitySkipUtils.openNickList_reply(this, curNickId, tid);
    }

    protected void openNickList_group_post(String curNickId, String groupId) {
        ActivitySkipUtils.openNickList_group_post(this, curNickId, groupId);
    }

    protected void openNickList_group_reply(String curNickId, String groupId, String tid) {
        ActivitySkipUtils.openNickList_group_reply(this, curNickId, groupId, tid);
    }

    protected abstract void onFriendSelected(String maskName, boolean hasInputAt);

    protected void openAtFriendList(boolean hasInputAt) {
        ActivitySkipUtils.FriendListSkip(SubmitFragment.this, 3, hasInputAt);
    }

    protected void openVideoRecord() {
        ActivitySkipUtils.openVideoRecord(this, REQUEST_CODE_RECORD_VIDEO);
    }

    protected void handleMyNickListReturn(Nick result) {
    }

    protected abstract void handleVideoRecorded(File videoFile, File thumbnailFile);

    /**
     * Joins the ids with commas and cuts the trailing comma, so ["a","b"] becomes "a,b" and ["a"]
     * becomes "a". A null or empty list gives an empty string.
     */
    protected String getAttachInfo(List<String> attachIds) {
        String imgIds = "";
        if (attachIds == null || attachIds.isEmpty()) {
            return imgIds;
        }
        StringBuilder idsStr = new StringBuilder();
        for (String id : attachIds) {
            idsStr.append(id).append(",");
        }
        return imgIds = idsStr.substring(0, idsStr.length() - 1);

    }

    protected void addImages(ArrayList<PhotoBean> imageLists) {
        fileContainer.addImages(imageLists);
    }

    protected void replaceImages(ArrayList<PhotoBean> imageLists){
        fileContainer.replaceImages(imageLists);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are read here, and each case casts its extras to the type
        // the launched screen put in.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GETIMAGE_BYSDCARD: {
                    // The gallery request code adds the picked photos to those already held, while
                    // request code 2 replaces the whole list with the returned one.
                    ArrayList<PhotoBean> newSelectedPics = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                    addImages(newSelectedPics);
                }
                break;
                case 2:{
                    ArrayList<PhotoBean> imageLists = (ArrayList<PhotoBean>) data.getSerializableExtra("imagePaths");
                    replaceImages(imageLists);
                }
                break;
                case 5:{
                    // Request code 5 hands the chosen mask name and the has_input_at flag, which
                    // defaults to false, on to the subclass.
                    String maskName = data.getStringExtra("maskName");
                    boolean hasInputAt = data.getBooleanExtra("has_input_at", false);
                    onFriendSelected(maskName, hasInputAt);
                }
                break;
                case FileSelectActivity.REQUEST_FILE: {
                    String path = data.getStringExtra("filePath");
                    // The file picker returns a single path, which is added as one more attach.
                    fileContainer.addAttach(path);
                }
                break;
                case 1004: {
                    // Request code 1004 returns the picked Nick; handleMyNickListReturn does
                    // nothing in this class, so only subclasses that override it react.
                    Nick result = (Nick) data.getSerializableExtra("TNickListResult");
                    handleMyNickListReturn(result);
                }
                break;
                case REQUEST_CODE_RECORD_VIDEO: {
                    // Both extras are File objects: the recorded video and its thumbnail capture,
                    // passed together to the subclass.
                    File videoFile = (File) data.getSerializableExtra("key_video_file_path");
                    File thumbnailFile = (File) data.getSerializableExtra("key_video_capture_file_path");
                    handleVideoRecorded(videoFile, thumbnailFile);
                }
                break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE_RECORD_VIDEO:
                    // A cancelled recording whose result reports horizonsdk_init_failure is
                    // retried in SmallVideoActivity under the same request code, so its result
                    // comes back through the RESULT_OK branch above. data is null-checked because
                    // a cancelled result may carry no intent.
                    boolean isHorizonSdkFailure = data != null && data.getBooleanExtra("horizonsdk_init_failure", false);
                    if (isHorizonSdkFailure) {
                        startActivityForResult(new Intent(getActivity(), SmallVideoActivity.class), REQUEST_CODE_RECORD_VIDEO);
                    }
                    break;
            }
        }
    }

    public interface OnLoadListener {
        void onSucceed();
    }

    protected void sendPost(String ttype) {
        // Same as the two-argument form, with an empty hrtype.
        sendPost(ttype, "");
    }

    protected void sendPost(String ttype, String hrtype) {
        // With no network only a toast is shown: no loading starts and neither the upload nor
        // requestData runs.
        if (!NetUtils.isNetworkConnected(getContext())) {
            ToastEngine.$(R.string.no_connection_prompt);
            return;
        }
        startLoading(R.string.requesting_data);
        if (fileContainer != null) {
            // The upload runs first; requestData runs only later, from onUploadedSuccessful, with
            // the collected attach ids.
            mBBSFileUploader.upload(ttype, fileContainer.getImages(), fileContainer.getAttaches(), fileContainer.getVideos(), hrtype);
        } else {
            requestData(Collections.<String>emptyList());
        }
    }

    protected void sendPost(String ttype, boolean hasInputAt) {
        sendPost(ttype, "");
    }

    public abstract void requestData(List<String> attachIds);

    protected abstract Map<String, String> getParams(List<String> attachIds);

    public void handleFailed(String errorMessage) {
        endLoading();
        onFailed(errorMessage);
    }

    protected abstract void onFailed(String errorMessage);

    public void handleSuccess(String rspJson) {
        // Loading ends whether or not the body parses.
        endLoading();
        try {
            JSONObject jo = new JSONObject(rspJson);
            // tid and url are each empty when absent from the response.
            String tid = jo.optString("tid", "");
            String url = jo.optString("url", "");
            if (isFromDraftBox) {
                DraftAdapter.deleteDataById(String.valueOf(draftId));
            }
            // onSucceed runs only while the fragment is still attached to an activity; the draft
            // is deleted before this check either way.
            if (getActivity() != null) {
                onSucceed(tid, url);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is reported through onFailed with an empty message.
            onFailed("");
        }
    }

    protected abstract void onSucceed(String tid, String url);

    public abstract void onBack();

    public abstract void onConfirm();

    /**
     * Asks the server for the usable attach space. With no network only a toast is shown and the
     * listener is never called. Loading ends on both the response path and the error path.
     */
    protected void loadPersonalSpace(final OnLoadListener listener) {
        if (!NetUtils.isNetworkConnected(getActivity())) {
            ToastEngine.$(R.string.no_connection_prompt);
            return;
        }
        startLoading(R.string.on_loading);
        ZBaseCallImpl<JSONObject> call = new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                endLoading();
                try {
                    // code defaults to "0" when absent, so a missing code counts as a failure and
                    // only shows the toast.
                    if (Integer.parseInt(response.optString("code", "0")) == 1) {
                        personalSpace = response.getLong("result");

                        listener.onSucceed();
                    } else {
                        ToastEngine.$(R.string.request_remainer_space_failed);
                    }
                } catch (JSONException e) {
                    // A code 1 response without a numeric result ends here: the error is only
                    // logged, personalSpace keeps its old value and the listener is not called.
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
            }

            @Override
            public void onErrorResponse(int errorId, @NonNull String errorMsg) {
                super.onErrorResponse(errorId, errorMsg);
                ToastEngine.$(errorMsg);
                endLoading();
            }
        };
        call.setResponseClazz(JSONObject.class);
        ProtocolEngine.get()
                .getNetProtocol(getActivity())
                .setReqUrl(UrlManager.phpUrlMobile("attach", "checkUseAbleSpace"))
                .setListener(call)
                .loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard each time the screen pauses.
        SoftInputUtil.hiddenSoftInput(getActivity(), getActivity().getWindow().getDecorView());
    }

    protected void setTimestamp(Map<String, String> params) {
        // The value was fixed when the fragment was built, so every request from this instance
        // sends the same timestamp.
        params.put("timestamp", String.valueOf(timestamp));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the container lay itself out again for the new configuration.
        if (fileContainer != null) {
            fileContainer.update();
        }
    }
}
