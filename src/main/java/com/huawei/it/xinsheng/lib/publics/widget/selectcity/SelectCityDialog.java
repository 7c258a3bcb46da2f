/*
 * Full-screen city picker. onCreate inflates a day or night layout, binds the views and starts a
 * network request for the city list. The main and hot-city adapters are built and attached only
 * when that request's response arrives. The user can tap a city in the main list, jump to a
 * section with the letter bar, or type in the search box, which filters mAllCities into a separate
 * result list. A chosen city goes through chooseCity, which notifies the listener, stores the city
 * id and name in settings, hides the keyboard and closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter.CityListAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.adapter.ResultListAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.City;
import com.huawei.it.xinsheng.lib.publics.widget.selectcity.bean.CityResultBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class SelectCityDialog extends FullScreenDialog implements AbsListView.OnScrollListener, SlideBar.OnLetterChangedListener {

    /**
     * The server's list replaces this in requestData. Until then it is empty, so searches typed
     * before the response arrives find nothing.
     */
    private List<City> mAllCities = new ArrayList<>();
    private Context context;
    private List<City> hotCities = new ArrayList<>();
    private CityResultBean cityResult = new CityResultBean();
    /**
     * When true, an entry with id 0 is put at the front of the hot list after loading.
     */
    private boolean hasAllAreas;

    public SelectCityDialog(Context context, OnSearchCityClickListener onSearchCityClickListener) {
        super(context, R.style.MyBackDialog);
        this.context = context;
        this.onSearchCityClickListener = onSearchCityClickListener;
    }

    public SelectCityDialog(Context context, boolean hasAllAreas, OnSearchCityClickListener onSearchCityClickListener) {
        super(context, R.style.MyBackDialog);
        this.context = context;
        this.hasAllAreas = hasAllAreas;
        this.onSearchCityClickListener = onSearchCityClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflate(ModeInfo.isDay() ? (R.layout.activity_city_list) : (R.layout.activity_city_list_night));
        setContentView(rootView);
        // initView must bind the views before initListener attaches watchers and scroll listeners
        // to them. initData only starts the asynchronous request, so both adapters are still null
        // when the listeners are set.
        initView();
        initData();
        initListener();

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
    }

    private void initListener() {
        setTextWatcher();
        setLetterChangedListener();
        setItemOnClick();
        mListView.setOnScrollListener(this);
        mResultListView.setOnScrollListener(this);
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                SelectCityDialog.this.dismiss();
            }
        });
    }

    private void setItemOnClick() {
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // The position indexes the result adapter, which holds the current filtered list
                // rather than the full one.
                chioceSearchResult(position);
            }
        });
    }

    private void chioceSearchResult(int position) {
        City city = mResultAdapter.getItem(position);
        chooseCity(city);
    }

    private void setLetterChangedListener() {
        mLetterBar.setOnLetterChangedListener(this);
    }

    @Override
    public void onLetterChanged(String letter) {
        // The adapter exists only after the city request succeeds, so letters chosen before that
        // are ignored.
        if (mCityAdapter != null) {
            SoftInputUtil.hiddenSoftInput(getContext(), mLetterBar);
            // Maps the letter to the index of its section in the main list and scrolls that row
            // into view.
            int letterPosition = mCityAdapter.getLetterPosition(letter);
            mListView.setSelection(letterPosition);
        }
    }

    private void setTextWatcher() {
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // An empty keyword hides both the result list and the empty view, which reveals
                // the full city list underneath again.
                if (TextUtils.isEmpty(keyword)) {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    mResultListView.setVisibility(View.VISIBLE);
                    List<City> result = searchCity(keyword);
                    // When nothing matches, the empty view is shown and the result adapter keeps
                    // the data it had before.
                    if (result == null || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        mResultAdapter.changeData(result);
                    }
                }
            }
        });
    }

    private EditText etSearch;
    private ListView mListView;
    private TextView overlay;
    private SlideBar mLetterBar;
    private ViewGroup emptyView;
    private ListView mResultListView;
    private TextView tvSearchCancel;

    private void initData() {
        requestData();
    }

    private void initAdapter() {
        // The adapter receives the lists as the response assigned them, including the all-areas
        // entry when hasAllAreas is set.
        mCityAdapter = new CityListAdapter(context, this.mAllCities, this.hotCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(City city) {
                chooseCity(city);
            }
        });
        // Starts with no data; afterTextChanged fills it through changeData.
        mResultAdapter = new ResultListAdapter(context, null);
        mListView.setAdapter(mCityAdapter);
        mResultListView.setAdapter(mResultAdapter);
    }

    private void chooseCity(City city) {
        // The listener is notified before the choice is saved. setOnSearchCityClickListener can
        // replace the listener the constructor stored.
        onSearchCityClickListener.onSearchCityClick(city);

        // The id is stored as a string, so the all-areas entry is saved as "0".
        SettingInfo.putUserCityId(String.valueOf(city.getId()));
        SettingInfo.putUserCityName(city.getName());

        SoftInputUtil.hiddenSoftInput(getContext(), mResultListView);
        dismiss();
    }

    private void requestData() {
        protocol = ProtocolEngine.get().getNetProtocol(context);
        // Requests the Forum/adminCityList endpoint. The typed callback parses the reply into
        // CityResultBean before onResponseClass runs.
        protocol.setReqUrl(UrlManager.phpUrlMobile("Forum", "adminCityList")).setListener(new ZBaseCallImpl<CityResultBean>(CityResultBean.class) {
            @Override
            public void onResponseClass(@NonNull CityResultBean response) {
                super.onResponseClass(response);
                cityResult = response;
                // The all list feeds search and the alphabetical list; the hot list feeds the
                // hot-city section.
                mAllCities = cityResult.result.all;
                hotCities = cityResult.result.hot;

                // The extra entry goes in at index 0 so it shows first among the hot cities. Its
                // name comes from a string resource.
                if (hasAllAreas) {
                    City allArea = new City();
                    allArea.setName(ResourceUtil.getString(R.string.str_filter_city));
                    allArea.setId(0);//全地区
                    hotCities.add(0, allArea);
                }

                initAdapter();
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                // The toast is followed by dismiss, so the picker does not stay open without data.
                ToastEngine.$("获取城市数据失败,请稍后再试!");
                SelectCityDialog.this.dismiss();
            }
        }).loadData();
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        mListView = (ListView) findViewById(R.id.listview_all_city);

        overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SlideBar) findViewById(R.id.side_letter_bar);
        // The slide bar shows the letter being touched in this overlay text view.
        mLetterBar.setOverlay(overlay);

        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        tvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);
    }

    private CityListAdapter mCityAdapter;
    private ResultListAdapter mResultAdapter;
    private View rootView;
    private IProtNetAble<CityResultBean> protocol;
    private OnSearchCityClickListener onSearchCityClickListener;

    /**
     * A city matches when the keyword equals its first letter ignoring case, when its letters
     * contain the upper-cased keyword, or when its name or code contains the keyword exactly as
     * typed. For example, "b" matches a city whose first is "B" and any city whose letters contain
     * "B". The matches are then sorted by CityComparator.
     */
    private List<City> searchCity(String keyword) {
        List<City> result = new ArrayList<City>();
        for (City city : mAllCities) {
            if (keyword.equalsIgnoreCase(city.getFirst())
                    || city.getLetters().contains(keyword.toUpperCase())
                    || city.getName().contains(keyword) || city.getCode().contains(keyword)) {
                result.add(city);
            }
        }
        Collections.sort(result, new CityComparator());
        return result;
    }

    /**
     * 滑动时隐藏键盘
     *
     * @param view
     * @param scrollState
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both the main list and the result list register this dialog as their scroll listener, so
        // scrolling either one hides the keyboard.
        SoftInputUtil.hiddenSoftInput(getContext(), view);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public void setOnSearchCityClickListener(OnSearchCityClickListener onSearchClickListener) {
        this.onSearchCityClickListener = onSearchClickListener;
    }

    public interface OnSearchCityClickListener {
        void onSearchCityClick(City city);
    }

    /**
     * Orders cities by the first character of letters only. Collections.sort is stable, so cities
     * that share that character keep their order from mAllCities. If getLetters returns an empty
     * string, substring throws.
     */
    private class CityComparator implements Comparator<City> {

        @Override
        public int compare(City lhs, City rhs) {

            String l = lhs.getLetters().substring(0, 1);
            String r = rhs.getLetters().substring(0, 1);
            return l.compareTo(r);
        }
    }
}
