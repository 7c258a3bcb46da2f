/*
 * Dialog fragment for writing a comment on an item identified by sortId and infoId. Callers build
 * it through newInstance, which stores every value in the argument bundle; onCreate reads them
 * back with fallbacks and loads the user type and draft database. onCreateView inflates the
 * layout, binds views, applies the theme, restores a saved draft when opened from the draft list,
 * wires listeners, then focuses the input and shows the keyboard. Send checks for non-blank text
 * and goes through CardRequest.isNickexposure before handing the comment to
 * ICommentDialogListener. Back or a tap on the bottom area either dismisses or, for user type 1
 * with text entered, offers to save a PaperDraftResult draft.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.paper.bean.PaperDraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.MentionEditText;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import java.util.Date;
import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class PaperCommentDialog extends AppBaseDialogFragment {
    private int cateId;
    private String sortId;
    private int infoId;
    private int commentid;
    private View mLayout;
    private MentionEditText mEditText;
    private SlipButton  cbx_hide, cbx_hide_user;
    private boolean isDay = true;
    private Activity mContext;
    /**
     * Stays -1 until onCreate reads UserInfo.getUserType(1); only 1 enables the save-draft prompt.
     */
    private int userType=-1;
    private String title = "";
    private ICommentDialogListener iCommentDialogListener;
    /**
     * fromWhere decides whether a draft is loaded and updated; device is set to 1 in initViewData
     * and sent with both comments and drafts.
     */
    private int fromWhere,draftId,draftFrom,device;
    private XsDBManager dbManager;
    private boolean isSkinConstrol;
    private int mSkinType;


    private XsKeyBoardView keyBoardView;


    public static final String INDEX = "index";



    /**
     * fromWhere is compared only against PAPER_DRAFT_FROM_DRAFT, so draft restore and update
     * happen for the value 2 alone.
     */
    public static final int PAPER_DRAFT_FROM_ARTICLE = 0;
    public static final int PAPER_DRAFT_FROM_DRAFT = 2;

    public static final int PAPER_SKIN_DEFAULT = 1;
    public static final int PAPER_SKIN_NIGHT = 2;
    private static final String HWA_TOKEN = "hwa_paper_comment_token";
    private static final String CATEID = "cateId";
    private static final String SORTID = "sortId";
    private static final String INFOID = "infoId";
    private static final String COMMENTID = "commentId";
    private static final String FROMWHERE = "fromWhere";
    private static final String DRAFTID = "draftid";
    private static final String DRAFTFROM = "draftFrom";
    private static final String ISADDUCTION = "isAdduction";
    private static final String SKINTYPE = "skinType";
    private static final String URL = "url";
    private String url;



    /**
     * Keeping the values in the fragment arguments lets them be read back when the system
     * recreates the fragment.
     */
    public static PaperCommentDialog newInstance(int cateId, String sortId, int infoId, int commentid, int fromWhere,
                                                 int draftId, int draftFrom, boolean isAdduction, int hwa_paper_comment_token, int skinType, String url) {
        PaperCommentDialog fragment = new PaperCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(CATEID, cateId);
        bundle.putString(SORTID, sortId);
        bundle.putInt(INFOID, infoId);
        bundle.putInt(COMMENTID, commentid);
        bundle.putInt(FROMWHERE, fromWhere);
        bundle.putInt(DRAFTID, draftId);
        bundle.putInt(DRAFTFROM, draftFrom);
        bundle.putBoolean(ISADDUCTION, isAdduction);
        bundle.putInt(HWA_TOKEN, hwa_paper_comment_token);
        bundle.putInt(SKINTYPE, skinType);
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fallbacks apply when the bundle or key is absent: sortId "0", infoId, commentid and draftId
     * -1, mSkinType -1, url "".
     */
    private void getExtraData(){
        cateId = getArgumentValues(CATEID, 0);
        sortId = getArgumentValues(SORTID, "0");
        infoId = getArgumentValues(INFOID, -1);
        commentid = getArgumentValues(COMMENTID, -1);
        fromWhere = getArgumentValues(FROMWHERE, 0);
        draftId = getArgumentValues(DRAFTID, -1);
        draftFrom = getArgumentValues(DRAFTFROM, 0);
        mSkinType = getArgumentValues(SKINTYPE, -1);
        url = getArgumentValues(URL, "");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        getExtraData();

        // Day mode is captured once here; later mode switches do not affect an open dialog.
        isDay=ModeInfo.isDay();
        userType = UserInfo.getUserType(1);
        initDBManager();

    }

    private void initDBManager() {
        dbManager =XsDBManager.create(ContextManager.getAppContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initviews must run first because the following steps use mEditText, the switches and
        // keyBoardView, and initDraft overwrites the text set up there.
        mLayout =  inflate(R.layout.paper_publish_comment_layout);
        initviews();
        initDayOrNight();
        initViewData();
        initViewListener();
        mEditText.requestFocus();
        // Posting delays the keyboard request until after onCreateView has returned and the view
        // is in place.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                SoftInputUtil.showSoftInput(getContext());
            }
        });
        return mLayout;

    }

    protected void initViewData() {
        device = 1;
        title = ResourceUtil.getString( R.string.paper_publish_comment);
        initDraft();
    }

    private void initDraft() {
        // A draft row is looked up by draftId; a stored flag of 1 turns the matching switch on,
        // any other value turns it off, and a missing row leaves the fields empty.
        if(fromWhere != PAPER_DRAFT_FROM_DRAFT)
            return;
        PaperDraftResult draftResult = dbManager.findById(draftId,PaperDraftResult.class );
        if( draftResult!=null){
            mEditText.setText(draftResult.getComment());
            cbx_hide.setChangeState(draftResult.getIsHideContent() == 1);
            cbx_hide_user.setChangeState(draftResult.getIsHideDegree() == 1);
        }

    }

    protected void initViewListener(){
        keyBoardView.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored silently, with no message.
                if (!verfyData()) {
                    return;
                }
                // The comment is sent only if isNickexposure runs the Runnable; it receives the
                // activity, the current nick's mask id, infoId as text, "3" and sortId.
                CardRequest.isNickexposure(new Runnable() {
                    @Override
                    public void run() {
                        startCommentRequest();
                    }
                }, getActivity(),keyBoardView.getNick().getMaskId(),String.valueOf(infoId),"3",sortId);

            }
        });

        keyBoardView.setEditListener(mEditText, 0);

        cbx_hide_user.setOnChangedListener(new OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
            }
        });

        cbx_hide.setOnChangedListener(new OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
            }
        });
        // Only ACTION_DOWN of back is consumed and routed to the draft check; returning true stops
        // the dialog's default cancel, and the ACTION_UP that follows returns false.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressedOrCancle();
                    return true;
                } else {
                    return false;
                }
            }
        });


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Touching outside cancels the dialog only while the input is empty, so typed text
                // is not lost by an accidental tap.
                getDialog().setCanceledOnTouchOutside(s.length() != 0 ? false : true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Users of type 1 go through the draft prompt; every other type dismisses at once and the text
     * is discarded.
     */
    public void onBackPressedOrCancle() {
        if (userType == 1){
            dualSaveDraftEvent();
        } else {
            dismiss();
        }
    }


    /**
     * Newlines are stripped before trimming, so input such as "\n \n" becomes empty and fails the
     * check.
     */
    private boolean verfyData() {
        String content = mEditText.getText().toString();
        String trimmed = content.replace("\n", "");
        trimmed = trimmed.trim();
        if (!TextUtils.isEmpty(trimmed)) {
            return true;
        }
        return false;
    }


    private void startCommentRequest() {

        String content = mEditText.getText().toString();
        // Switch states become 1 for on and 0 for off, the same encoding the draft uses.
        int cb_hide = this.cbx_hide.getChangeState()?1:0;
        int cb_hide_user =  this.cbx_hide_user.getChangeState()?1:0;
        if (iCommentDialogListener != null)
            iCommentDialogListener.RequestReply(sortId, infoId, content, commentid,keyBoardView.getNick(), cb_hide, cb_hide_user, device);
    }


    private void dualSaveDraftEvent() {
        // Blank or whitespace-only text closes the dialog without asking.
        if (mEditText.getText() == null || mEditText.getText().toString().trim().equals("")) {
            dismiss();
        } else {
            new SingleDialog(getContext())
                    .setOptions(R.string.nosave, R.string.save_in_draftbox)
                    .setOnSelectListener(new SingleDialog.OnSelectListener() {
                        @Override
                        public void onSelect(int pos, String name) {
                            // pos follows the setOptions order: 0 is the no-save option and just
                            // closes, 1 saves the draft and then closes.
                            switch (pos) {
                                case 0:
                                    dismiss();
                                    break;
                                case 1:
                                    insertDataToDb();
                                    dismiss();
                                    break;
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * A missing switch counts as off and yields 0.
     */
    private int getCheckBoxState(SlipButton slipButton) {
        boolean ret = slipButton!= null && slipButton
                .getChangeState();
        return ret ? 1 : 0;
    }


    private PaperDraftResult conver2DraftResult() {
        PaperDraftResult paperDraftResult = new PaperDraftResult();
        paperDraftResult.setInfoId(infoId);
        paperDraftResult.setUid(UserInfo.getUserId());
        // sortId must be numeric here; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        paperDraftResult.setSortId(Integer.valueOf(sortId));
        paperDraftResult.setDevice(device);
        paperDraftResult.setCateId(cateId);
        paperDraftResult.setComment(mEditText.getText().toString());
        paperDraftResult.setDraftFrom(draftFrom);
        paperDraftResult.setDraftTitle(title);
        paperDraftResult.setCommentId(commentid);
        paperDraftResult.setIsHideContent(getCheckBoxState(cbx_hide));
        paperDraftResult.setIsHideDegree(getCheckBoxState(cbx_hide_user));
        // Creation time is stored as epoch milliseconds in text form.
        paperDraftResult.setCreateDate(String.valueOf(new Date().getTime()));
        paperDraftResult.setOrders(url);
        return paperDraftResult;
    }

    private void insertDataToDb() {
        PaperDraftResult paperDraftResult = conver2DraftResult();

        // Reopened drafts update the row matching draftId if it still exists and are inserted
        // otherwise; drafts from any other origin always add a new row.
        if (fromWhere == PAPER_DRAFT_FROM_DRAFT) {
            List<PaperDraftResult> draftResults = dbManager.findAllByWhere(PaperDraftResult.class, DraftSQL.getDraftIdSelection(draftId ));
            if (draftResults != null && draftResults.size() != 0) {
                dbManager.update(paperDraftResult,DraftSQL.getDraftIdSelection(draftId ));
            } else {
                saveResult(paperDraftResult);
            }
        } else {
            saveResult(paperDraftResult);
        }
    }

    /**
     * Adds the draft as a new row through dbManager.save.
     */
    private void saveResult(PaperDraftResult paperDraftResult) {
        dbManager.findAll(PaperDraftResult.class, DraftSQL.getPaperDraftCount(UserInfo.getUserId(0)));
        dbManager.save(paperDraftResult);
    }

    private void initviews() {
        // The bottom area consumes every touch; only the finger lift runs the back/cancel path.
        mLayout.findViewById(R.id.sl_comm_bot).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    onBackPressedOrCancle();
                }
                return true;
            }
        });

        cbx_hide_user =(SlipButton) mLayout.findViewById(R.id.check_hide_identity);
        mEditText =  (MentionEditText) mLayout.findViewById(R.id.et_content);
        cbx_hide = (SlipButton)mLayout.findViewById(R.id.check_hide_comment);
        // A user id of 0 hides both switches and their labels; sortId "4" hides only the
        // hide-content switch and its label, leaving hide-identity visible.
        if (UserInfo.getUserId(0) == 0) {
            cbx_hide_user.setVisibility(View.GONE);
            cbx_hide.setVisibility(View.GONE);
            mLayout.findViewById(R.id.text_hide_content).setVisibility(View.GONE);
            mLayout.findViewById(R.id.text_hide_identity).setVisibility(View.GONE);
        } else if("4".equals(sortId)){
            mLayout.findViewById(R.id.text_hide_content).setVisibility(View.GONE);
            cbx_hide.setVisibility(View.GONE);
        }

        keyBoardView = (XsKeyBoardView) mLayout.findViewById(R.id.key_board);
        keyBoardView.setEditTextView(mEditText);
        keyBoardView.setAtIconVisible(View.GONE);
        keyBoardView.setPhotoIconVisible(View.GONE);
        // keyBoardView.getNick() at send time supplies both the mask id for the nick check and the
        // Nick passed to the listener.
        keyBoardView.setNick(NickInfo.getCurNick());
        keyBoardView.setPaper(sortId, infoId);

    }

    protected void initDayOrNight() {
        // Either the skin type from the arguments or the day/night flag read in onCreate drives
        // the theme.
        if(isSkinConstrol) {
            notifySkin(mSkinType);
        } else {
            notifyDayNight(isDay);
        }
    }

    public void notifyDayNight(final boolean isDay) {
        mEditText.setTextColor(getResources().getColor(2131492882));
    }

    private void notifySkin(int backgroundType) {
    }

    /**
     * Returns the fallback when there are no arguments or the key maps to null; if the cast raises
     * ClassCastException it is logged and the fallback is returned.
     */
    public <T> T getArgumentValues(String key, T callback) {
        T result = callback;
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                Object obj = arguments.get(key);
                if (obj != null) {
                    result = (T) obj;
                }
            }
        } catch (ClassCastException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return result;
    }

    /**
     * 设置文章评论框监听，用于回调成功结果
     *
     * @param iCommentDialogListener
     */
    public void setiCommentDialogListener(ICommentDialogListener iCommentDialogListener) {
        this.iCommentDialogListener = iCommentDialogListener;
    }


    /**
     * cb_hide and cb_hide_user carry 1 for on and 0 for off; Device carries the device field.
     */
    public interface ICommentDialogListener {
        void RequestReply(String sortId, int infoId, String content, int commentid, Nick nick, int cb_hide, int cb_hide_user, int Device);
    }
}
