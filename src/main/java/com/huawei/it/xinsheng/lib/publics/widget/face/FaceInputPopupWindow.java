/*
 * Shows a bottom text-entry popup for comments and replies, with an emoji pager, an @-mention
 * button and a nickname picker, and hands the finished text to an OnSubmitListener. The
 * constructor inflates the layout and applies day styling through setDisMode, which also builds
 * the emoji pages; it then wires the click and text listeners. Each show call lazily creates a
 * broadcast receiver and registers it, and dismiss unregisters it. The receiver sends each intent
 * either to the nickname label or to @-name insertion. On submit, the text (optionally prefixed
 * with a reply target) goes out with the stored position and the chosen nickname.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.SoftInputUtil;

public class FaceInputPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private View wrapView;
    private View subline1;
    private View subline2;
    private EditText et;
    private TextView submitBtn;
    private Context context;
    private ImageView faceBtn;
    private ImageView img_at;
    private OnSubmitListener listener;
    private boolean isNight = false;
    /**
     * Caller-supplied index, stored by the six-argument showAtLocation and passed back unchanged
     * in submit; stays -1 if that overload is never used.
     */
    private int position = -1;

    /**
     * Comment mode set by showAtLocation(View, String, int); values 1 to 6 match the atstate
     * constants, and the default -1 makes getContent add the reply prefix.
     */
    private int which = -1;
    private View rootView;
    public static final String ACTION_RECEIVER_FACE_POPUP_ACTION = "face_input_face_popup_action";
    private BroadcastReceiver atReceiver;
    private IntentFilter filter;
    private InputMethodManager inputManager;// 通过它来控制输入法的显示或隐藏
    private View faceView;
    private String prefix;// 针对回复内容 标题最前面的内容，这部分不可编辑
    public static final int REQUEST_CODE_AT_CODE = 0x99;
    /**
     * 表情pager
     */
    private ViewPager mViewPager;
    private LinearLayout mPageGuidLayout;
    private MyPagerAdapter myPagerAdapter;
    private ArrayList<GridView> grids;
    /**
     * Static, so it is shared by every popup instance and reassigned each time the emoji pages are
     * rebuilt.
     */
    public static List<Expression> expressionList = new ArrayList<>();
    private TextView currentNickTv;// 当前选中的昵称
    public static final String SELECT_NICK_KEY = "face_pop_select_nick";
    public static final String SELECT_NICK_RECEIVER_KEY = "face_pop_select_nick_receiver_key";
    public static final String SELECT_NICK_RECEIVER_VALUE = "select_nick";

    /**
     * doAtfun is called when the @ icon is tapped; submit receives the final text, the stored
     * position and the resolved nickname.
     */
    public interface OnSubmitListener {
        void doAtfun();

        void submit(String content, int position, Nick nick);
    }

    /** 引用某人 的获取方式 */
    public interface atstate {
        int QUESTION_COMMENT = 1;// 针对创建提问
        int QUESTION_REPLEY = 2;// 针对提问回复
        int QUESTION_ZHUI_WEN = 3;// 追问
        int QUESTION_HUI_DA = 4;// 回答
        int QUESTION_BU_CHONG = 5;// 问题补充
        // 针对修改修改问题内容
        int QUESTION_MOD_BU_CHONG = 6;
    }

    /**
     * setDisMode("0") inside initView already builds the emoji pager, so the later
     * initExpressionLImage call finds myPagerAdapter set and does nothing. The isNight value read
     * here is also overwritten by that setDisMode call, which sets it to false.
     */
    public FaceInputPopupWindow(Context context, OnSubmitListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        isNight = ModeInfo.isDay();
        initView();
        initExpressionLImage();
        setListener();
    }


    private void initView() {
        // All later lookups go through rootView, so this inflate must run before any other view
        // access.
        this.rootView = inflate(R.layout.face_intput_pw_layout);
        wrapView = rootView.findViewById(R.id.ll_ic);
        subline1 = rootView.findViewById(R.id.subline1);
        subline2 = rootView.findViewById(R.id.subline2);
        et = (EditText) rootView.findViewById(R.id.face_input_pw_et);
        faceBtn = (ImageView) rootView.findViewById(R.id.face_input_pw_face_iv);
        img_at = (ImageView) rootView.findViewById(R.id.img_at);
        submitBtn = (TextView) rootView.findViewById(R.id.face_input_pw_submit);
        submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));
        faceView = rootView.findViewById(R.id.ll_expression);
        // 获取表情布局组件
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_id);
        mPageGuidLayout = (LinearLayout) rootView.findViewById(R.id.ll_vp_selected_index);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setDisMode("0");

        currentNickTv = (TextView) rootView.findViewById(R.id.tv_current_nick);
        rootView.findViewById(R.id.v_arrow).setOnClickListener(this);

        // Shows the true name when one exists and otherwise the mask name; the nickname picker can
        // replace this text later through doSelectNickResult.
        String nick = TextUtils.isEmpty(NickInfo.getTrueName()) ? NickInfo.getMaskName() : NickInfo.getTrueName();
        currentNickTv.setText(nick);
    }

    private void setListener() {

        faceBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        et.setOnClickListener(this);
        img_at.setOnClickListener(this);
        currentNickTv.setOnClickListener(this);

        // 监听输入内容，改变按钮状态
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listenerSendBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    // 接收@选择界面传递的名字
    public void doAtActitityResult(Intent data) {
        // Ignored when the popup is hidden. For maskName "Ann" this appends "@Ann " and moves the
        // cursor to the end, unless that exact token is already present, so repeated selections
        // don't duplicate it.
        if (data != null && isShowing()) {
            String maskName = data.getStringExtra("maskName");

            String atMaskName = "@" + maskName + " ";
            Editable eb = et.getEditableText();
            String old_text = eb.toString();
            if (!old_text.contains(atMaskName)) {
                eb.append(atMaskName);
                et.setSelection(eb.length());
            }
        }
    }

    protected void listenerSendBtnState() {
        // Trimming makes whitespace-only input count as empty; for example "   " keeps the
        // disabled colour, while " a " turns the text white.
        String s = et.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));
        } else {
            submitBtn.setTextColor(Color.WHITE);
        }
    }

    /**
     * 是否显示@标志
     */
    public void setimgAtVisible(boolean isvisible) {
        if (isvisible) {
            img_at.setVisibility(View.VISIBLE);
        } else {
            img_at.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden by two different calls before closing. The emoji panel is reset
        // to gone so the next show starts in keyboard mode. The receiver registered by the show
        // methods is removed here.
        SoftInputUtil.hiddenSoftInput(context, et);
        inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
        faceView.setVisibility(View.GONE);
        Broadcast.unregisterReceiver(atReceiver);
        super.dismiss();
    }

    /**
     * Unlike dismiss, this also drops the receiver reference, so the next show call creates and
     * registers a fresh one.
     */
    public void recycle() {
        if (atReceiver != null) {
            Broadcast.unregisterReceiver(atReceiver);
            atReceiver = null;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // Tapping the text field switches from the emoji panel back to the keyboard.
        if (id == R.id.face_input_pw_et) {
            faceView.setVisibility(View.GONE);
            rootView.invalidate();
            inputManager.showSoftInput(et, 0);
        } else if (id == R.id.face_input_pw_face_iv) {
            // Toggles between the emoji panel and the keyboard so only one of them is visible at a
            // time.
            if (faceView.getVisibility() == View.GONE) {
                faceView.setVisibility(View.VISIBLE);
                rootView.invalidate();
                inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
            } else if (faceView.getVisibility() == View.VISIBLE) {
                faceView.setVisibility(View.GONE);
                rootView.invalidate();
                inputManager.showSoftInput(et, 0);
            }
        } else if (id == R.id.img_at) {
            listener.doAtfun();
        } else if (id == R.id.face_input_pw_submit) {
            // 不允许 输入为空的内容情况
            if (TextUtils.isEmpty(et.getText().toString().trim())) {
                ToastEngine.$(context.getString(R.string.you_dont_input_content));
            } else {
                // doSubmit must run before the field is cleared, because getContent reads the
                // current text; prefix is cleared afterwards so the next reply does not inherit
                // it.
                doSubmit();
                et.setText("");
                prefix = "";
                inputManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
                dismiss();
            }
        } else if (R.id.tv_current_nick == id || R.id.v_arrow == id) {// 打开昵称选择列表
            ActivitySkipUtils.openNickList(context);
        } else {
            // Any other registered click that matches none of the ids above closes the popup.
            dismiss();
        }
    }

    private void doSubmit() {
        if (listener != null) {
            listener.submit(getContent(), position, getNickResult());
        }
    }

    private String getContent() {
        String str = "";
        // Modes 1 to 6 all return the raw text. Only the default mode prepends the reply label and
        // prefix; for example, prefix "Bob" and text "hi" give the reply_space string followed by
        // "Bob:hi".
        switch (which) {
            case 1:
                str = et.getText().toString();
                break;
            case 2:
                str = et.getText().toString();
                break;
            case 3:
                str = et.getText().toString();
                break;
            case 4:
                str = et.getText().toString();
                break;
            case 5:
                str = et.getText().toString();
                break;
            case 6:
                str = et.getText().toString();
                break;
            default:
                if (!TextUtils.isEmpty(prefix)) {
                    str = context.getString(R.string.reply_space) + prefix + ":" + et.getText().toString();
                } else {
                    str = et.getText().toString();
                }
                break;

        }
        return str;
    }

    private Nick getNickResult() {
        // The picker stores its choice in shared temp data under SELECT_NICK_KEY. Without a
        // choice, a new Nick carrying the default mask id and name is sent instead.
        Nick nick = (Nick) AppPublicsManager.get().getTempData(SELECT_NICK_KEY);
        if (null == nick) {// 未选择昵称时直接使用默认昵称
            nick = new Nick();
            nick.setMaskId(NickInfo.getMaskId());
            nick.setMaskName(NickInfo.getMaskName());
        }

        return nick;
    }

    /**
     * 是否显示昵称相关的布局
     * @param isShowChangeNick
     */
    public void isShowChangeNick(boolean isShowChangeNick) {
        if (isShowChangeNick) {// 显示昵称
            currentNickTv.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.v_arrow).setVisibility(View.VISIBLE);
        } else {
            currentNickTv.setVisibility(View.GONE);
            rootView.findViewById(R.id.v_arrow).setVisibility(View.GONE);
        }
    }

    /** 初始化表情 */
    private void initExpressionLImage() {

        // Acts only when the adapter is null; setDisMode clears it to force a rebuild.
        if (myPagerAdapter == null) {
            mPageGuidLayout.removeAllViews();

            expressionList = ExpressionManager.getExpressionList(false);
            // Splits the list into per-page groups; each non-null group becomes one GridView page
            // plus one indicator dot.
            List<List<Expression>> groupList = ExpressionManager.initGridViewData(expressionList);// 按照每页个格子中的表情分页
            grids = new ArrayList<>();
            int gv_padding_lr = (int) context.getResources().getDimension(R.dimen.padding_5);
            int gv_padding_bt = (int) context.getResources().getDimension(R.dimen.padding_10);
            int gv_spacing = (int) context.getResources().getDimension(R.dimen.padding_10);
            int chat_dot_margin_lr = (int) context.getResources().getDimension(R.dimen.padding_5);
            int chat_dot_wh = (int) context.getResources().getDimension(R.dimen.padding_5);

            for (int i = 0; i < groupList.size(); i++) {
                List<Expression> gridData = groupList.get(i);
                // Null pages are skipped for both the grid and the dot, so the dot count always
                // equals the page count.
                if (gridData == null) {
                    continue;
                }
                GridView gv = new GridView(context);
                gv.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                gv.setNumColumns(ExpressionManager.columns);
                gv.setGravity(Gravity.CENTER);
                gv.setPadding(gv_padding_lr, gv_padding_bt, gv_padding_lr, 0);
                gv.setHorizontalSpacing(gv_spacing);
                gv.setVerticalSpacing(gv_spacing);

                ExpressionImageAdapter gvAdapter = new ExpressionImageAdapter(context, gridData, isNight);
                gv.setAdapter(gvAdapter);
                // The listener keeps its own grid so it can look up the tapped Expression from
                // that page's adapter.
                gv.setOnItemClickListener(new OnChatItemClickListener(gv));
                gv.setSelector(android.R.color.transparent);
                grids.add(gv);

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(chat_dot_wh, chat_dot_wh);
                l.leftMargin = chat_dot_margin_lr;
                l.rightMargin = chat_dot_margin_lr;
                imageView.setLayoutParams(l);

                // The first dot starts highlighted to match page 0; later dots start
                // unhighlighted.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                } else {
                    imageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
                }
                mPageGuidLayout.addView(imageView);
            }
            myPagerAdapter = new MyPagerAdapter(grids);
            mViewPager.setAdapter(myPagerAdapter);
            MyOnPageChangeListener myOnPageChangeListener = new MyOnPageChangeListener(mPageGuidLayout);
            mViewPager.setOnPageChangeListener(myOnPageChangeListener);
            // Called by hand so the dot state is set up before any swipe happens.
            myOnPageChangeListener.onPageSelected(0);
        }
    }

    // 表情处理
    private class OnChatItemClickListener implements AdapterView.OnItemClickListener {
        GridView gv;

        public OnChatItemClickListener(GridView gv) {
            this.gv = gv;
        }

        @SensorsDataInstrumented
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
            // Records the tap for analytics before handling it.
            SensorsDataAutoTrackHelper.trackListView(parent, view, itemPosition);
            if (et != null) {
                Expression e = (Expression) gv.getItemAtPosition(itemPosition);
                // The selection start can be -1 when there is no cursor; Math.max keeps the
                // substring start valid.
                int index = et.getSelectionStart();
                Editable edit = et.getEditableText();
                String content_forward = edit.toString().substring(0, Math.max(index, 0));

                String reg = "\\[face:[1-9][0-9]?\\]";

                // A negative drawable id marks the delete key; it deletes backward from the
                // cursor, and nothing happens at index 0.
                if (e.getDrawableId() < 0) {
                    if (index > 0) {
                        boolean find = false;
                        Pattern p = Pattern.compile(reg);
                        Matcher m = p.matcher(content_forward);
                        // Face tokens are 8 chars ("[face:3]") or 9 chars ("[face:12]"). The
                        // search starts 8 or 9 chars before the cursor, and the suffix check then
                        // confirms the match ends exactly at the cursor. For "ab[face:12]" the
                        // search starts at 2 and finds a 9-char token, so all nine characters are
                        // removed.
                        if (content_forward.length() >= 8) {
                            boolean found;
                            if (content_forward.length() == 8) {
                                found = m.find(content_forward.length() - 8);
                            } else {
                                found = m.find(content_forward.length() - 9);
                            }
                            if (found) {
                                String match_str = m.group();
                                if (content_forward.substring(content_forward.length() - match_str.length(),
                                        content_forward.length()).equals(match_str)) {
                                    find = true;
                                    edit.delete(index - match_str.length(), index);
                                }
                            }
                        }
                        // When no token ends at the cursor, only the single character before it is
                        // deleted.
                        if (!find) {
                            edit.delete(index - 1, index);
                        }
                    }
                } else {
                    SpannableString spannableString = e.getSpannableString();
                    // Inserts at the cursor when it lies inside the text; a cursor at the end or
                    // at -1 appends instead.
                    if (index >= 0 && index < edit.length()) {
                        edit.insert(index, spannableString);
                    } else {
                        edit.append(spannableString);
                    }
                }
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The receiver is created on first use and registered on every show; dismiss balances this
        // by unregistering it.
        checkReceiverStatus();
        Broadcast.registerReceiver(this.atReceiver, this.filter);
    }

    private void checkReceiverStatus() {
        if (atReceiver == null) {
            filter = new IntentFilter(ACTION_RECEIVER_FACE_POPUP_ACTION);
            atReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String reciverFlag = intent.getStringExtra(SELECT_NICK_RECEIVER_KEY);
                    // An intent carrying the nickname flag updates the nickname label; any other
                    // intent on this action is treated as an @-selection result carrying maskName.
                    if (SELECT_NICK_RECEIVER_VALUE.equals(reciverFlag)) {// 来自昵称的选择界面
                        doSelectNickResult();
                    } else {
                        doAtActitityResult(intent);
                    }
                }

            };
        }
    }

    private void doSelectNickResult() {
        // Reads the same temp-data entry that getNickResult later submits, so the label and the
        // submitted nick stay in sync.
        Nick nick = (Nick) AppPublicsManager.get().getTempData(SELECT_NICK_KEY);
        String nickName = TextUtils.isEmpty(nick.getTrueName()) ? nick.getMaskName() : nick.getTrueName();
        currentNickTv.setText(nickName);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        checkReceiverStatus();
        Broadcast.registerReceiver(this.atReceiver, this.filter);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, int position, String prefix) {
        // Delegates to the four-argument override, which also registers the receiver, before
        // storing the state used by submit and getContent.
        this.showAtLocation(parent, gravity, x, y);
        listenerSendBtnState();
        this.position = position;
        this.prefix = prefix;

        // A non-empty prefix marks a reply: the hint shows the reply label plus the target, and
        // getContent later prepends it.
        if (!TextUtils.isEmpty(prefix)) {// 回复
            et.setHint(context.getString(R.string.reply) + prefix);
        }

        // A zero delay still defers the keyboard toggle until after this method returns and the
        // popup is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 弹出表情输入窗口
     * @param parent
     * @param str 评论文本内容
     * @param which 评论方式@YYYYY
     */
    public void showAtLocation(View parent, String str, int which) {

        submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.white));
        this.setBackgroundDrawable(cd);
        int location[] = new int[2];
        // Places the popup at the parent's screen position, shifted 10 px left and raised by the
        // content view's measured height.
        parent.getLocationOnScreen(location);

        this.showAtLocation(parent, 0, location[0] - 10, location[1] - this.getContentView().getMeasuredHeight());

        // Here str serves both as the reply prefix and, for modes 2 and 6, as the pre-filled text.
        this.prefix = str;
        this.which = which;

        switch (which) {
            case 1:
                et.setHint(R.string.comment_what);
                break;
            case 2:
                // Mode 2 pre-fills "@name" with the cursor at the end; mode 6 pre-fills the
                // existing content for editing.
                et.setText("@" + str);
                et.setSelection(et.getText().toString().length());
                break;
            case 3:
                et.setHint(R.string.fellow_question_what);
                break;
            case 4:
                et.setHint(R.string.answer_what);
                break;
            case 5:
                et.setHint(R.string.supplement_what);
                break;
            case 6:
                et.setText(str);
                et.setSelection(et.getText().toString().length());
                break;
            default:
                break;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    public void setPopselection(int selection) {
        et.setSelection(selection);
    }

    public String getPopContent() {
        return et.getText().toString();
    }

    public void setPopContent(String etcontent) {
        et.setText(etcontent);
    }

    /**
     * 返回输入框
     * @return
     */
    public EditText getEditText() {
        return et;
    }

    /** 1是夜间模式 0是日间模式 */
    public void setDisMode(String dis_mode) {
        // Only the string "1" enables night mode; any other value, including null, means day.
        isNight = ("1".equals(dis_mode)) ? true : false;
        // Clearing the adapter forces initExpressionLImage to rebuild every page, so the adapters
        // pick up the new isNight value.
        myPagerAdapter = null;
        initExpressionLImage();
        wrapView.setBackgroundResource(R.color.white);
        subline1.setBackgroundResource(R.color.split_line);
        subline2.setBackgroundResource(R.color.split_line);
        et.setBackgroundResource(R.drawable.xinsheng_new_editbg);
        int color = 2131492882;
        et.setTextColor(context.getResources().getColor(color));
        submitBtn.setBackgroundResource(R.drawable.xinsheng_new_btn_orange);
        submitBtn.setTextColor(context.getResources().getColor(R.color.card_send_bt_enable));
        int gv_padding_lr = (int) context.getResources().getDimension(R.dimen.padding_5);
        submitBtn.setPadding(gv_padding_lr, gv_padding_lr, gv_padding_lr, gv_padding_lr);
        et.setPadding(gv_padding_lr, gv_padding_lr, gv_padding_lr, gv_padding_lr);
        mPageGuidLayout.setBackgroundResource(R.color.white);
    }

    /**
     * 设置提交监听
     * @param listener
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the emoji and @ buttons; text entry and submit still work.
     */
    public void hideFaceAndAtView() {
        faceBtn.setVisibility(View.GONE);
        img_at.setVisibility(View.GONE);
    }

}
