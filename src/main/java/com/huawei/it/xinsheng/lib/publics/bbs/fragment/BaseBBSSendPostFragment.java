/*
 * Shared base for forum post-composing screens, holding the title and content editors, the emoji
 * and attachment keyboard, and a DraftResult that subclasses fill through saveTo and saveExtTo.
 * Section, type, draft and send-button state are delegated to an OnSendOptionListener, which is
 * obtained lazily from the parent ThreadFragment the first time any delegate runs. When opened
 * from the draft box, onCreate loads the draft by id and keeps a digest of its JSON with the
 * creation time blanked, and hasChanged compares the current input against that digest. On back,
 * subclasses that keep drafts get a dialog that can save the input, either updating the loaded
 * draft or adding a new record.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.util.VideoFrameLoader;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DraftAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.InputChecker;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.MDUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

/**
 * Abstract composer that subclasses specialise by supplying the layout, the draft policy,
 * validation rules and how input is written into a DraftResult.
 */
public abstract class BaseBBSSendPostFragment extends SubmitFragment {

    protected EditText titleInput, contentInput;
    protected XsKeyBoardView keyBoardView;
    protected Dialog dialog;
    protected BroadcastReceiver custom_emoji_changed;
    /**
     * Maximum lengths applied to the editors by checkContentInput and checkTitleInput; they stay
     * zero until those run.
     */
    protected int contentLength, titleLength;

    /**
     * Reused for every save: saveIfSwitch, insertDataToDb and hasChanged each overwrite it before
     * use, and onCreate replaces it with the loaded draft.
     */
    protected DraftResult result = new DraftResult();
    /**
     * Digest from MDUtil.toSHA of the loaded draft's JSON; it keeps its initial value unless
     * onCreate loads a draft.
     */
    protected String draftMD5 = "";

    protected OnSendOptionListener mOnSendOptionListener;

    protected abstract int getLayoutId();

    protected abstract boolean isSaveToDraftBox();

    public abstract boolean isValid(boolean showAlert);

    protected abstract void saveTo(DraftResult result);

    protected abstract void saveExtTo(DraftResult result);

    public interface OnSendOptionListener {
        BbsSectionBean getSection();

        BbsTypeBean getType();

        void saveSectionTo(DraftResult result);

        void setDraft(DraftResult result);

        DraftResult getDraft();

        BbsThreadType getThreadType();

        void updateSendBtnState();
    }

    /**
     * Casts the parent to ThreadFragment, so the fragment must be hosted inside one. It relies on
     * the parent's initOnSendOptionListener to supply the listener through
     * setOnSendOptionListener; if the field is still null afterwards, the caller's next delegate
     * call throws a NullPointerException.
     */
    private void initOnSendOptionListener() {
        if (null == mOnSendOptionListener)
            ((ThreadFragment) getParentFragment()).initOnSendOptionListener(this);
    }

    /**
     * Each delegate below calls initOnSendOptionListener first, so they work even if no listener
     * was set before the first call.
     */
    protected BbsSectionBean getSection() {
        initOnSendOptionListener();
        return mOnSendOptionListener.getSection();
    }

    protected BbsTypeBean getType() {
        initOnSendOptionListener();
        return mOnSendOptionListener.getType();
    }

    protected void saveSectionTo(DraftResult result) {
        initOnSendOptionListener();
        mOnSendOptionListener.saveSectionTo(result);
    }

    protected void setDraft(DraftResult result) {
        initOnSendOptionListener();
        mOnSendOptionListener.setDraft(result);
    }

    protected DraftResult getDraft() {
        initOnSendOptionListener();
        return mOnSendOptionListener.getDraft();
    }

    protected BbsThreadType getThreadType() {
        initOnSendOptionListener();
        return mOnSendOptionListener.getThreadType();
    }

    protected void updateSendBtnState() {
        initOnSendOptionListener();
        mOnSendOptionListener.updateSendBtnState();
    }

    public void setOnSendOptionListener(OnSendOptionListener listener) {
        mOnSendOptionListener = listener;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isFromBroadcast) {
    }

    /**
     * Copies the current input into result and hands it to the listener, but only for subclasses
     * that keep drafts; otherwise nothing is written.
     */
    public void saveIfSwitch() {
        if (isSaveToDraftBox()) {
            saveTo(result);
            setDraft(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // draftId falls back to -1 when the intent has no extra. cTime is blanked before hashing,
        // and hasChanged blanks it too, so the two digests differ only when the post's content
        // differs, not its timestamp.
        if (isFromDraftBox) {
            draftId = getActivity().getIntent().getIntExtra("draftId", -1);
            result = getDraft(draftId);
            result.setcTime("");
            draftMD5 = MDUtil.toSHA((JsonUtil.toJSONString(result)));
        }
    }

    /**
     * Returns false when there is no title editor. An empty title is checked before the topic-only
     * rule, so only one alert is shown, and only when showAlert is true.
     */
    protected boolean isTitleValid(boolean showAlert) {
        boolean isValid = false;
        if (titleInput != null) {
            String title = EditUtils.getText(titleInput);
            if (TextUtils.isEmpty(title)) {
                if (showAlert)
                    ToastEngine.$(R.string.title_is_empty);
            } else if (isTopicTotally(title)) {
                if (showAlert)
                    PromptDialog.Companion.show(getActivity(), R.string.title_can_not_just_contain_topic);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    protected boolean isContentValid(boolean showAlert) {
        // Any attachment makes the content valid even when the text is empty. Because of
        // short-circuiting, InputChecker is not called and its empty-content alert is not shown
        // when files exist.
        return !fileContainer.isEmpty() || InputChecker.isValid(contentInput, R.string.content_is_empty, showAlert);
    }

    /**
     * Shows a loading indicator while the video frame is extracted. On success the video and its
     * thumbnail are added as an attachment; on failure the indicator is only hidden.
     */
    private VideoFrameLoader.LoadVideoFrameCallback mLoadVideoFrameCallback = new VideoFrameLoader.LoadVideoFrameCallback() {
        @Override
        public void onLoadVideoFrameStart() {
            startLoading(R.string.handling);
        }

        @Override
        public void onLoadVideoFrameComplete(File videoFile, File thumbnailFile) {
            endLoading();
            fileContainer.addVideo(new VideoBean(videoFile, thumbnailFile));
        }

        @Override
        public void onLoadVideoFrameFailure() {
            endLoading();
        }
    };

    /**
     * True when the title is made only of #...# topics placed directly after one another. For
     * example, "#a#" has # at 0 and 2 with length 3, so it passes. "#a##b#" has # at 0,2,3,5 and
     * passes because 2+1 equals 3. "#a# #b#" fails because 2+1 is not 4, and "#a#b" fails because
     * its last # is not at the end.
     */
    private boolean isTopicTotally(String title) {
        boolean flag = false;
        int len = title.length();
        List<Integer> topic_num = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            if ('#' == title.charAt(i))
                topic_num.add(i);
        }
        int topic_num_len = topic_num.size();
        // A topic needs an opening and a closing #, so the count must be even and non-zero.
        if (topic_num_len != 0 && topic_num_len % 2 != 1) {//double '# #'
            if (topic_num.get(0) <= 0 && topic_num.get(topic_num_len - 1) >= len - 1) { //start with '#' and end with '#'
                if (topic_num_len == 2) {
                    flag = true;
                } else { // topic_num.size() > 2
                    boolean all_in_topic = true;
                    // Checks that each closing # at an odd index is immediately followed by the
                    // next opening # at the following even index, so no text sits between topics.
                    for (int j = 1; j < topic_num_len / 2; j++) {
                        if (topic_num.get(2 * j - 1) + 1 != topic_num.get(2 * j)) {
                            all_in_topic = false;
                            break;
                        }
                    }
                    flag = all_in_topic;
                }
            }
        }
        return flag;
    }

    @Override
    protected void onFriendSelected(String value, boolean isDirected) {
        // A directed selection inserts the value plus a space at the cursor and moves the cursor
        // past it. For example, "Ann" at cursor 5 becomes "Ann " and the cursor ends at 9.
        // Otherwise "@value " is appended and the cursor goes to the end.
        final Editable content = contentInput.getEditableText();
        if (isDirected) {
            value += " ";
            int position = contentInput.getSelectionStart();
            content.insert(position, value);
            position += value.length();
            contentInput.setSelection(position);
        } else {
            value = "@" + value + " ";
            content.append(value);
            contentInput.setSelection(content.length());
        }
    }

    @Override
    protected void handleVideoRecorded(File file, File thumbnail) {
        // Recorded videos already have a thumbnail, so they skip the frame-loading callback and
        // are added directly.
        fileContainer.addVideo(new VideoBean(file, thumbnail));
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        if (keyBoardView != null) {
            keyBoardView.setEditListener(contentInput, 0);
        }
        // One receiver serves both emoji broadcasts registered below and refreshes the keyboard's
        // custom emoji. onDestroy unregisters it.
        custom_emoji_changed = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (keyBoardView != null)
                    keyBoardView.notifyCustomData();
            }
        };

        if (titleInput != null) {
            // The @ icon is hidden while the title has focus and shown while the content has
            // focus, since mentions are inserted only into the content.
            titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        keyBoardView.setAtIconVisible(View.GONE);
                }
            });
        }
        if (contentInput != null) {
            contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        keyBoardView.setAtIconVisible(View.VISIBLE);
                }
            });
        }
        Broadcast.EMOJI_USER_CHANGED.registerReceiver(custom_emoji_changed);
        Broadcast.EMOJI_PACKAGE_UPDATED.registerReceiver(custom_emoji_changed);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // Passes the token held by the base class to the keyboard, which needs it for its own
        // requests.
        if (null != keyBoardView)
            keyBoardView.setHwaToken(token);
    }

    /**
     * Picks the light or dark layout according to the current mode and shows the dialog at once.
     * It is stored in the dialog field so onDestroy can dismiss it if it is still showing.
     */
    protected android.app.Dialog getDialog(int lightId, int darkId) {
        dialog = new BottomDialog(getActivity(), R.style.MyBackDialog);
        int resId;
        if (ModeInfo.isDay()) {
            resId = lightId;
        } else {
            resId = darkId;
        }
        dialog.setContentView(resId);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * Also overwrites the result field, so onCreate's assignment and this method's side effect
     * refer to the same object.
     */
    private DraftResult getDraft(int id) {
        result = DraftAdapter.getDataById(id);
        return result;
    }

    protected Nick queryBy(String maskId) {
        Nick nick = null;
        // Returns the first Nick whose mask id matches, or null when there is none.
        List<Nick> nicks = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.MaskId.columnName + "=?", String.valueOf(maskId));
        if (nicks.size() > 0)
            nick = nicks.get(0);
        return nick;
    }

    protected Nick queryTrueName() {
        Nick nick = null;
        // Returns the first Nick whose IsTrueName column equals "1", or null when there is none.
        List<Nick> nicks = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.IsTrueName.columnName + "=?", String.valueOf("1"));
        if (nicks.size() > 0)
            nick = nicks.get(0);
        return nick;
    }

    /**
     * Refreshes result from the editors before writing it. A draft opened from the draft box is
     * updated in place by id. A new post replaces the earliest record when more than 50 exist for
     * its mask id and "0"; with exactly 50 it is inserted, so up to 51 can exist.
     */
    protected void insertDataToDb() {
        saveTo(result);
        saveExtTo(result);
        if (isFromDraftBox) {
            DraftAdapter.updateDataById(result, result.getId());
        } else {
            boolean isBeyond = DraftAdapter.getCountByMaskId(result.getMaskId(), "0") > 50;
            if (isBeyond) {
                DraftAdapter.replaceEarlistRecord(result.getMaskId(), "0", result);
            } else {
                DraftAdapter.insert(result);
            }
        }
    }

    /**
     * Has side effects: it rewrites result from the editors and blanks cTime, in the same way
     * onCreate did before hashing, so that the digests are comparable.
     */
    protected boolean hasChanged() {
        saveTo(result);
        saveExtTo(result);
        result.setcTime("");
        return !draftMD5.equals(MDUtil.toSHA((JsonUtil.toJSONString(result))));
    }

    @Override
    public void onBack() {
        // Hides the soft keyboard first so it does not stay over the dialog or the next screen.
        SoftInputUtil.hiddenSoftInput(getActivity(), getRootView());
        if (isSaveToDraftBox()) {
            SingleDialog dialog = new SingleDialog(getContext());
            dialog.setOptions(R.string.nosave, R.string.save_in_draftbox).setOnSelectListener(new SingleDialog.OnSelectListener() {
                @Override
                public void onSelect(int index, String content) {
                    // Index 1 is the second option, save_in_draftbox; index 0 discards the input.
                    // In both cases the screen finishes after the choice.
                    if (1 == index) {
                        insertDataToDb();
                    }
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    protected void openCardDetails(String replyUrl, String cardId, String gid, String topicType) {
        // Opens the thread detail screen for the card, marking its source as the forum.
        new ThreadParams(cardId)
                .setUrl(replyUrl)
                .setGid(gid)
                .setSyncType(ThreadSource.FORUM.value)
                .setTopicType(topicType)
                .open(getActivity());
    }

    protected void checkTitleInput() {
        if (titleInput != null) {
            // The limit comes from ForumInfo with 100 passed in. The hint shows the limit, and the
            // editor enforces it as a maximum length.
            titleLength = ForumInfo.getCardTitleLength(100);
            titleInput.setHint(ResourceUtil.getString(R.string.hint_title, titleLength));
            EditUtils.setMaxLength(titleInput, titleLength);
        }
    }

    protected void checkContentInput() {
        if (contentInput != null) {
            // The content limit becomes 20000 only when the subclass's setVisitorContentLength
            // returns true and the user is a visitor. Every other case uses ForumInfo's value.
            if (!setVisitorContentLength() || !UserInfo.isVisitor())
                contentLength = ForumInfo.getCardContentLength(1000);
            else
                contentLength = 20000;
            EditUtils.setMaxLength(contentInput, contentLength);
        }
    }

    /**
     * Hook that subclasses override to allow the visitor limit; this default keeps it off.
     */
    protected boolean setVisitorContentLength() {
        return false;
    }

    protected void setFaceListener(BbsSectionBean bean) {
        if (bean != null && keyBoardView != null) {
            // Attachment limits come from the section. The attach icon is shown only when the
            // section allows uploads.
            final int attachMaxNum = bean.getAttach_maxNum();
            final String allowType = bean.getAttach_allowType();
            final long maxAttachLength = bean.getAttach_maxSize();
            setFaceListener(attachMaxNum, allowType, maxAttachLength);

            boolean isAttachAable = BbsAuthority.UPLOAD_ATTACH.isAllowable(bean);
            keyBoardView.setAttachIconVisible(isAttachAable ? View.VISIBLE : View.GONE);
        }
    }

    protected void setFaceListener(final int attachMaxNum, final String allowType, final long maxAttachLength) {
        // Attach waits for the personal space to load before opening the file explorer. The photo
        // button passes the current and allowed picture counts to the gallery. The video button
        // opens the recorder only while attachment slots remain, and otherwise shows a toast.
        keyBoardView.setCallBack(new XsKeyBoardView.CallBack() {
            @Override
            public boolean onAttachClick() {
                loadPersonalSpace(new OnLoadListener() {
                    @Override
                    public void onSucceed() {
                        openExplorer(attachMaxNum, allowType, maxAttachLength, personalSpace);
                    }
                });
                return true;
            }

            @Override
            public void onPhotoClick() {
                openGallery(fileContainer.getCurPictureNum(), fileContainer.getAllPictureNum(attachMaxNum));
            }

            @Override
            public void onAtClick() {
                openAtFriendList(false);
            }

            @Override
            public void onVideoClick() {
                if (fileContainer.getTotalRemainNum(attachMaxNum) > 0)
                    openVideoRecord();
                else
                    ToastEngine.$(getResources().getString(R.string.attachment_full));
            }
        });
    }

    /**
     * Hook for subclasses to react to a section change; it does nothing by default.
     */
    public void onSectionChange(BbsSectionBean bean) {
    }

    public void hideFaceView() {
        if (null != keyBoardView)
            keyBoardView.hideFaceView();
    }

    @Override
    public void onDestroy() {
        // Dismisses any dialog still showing and unregisters the emoji receiver before the base
        // teardown, so neither outlives the fragment.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        if (custom_emoji_changed != null)
            Broadcast.unregisterReceiver(custom_emoji_changed);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collapses the emoji panel whenever the screen comes back to the foreground.
        hideFaceView();
    }
}
