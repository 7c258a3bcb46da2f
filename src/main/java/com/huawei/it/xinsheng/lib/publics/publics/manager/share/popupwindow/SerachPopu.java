/*
 * Full-height search popup with a text field, a clear button, a cancel button, a click-to-search
 * row and a container for subclass results. Each edit to the field updates the shared text field,
 * shows or hides controls and calls the subclass hooks: onFirstTextChanged once on the first
 * non-empty text, then onTextChangedNoEmpty or onTextChangedEmpty on every change. A search runs
 * through onSerach when the row is tapped, when Enter goes down, or when the keyboard's search
 * action fires, and each of these paths hides the keyboard. Subclasses build their views in
 * childInitView and wire them in childInitListener, which initView and initListener call in that
 * order.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public abstract class SerachPopu extends NewsBasePopupWindow implements TextWatcher, View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {

    private View view;
    private View ll;
    private View ll_contain;
    private EditText mKey_tv;
    private FrameLayout contain;
    private TextView cancel;
    private ImageView clean;
    private TextView des;

    /**
     * Set once on the first non-empty text and never cleared, so onFirstTextChanged runs once per
     * popup. Like text, it is initialized after the super constructor has already run initView.
     */
    private boolean isAdd = false;
    /**
     * Trimmed field contents, which subclasses read when they build a request.
     */
    protected String text = "";

    public SerachPopu(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        view = inflate(R.layout.my_news_main_search);

        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // The height is the display height minus the status bar height taken from the visible
        // frame, so the popup fills the area below the status bar. The context must be an
        // Activity.
        int height = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getHeight();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height - statusBarHeight);
        ll = view.findViewById(R.id.ll);
        mKey_tv = (EditText) view.findViewById(R.id.et_news_serach_key);
        contain = (FrameLayout) view.findViewById(R.id.fl_contain);
        ll_contain = view.findViewById(R.id.ll_contain);
        cancel = (TextView) view.findViewById(R.id.tv_news_cancel);
        clean = (ImageView) view.findViewById(R.id.iv_news_serach_clean);
        des = (TextView) view.findViewById(R.id.tv_news_des);

        mKey_tv.setHint(getEtHintText());
        mKey_tv.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Subclass views are built here, so they already exist when the base constructor later
        // calls initListener and childInitListener.
        childInitView();
        ll.setBackgroundResource(R.drawable.skin13_header_bg);
        return view;
    }

    public int getEtHintText() {
        return R.string.news_serach_prompt;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mKey_tv.addTextChangedListener(this);
        mKey_tv.setOnEditorActionListener(this);
        cancel.setOnClickListener(this);
        clean.setOnClickListener(this);
        contain.setOnClickListener(this);
        des.setOnClickListener(this);

        // Subclass listeners are attached after the base ones, once every field from initView has
        // been set.
        childInitListener();
    }

    @Override
    protected boolean isShowImm() {
        // Makes every show call toggle the soft keyboard after the base delay, so the field is
        // ready for typing.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        text = mKey_tv.getText().toString().trim();
        // Emptiness is tested on the raw sequence s, while text is trimmed. Typing only spaces
        // therefore takes this branch with text empty.
        if (!TextUtils.isEmpty(s)) {
            if (!isAdd) {
                isAdd = !isAdd;
                onFirstTextChanged(contain);
            }
            if (isShowDes()) {
                ll_contain.setVisibility(View.VISIBLE);
                des.setText(ResourceUtil.getString(R.string.share_search_click) + " \" " + text + " \"");
            }
            clean.setVisibility(View.VISIBLE);
            // While text is present the container gets an opaque background matching isDayMode,
            // covering the dimmed backdrop.
            contain.setBackgroundColor(isDayMode() ? Color.WHITE : mContext.getResources().getColor(R.color.night));
            onTextChangedNoEmpty(contain, s, start, before, count);
        } else {
            clean.setVisibility(View.GONE);
            // With no text, the container gets a translucent dark background chosen from ModeInfo
            // directly, and the search row is hidden.
            contain.setBackgroundColor(ModeInfo.isDay() ? Color.argb(40, 0, 0, 0) : Color.argb(80, 0, 0, 0));
            ll_contain.setVisibility(View.GONE);
            onTextChangedEmpty(contain);
        }
    }

    protected boolean isShowDes() {
        return false;
    }

    protected abstract void onTextChangedNoEmpty(FrameLayout contain, CharSequence s, int start, int before, int count);

    protected abstract void onTextChangedEmpty(FrameLayout contain);

    protected abstract void onFirstTextChanged(FrameLayout contain);

    protected abstract void childInitListener();

    protected abstract void childInitView();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_news_cancel) {
            dismiss();
        } else if (id == R.id.iv_news_serach_clean) {
            mKey_tv.setText("");
        } else if (id == R.id.fl_contain) {
            // Tapping the results area closes the popup only while the field is empty. With text
            // in the field it does nothing.
            if (TextUtils.isEmpty(mKey_tv.getText().toString())) {
                dismiss();
                SoftInputUtil.hiddenSoftInput(mContext, mKey_tv);
            }
        } else if (id == R.id.tv_news_des) {
            onSerach();
            SoftInputUtil.hiddenSoftInput(mContext, mKey_tv);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter starts a search, so one press runs it once. Returning
        // false lets the event continue to other handlers.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onSerach();
            SoftInputUtil.hiddenSoftInput(mContext, mKey_tv);
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onSerach();
            SoftInputUtil.hiddenSoftInput(mContext, mKey_tv);
            // Returning true consumes the search action, so the editor does no further default
            // handling.
            return true;
        }
        return false;
    }

    protected abstract void onSerach();

    /**
     * Restyles the header, field, buttons, search row and container for the current global mode.
     * Subclasses extend it to refresh their own content.
     */
    public void setDimMode() {
        if (ModeInfo.isDay()) {

            view.setBackgroundResource(R.color.white);
            ll.setBackgroundResource(R.color.white);

            mKey_tv.setBackgroundResource(R.drawable.xinsheng_new_search_bg);
            mKey_tv.setTextColor(mContext.getResources().getColor(R.color.ldark_black));

            clean.setBackgroundResource(R.drawable.img_search_cancel);

            cancel.setTextAppearance(mContext, R.style.ForumContentStyle);
            cancel.setBackgroundResource(R.color.white);

            ll_contain.setBackgroundResource(R.color.white);
            des.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xinsheng_news_serach_icon, 0, 0, 0);
            des.setTextColor(mContext.getResources().getColor(R.color.ldark_black));

            contain.setBackgroundColor(Color.parseColor("#60000000"));
        } else {
            view.setBackgroundResource(R.color.night);
            ll.setBackgroundResource(R.color.night);

            mKey_tv.setBackgroundResource(R.drawable.xinsheng_new_search_bg_night);
            mKey_tv.setTextColor(mContext.getResources().getColor(R.color.night_ldark_black));

            clean.setBackgroundResource(R.drawable.img_search_cancel_night);

            cancel.setTextAppearance(mContext, R.style.Night_ForumContentStyle);

            ll_contain.setBackgroundResource(R.color.night);
            des.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xinsheng_news_serach_icon_night, 0, 0, 0);
            des.setTextColor(mContext.getResources().getColor(R.color.night_ldark_black));

            contain.setBackgroundColor(Color.parseColor("#90000000"));
        }
    }

    /**
     * Exposes the search field so callers can read or change it directly.
     */
    public EditText EdgetEditText() {
        return mKey_tv;
    }
}
