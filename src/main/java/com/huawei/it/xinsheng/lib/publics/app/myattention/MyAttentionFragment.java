/*
 * Shows a paged, pull-to-refresh list of followed entries. The network protocol loads JSON pages,
 * and the ZPageCallImpl callback parses each page's "result" array into MyAttentionBean entries.
 * Those entries are wrapped as typed list items in mData, and the list holder renders each one by
 * its holder type. The first page uses MyAttentionHelper.getRequestUrl(); later pages pass the
 * getLastTidcTime of the last loaded entry, so mData acts as the paging cursor. A REFRESH_HEADLINE
 * broadcast triggers a refresh while the fragment is visible, and both row clicks and image-grid
 * clicks open the entry's jumpUrl through XsPage.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.myattention.bean.MyAttentionBean;
import com.huawei.it.xinsheng.lib.publics.app.myattention.utils.MyAttentionHelper;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.JsonUtil;

/**
 * <pre>
 * 类名：MyAttentionFragment
 * 作用：我的关注列表
 * </pre>
 */
public class MyAttentionFragment extends AppBaseFragment {

    //=========================================================
    //==================  变量参数区  ==========================
    private PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Backing list shared by the adapter, the paging callback and both click listeners, all of
     * which index it by adapter position; it is cleared when a first-page response arrives and
     * appended to for later pages.
     */
    private final List<ListHolder.IListHolderable> mData = new ArrayList<>();
    private IProtPageAble<JSONObject> mProtocol;
    private ZPageCallImpl mPageCallImpl;
    private BroadcastReceiver mRefreshReceiver;// 接收刷新头条广播
    /**
     * Rows of holder type 2 ignore clicks; every other type is cast to MyAttentionBean, so those
     * rows must hold that bean. Any exception, such as a failed cast, is written to the disk log
     * instead of propagating.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (mData.get(position).getHolderType() != 2) {
                    MyAttentionBean result = (MyAttentionBean) mData.get(position).getHolderData();

                    //魔窗浏览记录
                    if (ScreenManager.isInMagicWindow(mContext)) {
                        PersonalResult personalResult = PersonalResult.create(result);
                        // Every topic type except "special" is recorded as a first item, so
                        // "special" gives false and a null type gives true.
                        boolean isFirstItem = !TextUtils.equals("special", result.getTopicType());
                        // An entry whose fid is non-empty is recorded in forum history; otherwise
                        // it goes to circle history.
                        if (!TextUtils.isEmpty(personalResult.getFid())) {
                            HistoryType.FORUM.setBrowser(personalResult, isFirstItem);
                        } else {
                            HistoryType.CIRCLE.setBrowser(personalResult, isFirstItem);
                        }
                    }
                    XsPage.Companion.skip(mContext, result.jumpUrl);

                    //魔窗点击后，浏览记录发生变化，刷新下界面
                    if (ScreenManager.isInMagicWindow(mContext)) {
                        mListHolder.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                DiskLogUtils.write(e);
            }
        }
    };

    //=========================================================
    //==================  Fragment逻辑  ==========================

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Each row's holder is chosen from its item's holder type, looked up in getData(), which
        // is the list last passed to setData.
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                int type = ((ListHolder.IListHolderable) ((List) getData()).get(position)).getHolderType();
                BaseHolder hodler = MyAttentionHelper.getHolderByType(mContext, type);
                if (hodler instanceof Attach7ImgListHodler) {//图片宫格，设置图片点击监听
                    Attach7ImgListHodler attach7ImgListHodler = (Attach7ImgListHodler) hodler;
                    // The row position is captured here so that image clicks inside the grid can
                    // be mapped back to their mData entry.
                    attach7ImgListHodler.setAttach7ImgListener(getAttach7ImgListener(position));
                }
                return new ListHolder(mContext, hodler);
            }

            @Override
            protected int getHolderType(int position) {
                return ((ListHolder.IListHolderable) ((List) getData()).get(position)).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                // The type count is the number of ItemType constants, so every holder type stored
                // in mData must be below this count; the image listener also relies on this when
                // it indexes ItemType.values().
                return MyAttentionHelper.ItemType.values().length;
            }
        };
        mListHolder.setOnItemClickListener(mOnItemClickListener);
        View view = mListHolder.getRootView();
        return view;
    }

    @Override
    protected boolean isPaddingLR() {
        return true;
    }

    @Override
    protected void initViewData() {
        super.initViewData();

        // The loading state is shown before the protocol is created and the first request is sent.
        mListHolder.setStateLoading();

        mProtocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        mProtocol.setPageStartPage(1);//分页从第1页开始
        mPageCallImpl = new ZPageCallImpl<JSONObject>(mContext, mProtocol, JSONObject.class, mListHolder, 2) {

            @Override
            protected int curDataSize(JSONObject obj, int requestPage, int pageSize, int startPage) {
                JSONArray resultlist = obj.optJSONArray("result");
                if (resultlist != null) {
                    List<MyAttentionBean> list = JsonUtil.parseArray(resultlist.toString(), MyAttentionBean.class);
                    if (list != null) {
                        return list.size();
                    }
                }
                return 0;
            }

            @Override
            public void onResponse(JSONObject obj, int requestPage, int pageSize, int startPage) {
                super.onResponse(obj, requestPage, pageSize, startPage);
                // Clearing only on the first page makes a refresh replace the list, while later
                // pages are appended after the existing entries.
                if (mPageCallImpl.isFirstPage()) {
                    mData.clear();
                }
                JSONArray resultlist = obj.optJSONArray("result");
                if (resultlist != null) {
                    List<MyAttentionBean> list = JsonUtil.parseArray(resultlist.toString(), MyAttentionBean.class);
                    if (list != null && list.size() > 0) {
                        for (MyAttentionBean mab : list) {
                            mData.add(ListHolder.createIListHoderable(MyAttentionHelper.getType(mab), mab));
                        }
                        //记录第一个数据的时间
                        MyAttentionBean mainBean = list.get(0);
                        // Only the first bean of each page is checked, and its time is saved only
                        // when it parses to a positive value; for example, "0" stores nothing.
                        long lastTidcTime = ParseUtils.parseLong(mainBean.getLastTidcTime());
                        if (lastTidcTime > 0) {
                            MyAttentionHelper.setLastTidcTime(lastTidcTime);
                        }
                    }
                    // setData runs whenever the "result" array exists, even if it is empty, but is
                    // skipped when the key is absent.
                    mListHolder.setData(mData);
                }
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // For a first page the URL has no cursor; for later pages the URL carries the last
                // loaded entry's time, which requires mData to be non-empty and its last item to
                // hold a MyAttentionBean.
                if (mPageCallImpl.isFirstPage()) {
                    mProtocol.setReqUrl(MyAttentionHelper.getRequestUrl());
                } else {
                    ListHolder.IListHolderable data = mData.get(mData.size() - 1);
                    MyAttentionBean bean = (MyAttentionBean) data.getHolderData();
                    mProtocol.setReqUrl(MyAttentionHelper.getRequestUrl(bean.getLastTidcTime()));
                }
            }
        };
        // The listener is attached before loadData so that the first response and its onRequestPre
        // reach this callback.
        mProtocol.setListener(mPageCallImpl);
        mProtocol.loadData();//请求数据
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        //收到刷新头条广播时刷新列表
        if (mRefreshReceiver == null) {
            // The receiver is created once and reused across view recreations; it is registered on
            // every initViewListener call and unregistered in onDestroyView.
            mRefreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts are ignored unless getUserVisibleHint() is true; setRefresh
                    // receives true only when entries are already displayed, so an empty list gets
                    // false.
                    if (getUserVisibleHint()) {
                        boolean isShowDialog = mData.size() != 0;
                        mListHolder.setRefresh(isShowDialog);
                    }
                }
            };
        }
        Broadcast.REFRESH_HEADLINE.registerReceiver(mRefreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        //页面重新出现时刷新列表
        if (mListHolder != null) mListHolder.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除广播监听
        if (mRefreshReceiver != null) {
            Broadcast.unregisterReceiver(mRefreshReceiver);
        }
    }

    protected void initDayOrNight(boolean isDay, boolean isChanged) {
        super.initDayOrNight(isDay, isChanged);
        // Rows are redrawn with the current day flag, but the root background is always set to
        // white whichever mode is active.
        mListHolder.notifyDataSetChangedForce(isDay);
        mListHolder.getRootView().setBackgroundResource(R.color.white);
    }

    //=========================================================
    //==================  自定义类  ===========================
    private Attach7ImgListHodler.Attach7ImgListener getAttach7ImgListener(final int groupPosition) {
        // Any click in a row's image grid opens that row's jumpUrl when the row is one of the
        // listed item types; other types ignore the click. The holder type is used as an ordinal
        // into ItemType.values(), so it must be a valid index.
        return new Attach7ImgListHodler.Attach7ImgListener() {
            @Override
            public void onAttach7ImgItemClick(View onClickView, int position, IAttachListable attachBody) {
                ListHolder.IListHolderable listItem = mData.get(groupPosition);
                MyAttentionHelper.ItemType type = MyAttentionHelper.ItemType.values()[listItem.getHolderType()];
                switch (type) {
                    case list_item:
                    case list_item_pkinfo:
                    case list_item_vote:
                    case list_item_activity:
                    case list_item2:
                    case list_item2_video:
                    case list_recommend: {
                        MyAttentionBean bean = (MyAttentionBean) listItem.getHolderData();
                        String jumpUrl = bean.jumpUrl;
                        XsPage.Companion.skip(mContext, jumpUrl);
                        break;
                    }
                }
            }
        };
    }

}
