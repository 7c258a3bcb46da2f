/*
 * Shows a full-screen topic picker that searches topics as the user types and inserts the chosen
 * topic name, wrapped in '#', into the EditText it was opened for. The static show methods open it
 * only when the subject feature is on in ConfigInfoManager. onCreate builds the search header and
 * result list, then runs a first search with an empty key. Header auto-search updates searchKey
 * and searches again. Each response rebuilds targetData, the list that both the adapter and
 * onItemClick read, and puts a new-topic entry first when no result name equals the key exactly.
 * Tapping a row edits the text box and closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectSearchResultBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SearchOpHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.SoftInputUtil;

public class SubjectSearchDialog extends FullScreenDialog implements View.OnClickListener, SearchOpHeaderHolder.ISearchHeaderListener, AdapterView.OnItemClickListener {

    private TextView hotTopicTv;
    private EditText inputBox;

    public SubjectSearchDialog(@NonNull Context context) {
        super(context, R.style.MyBackDialog);
    }
    /**
     * inputBox is the EditText that onItemClick writes the chosen topic into.
     */
    private SubjectSearchDialog(@NonNull Context context, EditText iv) {
        super(context, R.style.MyBackDialog);
        inputBox = iv;
    }

    /**
     * -1 means the topic is appended at the end with both '#' marks; any other value is the index
     * of a '#' the user already typed, so only the name and the closing '#' are inserted after it.
     */
    private int curPos = -1;
    private SubjectSearchDialog(@NonNull Context context, EditText iv, int pos) {//# 转话题- 弹框
        super(context, R.style.MyBackDialog);
        inputBox = iv;
        curPos = pos;
    }

    public static void show(Context mContext, EditText iv){
        if(ConfigInfoManager.Companion.isOpenSubject()) {
            new SubjectSearchDialog(mContext, iv).show();
        }
    }

    /**
     * pos must be a valid index into the text, since charAt is called on it before any check; the
     * dialog opens only when that character is '#'.
     */
    public static void show(Context mContext, EditText iv, int pos){//# 转话题- 弹框
        if(ConfigInfoManager.Companion.isOpenSubject()) {
            if('#' == iv.getText().charAt(pos)) {
                new SubjectSearchDialog(mContext, iv, pos).show();
            }
        }
    }

    /**
     * initContentView must run before initViewData, because the search it starts uses
     * pullListViewHolder and hotTopicTv in its callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_subject_search);
        initContentView();
        initViewData();
        initViewListener();
    }

    private SearchOpHeaderHolder searchOpHeaderHolder;
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    private void initContentView() {

        FrameLayout fl_contain_header = (FrameLayout)findViewById(R.id.fl_contain_header);
        hotTopicTv = (TextView) findViewById(R.id.hot_topic);
        searchOpHeaderHolder = new SearchOpHeaderHolder(getContext(), true);
        searchOpHeaderHolder.addSelf2View(fl_contain_header);

        searchOpHeaderHolder.setLeftIcon(R.drawable.icon_topic_s);
        searchOpHeaderHolder.initDayOrNight(ModeInfo.isDay());
        searchOpHeaderHolder.setMaxLength(32);

        FrameLayout fl_contain_content = (FrameLayout)findViewById(R.id.fl_contain_content);
        // Every row is a ListHolder wrapping a ListJoinItemHolder, so each SubjectSearchResultBean
        // is shown through its IListJoinItemable methods.
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(getContext()){

            @Override
            protected int getHolderType(int position) {
                return super.getHolderType(position);
            }

            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int type) {
                return new ListHolder(mContext,  new ListJoinItemHolder(mContext));
            }
        };
        pullListViewHolder.addSelf2View(fl_contain_content);

        PullToRefreshListView pullToRefreshListView = pullListViewHolder.getViewHolderIntance().getPullTorefreshListView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // Any change of scroll state hides the soft keyboard of the search field, so the keyboard
        // does not cover the results while the user scrolls.
        pullToRefreshListView.setOnScrollListener( new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                SoftInputUtil.hiddenSoftInput(getContext(), searchOpHeaderHolder.getSearchEditText());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

        });
    }

    private void initViewListener() {
        searchOpHeaderHolder.setiSearchHeaderListener(this);
        pullListViewHolder.setOnItemClickListener(this);
    }

    private void initViewData() {
        doSearch();
    }

    @Override
    public void onClickBack() {//左箭头. 退出
        dismiss();
    }


    /**
     * Shared by the response handler, onCleanSearchKey and onItemClick; the click position is used
     * as a direct index into this list.
     */
    private List<ListHolder.IListHolderable> targetData = new ArrayList<>();
    @Override
    public void onCleanSearchKey() {//右边的小x. 清空
        targetData.clear();
        pullListViewHolder.setData(targetData);
        pullListViewHolder.notifyDataSetChangedForce(ModeInfo.isDay());
    }

    @Override
    public void onClickSearch(String key) {// 有数据时 暂无点击操作

    }

    /**
     * Starts empty, so the first search from initViewData sends an empty key and the hot-topic
     * label is shown.
     */
    private String searchKey = "";
    @Override
    public void onAutoSearch(String key) {
        searchKey = key;
        doSearch();
    }

    private IProtPageAble<SubjectSearchResultBean.SubjectSearchResultWapperBean> mProtocol;
    /**
     * The protocol and its listener are created once, on the first call; each later call only sets
     * a new URL with the current searchKey and loads again.
     */
    private void doSearch(){
        if( mProtocol == null) {
            mProtocol = ProtocolEngine.get().getUnionPageNetProtocol(getContext());
            mProtocol.setListener(new ZPageCallImpl<SubjectSearchResultBean.SubjectSearchResultWapperBean>(getContext(), mProtocol, SubjectSearchResultBean.SubjectSearchResultWapperBean.class, pullListViewHolder, 2) {
                @Override
                public void onResponse(SubjectSearchResultBean.SubjectSearchResultWapperBean response, int tag, int pageSize, int startP) {
                    super.onResponse(response, tag, pageSize, startP);


                    targetData.clear();
                    hotTopicTv.setVisibility(TextUtils.isEmpty(searchKey) ? View.VISIBLE : View.GONE);

                    // Example: with key "abc" and result names "abcd" and "xabc", nothing matches
                    // exactly, so a placeholder with id "0", name "abc" and summary "新话题" becomes
                    // the first row, and tapping it inserts "#abc#".
                    if(!TextUtils.isEmpty(searchKey) && !hasMatched(searchKey, response.result)) {
                        targetData.add(new ListHolder.SimpleIListHolderable(0, new SubjectSearchResultBean("0", searchKey,"新话题")));
                    }

                    for(int i = 0, size = response.result.size(); i<size; ++i) {
                        SubjectSearchResultBean searchResultBean = response.result.get(i);
                        // Each result gets the current key so its title is highlighted against it.
                        searchResultBean.searchContent = searchKey;
                        targetData.add(new ListHolder.SimpleIListHolderable(0, searchResultBean));
                    }
                    pullListViewHolder.setData(targetData);
                    pullListViewHolder.notifyDataSetChangedForce(ModeInfo.isDay());

                }

                @Override
                public void onErrorResponse(int errCode, @NonNull String msg) {
                    super.onErrorResponse(errCode, msg);
                    // targetData is not touched on error, so the rows from the last successful
                    // search stay on screen.
                    setStateSuccess();// 不弹错误界面
                }

                @Override
                protected int curDataSize(SubjectSearchResultBean.SubjectSearchResultWapperBean response, int pageSize, int startP, int Tag) {
                    // A non-empty response reports its real size.
                    return response.result.isEmpty() ? 1 : response.result.size();// 避免出现暂无数据 界面
                }
            });
        }
        mProtocol.setReqUrl(UrlManager.phpUrlMobile("Subject", "search", "key", searchKey, "sortType", "1"));
        mProtocol.loadData();
    }

    /**
     * Uses an exact, case-sensitive comparison with each name; an empty result list or null names
     * never match, so the placeholder row is added.
     */
    private boolean hasMatched(String search, List<SubjectSearchResultBean> result) {
        boolean hasMatch = false;
        for(int i = 0, size = result.size(); i<size ; ++i) {
            SubjectSearchResultBean bean = result.get(i);
            if(search.equals(bean.name)) {
                hasMatch = true;
                break;
            }
        }
        return hasMatch;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
        ListHolder.SimpleIListHolderable simpleIListHolderable = (ListHolder.SimpleIListHolderable) targetData.get(i);
        SubjectSearchResultBean subjectSearchResultBean = (SubjectSearchResultBean) simpleIListHolderable.getHolderData();
        // Every row this dialog builds has holder type 0, so rows from the search take the insert
        // branch.
        switch (simpleIListHolderable.getHolderType()) {
            case 0:// 话题
                // Example: text "hi" with curPos -1 becomes "hi#abc#"; text "hi#" with curPos 2
                // gets "abc#" inserted at index 3, which also gives "hi#abc#".
                if(curPos == -1) {
                    inputBox.getText().insert(inputBox.length(), "#" + subjectSearchResultBean.name + "#");
                }else {
                    inputBox.getText().insert(curPos + 1, subjectSearchResultBean.name + "#");
                }
                // The cursor is moved to the end of the whole text, not to the end of the inserted
                // topic.
                inputBox.setSelection(inputBox.length());
                dismiss();
                break;
            case 1:
                dismiss();
                break;
        }
    }
}
