/*
 * Runs a screen where the user picks, types and removes labels for either a post or a picture,
 * then saves the chosen set to the server. On start it reads the target from the launch intent and
 * asks MarkProcessor for the labels. The reply fills three views that share backing lists:
 * editable chips for labels already in use, a flex list of all labels that can be toggled, and
 * autocomplete candidates built from the label names. Every add or remove goes through the edit
 * adapter and is mirrored as match text on the all-label adapter, and the first change enables the
 * done button. On done, labels whose names the server did not return are created first, their
 * returned ids are copied onto the chosen beans, and then the whole edit list is posted. The
 * activity finishes with RESULT_OK only when that post succeeds.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.adapter.CandidateWordListAdapter;
import com.huawei.it.xinsheng.lib.publics.app.mark.adapter.LabelEditableAdapter;
import com.huawei.it.xinsheng.lib.publics.app.mark.adapter.MarkListAdapter;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkProcessor;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardConstant;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.SoftInputUtil;

/**
 * 标签管理页
 */
public class MarkManageActivity extends AppBaseActivity
        implements View.OnClickListener {

    /**
     * Values stored under EXTRA_TYPE; every branch compares only against TYPE_PICTURE, so any
     * other value, null included, takes the post path.
     */
    public static final String TYPE_NORMAL = "2";
    public static final String TYPE_PICTURE = "1";

    /**
     * Intent key for the target type; its value decides which id extras onCreateAfter reads and
     * which MarkProcessor calls are made.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Intent key for the post id; read only on the post path.
     */
    public static final String EXTRA_TID = "extra_tid";
    //入口来源：论坛或群组
    public static final String EXTRA_SOURCE = "extra_source";

    /**
     * Intent key read on the post path; the start helpers do not put it, so getStringExtra yields
     * null for it there.
     */
    public static final String EXTRA_PID = "extra_pid";

    /**
     * Intent key read on the post path; the start helpers do not put it, so getStringExtra yields
     * null for it there.
     */
    public static final String EXTRA_CID = "extra_cid";

    /**
     * Intent key for the picture id; read only when the type is TYPE_PICTURE.
     */
    public static final String EXTRA_PICTURE_ID = "extra_picture_id";

    //标签编辑RecyclerView最多显示3行
    private static final int MAX_LABEL_ROW_COUNT = 3;

    //单个标签最大长度
    private static final int WORD_LIMIT_NUM = 20;

    /**
     * Outer container whose focusability is switched off once typing starts, so the chip EditText
     * can keep focus.
     */
    private View mLayout;
    /**
     * Warning text shown when the typed label reaches the word limit and hidden again below it.
     */
    private TextView mWordLimitTextView;
    /**
     * Done button; disabled until a label is added or removed or text is typed.
     */
    private TextView mDoneText;

    /**
     * Holds the editable chips; its height is capped at three rows by adjustLabelEditHeight.
     */
    private RecyclerView mLabelEditRecyclerView;
    /**
     * Owns the add, remove and typing logic for the chips and reports back through
     * mOnLabelChangeListener.
     */
    private LabelEditableAdapter mLabelEditAdapter;
    /**
     * The labels that will be posted on done; it is shared by reference with mLabelEditAdapter, so
     * it is changed only in place.
     */
    private List<MarkBean> mEditLabels;

    //最外层的已有标签列表
    private RecyclerView mAllLabelRecyclerView;
    /**
     * Renders mAllLabels; toggling an item calls back through mAllLabelCheckListener with its
     * position.
     */
    private MarkListAdapter mAllLabelAdapter;
    /**
     * Every bean returned by the request, unfiltered; a position from the all-label adapter
     * indexes into it, and name lookups for typed text scan it.
     */
    private List<MarkBean> mAllLabels;
    //仅包含标签名称的集合
    private List<String> mAllLabelNames;

    //输入标签时联想显示的已有标签列表
    private RecyclerView mCandidateWordRecyclerView;
    /**
     * Searches the names given by addWords and reports the hit count, which decides whether
     * candidates or all labels are shown.
     */
    private CandidateWordListAdapter mCandidateWordListAdapter;

    //进度条
    private ProgressDialog mProgressDialog;

    //标记类型：2:帖子标记 1:图片标记
    private String mType;
    //图片标记需要的参数
    private String mPictureId;
    //帖子标记需要的参数
    private String mTid;
    /**
     * Source tag for a post, for example "forum" or "group" from the start helpers.
     */
    private String mSource;
    private String mPid;
    private String mCid;

    /**
     * Carries out every network request; created in onCreateAfter before any request is made.
     */
    private MarkProcessor mMarkProcessor;

    //若删除标签或添加标签，done文字变为有效
    private boolean mHasAddOrRemoveLabel = false;

    //标签增删监听
    private LabelEditableAdapter.OnLabelChangeListener mOnLabelChangeListener = new LabelEditableAdapter.OnLabelChangeListener() {
        // The index comes from the edit adapter and points into mEditLabels; match text is removed
        // only if the adapter really dropped the bean.
        @Override
        public void onLabelDelete(int markBeanIndex) {
            MarkBean markBean = mEditLabels.get(markBeanIndex);
            boolean isSuccess = removeEditableLabel(markBean);
            if (isSuccess) {
                mHasAddOrRemoveLabel = true;
                String name = markBean.name;
                removeMatchText(name);
            }
        }
        @Override
        public void onLabelAdd(String text) {
            // Reuses the known bean when the typed name matches an existing label, so its id is
            // kept; otherwise a fresh bean is built from the text.
            MarkBean markBean = findMarkBeanByNameInAllLabels(text);
            if (markBean == null) {
                markBean = new MarkBean(0, text);
            }
            boolean isAddSuccess = addEditableLabel(markBean);
            if (!isAddSuccess) {
                //标签已存在
                ToastEngine.$(getResources().getString(R.string.label_already_exists));
            } else {
                mHasAddOrRemoveLabel = true;
                //同步已有标签列表的匹配文字
                addMatchText(text);
            }
            //清空搜索候选结果列表数据
            mCandidateWordListAdapter.clearResult();
            hideCandidateWordList();
        }

        @Override
        public void onLabelTextChanged(String text) {
            // Done is disabled only while nothing has been added or removed and the box is empty;
            // typing one character enables it even if no label is ever committed.
            boolean isEmpty = TextUtils.isEmpty(text);
            //自动获取焦点
            setEditTextAutoFocus();
            //标签内容为空
            if (!mHasAddOrRemoveLabel && isEmpty) {
                setDoneTextDisabled();
            } else {
                setDoneTextEnabled();
            }

            if (!isEmpty) {
                //手动输入的文字，即时查询自动补全的候选词
                List<String> allLabels = getLabelNames(mEditLabels);
                mCandidateWordListAdapter.searchKeyword(text, allLabels);
                // The warning is hidden only below the limit, e.g. 19 characters hides it; at 20
                // or more it is left to onLabelTextExceedWordLimit.
                if (text.length() < WORD_LIMIT_NUM) {
                    mWordLimitTextView.setVisibility(View.GONE);
                }
            } else {
                //清空文字，显示所有已有标签
                hideCandidateWordList();
            }
        }

        @Override
        public void onLabelTextExceedWordLimit() {
            //显示超过限制后的警告
            mWordLimitTextView.setVisibility(View.VISIBLE);
            // The resource string is a format pattern filled with WORD_LIMIT_NUM, so the shown
            // limit always matches the constant.
            String tip = getResources().getString(R.string.exceed_word_limit);
            mWordLimitTextView.setText(String.format(tip, WORD_LIMIT_NUM));
        }
    };

    //已有标签点击监听
    private MarkListAdapter.OnLabelCheckListener mAllLabelCheckListener =
            new MarkListAdapter.OnLabelCheckListener() {
                // Position indexes mAllLabels; the chip is added only if the edit adapter accepts
                // the bean, and the match text follows that result.
                @Override
                public void onLabelChecked(int position) {
                    MarkBean markBean = mAllLabels.get(position);
                    boolean success = addEditableLabel(markBean);
                    if (success) {
                        addMatchText(markBean.name);
                        mHasAddOrRemoveLabel = true;
                    }
                }

                // Removes the same bean instance from the edit list; both the match text and the
                // changed flag are updated only if the removal succeeded.
                @Override
                public void onLabelUnchecked(int position) {
                    MarkBean markBean = mAllLabels.get(position);
                    boolean success = removeEditableLabel(markBean);
                    if (success) {
                        removeMatchText(markBean.name);
                        mHasAddOrRemoveLabel = true;
                    }
                }
            };

    //点击补全单词的点击监听
    private CandidateWordListAdapter.OnCandidateWordListener mOnCandidateWordListener =
            new CandidateWordListAdapter.OnCandidateWordListener() {
                // Zero hits clears the stale results and falls back to the all-label list rather
                // than showing an empty candidate list.
                @Override
                public void onCandidateWordSearchCompleted(int resultCount) {
                    if (resultCount > 0) {
                        showCandidateWordList();
                    } else {
                        //搜索结果为0，显示所有已有标签列表
                        mCandidateWordListAdapter.clearResult();
                        hideCandidateWordList();
                    }
                }

                // Adds through the variant that passes false to addItem, so the chosen candidate
                // is committed without recording the EditText's partial text as a label.
                @Override
                public void onCandidateWordSelected(String text) {
                    MarkBean markBean = findMarkBeanByNameInAllLabels(text);
                    if (markBean == null) {
                        markBean = new MarkBean(0, text);
                    }
                    boolean isAddSuccess = addEditableLabelWithoutRecordEditText(markBean);
                    if (!isAddSuccess) {
                        //标签已存在
                        ToastEngine.$(getResources().getString(R.string.label_already_exists));
                    } else {
                        mHasAddOrRemoveLabel = true;
                        setDoneTextEnabled();
                        //同步已有标签列表的匹配文字
                        addMatchText(text);
                    }
                    //清空搜索候选结果列表数据
                    mCandidateWordListAdapter.clearResult();
                    hideCandidateWordList();
                }
            };

    /**
     * Layout resource inflated by the base activity for this screen.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_mark_manage;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    /**
     * Reads the target ids before initView and requestLabelData, because both request paths depend
     * on mType and the ids it sets.
     */
    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        mMarkProcessor = new MarkProcessor();
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra(EXTRA_TYPE);
            if (TextUtils.equals(TYPE_PICTURE, mType)) {
                mPictureId = intent.getStringExtra(EXTRA_PICTURE_ID);
            } else {
                mTid = intent.getStringExtra(EXTRA_TID);
                mSource = intent.getStringExtra(EXTRA_SOURCE);
                mPid = intent.getStringExtra(EXTRA_PID);
                mCid = intent.getStringExtra(EXTRA_CID);
            }
        }
        initView();
        //重置标签增删状态
        mHasAddOrRemoveLabel = false;
        // Issued last because its success callback writes into the lists and adapters created by
        // initView.
        requestLabelData();
    }

    /**
     * Each RecyclerView gets its own FlexboxLayoutManager from getLayoutManager, because a
     * RecyclerView layout manager can be attached to only one RecyclerView.
     */
    private void initView() {
        findViewById(R.id.cancel).setOnClickListener(this);
        mLayout = findViewById(R.id.mark_manage_layout);
        mDoneText = findViewById(R.id.done);
        mDoneText.setOnClickListener(this);
        mWordLimitTextView = findViewById(R.id.tv_word_limit);

        mLabelEditRecyclerView = findViewById(R.id.rv_mark_edit_list);
        mAllLabelRecyclerView = findViewById(R.id.rv_all_label_list);
        mCandidateWordRecyclerView = findViewById(R.id.rv_candidate_word_list);

        mLabelEditRecyclerView.setLayoutManager(getLayoutManager());
        //可编辑标签列表
        mEditLabels = new ArrayList<>();
        mLabelEditAdapter = new LabelEditableAdapter(this, mLabelEditRecyclerView, mEditLabels);
        mLabelEditAdapter.setOnLabelChangeListener(mOnLabelChangeListener);
        mLabelEditRecyclerView.setAdapter(mLabelEditAdapter);

        //最外层已有标签列表，横向自动换行
        FlexboxLayoutManager allLabelLayout = getLayoutManager();
        allLabelLayout.setAutoMeasureEnabled(true);
        mAllLabelRecyclerView.setLayoutManager(allLabelLayout);
        // The all-label list is laid out inside the page with nested scrolling off, so it moves
        // with the page rather than scrolling on its own.
        mAllLabelRecyclerView.setHasFixedSize(true);
        mAllLabelRecyclerView.setNestedScrollingEnabled(false);
        mAllLabels = new ArrayList<>();
        mAllLabelNames = new ArrayList<>();
        mAllLabelAdapter = new MarkListAdapter(this, mAllLabels);
        mAllLabelRecyclerView.setAdapter(mAllLabelAdapter);
        //注册MarkListAdapter的标签点击回调，从全部标签列表中取出点击的标签
        mAllLabelAdapter.setOnLabelCheckListener(mAllLabelCheckListener);

        mCandidateWordRecyclerView.setLayoutManager(getLayoutManager());
        //输入标签的候选单词
        mCandidateWordListAdapter = new CandidateWordListAdapter(this);
        mCandidateWordListAdapter.setOnCandidateWordListener(mOnCandidateWordListener);
        mCandidateWordRecyclerView.setAdapter(mCandidateWordListAdapter);
    }

    /**
     * Loads labels for the current target; on failure or error the activity finishes with
     * RESULT_CANCELED and nothing is edited.
     */
    private void requestLabelData() {
        MarkProcessor.IRequestAllLabelCallback requestAllLabelCallback =
                new MarkProcessor.IRequestAllLabelCallback() {
                    @Override
                    public void onRequestSuccess(List<MarkBean> list) {
                        // Both lists are cleared and
                        // refilled in place. The adapters keep their references to these same list
                        // instances, so they must not be reassigned.
                        mAllLabelNames.clear();
                        // Only beans of type 0 are taken, and a repeated name is skipped, so with
                        // a, b, a (all type 0, the first a used) mAllLabelNames becomes [a, b] and
                        // the first a decides whether it is pre-selected.
                        mEditLabels.clear();
                        for (MarkBean markBean : list) {
                            if (markBean.type == 0) {
                                String name = markBean.name;
                                if (!mAllLabelNames.contains(name)) {
                                    //已使用的标签放入可编辑列表
                                    if (markBean.used == 1) {
                                        mEditLabels.add(markBean);
                                    }
                                    mAllLabelNames.add(name);
                                }
                            }
                        }
                        // The edit adapter is refreshed before the height is measured, and the
                        // scroll happens after, so the last chip and the input end up in view.
                        mLabelEditAdapter.notifyDataSetChanged();
                        adjustLabelEditHeight();
                        mLabelEditAdapter.scrollToLabelEditLastItem();

                        // mAllLabels receives the full list, including beans filtered out above;
                        // the names of the pre-selected labels are then given to the all-label
                        // adapter as match texts so their items show as chosen.
                        mAllLabels.clear();
                        mAllLabels.addAll(list);
                        List<String> allLabels = getLabelNames(mEditLabels);
                        mAllLabelAdapter.addMatchTexts(allLabels);
                        mCandidateWordListAdapter.addWords(mAllLabelNames);
                    }
                    @Override
                    public void onRequestFailure(int code, String msg) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                };
        // Any type other than TYPE_PICTURE takes the post request with the post ids read in
        // onCreateAfter.
        if (TextUtils.equals(TYPE_PICTURE, mType)) {
            mMarkProcessor.requestPictureLabelData(mPictureId, requestAllLabelCallback);
        } else {
            mMarkProcessor.requestNormalLabelData(mTid, mSource, mPid, mCid, requestAllLabelCallback);
        }
    }

    //从标签列表提取标签名称到List
    private List<String> getLabelNames(List<MarkBean> labels) {
        // Returns a new list in the same order, keeping duplicate names; an empty input gives an
        // empty list.
        List<String> labelNames = new ArrayList<>();
        for (MarkBean markBean : labels) {
            labelNames.add(markBean.name);
        }
        return labelNames;
    }

    /**
     * Linear scan of mAllLabels that returns the first bean with an equal name, or null, which
     * callers replace with a new bean.
     */
    private MarkBean findMarkBeanByNameInAllLabels(String name) {
        for (MarkBean markBean : mAllLabels) {
            if (TextUtils.equals(markBean.name, name)) {
                return markBean;
            }
        }
        return null;
    }

    /**
     * Row direction with wrapping, so chips flow left to right and break onto new lines; flex
     * lines are what adjustLabelEditHeight counts.
     */
    private FlexboxLayoutManager getLayoutManager() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        return layoutManager;
    }

    //调整已编辑标签的高度，最多显示3行
    private void adjustLabelEditHeight() {
        // Posted rather than run at once so the flex lines and child heights reflect the layout
        // after the latest change; with a 40 px chip and 4 rows the height becomes 120 px, while 2
        // rows restore WRAP_CONTENT. The first child's height stands for every row, and with no
        // children nothing changes.
        mLabelEditRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) mLabelEditRecyclerView.getLayoutManager();
                int rowCount = layoutManager.getFlexLines().size();
                if (mLabelEditRecyclerView.getChildCount() > 0) {
                    int itemHeight = mLabelEditRecyclerView.getChildAt(0).getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = mLabelEditRecyclerView.getLayoutParams();
                    if (rowCount >= MAX_LABEL_ROW_COUNT) {
                        layoutParams.height = itemHeight * MAX_LABEL_ROW_COUNT;
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    mLabelEditRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }, 0);
    }

    /**
     * Any previous dialog is dismissed first so dialogs never stack; it cannot be cancelled, so it
     * stays until a save handler hides it.
     */
    private void showProgressDialog() {
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.setting_up));
        mProgressDialog.show();
    }

    /**
     * Also nulls the field, so calling it twice or before any dialog exists does nothing.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    /**
     * These two helpers always leave exactly one of the all-label list and the candidate list
     * visible.
     */
    private void showCandidateWordList() {
        mAllLabelRecyclerView.setVisibility(View.GONE);
        mCandidateWordRecyclerView.setVisibility(View.VISIBLE);
    }

    private void hideCandidateWordList() {
        mAllLabelRecyclerView.setVisibility(View.VISIBLE);
        mCandidateWordRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Returns the edit adapter's result; callers treat false as the label already being present.
     * On success, layout is requested before the delayed height check so the new chip is counted.
     */
    private boolean addEditableLabel(MarkBean markBean) {
        boolean isSuccess = mLabelEditAdapter.addItem(markBean);
        if (isSuccess) {
            setDoneTextEnabled();
            mLabelEditRecyclerView.requestLayout();
            //变化之后需要即时重新计算RecyclerView的高度
            adjustLabelEditHeight();
            //滚动至EditText
            mLabelEditAdapter.scrollToLabelEditLastItem();
        }
        return isSuccess;
    }

    /**
     * 给可编辑标签列表添加完后，不直接记录EditText中的标签文字
     */
    private boolean addEditableLabelWithoutRecordEditText(MarkBean markBean) {
        // Same steps as addEditableLabel, except that addItem is called with false.
        boolean isSuccess = mLabelEditAdapter.addItem(markBean, false);
        if (isSuccess) {
            setDoneTextEnabled();
            mLabelEditRecyclerView.requestLayout();
            adjustLabelEditHeight();
            mLabelEditAdapter.scrollToLabelEditLastItem();
        }
        return isSuccess;
    }

    /**
     * No scroll follows a removal, unlike the add paths; the height is still re-measured so the
     * list can shrink back below three rows.
     */
    private boolean removeEditableLabel(MarkBean markBean) {
        boolean isSuccess = mLabelEditAdapter.removeItem(markBean);
        if (isSuccess) {
            setDoneTextEnabled();
            mLabelEditRecyclerView.requestLayout();
            //变化之后需要即时重新计算RecyclerView的高度
            adjustLabelEditHeight();
        }
        return isSuccess;
    }

    /**
     * 取消外层布局的焦点，使EditText可自动获取焦点
     */
    private void setEditTextAutoFocus() {
        // Called on every text change; it turns off focus for the outer layout only and never
        // turns it back on.
        mLayout.setFocusable(false);
        mLayout.setFocusableInTouchMode(false);
    }

    /**
     * Color and enabled state are always set together, so the button never looks enabled while
     * ignoring clicks.
     */
    private void setDoneTextEnabled() {
        mDoneText.setTextColor(getResources().getColor(R.color.mark_page_done_enable_color));
        mDoneText.setEnabled(true);
    }

    private void setDoneTextDisabled() {
        mDoneText.setTextColor(getResources().getColor(R.color.mark_page_done_disable_color));
        mDoneText.setEnabled(false);
    }

    /**
     * Keeps the all-label list's matched state in step with the edit list; every add path calls
     * this after a successful add.
     */
    private void addMatchText(String text) {
        mAllLabelAdapter.addMatchText(text);
    }

    private void removeMatchText(String text) {
        mAllLabelAdapter.removeMatchText(text);
    }

    /**
     * The analytics tracking call comes first so every click is tracked before it is handled.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.done) {
            // Text still being typed is committed before saving, so a label typed without pressing
            // enter is not lost; a duplicate only shows a toast and the save continues.
            String completeText = mLabelEditAdapter.forceCompleteEditing();
            if (!TextUtils.isEmpty(completeText)) {
                addMatchText(completeText);
                MarkBean markBean = findMarkBeanByNameInAllLabels(completeText);
                if (markBean == null) {
                    markBean = new MarkBean(0, completeText);
                }
                boolean addLabelResult = addEditableLabel(markBean);
                if (!addLabelResult) {
                    //标签已存在
                    ToastEngine.$(getResources().getString(R.string.label_already_exists));
                }
            }
            //点击完成，隐藏键盘
            SoftInputUtil.hiddenSoftInput(this, mDoneText);
            //进行中
            showProgressDialog();
            checkAndPostLabel();
        }
    }

    //检查已编辑标签是否存在于全部标签列表中，若不存在执行新增标签请求
    private void checkAndPostLabel() {
        // Edit labels whose names were not in the loaded names are gathered here; the map is keyed
        // by name, so two new beans with one name keep only the last.
        Map<String, MarkBean> editLabelMaps = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        for (MarkBean markBean : mEditLabels) {
            if (!mAllLabelNames.contains(markBean.name)) {
                editLabelMaps.put(markBean.name, markBean);
                sb.append(markBean.name);
                sb.append(",");
            }
        }
        String needCreateLabelNames = sb.toString();
        int length = needCreateLabelNames.length();
        if (length > 0) {
            // Drops the trailing comma, e.g. "cat,dog," becomes "cat,dog".
            needCreateLabelNames = needCreateLabelNames.substring(0, length - 1);
            MarkProcessor.ICreateNewLabelCallback iCreateNewLabelCallback =
                    new MarkProcessor.ICreateNewLabelCallback() {
                        // The map values are the very beans in mEditLabels, so setting their ids
                        // here changes what postLabelChanged sends; names the server does not
                        // return keep their old id.
                        @Override
                        public void onCreateNewLabelSuccess(List<MarkBean> createdLabels) {
                            for (MarkBean markBean : createdLabels) {
                                MarkBean needMarkBean = editLabelMaps.get(markBean.name);
                                if (needMarkBean != null) {
                                    Objects.requireNonNull(editLabelMaps.get(markBean.name)).id = markBean.id;
                                }
                            }
                            postLabelChanged();
                        }

                        // Creation errors and failures still go on to postLabelChanged, so the
                        // save is attempted with whatever ids the beans hold.
                        @Override
                        public void onCreateNewLabelError(Throwable t) {
                            postLabelChanged();
                        }

                        @Override
                        public void onCreateNewLabelFailure(int code, String msg) {
                            postLabelChanged();
                        }
                    };
            if (TextUtils.equals(mType, TYPE_PICTURE)) {
                mMarkProcessor.createPictureNewLabel(needCreateLabelNames, iCreateNewLabelCallback);
            } else {
                mMarkProcessor.createNormalNewLabel(needCreateLabelNames, iCreateNewLabelCallback);
            }
        } else {
            postLabelChanged();
        }
    }

    //将变化推送到服务器
    private void postLabelChanged() {
        // Posts the current mEditLabels for the target; success returns RESULT_OK, while error and
        // failure both return RESULT_CANCELED.
        MarkProcessor.IPostLabelChangedCallback requestCallback =
                new MarkProcessor.IPostLabelChangedCallback() {
                    @Override
                    public void onPostLabelChangedSuccess(JSONObject json) {
                        handleSetLabelSuccess();
                    }
                    @Override
                    public void onPostLabelChangedError(Throwable t) {
                        handleSetLabelFailure();
                    }
                    @Override
                    public void onPostLabelChangedFailure(int status, String msg) {
                        handleSetLabelFailure();
                    }
                };
        if (TextUtils.equals(TYPE_PICTURE, mType)) {
            mMarkProcessor.postPictureLabelChanged(mPictureId, mEditLabels, requestCallback);
        } else {
            mMarkProcessor.postNormalLabelChanged(mTid, mSource, mPid, mCid, mEditLabels, requestCallback);
        }
    }

    /**
     * Both handlers close the progress dialog before finishing, since it cannot be dismissed by
     * the user.
     */
    private void handleSetLabelSuccess() {
        hideProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    private void handleSetLabelFailure() {
        hideProgressDialog();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Returns silently when there is no activity or the post id is empty; the result comes back
     * under CardConstant.SET_LABEL_REQUEST_CODE.
     */
    private static void start(Activity activity, String tid, String source) {
        if (activity == null || TextUtils.isEmpty(tid)) {
            return;
        }
        Intent intent = new Intent(activity, MarkManageActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_NORMAL);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_SOURCE, source);
        activity.startActivityForResult(intent, CardConstant.SET_LABEL_REQUEST_CODE);
    }

    /**
     * Launches the post path with source "forum".
     */
    public static void startFromForum(Activity activity, String tid) {
        start(activity, tid, "forum");
    }

    /**
     * Launches the post path with source "group".
     */
    public static void startFromGroup(Activity activity, String tid) {
        start(activity, tid, "group");
    }

    //图片标记
    public static void startForPicture(Activity activity, String pictureId) {
        // Returns silently without an activity or picture id; otherwise it starts the picture path
        // with the same request code as posts.
        if (activity == null || TextUtils.isEmpty(pictureId)) {
            return;
        }
        Intent intent = new Intent(activity, MarkManageActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_PICTURE);
        intent.putExtra(EXTRA_PICTURE_ID, pictureId);
        activity.startActivityForResult(intent, CardConstant.SET_LABEL_REQUEST_CODE);
    }
}
