/*
 * Full-screen dialog for picking a first-level department and, optionally, a second-level
 * department under it, both fetched from the departmentInfo endpoint. onCreate fetches the
 * first-level list. Picking a first-level entry clears the second choice and either shows that
 * entry's cached sub-list or fetches it. Fetched sub-lists are cached in departmentMap under the
 * parent's code. Tapping either header panel switches which of the two ListViews is visible.
 * Confirm requires a first-level choice, passes both choices to the listener (the second may be
 * null) and dismisses. Every request runs between startLoading and endLoading.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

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

    private List<DepartmentBean> firstClassList = new ArrayList<>();
    /**
     * Keyed by first-level deptCode. A null get means that parent's children have not been fetched
     * yet, and a stored list, even an empty one, stops any refetch.
     */
    private Map<String, List<DepartmentBean>> departmentMap = new HashMap<>();
    /**
     * May arrive as null from the constructor. It alone decides whether confirm is accepted, and
     * it selects which cached list the second adapter reads.
     */
    private DepartmentBean focusFirstClass;
    /**
     * null means no second-level department is chosen. Confirm still goes through in that case and
     * passes null on.
     */
    private DepartmentBean focusSecondClass;
    private OnSelectedListener mOnSelectedListener;

    public SelectDepartmentDialog(@NonNull Context context, DepartmentBean firstClass, DepartmentBean secondClass, OnSelectedListener l) {
        super(context, R.style.MyBackDialog);

        focusFirstClass = firstClass;
        focusSecondClass = secondClass;
        mOnSelectedListener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ModeInfo.isDay() ? R.layout.select_department : R.layout.select_department_night);

        initView();
        initListener();
        updateConfirmBtn();

        // firstClassList is assigned only in loadFirstClass's response, so on the first onCreate
        // it is still empty and this branch fetches it.
        if (!firstClassList.isEmpty()) {
            showFirstClassList();
        } else {
            loadFirstClass();
        }
    }

    private void initView() {
        ivClose = findViewById(R.id.tv_close);
        tvConfirm = findViewById(R.id.tv_confirm);

        firstClassPanel = findViewById(R.id.first_class_container);
        firstClassName = findViewById(R.id.first_class);
        firstClassArrow = findViewById(R.id.first_class_arrow);
        firstClassContainer = findViewById(R.id.first_class_list);
        secondClassPanel = findViewById(R.id.second_class_container);
        secondClassName = findViewById(R.id.second_class);
        secondClassArrow = findViewById(R.id.second_class_arrow);
        secondClassContainer = findViewById(R.id.second_class_list);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        firstClassPanel.setOnClickListener(this);
        secondClassPanel.setOnClickListener(this);

        firstClassContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes firstClassList directly, because FirstClassAdapter is built
                // on that same list.
                focusFirstClass = firstClassList.get(position);

                firstClassName.setText(focusFirstClass.deptName);
                // The old second-level choice belonged to the previous parent, so it is cleared
                // before that parent's list is loaded or shown.
                focusSecondClass = null;
                secondClassName.setText("");
                updateConfirmBtn();

                if (departmentMap.get(focusFirstClass.deptCode) == null) {
                    loadSecondClass(focusFirstClass.deptCode);
                } else {
                    showSecondClassList();
                }
            }
        });
        secondClassContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The second list is shown only after departmentMap holds an entry for
                // focusFirstClass, so this get returns the list the adapter displays.
                focusSecondClass = departmentMap.get(focusFirstClass.deptCode).get(position);

                secondClassName.setText(focusSecondClass.deptName);
                updateConfirmBtn();
                // Setting a fresh adapter redraws the rows, so the new choice is highlighted while
                // the second list stays open.
                showSecondClassList();
            }
        });
    }

    private void showFirstClassList() {
        firstClassArrow.setImageResource(R.drawable.arrow_up);
        secondClassArrow.setImageResource(R.drawable.arrow_down);
        firstClassContainer.setVisibility(View.VISIBLE);
        secondClassContainer.setVisibility(View.GONE);
        // A new adapter is created each time, which re-runs setItemText and moves the highlight to
        // the current focus.
        firstClassContainer.setAdapter(new FirstClassAdapter());
    }

    private void showSecondClassList() {
        firstClassArrow.setImageResource(R.drawable.arrow_down);
        secondClassArrow.setImageResource(R.drawable.arrow_up);
        firstClassContainer.setVisibility(View.GONE);
        secondClassContainer.setVisibility(View.VISIBLE);
        secondClassContainer.setAdapter(new SecondClassAdapter());
    }

    /**
     * Only the first level is required. The second level is optional.
     */
    private boolean isFirstClassOk() {
        return focusFirstClass != null;
    }

    /**
     * Only the text colour changes; onClick still checks isFirstClassOk itself before accepting
     * confirm.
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
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (!isFirstClassOk()) {
                ToastEngine.$(R.string.pls_select_department);
                return;
            }
            mOnSelectedListener.onSelected(focusFirstClass, focusSecondClass);
            dismiss();
        } else if (v.getId() == R.id.first_class_container || v.getId() == R.id.second_class_container) {
            if (!isFirstClassOk()) {
                ToastEngine.$(R.string.pls_select_first_class_department);
                return;
            }

            if (firstClassContainer.getVisibility() == View.VISIBLE) {
                if (departmentMap.get(focusFirstClass.deptCode) == null) {
                    loadSecondClass(focusFirstClass.deptCode);
                } else {
                    showSecondClassList();
                }
            } else {
                showFirstClassList();
            }
        }
    }

    private void setItemText(TextView textView, DepartmentBean data, DepartmentBean focus) {
        textView.setText(data.deptName);
        // Highlighting relies on DepartmentBean.equals, and a null focus leaves every row in the
        // normal colour.
        if (data.equals(focus)) {
            textView.setTextColor(ResourceUtil.getColor(ModeInfo.isDay() ? R.color.common_xs_orange_new : R.color.common_xs_orange_new_night));
        } else {
            textView.setTextColor(ResourceUtil.getColor(R.color.black_night));
        }
        textView.setBackgroundResource(ModeInfo.isDay() ? R.color.white : R.color.white_night);
    }

    private void loadFirstClass() {
        startLoading();

        loadData(getFirstDepartmentUrl(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject result) {
                super.onResponseClass(result);
                firstClassList = JsonUtil.parseArray(result.optJSONArray("result").toString(), DepartmentBean.class);
                // An empty result leaves the first list unshown, but the loading indicator is
                // still ended.
                if (!firstClassList.isEmpty()) {
                    showFirstClassList();
                }
                endLoading();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String desc) {
                super.onErrorResponse(code, desc);
                ToastEngine.$(desc);
                endLoading();
            }
        });
    }

    private void loadSecondClass(final String firstClassCode) {
        startLoading();

        loadData(getSecondDepartmentUrl(firstClassCode), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject result) {
                super.onResponseClass(result);
                List<DepartmentBean> secondClassList = JsonUtil.parseArray(result.optJSONArray("result").toString(), DepartmentBean.class);
                // The result is cached before the focus check, so a reply that arrives after the
                // user moved to another parent still fills the cache for later.
                departmentMap.put(firstClassCode, secondClassList);
                // The list is shown only if this parent is still the focused one, so a late reply
                // for an earlier choice does not replace the list now on screen.
                if (focusFirstClass != null && TextUtils.equals(firstClassCode, focusFirstClass.deptCode)) {
                    showSecondClassList();
                }
                updateConfirmBtn();
                endLoading();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String desc) {
                super.onErrorResponse(code, desc);
                ToastEngine.$(desc);
                endLoading();
            }
        });
    }

    private static String getFirstDepartmentUrl() {
        return UrlController.getPHPUrlByFormat("mobile", "Common", "departmentInfo");
    }

    private String getSecondDepartmentUrl(String code) {
        // Same endpoint as the first-level request, with the parent's code added under deptCode.
        return UrlController.getPHPUrlByFormat("mobile", "Common", "departmentInfo", "deptCode", code);
    }

    /**
     * Uses the application context rather than the dialog's, and leaves the request method unset.
     */
    private IProtNetAble<JSONObject> loadData(String url, IBaseCall<JSONObject> call) {
        call.setResponseClazz(JSONObject.class);
        return ProtocolEngine.get().getNetProtocol(ContextManager.getAppContext())
                .setReqUrl(url)
                .setListener(call)
                .loadData();
    }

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
            View view = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_double_menu_item, null);
            TextView item = view.findViewById(R.id.item);
            DepartmentBean data = firstClassList.get(position);

            setItemText(item, data, focusFirstClass);
            return view;
        }
    }

    class SecondClassAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the current parent's entry from departmentMap on every call, so the count
            // follows focusFirstClass.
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
            View view = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_double_menu_item, null);
            TextView item = view.findViewById(R.id.item);
            DepartmentBean data = departmentMap.get(focusFirstClass.deptCode).get(position);

            setItemText(item, data, focusSecondClass);
            return view;
        }
    }

    /**
     * focusSecondClass is null when the user confirmed without choosing a second-level department.
     */
    public interface OnSelectedListener {
        void onSelected(DepartmentBean focusFirstClass, DepartmentBean focusSecondClass);
    }
}
