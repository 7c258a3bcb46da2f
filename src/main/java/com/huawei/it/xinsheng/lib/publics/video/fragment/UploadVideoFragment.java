/*
 * Collects a video file, title, introduction, optional tag and visibility switches, then hands an
 * upload record to UploadService and waits for an upload-check broadcast before continuing.
 * onCreate registers the UPLOAD_CHECK receiver, initContentView binds the views, initViewData
 * restores a draft or a shared video path, and initViewListener wires the text watchers and
 * network receivers. A network-available broadcast fetches the tag list, and onMessageResponse
 * fills the parallel lists tag_infos and lstTags that feed the picker dialog. onConfirm validates
 * and starts the service, and a passing check broadcast stores videoUuid and videoFileName for
 * getParams before calling requestData(null). Draft-only video fields travel as JSON in ext2,
 * written by saveExtTo and read back by initViewByDraft with the same keys.
 */
package com.huawei.it.xinsheng.lib.publics.video.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BasicNameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NameValuePair;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendToView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.video.bean.TagListLabelObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoTagList;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.video.service.UploadService;
import com.huawei.it.xinsheng.lib.publics.video.util.ImageManager2;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoPublicParsers;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

public class UploadVideoFragment extends BBSSendPostFragment implements View.OnClickListener,BussMessageResponse {

    /**
     * Command key passed to getRequest and compared in onMessageResponse to route the tag-list
     * response, so both uses must stay equal.
     */
    private static final String TAG = "tag";
    /**
     * Request code for the video picker, matched again in onActivityResult.
     */
    private static final int SELECT_VIDEO = 0; //视频本地选择
    /**
     * Size handed to displayVideoImage wherever a thumbnail is drawn, from the picker, from shared
     * data or from a draft.
     */
    private static final int THUMB_IMAGE_WIDTH = 230;
    private static final int THUMB_IMAGE_HEIGHT = 135;
    /**
     * Start from the current NickInfo mask and are replaced by updateNickName for any non-null
     * nick; onConfirm copies them into the upload record.
     */
    private String maskId = NickInfo.getMaskId();
    private String maskName = NickInfo.getMaskName();
    private String maskIcon = NickInfo.getMaskIcon();
    private String userId = "";
    /**
     * Stays empty until a video is picked, shared or restored, and isValid rejects it through
     * InputChecker, so the send button stays disabled without a video.
     */
    private String path = "";
    /**
     * Written only by the upload-check receiver and read by getParams, so both are null until the
     * first check broadcast arrives.
     */
    String videoUuid;//视频UUID
    String videoFileName;//视频名称:随机文件名

    /**
     * Becomes true only after a tag list parses; the network receiver fetches tags only while it
     * is false, so reconnects do not append the same tags twice.
     */
    private boolean isInitDone = false;
    private CheckBox cb_protocol;
    private LinearLayout root;
    private LinearLayout llContent;
    private SendToView tagView;//tag
    private Switcher mDownloadable;
    private ImageView thumbImage;
    /**
     * Set from the picker result or a draft; a shared video sets only path, so this may stay null
     * and is then passed as the pic of the upload record.
     */
    @Nullable
    private String thumbPath;
    /**
     * Child tag picked in the dialog; while null, onConfirm leaves labelid unset on the record.
     */
    private TagListLabelObj currentTagChild;

    /**
     * Parallel to tag_infos: index i of tag_infos is a parent tag and lstTags.get(i) holds its
     * children, because parseTagData appends to both in one step.
     */
    private ArrayList<ArrayList<TagListLabelObj>> lstTags;//父级==》列表
    private ArrayList<NameValuePair> tag_infos;//父级

    private CommonGetModel dataModel;

    private DataPickerDialog tagDialog;
    private BroadcastReceiver networkStateReceiver;
    private BroadcastReceiver uploadCheckBroadcastReceiver;
    private ImageManager2 imageLoader;

    /**
     * ttype is inherited from BBSSendPostFragment and is set here, before any lifecycle callback
     * runs.
     */
    public UploadVideoFragment() {
        ttype = 12;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model reports back through onMessageResponse because this fragment registers itself
        // as the response listener.
        dataModel = new CommonGetModel(getActivity());
        dataModel.addMessageResponse(this);
        userId = UserInfo.getUserName();
        imageLoader = ImageManager2.from(getActivity());
        // Registered once per fragment instance and released in onDestroy through
        // unregisterUploadBroadcast.
        registerUploadCheckBroadcast();
    }

    @Override
    protected void handleMyNickListReturn(Nick nick) {
        updateNickName(nick);
    }

    @Override
    protected Map<String, String> getParams(List<String> attach) {
        // Adds the video identifiers and the downloadable flag ("1" or "0") to the base
        // parameters; the identifiers come from the last check broadcast.
        Map<String, String> params = super.getParams(attach);
        params.put("videoUuid", videoUuid);
        params.put("videoFileName", videoFileName);
        params.put("isDownloadable", mDownloadable.getState() ? "1" : "0");
        return params;
    }

    @Override
    protected void updateNickName(Nick nick) {
        // A null nick keeps the previous mask values and the current SendBy display.
        if (nick != null) {
            maskId = nick.getMaskId();
            maskName = nick.getMaskName();
            maskIcon = nick.getFaceUrl();
            mSendBy.setValue(nick);
        }
    }

    @Override
    protected boolean isContentValid(boolean showTip) {
        return InputChecker.isValid(contentInput, R.string.content_is_empty, showTip);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; data is used without a null check on that branch.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECT_VIDEO:
                    // path is the file that gets uploaded and the source of the on-screen
                    // thumbnail, while thumbPath comes from a separate extra and is sent as the
                    // cover.
                    path = data.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL");
                    thumbPath = data.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL");
                    imageLoader.displayVideoImage(thumbImage, path, THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT, R.drawable.forum_loading_default, 1);
                    // A new path can flip isValid, so the send button is re-evaluated.
                    updateSendBtnState();
                    break;

            }
        }
    }

    /**
     * Inflates the layout directly (getLayoutId returns 0) and binds inherited fields such as
     * mSendBy, titleInput, contentInput and the switches that later code reads.
     */
    private View initViews() {
        root = (LinearLayout) inflate(R.layout.activity_upload_video_info);
        mSendBy = (SendByView) root.findViewById(R.id.send_by);
        llContent = (LinearLayout) root.findViewById(R.id.ll_content);
        titleInput = (EditText) root.findViewById(R.id.upload_title);
        contentInput = (EditText) root.findViewById(R.id.upload_introduction);//intro
        tagView = (SendToView) root.findViewById(R.id.tag);
        cb_protocol = (CheckBox) root.findViewById(R.id.cb_upload_protocol);
        // Ticking or clearing the protocol box changes the last isValid condition, so the send
        // button is refreshed.
        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                updateSendBtnState();
            }
        });
        TextView protocol_text = (TextView) root.findViewById(R.id.protocol_text);
        mGuestVisible = (Switcher) root.findViewById(R.id.guest_visible);
        mShared = (Switcher) root.findViewById(R.id.shared);
        mDownloadable = (Switcher) root.findViewById(R.id.downloadable);
        // Guest visibility is hidden first and shown again only if the section allows POST_HIDE;
        // mShared stays hidden but onConfirm still reads its state.
        mGuestVisible.setVisibility(View.GONE);
        mShared.setVisibility(View.GONE);
        boolean bln = BbsAuthority.POST_HIDE.isAllowable(getSection());
        mGuestVisible.setVisibility(bln ? View.VISIBLE : View.GONE);
        // The tag row starts hidden even though initViewListener gives it a click listener that
        // opens the tag dialog.
        tagView.setVisibility(View.GONE);

        mConcealable = (Switcher) root.findViewById(R.id.allow_conceal);
        boolean bln2 = BbsAuthority.POST_CONCEAL.isAllowable(getSection());
        mConcealable.setVisibility(bln2 ? View.VISIBLE : View.GONE);
        thumbImage = (ImageView) root.findViewById(R.id.thumb_image);
        thumbImage.setOnClickListener(this);
        contentInput.setMinLines(3);
        // The clickable span runs from the first occurrence of the upload_protocol string to the
        // end; if that string is absent, indexOf gives -1, setSpan throws, and appendClickSpan
        // logs it and returns the text without a span.
        String msg = "" + protocol_text.getText();
        CharSequence info = appendClickSpan(msg, msg.indexOf(ResourceUtil.getString(R.string.upload_protocol)), msg.length());
        protocol_text.setText(info);
        // LinkMovementMethod is what makes the ClickableSpan react to taps inside the TextView.
        protocol_text.setMovementMethod(LinkMovementMethod.getInstance());
        keyBoardView = (XsKeyBoardView) root.findViewById(R.id.keyboard);
        keyBoardView.setPhotoIconVisible(View.GONE);
        keyBoardView.setAtIconVisible(View.GONE);
        return root;
    }

    /**
     * Colours the range orange and opens the upload protocol screen on tap; any exception from
     * setSpan is logged and the plain SpannableString is returned.
     */
    private CharSequence appendClickSpan(String msg, int start, int end) {
        SpannableString sb = new SpannableString(msg);
        try {
            sb.setSpan(new ClickableSpan() {
                           @Override
                           public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               ds.setColor(Color.parseColor("#fa8c00"));
                           }

                           @SensorsDataInstrumented
                           @Override
                           public void onClick(View widget) {
                               SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                               ActivitySkipUtils.startActivity(getActivity(), XsIntent.Video.VIDEO_UPLOADPROTOCOLACTIVITY);

                           }
                       },
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return sb;
    }

    /**
     * Applies the night_ldark_black foreground colour to the range; a bad range is caught and
     * logged and the uncoloured text is returned.
     */
    private CharSequence appendColor(CharSequence msg, int start, int end) {
        SpannableString sb = new SpannableString(msg);
        try {
            sb.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.night_ldark_black)),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return sb;
    }

    /**
     * 解注册上传广播
     */
    private void unregisterUploadBroadcast() {
        // Clearing the field after unregistering makes a second call a no-op and lets
        // registerUploadCheckBroadcast create a new receiver.
        if (uploadCheckBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(uploadCheckBroadcastReceiver);
            uploadCheckBroadcastReceiver = null;
        }
    }

    /**
     * 注册上传广播
     */
    private void registerUploadCheckBroadcast() {
        // The null check keeps repeated calls from registering a second receiver.
        if (uploadCheckBroadcastReceiver == null) {
            uploadCheckBroadcastReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    // A missing checkstate extra counts as failure; the identifiers are stored
                    // before branching so getParams sees them when requestData runs.
                    boolean checkstate = intent.getBooleanExtra("checkstate", false);
                    videoFileName = intent.getStringExtra("videoFileName");
                    videoUuid = intent.getStringExtra("videoUuid");
                    if (checkstate) {
                        requestData(null);
                    } else {
                        checkDataFail();
                    }
                }
            };
            Broadcast.UPLOAD_CHECK.registerReceiver(uploadCheckBroadcastReceiver);

        }
    }


    /**
     * 上传视频，校验通过后启动上传服务。
     */
    @Override
    public void onConfirm() {
        // Offline taps only show a toast; nothing is validated or started.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            addNoNetworkView();
        } else {
            // Passing true makes isValid show the tip for the first failing condition.
            if (isValid(true)) {
                String title = getText(titleInput);
                result.setTitle(title);
                String tbody = contentInput.getText().toString();//intro
                result.setContent(tbody);
                Intent videoIntent = new Intent(getActivity(), UploadService.class);
                // Switch states are sent as the strings "1" and "0"; categoryId comes from the
                // inherited getType.
                UploadTrackResult.Builder uploadTrackResultBuilder = new UploadTrackResult.Builder()
                        .uid(userId)
                        .imgUrl(maskIcon)
                        .nick(maskName)
                        .nickId(maskId)
                        .clientpath(path)
                        .categoryId(getType().getId())
                        .title(title)
                        .pic(thumbPath)
                        .introduction(tbody)
                        .isOpen(mGuestVisible.getState() ? "1" : "0")
                        .isShare(mShared.getState() ? "1" : "0")
                        .isDown(mDownloadable.getState() ? "1" : "0");
                if (currentTagChild != null) {
                    uploadTrackResultBuilder.labelid(currentTagChild.getLableId());
                }
                UploadTrackResult trackResult = uploadTrackResultBuilder.build();
                // The record starts with state 0 before being put into the intent for
                // UploadService.
                trackResult.setState(0);
                videoIntent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", trackResult);
                getActivity().startService(videoIntent);
                // The loading dialog opened here is closed by checkDataFail on a failed check
                // broadcast, or by other callers of endLoading.
                startLoading(R.string.file_upload_check_loading);
            }

        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // The tag dialog is built lazily on the first tap, so its one- or two-column layout
        // depends on the tag data loaded at that moment.
        if (id == R.id.tag) {
            if (tagDialog == null) {
                initTagDialog();
            }
            tagDialog.show(getDayOrNight(), getActivity(), "category");
        } else if (id == R.id.btn_cancel) {
            // Cancel closes the host activity without saving anything here.
            getActivity().finish();
        } else if (id == R.id.thumb_image) {
            selectVideo();
        }
    }

    private void selectVideo() {
        Intent intent = ActivitySkipUtils.getIntent(getActivity(), XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY);
        // Storage permission is checked before the picker starts with SELECT_VIDEO, whose result
        // arrives in onActivityResult.
        XsPermission.checkStorage(this, intent, SELECT_VIDEO);
    }

    private void initTagDialog() {
        // Column 0 always lists the parent tags; a second column is added only when the first
        // parent has a non-empty child list.
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setTitleStringId(ResourceUtil.getString(R.string.select_label))
                .setType(Type.COLUMN_ONE)
                .setUpdateChangeListener(0, new OnUpdateChangeListenerZeroImpl())
                .setCallBack(new OnDataSetListenerImpl());
        if (lstTags != null && !lstTags.isEmpty()) {
            ArrayList<TagListLabelObj> list = lstTags.get(0);
            if (list != null && !list.isEmpty()) {
                builder.setType(Type.COLUMN_TWO).setUpdateChangeListener(1, new OnUpdateChangeListenerOneImpl());
            }
        }
        tagDialog = builder.build();

    }

    private class OnDataSetListenerImpl implements OnDataSetListener {
        @Override
        public void onDateSet(DataPickerDialog timePickerView, int index_forums, int index_classes,
                              int threeIndex, int fourIndex, int fiveIndex) {
            // Forwards the chosen parent and child indices as update type 1; the other wheel
            // indices are unused.
            updateActivityUI(1, index_forums, index_classes);
        }
    }

    private class OnUpdateChangeListenerOneImpl implements OnUpdateChangeListener {
        @Override
        public DataWheelAdapter onUpdateData(int... parentIndex) {
            // parentIndex[0] is the selected parent, which chooses which child list fills the
            // second wheel.
            return createCategorySecondWheelAdapter(parentIndex[0]);
        }
    }

    private class OnUpdateChangeListenerZeroImpl implements OnUpdateChangeListener {
        @Override
        public DataWheelAdapter onUpdateData(int... parentIndex) {
            return createCategoryFirstWheelAdapter();
        }
    }

    private DataWheelAdapter createCategoryFirstWheelAdapter() {
        return new DataWheelAdapter(getActivity()) {

            @Override
            public int getCurrentShowPosition() {
                // Opens on the middle item, for example position 2 of 5 parents or position 2 of
                // 4.
                return tag_infos.size() / 2;
            }

            @Override
            protected CharSequence getItemText(int position) {
                NameValuePair pair = tag_infos.get(position);
                return pair.getValue();
            }

            @Override
            public int getItemsCount() {
                return tag_infos.size();
            }
        };
    }

    /**
     * 子级的
     */
    private DataWheelAdapter createCategorySecondWheelAdapter(final int firstIndex) {
        return new DataWheelAdapter(getActivity()) {
            @Override
            public int getCurrentShowPosition() {
                // Same middle-item rule, applied to the child list of the chosen parent.
                return lstTags.get(firstIndex).size() / 2;
            }

            @Override
            protected CharSequence getItemText(int position) {
                TagListLabelObj lbObj = lstTags.get(firstIndex).get(position);
                return lbObj.getName();
            }

            @Override
            public int getItemsCount() {
                return lstTags.get(firstIndex).size();
            }
        };

    }


    /**
     * Trimming makes a title of only spaces count as empty in isTitleValid.
     */
    private String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /*
     * 判断是否包含特殊字符 @$%^&*
     */
    public static boolean hasSpacialString(String str) {

        // matches() must consume the whole string, so the pattern succeeds for any single-line
        // string containing @, $, %, ^, & or *; for example "a@b" is true and "ab" is false.
        // Without DOTALL, a line break in str stops the whole match.
        String regEx = ".*[@$%^&*].*?";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void tipNetWorkError() {
        // Closes the loading dialog that getTagData opened before it found no connection.
        endLoading();
        addNoNetworkView();
    }

    public void checkDataSucceed() {
        // The getActivity check skips everything once the fragment is detached; otherwise it opens
        // the upload video list for the current mask and finishes the host.
        if (getActivity() != null) {
            endLoading();
            ActivitySkipUtils.uploadVideoListActivitySkip(getActivity(), maskId);
            getActivity().finish();
        }
    }

    public void checkDataFail() {
        // Reached from the check broadcast when checkstate is false; it ends the upload-check
        // loading and shows a toast.
        endLoading();
        ToastEngine.$(R.string.file_upload_check_fail);
    }

    private void updateActivityUI(int type, int index_forums, int index_classes) {
        // Only type 1, the tag picker, has a handler; any other type is ignored.
        if (type == 1) {
            updateCategoryUi(index_forums, index_classes);
        }
    }


    private void updateCategoryUi(int index_forums, int index_classes) {
        // Each level is checked on its own: the parent name is shown whenever its index is in
        // range, but currentTagChild changes only when the child index is also in range. For
        // example, parent 1 with child 3 of two children updates the section and leaves the type
        // and the previous child.
        if (isCorrectIndex(tag_infos, index_forums)) {
            NameValuePair currentCategoryPater = tag_infos.get(index_forums);
            String value = currentCategoryPater.getValue();
            tagView.setSection(value);
            if (isCorrectIndex(lstTags, index_forums)) {
                ArrayList<TagListLabelObj> lstTag = lstTags.get(index_forums);
                if (isCorrectIndex(lstTag, index_classes)) {
                    currentTagChild = lstTag.get(index_classes);
                    String tagName = currentTagChild.getName();
                    tagView.setType(tagName);
                }

            }
        }
    }

    private boolean isCorrectIndex(List list, int index_forums) {
        // A null list counts as out of range; otherwise the index must be below the size.
        return list != null && list.size() > index_forums;
    }

    @Override
    public void onDestroy() {
        // Both receivers are released here; the network one was registered in initViewListener.
        unregisterUploadBroadcast();
        if (networkStateReceiver != null) {
            Broadcast.unregisterReceiver(networkStateReceiver);
            networkStateReceiver = null;
        }
        super.onDestroy();

    }

    @Override
    protected void initViewData() {
        // Draft sources are tried in order: the result passed in from the draft box, then a saved
        // draft from getDraft, then fresh draft data.
        if (isFromDraftBox) {
            initViewByDraft(result);
        } else {
            DraftResult draftResult = getDraft();
            if (draftResult != null) {
                initViewByDraft(draftResult);
            } else {
                initDraftData();
            }
        }
        // The tag lists start empty here; parseTagData appends to them when the tag response
        // arrives.
        tag_infos = new ArrayList<NameValuePair>();
        lstTags = new ArrayList<ArrayList<TagListLabelObj>>();
        FromShareDataBean fromShareDataBean = (FromShareDataBean) getActivity().getIntent().getSerializableExtra("share_data");
        // Only the first path of a shared video is used, and thumbPath is not set for it.
        if (fromShareDataBean != null) {
            if (fromShareDataBean.isVideoType()) {
                List<String> videoPathList = fromShareDataBean.getFilePathList(getActivity());
                if (videoPathList != null && !videoPathList.isEmpty()) {
                    path = videoPathList.get(0);
                    imageLoader.displayVideoImage(thumbImage, path, THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT, R.drawable.forum_loading_default, 1);
                }
            }
        }
        // Looks up the nick for the current mask id; a null result leaves the mask fields
        // unchanged through updateNickName.
        Nick nick = queryBy(NickInfo.getMaskId());
        updateNickName(nick);

    }

    @Override
    protected void saveExtTo(DraftResult draftResult) {
        try {
            // Stores the four video-specific fields under keys that initViewByDraft reads back; a
            // JSONException is logged and rethrown as a RuntimeException.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("videoThumbPath", thumbPath);//视频封面
            jsonObject.put("videoPath", path);//视频地址
            jsonObject.put("videoDownloadAble", mDownloadable.getState() ? "1" : "0");//是否可下载
            jsonObject.put("videoProtocol", cb_protocol.isChecked() ? "1" : "0");//是否同意协议
            draftResult.setExt2(jsonObject.toString());
        } catch (JSONException e) {
            LogUtil.$_sys("---JSONException---" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    protected int getLayoutId() {
        // Zero because initContentView inflates the layout itself through initViews.
        return 0;//直接inflate
    }

    @Override
    protected void initViewListener() {
        mSendBy.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Opens the nick list for the current mask and closes the face panel so the two do
                // not overlap.
                openMyNickList(mSendBy.getMaskId(), true);
                hideFaceView();
            }
        });
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(titleInput);
                    // Title limit is 100 characters and introduction limit is 260; focus resets
                    // the counter to 0 before the watcher updates it with the real length.
                    keyBoardView.setWordNumber(0, 100);
                }
            }
        });
        tagView.setOnClickListener(this);
        //title
        titleInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curLength = s.length();
                keyBoardView.setWordNumber(curLength, 100);
                updateSendBtnState();
                // count == 1 is a single inserted character, such as one typed key; pastes of
                // several characters do not open the subject search at the cursor position start.
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), titleInput, start);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(contentInput);
                    keyBoardView.setWordNumber(0, 260);
                }
            }
        });
        //intro
        contentInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int curLength = s.length();
                keyBoardView.setWordNumber(curLength, 260);
                updateSendBtnState();
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), contentInput, start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // One receiver serves two actions: NETWORK_STATE fetches tags until isInitDone is true,
        // and any other action, here NO_NETWORK_STATE, shows the no-connection toast.
        networkStateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (Broadcast.NETWORK_STATE.action.equals(intent.getAction())) {//有网
                    if (!isInitDone) {
                        getTagData();
                    }

                } else {//无网
                    addNoNetworkView();
                }
            }

        };
        Broadcast.NETWORK_STATE.registerReceiver(networkStateReceiver);
        Broadcast.NO_NETWORK_STATE.registerReceiver(networkStateReceiver);

    }

    private void addNoNetworkView() {
        ToastEngine.$(R.string.no_connection_prompt);
    }


    @Override
    protected void initDayOrNight(boolean isDay, boolean isFromChange) {
        // isDay and isFromChange are not read, so day and night modes get the same colours.
        root.setBackgroundResource(R.color.white);
        root.setDividerDrawable(ResourceUtil.getDrawable(R.drawable.divide_line_selector));
        titleInput.setTextColor(ResourceUtil.getColor(R.color.recommend_title_color));
        titleInput.setHintTextColor(ResourceUtil.getColor(R.color.upload_text_hint_color));
        contentInput.setTextColor(ResourceUtil.getColor(R.color.recommend_title_color));
        contentInput.setHintTextColor(ResourceUtil.getColor(R.color.upload_text_hint_color));
        llContent.setDividerDrawable(getResources().getDrawable(R.drawable.divide_line_selector));
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        return initViews();
    }

    @Override
    public void onMessageResponse(String cmd, String response, int resType) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing code defaults to "-1" and takes the error path; only "1" counts as
            // success, and a successful response for any command other than TAG is ignored.
            String success_error_code = jsonObject.optString("code", "-1");
            if (success_error_code.equals("1")) {
                if (TAG.equals(cmd)) {
                    parseTagData(jsonObject);
                }
            } else {
                doSomeOnError(jsonObject.optString("desc", ResourceUtil.getString(R.string.net_request_error)));
            }
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            doSomeOnError(ResourceUtil.getString(R.string.net_request_error));
        }
    }

    private void doSomeOnError(String errorInfo) {
        endLoading();
        // Loading always ends, but an empty error text produces no toast.
        if (!TextUtils.isEmpty(errorInfo)) {
            ToastEngine.$(errorInfo);
        }
    }

    private void parseTagData(JSONObject jsonObject) {
        // A null parse result leaves isInitDone false, so the next network-available broadcast
        // retries; child lists are added as returned, even if null.
        ArrayList<VideoTagList> lstVideoTag = VideoPublicParsers.getTagListResult(jsonObject);
        if (lstVideoTag != null) {
            for (VideoTagList o : lstVideoTag) {
                NameValuePair nvp = new BasicNameValuePair(o.getLableId(), o.getName());
                tag_infos.add(nvp);
                ArrayList<TagListLabelObj> arrayList = o.getTags();
                lstTags.add(arrayList);
            }
            isInitDone = true;
        }
        endLoading();
    }

    /**
     * 获取标签
     */
    private void getTagData() {
        // Loading opens before the connectivity check; the offline branch closes it again through
        // tipNetWorkError.
        startLoading(R.string.infos_loading);
        if (NetUtils.isNetworkConnected(getActivity())) {
            String url = UrlSet.getTagListUrl();
            dataModel.getRequest(TAG, url, false);
        } else {
            tipNetWorkError();
        }
    }

    @Override
    protected boolean isTitleValid(boolean showTip) {
        // Returns false when titleInput is null, when the trimmed title is empty or when it
        // contains one of the special characters; tips appear only if showTip is true.
        boolean isValid = false;
        if (titleInput != null) {
            String title = getText(titleInput);
            if (TextUtils.isEmpty(title)) {
                if (showTip) {
                    ToastEngine.$(getResources().getString(R.string.title_is_empty));//请输入帖子标题
                }
            } else if (hasSpacialString(title)) {
                if (showTip) {
                    ToastEngine.$(getResources().getString(R.string.upload_title_has_spacial));
                }
            } else {
                isValid = true;
            }
        }
        return isValid;
    }


    @Override
    public boolean isValid(boolean bln) {
        // Checks run in a fixed order of title, content, video path and protocol, and && stops at
        // the first failure, so at most one tip is shown.
        return isTitleValid(bln) &&
                InputChecker.isValid(contentInput, R.string.content_is_empty, bln) &&
                InputChecker.isValid(path, ResourceUtil.getString(R.string.upload_errorinfo_select_video), bln) &&
                InputChecker.isChecked(cb_protocol, R.string.upload_errorinfo_protocol, bln)
                ;
    }

    /**
     * Casts the host to AnswerActivity and passes isValid(false), so refreshing the button never
     * shows toasts.
     */
    @Override
    public void updateSendBtnState() {
        ((AnswerActivity) getActivity()).setSendBtnEnabled(isValid(false));
    }

    @Override
    protected void initViewByDraft(DraftResult result) {
        super.initViewByDraft(result);
        // An empty ext2 skips video restoration; missing keys fall back to empty strings, and a
        // malformed JSON string is logged and leaves the fields as they were.
        String ext2 = result.getExt2();
        if (!TextUtils.isEmpty(ext2)) {
            try {
                JSONObject jsonObject = new JSONObject(ext2);
                thumbPath = jsonObject.optString("videoThumbPath", "");
                path = jsonObject.optString("videoPath", "");
                imageLoader.displayVideoImage(thumbImage, path, THUMB_IMAGE_WIDTH, THUMB_IMAGE_HEIGHT, R.drawable.forum_loading_default, 1);

                cb_protocol.setChecked(("1").equals(jsonObject.optString("videoProtocol", "")));
                mDownloadable.setState(("1").equals(jsonObject.optString("videoDownloadAble", "")));
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }

        }
    }
}
