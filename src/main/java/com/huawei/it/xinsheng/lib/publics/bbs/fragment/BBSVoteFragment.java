/*
 * Runs the vote-post editor: a title, a stack of vote subjects (each a VoteOptionView in
 * subjectContainer) and a voting duration. Each subject can switch between text, image and audio
 * options, and its picture, audio and preview requests are routed back to the requesting item
 * through curVoteOptionItem and the isFromVote flag. Sending checks connectivity, uploads every
 * vote image and audio path, records each local path's attachment id with VoteItemBean.save, then
 * calls the two-argument sendPost. Drafts keep the subjects and the duration in seconds as JSON,
 * and fillExtView rebuilds the subject views from that JSON.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteItemBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.VoteSubjectBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BBSFileUploader;
import com.huawei.it.xinsheng.lib.publics.bbs.util.FindViewUtil;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteImageOptionItemView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionItem;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteOptionView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.VoteSelectTimeDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.OnEditListener;
import com.huawei.it.xinsheng.lib.publics.bbs.view.vote.interfaces.VoteTypeChangeListener;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.audioselect.AudioBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.StringUtil;

public class BBSVoteFragment extends BBSSendPostFragment {
    private LinearLayout subjectContainer;
    private LinearLayout selectTimeLL;
    private TextView durationTV;
    private ImageView addSubject;
    /**
     * Current vote duration. It is shown in durationTV, given to the time dialog when the dialog
     * is first built, and converted to seconds for drafts and for the posted deadline.
     */
    private VoteSelectTimeDialog.TimeDuration duration = new VoteSelectTimeDialog.TimeDuration(1, 0, 0);
    private VoteSelectTimeDialog voteSelectTimeDialog;
    /**
     * Option item that last asked for a picture, an audio clip or a preview; gallery and audio
     * results are applied to it. It stays null until the first such request.
     */
    private VoteOptionItem curVoteOptionItem;
    /**
     * Key used both in the draft's ext JSON and in the post parameters.
     */
    private final String VOTE_DATA = "vote_data";
    private final String DRAFT_DEADLINE = "deadline";

    /**
     * Request code matched in onActivityResult for the audio picker.
     */
    private static final int SELECT_AUDIO = 0;

    public BBSVoteFragment() {
        ttype = 5;
        token = R.id.post_f_tok;
    }

    @Override
    protected void fillExtView(String extStr) {
        // An empty ext string leaves the default subject and duration untouched.
        if (!TextUtils.isEmpty(extStr)) {
            try {
                // Only this constructor can throw JSONException here, so a malformed string is
                // logged and leaves the current views unchanged.
                JSONObject ext = new JSONObject(extStr);
                // The draft stores a relative duration in seconds, not the absolute deadline that
                // getParams sends.
                duration = VoteSelectTimeDialog.TimeDuration.valueOf(ext.optInt(DRAFT_DEADLINE));
                durationTV.setText(duration.toString());

                List<VoteSubjectBean> subjects = JsonUtil.parseArray(ext.optString(VOTE_DATA), VoteSubjectBean.class);
                subjectContainer.removeAllViews();
                for (int i = 0; i < subjects.size(); i++) {
                    VoteSubjectBean subjectBean = subjects.get(i);
                    // Only the first restored subject has no delete listener, matching the one
                    // created in initContentView.
                    addSubject(subjectBean, i != 0);
                }
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }

        }
    }

    @Override
    public boolean isValid(boolean isAlert) {
        // Short-circuits: if the title is invalid, no subject is checked or alerted.
        return (this.isTitleValid(isAlert) && this.isAllSubjectValid(isAlert));
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            // The same type string is the upload type and is passed on to the final sendPost.
            String type = "forum_" + getSection().getFid();
            sendPost(type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs_vote;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        root = (KeyBoardListenerLinearLayout) super.initContentView(savedInstanceState);
        subjectContainer = (LinearLayout) FindViewUtil.findViewById(root, R.id.subject_container);
        addSubject = (ImageView) FindViewUtil.findViewById(root, R.id.add_subject);
        selectTimeLL = (LinearLayout) FindViewUtil.findViewById(root, R.id.select_time);
        durationTV = (TextView) FindViewUtil.findViewById(root, R.id.duration);
        // The first subject gets no delete listener, and because it stays at index 0 the user
        // can't remove it.
        addSubject(null, false);
        titleInput.requestFocus();
        return root;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        durationTV.setText(duration.toString());
        titleInput.requestFocus();
        keyBoardView.setTopicIconVisible(View.VISIBLE);
        keyBoardView.setInputBox(titleInput);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        setTimeListener();
        addSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subjects added with the button are deletable.
                addSubject(null, true);
            }
        });
    }

    private boolean isAllSubjectValid(boolean isAlert) {
        int subjectCount = subjectContainer.getChildCount();
        // Stops at the first invalid subject, so at most one subject raises an alert per check.
        for (int i = 0; i < subjectCount; i++) {
            VoteOptionView voteOptionView = (VoteOptionView) subjectContainer.getChildAt(i);
            if (!voteOptionView.isInputValid(isAlert)) {
                return false;
            }
        }
        return true;
    }

    private void addSubject(VoteSubjectBean voteSubject, boolean isDragable) {
        int size = subjectContainer.getChildCount();

        final VoteOptionView voteOptionView = new VoteOptionView(getContext());
        setVoteTypeChangeListener(voteOptionView);

        // Numbers are 1-based: with two subjects present, the new one becomes number 3.
        voteOptionView.setSubjectSn(size + 1);
        // Every new subject starts as text; setValue then fills it from a restored bean.
        initVoteItem(VoteSubjectBean.VOTE_TYPE_TEXT, voteOptionView);
        if (voteSubject != null)
            voteOptionView.setValue(voteSubject);
        if (isDragable)
            voteOptionView.setOnDeleteListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    subjectContainer.removeView(voteOptionView);
                    // Renumbers the remaining subjects 1..n; deleting number 2 of 3 turns the old
                    // number 3 into number 2.
                    for (int i = 0; i < subjectContainer.getChildCount(); i++) {
                        ((VoteOptionView) subjectContainer.getChildAt(i)).setSubjectSn(i + 1);
                    }
                }
            });
        subjectContainer.addView(voteOptionView);
    }

    private void setVoteTypeChangeListener(final VoteOptionView voteOptionView) {
        // Each type choice reinitialises the same view with the matching option type and a new
        // edit listener.
        voteOptionView.setVoteTypeChangeListener(new VoteTypeChangeListener() {
            @Override
            public void selectTextVote() {
                initVoteItem(VoteSubjectBean.VOTE_TYPE_TEXT, voteOptionView);
            }

            @Override
            public void selectImageVote() {
                initVoteItem(VoteSubjectBean.VOTE_TYPE_IMAGE, voteOptionView);
            }

            @Override
            public void selectAudioVote() {
                initVoteItem(VoteSubjectBean.VOTE_TYPE_AUDIO, voteOptionView);
            }
        });
    }

    private void initVoteItem(int ttype, VoteOptionView voteOptionView) {
        // Bridges the option view to the fragment: send-button state, the word counter in keyboard
        // view, and media requests that store curVoteOptionItem before another screen opens.
        voteOptionView.init(ttype, new OnEditListener() {
            @Override
            public void onSendBtnUpdate() {
                updateSendBtnState();
            }

            @Override
            public void onWordNumberShow(int count, int max) {
                keyBoardView.setWordNumber(count, max);
            }

            @Override
            public void onSelectPicture(VoteOptionItem curView) {
                curVoteOptionItem = curView;
                // Asks the gallery for exactly one picture and flags the result as belonging to a
                // vote item.
                openGallery(0,1,true);
            }

            @Override
            public void onSelectAudio(VoteOptionItem curView, String selectedVoicePath) {
                curVoteOptionItem = curView;
                toSelectAudio(selectedVoicePath);
            }

            @Override
            public void onPreviewPicture(VoteImageOptionItemView curView) {
                curVoteOptionItem = curView;
                toPreviewPicture(true);
            }
        });
    }

    /**
     * Routes gallery and pager results: true sends them to curVoteOptionItem, false to the base
     * post images. addImages and replaceImages reset it.
     */
    boolean isFromVote = false;

    private void toPreviewPicture(boolean isVote) {
        isFromVote = isVote;
        ArrayList<PhotoBean> photos = new ArrayList<>();
        // The preview shows a single photo built from the item's current image URL.
        PhotoBean form = new PhotoBean(curVoteOptionItem.getValue().getImgUrl());
        photos.add(form);
        GalleryHelper.openImagePagerActivity(BBSVoteFragment.this, -1, photos);
    }

    private void toSelectAudio(String selectedVoicePath) {
        // Passes the currently chosen voice path to the picker; the result comes back to
        // onActivityResult under SELECT_AUDIO.
        ActivitySkipUtils.startActivityForResult(this, XsIntent.Public.SelectAudioActivity, SELECT_AUDIO, selectedVoicePath);
    }

    @Override
    protected void performPv() {
    }

    private List<VoteSubjectBean> getSubjectList() {
        // Collects subject values in display order; drafts, post parameters and the upload lists
        // are all built from this.
        List<VoteSubjectBean> subjectList = new ArrayList<>();
        int size = subjectContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            VoteOptionView oneVoteOption = (VoteOptionView) subjectContainer.getChildAt(i);
            subjectList.add(oneVoteOption.getValue());
        }
        return subjectList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class is called first so it still receives its own requests.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case SELECT_AUDIO:
                    // A missing bean is ignored; otherwise the audio goes to the item that opened
                    // the picker.
                    AudioBean audioBean = (AudioBean) data.getSerializableExtra("selectAudio");
                    if (audioBean != null) {
                        curVoteOptionItem.setAudio(audioBean);
                    }
                    break;
            }
        }
    }

    @Override
    protected Map<String, String> getParams(List<String> attachIds) {
        Map<String, String> params = super.getParams(attachIds);
        // Vote data is URL-encoded here but stored raw in drafts.
        params.put(VOTE_DATA, StringUtil.encodeURL(JsonUtil.toJSONString(getSubjectList())));
        // Absolute deadline in epoch seconds: a duration of 86400 seconds sent at 1,700,000,000
        // gives 1,700,086,400.
        params.put(DRAFT_DEADLINE, String.valueOf(duration.toSecond() + System.currentTimeMillis() / 1000));
        return params;
    }

    private void setTimeListener() {
        selectTimeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once with the duration at that moment; later taps reuse it
                // and its selection listener.
                if (voteSelectTimeDialog == null) {
                    voteSelectTimeDialog = new VoteSelectTimeDialog(getActivity(), R.style.MyBackDialog, duration, new VoteSelectTimeDialog.OnSelectedListener() {
                        @Override
                        public void onSelected(VoteSelectTimeDialog.TimeDuration selectedTime) {
                            durationTV.setText(selectedTime.toString());
                            duration = selectedTime;
                        }
                    });
                }
                voteSelectTimeDialog.show();
            }
        });
    }

    /**
     * Marks the gallery result as a vote image before delegating to the base gallery.
     */
    public void openGallery(int curNum, int maxNum, boolean isVote) {
        isFromVote = isVote;
        super.openGallery(curNum, maxNum);
    }

    @Override
    protected void addImages(ArrayList<PhotoBean> imageLists) {
        if (isFromVote) {
            // Only the first picked image is used, matching the single-picture request.
            PhotoBean photoBean = imageLists.get(0);
            curVoteOptionItem.setImage(photoBean);
        } else {
            super.addImages(imageLists);
        }
        // Cleared on both paths so a later base gallery pick is not misrouted.
        isFromVote = false;
    }

    @Override
    protected void replaceImages(ArrayList<PhotoBean> imageLists) {
        if (isFromVote) {
            // For vote items, only an empty result matters: it removes the item's image, and a
            // non-empty list is ignored.
            if (imageLists.isEmpty()) {
                curVoteOptionItem.removeImage();
            }
        } else {
            super.replaceImages(imageLists);
        }
        isFromVote = false;
    }

    @Override
    protected void sendPost(String type) {
        // When offline, only a toast is shown; no loading state starts and nothing uploads.
        if (!NetUtils.isNetworkConnected(getContext())) {
            ToastEngine.$(R.string.no_connection_prompt);
        } else {
            startLoading(R.string.requesting_data);
            // Uploads every vote image and audio path with an empty gid. On success the uploader
            // calls sendPost(type, gid); on failure it calls handleFailed.
            getFileUploader(type, "").upload(type, getAllVoteImages(), getAllAudioPaths(), null, "");
        }
    }

    private List<PhotoBean> getAllVoteImages() {
        // Images are gathered across all subjects in display order.
        List<PhotoBean> list = new ArrayList<>();
        List<VoteSubjectBean> subjectList = getSubjectList();
        for (VoteSubjectBean subjectBean : subjectList) {
            list.addAll(subjectBean.voteImages());
        }
        return list;
    }

    private List<String> getAllAudioPaths() {
        List<String> list = new ArrayList<>();
        List<VoteSubjectBean> subjectList = getSubjectList();
        for (VoteSubjectBean subjectBean : subjectList) {
            list.addAll(subjectBean.audioPaths());
        }
        return list;
    }

    private BBSFileUploader getFileUploader(final String type, final String gid) {
        return new BBSFileUploader() {
            @Override
            public void onUploadedSuccessful(List<String> attachIds) {
                BBSVoteFragment.this.sendPost(type, gid);
            }

            @Override
            public void onUploadedFailed(List<String> attachIds, String msg) {
                handleFailed(msg);
            }

            @Override
            public void onPhotoUploaded(PhotoBean photo, String attachId) {
                // Stores the photo's local path with its attachment id.
                VoteItemBean.save(photo.path, attachId);
            }

            @Override
            public void onAttachUploaded(String localPath, String attachId) {
                // Audio and other attachments are keyed the same way, by local path.
                VoteItemBean.save(localPath, attachId);
            }
        };
    }

    @Override
    protected void saveExtTo(DraftResult result) {
        try {
            JSONObject ext = new JSONObject();
            ext.put(VOTE_DATA, JsonUtil.toJSONString(getSubjectList()));
            // Saves the relative duration; fillExtView restores it with TimeDuration.valueOf.
            ext.put(DRAFT_DEADLINE, duration.toSecond());
            result.setExt(ext.toString());
        } catch (JSONException e) {
            // Unlike fillExtView, which logs, a JSON error while saving is rethrown unchecked.
            throw new RuntimeException(e);
        }

    }
}
