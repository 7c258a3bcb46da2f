/*
 * Lets the user pick a first-level department and optionally a second-level one, then hands both
 * choices to an OnSelectedListener on confirm. onCreate builds the views and either shows the
 * first-level list it already holds or fetches it. Tapping a first-level item clears the
 * second-level choice and shows that item's children. Each child list is fetched once and then
 * cached in departmentMap under its parent's deptCode. Only one of the two ListViews is visible at
 * a time, and tapping either header panel switches between them. Confirm needs a first-level
 * choice.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.department;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.DepartmentBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;

/**
 * description: 选择班系的dialog
 */
public class SelectDepartmentDialog extends FullScreenDialog implements View.OnClickListener {
    private ImageView ivClose;
    private TextView tvConfirm;
    private LinearLayout firstClassPanel;
    private TextView firstClassName;
    private ImageView firstClassArrow;
    private ListView firstClassContainer;

    private LinearLayout secondClassPanel;
    private TextView secondClassName;
    private ImageView secondClassArrow;
    private ListView secondClassContainer;
    private TextView secondClassEmptyHint;

    /**
     * Replaced as a whole by the parsed response in loadFirstClass. It is empty until then, which
     * is why onCreate uses its emptiness to decide between showing it and fetching it.
     */
    private List<DepartmentBean> firstClassList = new ArrayList<>();
    /**
     * Second-level lists keyed by first-level deptCode. A null lookup means the children have not
     * been fetched yet and triggers a request. An empty list means they were fetched and there are
     * none, in which case the list's empty view (the hint) shows.
     */
    private Map<String, List<DepartmentBean>> departmentMap = new HashMap<>();

    /**
     * The current picks, also used by the adapters to highlight the matching row. focusSecondClass
     * may stay null and is passed to the listener as null.
     */
    private DepartmentBean focusFirstClass;
    private DepartmentBean focusSecondClass;
    private OnSelectedListener mOnSelectedListener;

    /**
     * Presets both selections from the caller. A non-null first-level preset makes the confirm
     * colour enabled at once, but its children are not fetched until the user opens the second
     * panel.
     */
    public SelectDepartmentDialog(@NonNull Context context, DepartmentBean targetFirstDepartmentBean, DepartmentBean targetSecondDepartmentBean,
        OnSelectedListener onSelectedListener) {
        super(context, R.style.MyBackDialog);
        focusFirstClass = targetFirstDepartmentBean;
        focusSecondClass = targetSecondDepartmentBean;
        this.mOnSelectedListener = onSelectedListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource depends on day or night mode. Both layouts must contain every view
        // id looked up in initView.
        setContentView(ModeInfo.isDay() ? R.layout.select_department : R.layout.select_department_night);

        initView();
        initListener();
        // Runs before any data arrives so that the confirm colour already reflects a preset
        // first-level selection.
        updateConfirmBtn();

        if (!firstClassList.isEmpty()) {
            showFirstClassList();
        } else {
            loadFirstClass();
        }
    }

    private void initView() {
        ivClose = (ImageView)findViewById(R.id.tv_close);
        tvConfirm = (TextView)findViewById(R.id.tv_confirm);
        firstClassPanel = (LinearLayout)findViewById(R.id.first_class_container);
        firstClassName = (TextView)findViewById(R.id.first_class);
        firstClassArrow = (ImageView)findViewById(R.id.first_class_arrow);
        firstClassContainer = (ListView)findViewById(R.id.first_class_list);

        secondClassPanel = (LinearLayout)findViewById(R.id.second_class_container);
        secondClassName = (TextView)findViewById(R.id.second_class);
        secondClassArrow = (ImageView)findViewById(R.id.second_class_arrow);
        secondClassContainer = (ListView)findViewById(R.id.second_class_list);
        secondClassEmptyHint = (TextView)findViewById(R.id.second_class_list_empty_hint);
        // When the second-level adapter reports zero items, the ListView shows this hint instead
        // of an empty list.
        secondClassContainer.setEmptyView(secondClassEmptyHint);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        firstClassPanel.setOnClickListener(this);
        secondClassPanel.setOnClickListener(this);

        firstClassContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                focusFirstClass = firstClassList.get(position);
                firstClassName.setText(focusFirstClass.deptName);
                // A second-level pick belongs to the previous parent, so it is dropped whenever
                // the first-level pick changes.
                focusSecondClass = null;
                secondClassName.setText("");
                updateConfirmBtn();

                // A missing cache entry means a network fetch; loadSecondClass switches to the
                // second list once the response arrives. Otherwise the list is shown at once.
                if (departmentMap.get(focusFirstClass.deptCode) == null) {
                    // 需要拉去接下来的值
                    loadSecondClass(focusFirstClass.deptCode);
                } else {
                    // 同步展示第二列
                    showSecondClassList();
                }
            }
        });

        secondClassContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Safe to index only because the second list is shown after departmentMap holds an
                // entry for focusFirstClass.
                focusSecondClass = departmentMap.get(focusFirstClass.deptCode).get(position);
                secondClassName.setText(focusSecondClass.deptName);
                updateConfirmBtn();
                // Setting a fresh adapter re-renders the rows so the highlight moves to the newly
                // picked item.
                showSecondClassList();
            }
        });
    }

    private void showFirstClassList() {
        firstClassArrow.setImageResource(R.drawable.arrow_up);
        secondClassArrow.setImageResource(R.drawable.arrow_down);
        firstClassContainer.setVisibility(View.VISIBLE);
        secondClassContainer.setVisibility(View.GONE);
        // A new adapter is set on every switch, so row colours are recomputed from the current
        // focus fields.
        firstClassContainer.setAdapter(new FirstClassAdapter());
    }

    private void showSecondClassList() {
        firstClassArrow.setImageResource(R.drawable.arrow_down);
        secondClassArrow.setImageResource(R.drawable.arrow_up);
        firstClassContainer.setVisibility(View.GONE);
        secondClassContainer.setVisibility(View.VISIBLE);
        secondClassContainer.setAdapter(new SecondClassAdapter());
    }

    private boolean isFirstClassOk() {
        return focusFirstClass != null;
    }

    /**
     * Changes only the text colour; the button stays clickable, and onClick repeats the same check
     * before confirming.
     */
    private void updateConfirmBtn() {
        if (isFirstClassOk()) {
            if (ModeInfo.isDay()) {
                tvConfirm.setTextColor(ResourceUtil.getColor(R.color.card_post_enable));
            } else {
                tvConfirm.setTextColor(ResourceUtil.getColor(R.color.card_post_enable_night));
            }
        } else {
            if (ModeInfo.isDay()) {
                tvConfirm.setTextColor(ResourceUtil.getColor(R.color.card_post_disable));
            } else {
                tvConfirm.setTextColor(ResourceUtil.getColor(R.color.card_post_disable_night));
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (v.getId() == R.id.tv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (!isFirstClassOk()) {
                ToastEngine.$(R.string.pls_select_department);
            } else {
                // The second-level value may be null when the user confirms without picking a
                // child.
                mOnSelectedListener.onSelected(focusFirstClass, focusSecondClass);
                dismiss();
            }
        } else if (v.getId() == R.id.first_class_container || v.getId() == R.id.second_class_container) {
            // Both header panels act as one toggle: from the first list they open the second list
            // (fetching it if not cached), and from the second list they reopen the first. Nothing
            // opens until a first-level item is chosen.
            if (!isFirstClassOk()) {
                ToastEngine.$(R.string.pls_select_first_class_department);
            } else {
                if (firstClassContainer.getVisibility() == View.VISIBLE) {
                    // 点击展开第二列
                    if (departmentMap.get(focusFirstClass.deptCode) == null) {
                        loadSecondClass(focusFirstClass.deptCode);
                    } else {
                        showSecondClassList();
                    }
                } else {
                    // 第二列展开，点击展开第一列
                    showFirstClassList();
                }
            }
        }
    }

    /**
     * Highlights the row whose bean equals the focused one. Because equals is used, whether a
     * preset bean matches a parsed bean depends on how DepartmentBean defines equality.
     */
    private void setItemText(TextView itemTv, DepartmentBean item, DepartmentBean focusTargetClass) {
        itemTv.setText(item.deptName);
        if (item.equals(focusTargetClass)) {
            itemTv.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? R.color.common_xs_orange_new : R.color.common_xs_orange_new_night));
        } else {
            itemTv.setTextColor(ResourceUtil.getColor(R.color.black_night));
        }
        itemTv.setBackgroundResource(ModeInfo.isDay() ? R.color.white : R.color.white_night);
    }

    /**
     * 加载一级班系
     */
    private void loadFirstClass() {
        // Starts the loading indicator; both callbacks end it, on success or on error.
        startLoading();
        loadData(getFirstDepartmentUrl(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                firstClassList = JsonUtil.parseArray(response.optJSONArray("result").toString(), DepartmentBean.class);
                // An empty result leaves the list hidden, so the dialog shows no first-level
                // choices.
                if (!firstClassList.isEmpty()) {
                    showFirstClassList();
                }
                endLoading();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
                endLoading();
            }
        });
    }

    /**
     * 加载二级班系
     *
     * @param firstClassCode 一级班系的id
     */
    private void loadSecondClass(final String firstClassCode) {
        startLoading();
        loadData(getSecondDepartmentUrl(firstClassCode), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                List<DepartmentBean> secondDepartmentBeans = JsonUtil.parseArray(response.optJSONArray("result").toString(), DepartmentBean.class);
                // The result is cached even if the user has since moved to another parent, so a
                // later tap on that parent needs no new request.
                departmentMap.put(firstClassCode, secondDepartmentBeans);
                // The list is shown only if this response still matches the current first-level
                // pick. For example, tapping parent A and then B before A's reply caches A's
                // children without displaying them over B's.
                if (focusFirstClass != null && TextUtils.equals(firstClassCode, focusFirstClass.deptCode)) {
                    showSecondClassList();
                }

                // The selection may have changed while the request was in flight, so the confirm
                // colour is refreshed here.
                updateConfirmBtn();
                endLoading();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                ToastEngine.$(msg);
                endLoading();
            }
        });
    }

    private static String getFirstDepartmentUrl() {
        return UrlManager.phpUrlMobile("Common", "departmentInfo");
    }

    private String getSecondDepartmentUrl(String firstDepartmentId) {
        // The same endpoint as the first-level query, narrowed by a deptCode parameter to return
        // one parent's children.
        return UrlManager.phpUrlMobile("Common", "departmentInfo", "deptCode", firstDepartmentId);
    }

    private IProtNetAble<JSONObject> loadData(String queryUrl, IBaseCall<JSONObject> callBack) {
        // The callback is told to expect a JSONObject before the request is built, matching the
        // JSONObject type used by onResponseClass.
        callBack.setResponseClazz(JSONObject.class);

        return ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext()).setReqUrl(queryUrl)
            .setListener(callBack).loadData();
    }

    public interface OnSelectedListener {
        /**
         * 回调选择结果
         *
         * @param finalFirstDepartmentBean  最终选择的一级班系
         * @param finalSecondDepartmentBean 最终选择的二级班系
         */
        void onSelected(DepartmentBean finalFirstDepartmentBean, DepartmentBean finalSecondDepartmentBean);
    }

    /**
     * Reads firstClassList directly rather than a copy, so it reflects whatever list was last
     * assigned.
     */
    class FirstClassAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return firstClassList.size();
        }

        @Override
        public Object getItem(int position) {
            return firstClassList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row view on every call without reusing convertView.
            convertView = inflate(R.layout.drop_down_double_menu_item);
            TextView itemTv = (TextView) convertView.findViewById(R.id.item);
            DepartmentBean item = firstClassList.get(position);
            setItemText(itemTv, item, focusFirstClass);

            return convertView;
        }
    }

    /**
     * Every method looks up departmentMap with the current focusFirstClass. This adapter is only
     * installed after that entry has been stored; otherwise the lookup would return null.
     */
    class SecondClassAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return departmentMap.get(focusFirstClass.deptCode).size();
        }

        @Override
        public Object getItem(int position) {
            return departmentMap.get(focusFirstClass.deptCode).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = inflate(R.layout.drop_down_double_menu_item);
            TextView itemTv = (TextView) convertView.findViewById(R.id.item);
            DepartmentBean item = departmentMap.get(focusFirstClass.deptCode).get(position);
            // Highlights against focusSecondClass, which is null right after a parent change, so
            // no child row is highlighted until one is picked.
            setItemText(itemTv, item, focusSecondClass);

            return convertView;
        }
    }
}
