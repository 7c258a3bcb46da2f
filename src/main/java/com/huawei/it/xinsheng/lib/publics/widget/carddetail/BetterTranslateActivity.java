/*
 * A screen for submitting a better translation: a read-only view shows the text from the
 * en_content extra, and an editable view is prefilled with the text from the content extra. skip
 * copies the CardTranslateHandleBean fields into the launch intent. initContentView binds the
 * views and applies night colours, and initViewData reads the extras, renders both texts into
 * media data beans and places the cursor. Submitting joins the editor's children back into one
 * string, sends it through CardRequest, and closes the screen on success.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.EditTextWithPicView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableEditTextView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.TextWithPicView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.text.HtmlCompat;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * 功能描述：提交优质翻译
 */
public class BetterTranslateActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * These extra keys are shared by skip, which writes them, and initViewData, which reads them.
     */
    public static final String ARGUMENT_TYPE = "type";
    public static final String ARGUMENT_TID = "tid";
    public static final String ARGUMENT_PID = "pid";
    public static final String ARGUMENT_CID = "cid";
    public static final String ARGUMENT_CONTENT = "content";
    public static final String ARGUMENT_ENGLISH_CONTENT = "en_content";
    private String mType;
    private String tid;
    private String pid;
    private String cid;
    private String content;
    private String enContent;
    private TextWithPicView tpvCardContent;
    private EditTextWithPicView etpcTranslate;
    /**
     * The media beans behind the editor are kept so getTranslateContent can recover non-text
     * children by index.
     */
    private List<ContentHandleManager.TextMediaDataBean> editTextMediaDataBeen;
    private LinearLayout llRoot;
    private TextView tvTitle;
    private TextView tvTranslateTip;

    public static void skip(Context context, CardTranslateHandleBean bean) {
        Intent intent = new Intent(context, BetterTranslateActivity.class);
        intent.putExtra(ARGUMENT_TYPE, bean.type);
        intent.putExtra(ARGUMENT_TID, bean.tid);
        intent.putExtra(ARGUMENT_PID, bean.pid);
        intent.putExtra(ARGUMENT_CID, bean.cid);
        intent.putExtra(ARGUMENT_CONTENT, bean.cnContent);
        intent.putExtra(ARGUMENT_ENGLISH_CONTENT, bean.enContent);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_better_translate;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_better_translate);
        tpvCardContent = (TextWithPicView) findViewById(R.id.tvw_card_content);
        etpcTranslate = (EditTextWithPicView) findViewById(R.id.etpc_translate);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTranslateTip = (TextView) findViewById(R.id.tv_translate_tip);
        tpvCardContent.setCanVerify(false);
        // In night mode the title, tip, background and divider are recoloured. Day mode keeps the
        // layout's own colours.
        boolean isDay = getDayOrNight();
        if (!isDay) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvTranslateTip.setTextColor(getResources().getColor(R.color.white));
            llRoot.setBackgroundColor(getResources().getColor(2131492882));
            llRoot.setDividerDrawable(getResources().getDrawable(R.drawable.divide_line_night));
        }
    }

    @Override
    protected void initViewData() {
        mType = getIntent().getStringExtra(ARGUMENT_TYPE);
        tid = getIntent().getStringExtra(ARGUMENT_TID);
        pid = getIntent().getStringExtra(ARGUMENT_PID);
        cid = getIntent().getStringExtra(ARGUMENT_CID);
        content = getIntent().getStringExtra(ARGUMENT_ENGLISH_CONTENT);
        enContent = getIntent().getStringExtra(ARGUMENT_CONTENT);
        // Both texts are rendered with a text size of 12, passed to the span getter through a
        // Bundle.
        List<ContentHandleManager.TextMediaDataBean> textMediaDataBeen = ContentHandleManager.handleXsContentAll(this,
                content, new HtmlCompat.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle extras = new Bundle();
                        extras.putFloat("textSize", 12);
                        return extras;
                    }
                });
        tpvCardContent.setTextColor(getResources().getColor(R.color.gray_light));
        tpvCardContent.setText(textMediaDataBeen, "", tid, true, "0", "");

        //设置内容
        editTextMediaDataBeen = ContentHandleManager.handleXsContentAll(this, enContent,
                new HtmlCompat.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        Bundle extras = new Bundle();
                        extras.putFloat("textSize", 12);
                        return extras;
                    }
                });
        etpcTranslate.setText(editTextMediaDataBeen, "", tid, true, "0", "");

        int childCount = etpcTranslate.getChildCount();
        //设置焦点
        for (int index = 0; index < childCount; index++) {
            View v = etpcTranslate.getChildAt(index);
            if (v instanceof SelectableEditTextView) {
                SelectableEditTextView editTextView = (SelectableEditTextView) v;
                editTextView.setSelection(editTextView.getText().length());
                editTextView.requestFocus();
                break;
            }
        }
    }

    @Override
    protected void initViewListener() {
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_finish) {
            finish();
        } else if (id == R.id.tv_submit) {
            submitData();
        }
    }

    /**
     * 方法：提交数据<br>
     */
    private void submitData() {
        String translateContent = getTranslateContent();
        // Empty input shows a toast and sends no request.
        if (TextUtils.isEmpty(translateContent)) {
            ToastEngine.$("请输入翻译内容");
            return;
        }
        // The loading state started here is ended in both the success and the error callback.
        startLoading();
        CardRequest.submitBetterTranslateData(this, tid, pid, cid, mType, "1", content,
                translateContent, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject result) {
                        super.onResponseClass(result);
                        endLoading();
                        // On success the screen closes before the confirmation toast is shown.
                        finish();
                        ToastEngine.$(R.string.translate_submit_success);
                    }

                    @Override
                    public void onErrorResponse(int error, @NonNull String err_msg) {
                        super.onErrorResponse(error, err_msg);
                        // On error the screen stays open with its text, so the user can submit
                        // again.
                        ToastEngine.$(err_msg);
                        endLoading();
                    }
                });
    }

    /**
     * Text children give their current edited text, and every other child gives the data of the
     * bean at the same index. This relies on child i matching bean i. For example, children [text,
     * image, text] give text1 + bean[1].data + text2.
     */
    public String getTranslateContent() {
        StringBuilder content = new StringBuilder();
        int viewCount = etpcTranslate.getChildCount();
        for (int index = 0; index < viewCount; index++) {
            View view = etpcTranslate.getChildAt(index);
            if (view instanceof SelectableEditTextView) {
                SelectableEditTextView subEditText = (SelectableEditTextView) view;
                Editable editable = subEditText.getText();
                content.append(editable.toString());
            } else {
                ContentHandleManager.TextMediaDataBean dataBean = editTextMediaDataBeen.get(index);
                content.append(dataBean.data);
            }
        }
        return content.toString();
    }
}
