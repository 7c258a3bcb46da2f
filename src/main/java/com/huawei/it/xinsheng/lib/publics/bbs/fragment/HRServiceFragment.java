/*
 * Builds and sends a service-window post whose body comes from one of five swappable form layouts
 * chosen by thread type. onCreate resolves the thread type and the starting section and category
 * from BbsCache. initContentView inflates the screen and calls switchContent, which relies on that
 * type already being set. initViewData then fills the form from a draft or copies the form into
 * the shared DraftResult. onConfirm validates the title and the current layout before sending, and
 * requestData posts the parameters built by getParams to ForumUrl.add(). invisibleLayout, mSection
 * and mType are shared state read by validation, draft saving, the category dialog and the request
 * parameters.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.HRServiceActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsThreadType;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.util.BBSConfig;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendOptionWidget;
import com.huawei.it.xinsheng.lib.publics.bbs.view.service.BaseLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.service.CarShareLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.service.FindGoodLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.service.HouseLeaseLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.service.PersonInfoLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.service.TransGoodLayout;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import md5.MD5;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class HRServiceFragment extends BaseBBSSendPostFragment
    implements View.OnClickListener, View.OnFocusChangeListener
{
    
    /**
     * Read once when the class loads; saveTo writes this fixed id as the draft fid, while
     * getParams sends the chosen section's fid instead.
     */
    private static final String CURRENT_FORUM_ID = ConfigInfoManager.Companion.getAdminBoardId();
    
    public static final String TYPE = "type";
    
    /**
     * Chooses which form layout is shown, and through getPos the column of categories used inside
     * every section.
     */
    private BbsThreadType type;
    
    private FrameLayout fl_content;
    
    /**
     * The form currently in fl_content; validation, draft content and request body all go through
     * it. It starts as personInfoLayout until switchContent replaces it.
     */
    private BaseLayout invisibleLayout;
    
    private BaseLayout transGoodLayout;
    
    private BaseLayout houseLeaseLayout;
    
    private BaseLayout personInfoLayout;
    
    private BaseLayout carShareLayout;
    
    private BaseLayout findGoodLayout;
    
    private SendOptionWidget mSendOptionWidget;
    
    private SelectTimeWidget mSelectTimeWidget;
    
    /**
     * The service-window sections; mSection and mType are the chosen one and its category.
     */
    private BbsCache mBbsCache;
    
    private BbsSectionBean mSection;
    
    private BbsTypeBean mType;
    
    private ScrollView scrollView;
    
    private DataPickerDialog categoryDialog;
    
    /**
     * saveTo stores ttype as the draft type, and changeHwaData passes token to HwaManager.
     */
    public HRServiceFragment()
    {
        ttype = 4;
        token = R.id.post_f_tok;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getActivity().getResources()
            .getDisplayMetrics();
        mBbsCache = BbsCache.getDefault_ServiceWindow();
        Intent intent = getActivity().getIntent();
        // A draft restores its thread type from the saved category name. A new post takes it from
        // the "type" intent extra. super.onCreate has already read the draft into result.
        if (isFromDraftBox)
        {
            type = BbsThreadType.parseName(result.getTclassName());
        }
        else
        {
            type = BbsThreadType.parse(intent.getStringExtra(TYPE));
        }
        // A "fid" extra picks the section by id; without it the first cached section is used. If
        // the cache is not available, mSection and mType are left unset here.
        String cityId = intent.getStringExtra("fid");
        if (mBbsCache.isAvailable())
        {
            if (TextUtils.isEmpty(cityId))
            {
                mSection = mBbsCache.getSectionByIndex(0);
                mType = mBbsCache.getTypeByIndex(0, type.getPos());
            }
            else
            {
                mSection = mBbsCache.getSectionById(cityId);
                // The index is looked up again from the found section's fid, so the category comes
                // from the same row of the cache as the section.
                int sectionIndex = mBbsCache.getSectionIndexById(mSection.getFid());
                mType = mBbsCache.getTypeByIndex(sectionIndex, type.getPos());
            }
        }
    }
    
    @Override
    protected int getLayoutId()
    {
        return ModeInfo.isDay() ? R.layout.fragment_service_write_card : R.layout.fragment_service_write_card_night;
    }
    
    @Override
    protected View initContentView(Bundle savedInstanceState)
    {
        View root = LayoutInflater.from(getActivity())
            .inflate(getLayoutId(), null);
        mSelectTimeWidget = (SelectTimeWidget)root.findViewById(R.id.select_time);
        titleInput = (EditText)root.findViewById(R.id.input_title_send_post_bbs);
        // Called only after titleInput is assigned.
        checkTitleInput();
        mSendOptionWidget = (SendOptionWidget)root.findViewById(R.id.send_option);
        fileContainer = (FileContainer)root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);
        keyBoardView = (XsKeyBoardView)root.findViewById(R.id.face_layout);
        // The face panel and face icon stay hidden on this screen, and the attachment icon is
        // shown.
        keyBoardView.hideFaceView();
        keyBoardView.setFaceIconVisible(View.GONE);
        keyBoardView.setAttachIconVisible(View.VISIBLE);
        scrollView = (ScrollView)root.findViewById(R.id.sv_circle);
        fl_content = (FrameLayout)root.findViewById(R.id.fl_content);
        // initMiddleView must run first: it creates the layouts and the container that
        // switchContent swaps in, and it supplies the fallback layout for unmatched types.
        initMiddleView();
        switchContent(type);
        return root;
    }
    
    @Override
    protected void initViewListener()
    {
        setSendOptionListener();
        setEditListener();
    }
    
    private void initCategoryDialog()
    {
        // Built on demand from onSinkChanged. It has two fixed columns: a single fixed board
        // entry, then the cached sections.
        categoryDialog = new DataPickerDialog.Builder().setCyclic(false)
            .setType(Type.COLUMN_TWO)
            .setTitleStringId(getString(R.string.select_category))
            .setUpdateChangeListener(0, getOnUpdateChangeListenerFirst())
            .setUpdateChangeListener(1, getOnUpdateChangeListenerSecond())
            .setCallBack(new OnDataSetListenerImpl())
            .build();
    }
    
    private OnUpdateChangeListener getOnUpdateChangeListenerFirst()
    {
        // A new adapter is returned on every update, and parentIndex is ignored, so each column
        // always lists the same items.
        return new OnUpdateChangeListener()
        {
            @Override
            public DataWheelAdapter onUpdateData(int... parentIndex)
            {
                return createCategoryFirstWheelAdapter();
            }
        };
    }
    
    private OnUpdateChangeListener getOnUpdateChangeListenerSecond()
    {
        return new OnUpdateChangeListener()
        {
            @Override
            public DataWheelAdapter onUpdateData(int... parentIndex)
            {
                return createCategorySecondWheelAdapter();
            }
        };
    }
    
    public void updateActivityUI()
    {
        // The section row always shows the admin board with the serve_forum label. The type row
        // shows the chosen section's fid and name.
        setFaceListener(mSection);
        mSendOptionWidget.setSection(
            new BbsSectionBean(ConfigInfoManager.Companion.getAdminBoardId(), ResourceUtil.getString(R.string.serve_forum)).getValue());
        mSendOptionWidget.setType(new BbsTypeBean(mSection.getFid(), mSection.getName()).getValue());
    }
    
    private DataWheelAdapter createCategorySecondWheelAdapter()
    {
        // One row per cached section. It opens on the row whose name matches mSection, so the
        // current choice is preselected.
        return new DataWheelAdapter(getActivity())
        {
            
            @Override
            public int getCurrentShowPosition()
            {
                return mBbsCache.getSectionIndexByName(mSection.getName());
            }
            
            @Override
            protected CharSequence getItemText(int index)
            {
                return mBbsCache.getSectionByIndex(index).getName();
            }
            
            @Override
            public int getItemsCount()
            {
                return mBbsCache.getSectionCount();
            }
        };
    }
    
    // The first column holds a single fixed entry
    private DataWheelAdapter createCategoryFirstWheelAdapter()
    {
        // Always one item at position 0, so the first column cannot change the selection.
        return new DataWheelAdapter(getActivity())
        {
            @Override
            public int getCurrentShowPosition()
            {
                return 0;
            }
            
            @Override
            protected CharSequence getItemText(int index)
            {
                return "行政服务之窗";
            }
            
            @Override
            public int getItemsCount()
            {
                return 1;
            }
        };
    }
    
    private void updateUI(BbsSectionBean section)
    {
        setFaceListener(section);
        // A title over the section's limit only raises a toast; the text is not cut.
        if (EditUtils.textLength(titleInput) > section.getTitleLength())
        {
            ToastEngine.$(R.string.title_too_long);
        }
        // Attachments are filtered against the limits of the given section.
        fileContainer.filterAttach(section);
    }
    
    private void fillingViews()
    {
        titleInput.setText(result.getTitle());
        fileContainer.update();
        String cityName = result.getBoardName();
        String cateName = result.getTclassName();
        // If the result lacks a board name or a category name, mSection and mType are left as they
        // were and the section and type rows are not refreshed.
        if (cityName == null || cateName == null)
        {
            return;
        }
        mSection = mBbsCache.getSectionByName(cityName);
        mType = mBbsCache.getTypeByName(cityName, cateName);
        updateActivityUI();
    }
    
    /**
     * For a new post, copies the current mask identity and the chosen names into result; getParams
     * later reads maskId and maskName back from it.
     */
    private void fillResultFromForm()
    {
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
        result.setBoardName(mSection.getName());
        result.setTclassName(mType.getName());
        updateActivityUI();
    }
    
    @Override
    protected void onFailed(String msg)
    {
        // An empty message falls back to BBSConfig.UPLOAD_ERROR.
        ToastEngine.$(TextUtils.isEmpty(msg) ? BBSConfig.UPLOAD_ERROR : msg);
    }
    
    @Override
    protected void onSucceed(String tid, String url)
    {
        ToastEngine.$(R.string.upload_status_seccessed);
        // The new thread opens with an empty third argument and the UNKNOWN thread type, and then
        // this screen closes.
        openCardDetails(url, tid, "", ThreadType.UNKNOWN.value);
        getActivity().finish();
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.input_title_send_post_bbs)
        {
            keyBoardView.hideFaceView();
        }
    }
    
    @Override
    public void onConfirm()
    {
        // The title is checked first with alerts shown. The layout's own check also shows alerts,
        // and the post is sent only when both pass.
        if (!isTitleValid(true))
        {
            return;
        }
        if (invisibleLayout.isValid(true))
        {
            sendPost("group");
        }
    }
    
    @Override
    public boolean isValid(boolean showAlert)
    {
        // The send button state comes from the layout alone, without the title check.
        return invisibleLayout.isValid(showAlert);
    }
    
    @Override
    protected boolean isSaveToDraftBox()
    {
        // A draft is offered only when the title has text; the layout fields are not considered.
        return !TextUtils.isEmpty(EditUtils.getText(titleInput));
    }
    
    @Override
    public void onBack()
    {
        SoftInputUtil.hiddenSoftInput(getActivity(), titleInput);
        // With an empty title the screen closes directly and skips the base back handling, so no
        // draft prompt appears.
        if (TextUtils.isEmpty(EditUtils.getText(titleInput)))
        {
            getActivity().finish();
        }
        else
        {
            super.onBack();
        }
    }
    
    @Override
    protected void saveTo(DraftResult result)
    {
        result.setTitle(EditUtils.getText(titleInput));
        fileContainer.saveAttachPaths(result);
        // The draft fid is always the fixed admin board id, whatever section was chosen.
        result.setFid(CURRENT_FORUM_ID);
        result.setTclass(mType.getId());
        result.setTemplate(mType.getTemplate());
        // Car sharing stores its plain text content. Every other layout stores its structured data
        // as a string, which initViewData later passes back to setData.
        if (invisibleLayout instanceof CarShareLayout)
        {
            result.setContent(invisibleLayout.getContent());
        }
        else
        {
            result.setContent(invisibleLayout.getData()
                .toString());
        }
        result.setBoardName(mSection.getName());
        result.setTclassName(mType.getName());
        result.setType(String.valueOf(ttype));
        // getUserId is called with -2 here; getParams uses the no-argument form for uid.
        result.setUid(UserInfo.getUserId(-2) + "");
        // cTime is the save time in epoch milliseconds.
        result.setcTime(String.valueOf(new Date().getTime()));
        result.setMarkType("0");
    }
    
    @Override
    protected void saveExtTo(DraftResult result)
    {
    }
    
    @Override
    protected void initViewData()
    {
        super.initViewData();
        if (isFromDraftBox)
        {
            // As in onCreate, a draft's type is parsed from its category name. The host is cast to
            // HRServiceActivity to update its title, the matching layout is shown, and the saved
            // content is loaded back into it.
            type = BbsThreadType.parseName(result.getTclassName());
            ((HRServiceActivity)getActivity()).setHRTitle(type);
            switchContent(type);
            invisibleLayout.setData(result.getContent());
        }
        else
        {
            // A new post writes the current form into result before fillingViews reads it back.
            fillResultFromForm();
        }
        // A fid in the result that is not empty and not "0" re-selects the section by id.
        // fillingViews may then override it by board name.
        if (!isInvalid(result.getFid()))
        {
            mSection = mBbsCache.getSectionById(result.getFid());
        }
        fillingViews();
        updateUI(mSection);
    }
    
    /**
     * An empty id or "0" both count as no id.
     */
    private boolean isInvalid(String id)
    {
        return TextUtils.isEmpty(id) || "0".equals(id);
    }
    
    @Override
    protected void changeHwaData()
    {
        HwaManager.get()
            .changeData(token, ResourceUtil.getString(R.string.ttype_server));
        // Changes the tracked data to the server post type label before recording the page view.
        performPv();
    }
    
    private void initMiddleView()
    {
        // All five layouts are created once and reused; switchContent only changes which one is
        // attached.
        transGoodLayout = new TransGoodLayout(getActivity());
        houseLeaseLayout = new HouseLeaseLayout(getActivity());
        personInfoLayout = new PersonInfoLayout(getActivity());
        carShareLayout = new CarShareLayout(getActivity());
        findGoodLayout = new FindGoodLayout(getActivity());
        invisibleLayout = personInfoLayout;
        fl_content.addView(invisibleLayout);
    }
    
    public void switchContent(BbsThreadType type)
    {
        // A type with no case keeps whichever layout is current.
        switch (type)
        {
            case TRANSFER:
                invisibleLayout = transGoodLayout;
                break;
            case RENT:
                invisibleLayout = houseLeaseLayout;
                break;
            case MARRIAGE:
                invisibleLayout = personInfoLayout;
                break;
            case CAR_SHARE:
                invisibleLayout = carShareLayout;
                break;
            case LOST_FOUND:
                invisibleLayout = findGoodLayout;
                break;
            default:
                break;
        }
        // Each switch binds the title field and this fragment again and reruns initView and
        // initListener. The new layout is then made the only child of fl_content.
        invisibleLayout.setTitle(titleInput);
        invisibleLayout.setFragment(this);
        invisibleLayout.initView();
        invisibleLayout.initListener();
        fl_content.removeAllViews();
        fl_content.addView(invisibleLayout);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        keyBoardView.hideFaceView();
        // The face icon is hidden while the focused view has focus and shown again when it loses
        // focus.
        keyBoardView.setFaceIconVisible(hasFocus ? View.GONE : View.VISIBLE);
    }
    
    @Override
    public void requestData(List<String> attachId)
    {
        // The draft copy in result is refreshed first, so it matches what is about to be sent.
        saveTo(result);
        Map<String, String> postMap = getParams(attachId);
        postMap.put("timestamp", String.valueOf(timestamp));
        Requester.reqJson(getContext(), getReqUrl(), postMap, new ZBaseCallImpl<JSONObject>()
        {
            @Override
            public void onResponseClass(@NonNull JSONObject response)
            {
                super.onResponseClass(response);
                String result = response.toString();
                // An empty response string is dropped without calling handleSuccess or
                // handleFailed.
                if (TextUtils.isEmpty(result))
                    return;
                handleSuccess(response.toString());
            }
            
            @Override
            public void onErrorResponse(int code, @NonNull String msg)
            {
                super.onErrorResponse(code, msg);
                handleFailed(msg);
            }
        });
    }
    
    protected String getReqUrl()
    {
        return ForumUrl.add();
    }
    
    protected void setSendOptionListener()
    {
        // The card type choice is hidden; the sink option opens the category picker instead.
        mSendOptionWidget.hideCardType();
        mSendOptionWidget.setCallBack(new SendOptionWidget.CallBack()
        {
            @Override
            public void onCardTypeChanged()
            {
            }
            
            @Override
            public void onSinkChanged()
            {
                // The soft keyboard and face panel are closed before the picker appears.
                SoftInputUtil.hiddenSoftInput(getActivity(), getActivity().getWindow()
                    .getDecorView());
                keyBoardView.hideFaceView();
                if (categoryDialog == null)
                {
                    initCategoryDialog();
                }
                categoryDialog.show(getDayOrNight(), getActivity(), "bbssendpost");
            }
        });
    }
    
    private void setEditListener()
    {
        titleInput.setOnClickListener(this);
    }
    
    public void setSendBtnEnabled(boolean isValid)
    {
        ((AnswerActivity)getActivity()).setSendBtnEnabled(isValid);
    }
    
    /**
     * Used for fields that have a length limit. On focus the keyboard bar gets this field, the @
     * and topic icons, and a counter of current length against maxLength; on blur the counter is
     * hidden.
     */
    public void setEditListener(final EditText et, final int maxLength, final boolean showAtIcon)
    {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    keyBoardView.setAtIconVisible(showAtIcon ? View.VISIBLE : View.GONE);
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(et);
                    keyBoardView.setWordNumber(et.length(), maxLength);
                    // Every focus or text change re-runs the layout check silently to enable or
                    // disable send. The host is cast to AnswerActivity for this.
                    setSendBtnEnabled(invisibleLayout.isValid(false));
                }
                else
                {
                    keyBoardView.hideWordNumber();
                }
            }
        });
        et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                final int curLength = s.length();
                keyBoardView.setWordNumber(curLength, maxLength);
                setSendBtnEnabled(invisibleLayout.isValid(false));
                // count is the number of characters just inserted. Typing one character gives 1
                // and opens the topic search at start, while pasting "abc" gives 3 and opens
                // nothing.
                if (count == 1)
                {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), et, start);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            
            }
        });
    }
    
    /**
     * Same as the version with a limit, but with no word counter and nothing done when focus is
     * lost.
     */
    public void setEditListener(final EditText et, final boolean showAtIcon)
    {
        et.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    keyBoardView.setTopicIconVisible(View.VISIBLE);
                    keyBoardView.setInputBox(et);
                    keyBoardView.setAtIconVisible(showAtIcon ? View.VISIBLE : View.GONE);
                    setSendBtnEnabled(invisibleLayout.isValid(false));
                }
            }
        });
        et.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                setSendBtnEnabled(invisibleLayout.isValid(false));
                if (count == 1)
                {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), et, start);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
            
            }
        });
    }
    
    public void setCheckListener(CheckBox cb)
    {
        // Toggling the box re-runs the silent layout check so the send button follows the form
        // state.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                setSendBtnEnabled(invisibleLayout.isValid(false));
            }
        });
    }
    
    @Override
    protected void onFriendSelected(String maskName, boolean isDirected)
    {
        // Only the car-share form takes mentions. With content "hi" and name "Bob", the text
        // becomes "hi@Bob ". A mention already present is not added again, and the cursor moves to
        // the end either way.
        if (invisibleLayout instanceof CarShareLayout)
        {
            String text = "@" + maskName + " ";
            StringBuilder builder = new StringBuilder();
            builder.append(invisibleLayout.getContent());
            if (!builder.toString()
                .contains(text))
            {
                builder.append(text);
            }
            invisibleLayout.setData(builder.toString());
            ((CarShareLayout)invisibleLayout).setSelection(builder.toString()
                .length());
        }
    }
    
    @Override
    protected Map<String, String> getParams(List<String> attachIds)
    {
        Map<String, String> map = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // Each id is prefixed with a comma and the first comma is cut off. For ["a","b"] this
        // builds ",a,b" and sends "a,b"; an empty list sends "".
        for (String item : attachIds)
        {
            sb.append(",")
                .append(item);
        }
        map.put("attachId", sb.length() == 0 ? "" : sb.substring(1));
        // Car sharing sends plain text as content. The other layouts send their structured data as
        // template instead, so a request carries exactly one of the two.
        if (invisibleLayout instanceof CarShareLayout)
        {
            map.put("content", invisibleLayout.getContent());
        }
        map.put("device", "4");
        map.put("fid", mSection.getFid());
        // The device name and the mask fields come from result, which must already hold the mask
        // set by fillResultFromForm or the draft.
        map.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        map.put("maskId", result.getMaskId());
        map.put("maskName", result.getMaskName());
        map.put("question", "0");
        map.put("special", mType.getTemplate());
        map.put("tclass", mType.getId());
        if (!(invisibleLayout instanceof CarShareLayout))
        {
            map.put("template", invisibleLayout.getData()
                .toString());
        }
        map.put("title", EditUtils.getText(titleInput));
        map.put("uid", String.valueOf(UserInfo.getUserId()));
        // userKey is the user key followed by the current time and an MD5 of that time
        String mills = String.valueOf(System.currentTimeMillis());
        // For a time T in milliseconds, the value is key_T_ followed by the MD5 of T plus
        // "mobile".
        String md5Source = mills + "mobile";
        String userKeyValue = UserInfo.getUserKey() + "_" + mills + "_" + MD5.ToMD5(md5Source);
        map.put("userKey", userKeyValue);
        map.put("userType", String.valueOf(UserInfo.getUserType()));
        map.put("version", AppUtil.getVersionCode() + "");
        map.put("expire_type", String.valueOf(mSelectTimeWidget.getExpireType()));
        // An explicit expire time is sent only when the expiry is self-defined; otherwise only
        // expire_type goes out.
        if (mSelectTimeWidget.isSelfDefined())
        {
            map.put("expire", String.valueOf(mSelectTimeWidget.getExpireTime()));
        }
        // A copy is logged without userKey so the user key is not written to the log.
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("userKey");
        LogUtil.i("getSendPostParams", logMap.toString());
        return map;
    }
    
    private class OnDataSetListenerImpl implements OnDataSetListener
    {
        @Override
        public void onDateSet(DataPickerDialog timePickerView, int firstIndex, int secondIndex, int threeIndex,
            int fourIndex, int fiveIndex)
        {
            // Only the second wheel's index counts. It picks the section, and the category is
            // taken from that section at the current type's position.
            mSection = mBbsCache.getSectionByIndex(secondIndex);
            mType = mBbsCache.getTypeByIndex(secondIndex, type.getPos());
            updateActivityUI();
        }
    }

}
