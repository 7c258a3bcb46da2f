/*
 * Shows a three-column grid of picture thumbnails and returns the tapped one's position to the
 * caller through setResult. The intent extra "type" picks the source. In mode 1 the list of
 * LargeImageObject comes from AppPublicsManager temp data, and null entries in it stand for images
 * not yet loaded. In mode 2 a PhotoResult list comes from the "Result" extra. In mode 1, pulling
 * the grid asks PictureRequest for images before currentLeftImageId or after currentRightImageId
 * and writes them into the null slots of mDataList; onrefresh then rebuilds datas for the adapter
 * and resets the pull mode from which ends are still null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.adapter.SkeletonizePictureAdapter_Photo;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request.PictureRequest;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.TdZ;

public class SkeletonizePictureActivity extends AppBaseActivity implements AdapterView.OnItemClickListener,
    PullToRefreshBase.OnRefreshListener2<GridView> {

    private PullToRefreshGridView listView;
    /**
     * Last batch returned by a refresh request; onrefresh uses its size to place the scroll after
     * a pull from the end.
     */
    private ArrayList<LargeImageObject> infos;
    /**
     * Full image list in mode 1, with null placeholders for slots not loaded yet; refresh
     * responses overwrite those slots by index, and the whole list is handed back through temp
     * data on a tap.
     */
    private ArrayList<LargeImageObject> mDataList = new ArrayList<LargeImageObject>();
    /**
     * Copy of mDataList without nulls; this is the list the adapter shows, so grid positions index
     * into it and not into mDataList.
     */
    private ArrayList<LargeImageObject> datas = new ArrayList<LargeImageObject>();
    private SkeletonizePictureAdapter skeletonizePictureAdapter;
    private String tid;
    /**
     * Image IDs at the loaded edges of the list, sent as anchors for "before" and "after" requests
     * and moved outward after each batch.
     */
    private String currentLeftImageId;
    private String currentRightImageId; // 左右ID
    /**
     * Request flag passed to PictureRequest: 1 when the caller's "which" extra is "circle",
     * otherwise 0.
     */
    private int type;
    private TextView mTv_picNum;
    /**
     * Display mode read from the "type" extra (1 or 2, -1 if absent); onItemClick switches on it
     * as well.
     */
    private int types;
    private ImageView pic_view_go_back;

    @Override
    protected void initViewData() {
        // Uses listView and mTv_picNum, which initContentView assigns, so that must have run
        // first.
        Intent intent = getIntent();
        types = intent.getIntExtra("type", -1);
        switch (types) {
            case 1:
                // The list is shared through AppPublicsManager rather than the intent, and
                // onItemClick stores it back under the same key.
                mDataList = (ArrayList<LargeImageObject>) AppPublicsManager.get()
                    .getTempData("temp_large_picture_object");
                String attId = getIntent().getStringExtra("imageId");
                String which = getIntent().getStringExtra("which");
                tid = getIntent().getStringExtra("tid");
                int picSum = getIntent().getIntExtra("picSum", -1);
                currentLeftImageId = getIntent().getStringExtra("currentLeftImageId");
                currentRightImageId = getIntent().getStringExtra("currentRightImageId"); // 先读取

                // datas must be built before the start position is looked up, since
                // getPositionForDatas searches datas.
                deleteNull(mDataList);

                // -1 when attId is not among the loaded images, in which case the grid is not
                // scrolled.
                final int position = getPositionForDatas(attId);
                skeletonizePictureAdapter = new SkeletonizePictureAdapter(this, datas);
                listView.setAdapter(skeletonizePictureAdapter);

                if (position != -1) {
                    // The selection is deferred by 50 ms so it is applied after the new adapter
                    // has been set on the grid.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.getRefreshableView().setSelection(position);
                        }
                    }, 50);
                }

                // Shows the total from the "picSum" extra, which can be larger than the number of
                // loaded images in datas.
                mTv_picNum.setText(getString(R.string.x_number_of_picture, picSum));
                if (which != null && "circle".equals(which)) {
                    type = 1;
                } else {
                    type = 0;
                }

                // The ends of mDataList decide which pulls are allowed: [null, A, B, null] gives
                // BOTH, [A, B, null] gives PULL_FROM_END and [null, A, B] gives PULL_FROM_START.
                // With no null at either end the grid keeps the DISABLED mode from
                // initContentView.
                if (isListViewModeBoth(mDataList)) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else if (isListViewModeFromEnd(mDataList)) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else if (isListViewModeFromStart(mDataList)) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            case 2:
                // Mode 2 never enables pulling and never creates skeletonizePictureAdapter, so the
                // refresh path that uses it is only reached in mode 1; the count shown here is the
                // size of the passed list.
                ArrayList<PhotoResult> mPhoto = (ArrayList<PhotoResult>) intent
                    .getSerializableExtra("Result");
                listView.setAdapter(new SkeletonizePictureAdapter_Photo(this, mPhoto));
                mTv_picNum.setText(getString(R.string.x_number_of_picture, mPhoto.size()));
                break;
            default:
                break;
        }

    }

    @Override
    protected void initViewListener() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        pic_view_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                finish();
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.skeletonize_picture;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        listView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_lv_memer);
        mTv_picNum = (TextView) findViewById(R.id.tv_piv_num);
        listView.getRefreshableView().setNumColumns(3);
        // Pulling starts disabled; only mode 1 in initViewData turns it on.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        pic_view_go_back = (ImageView) findViewById(R.id.pic_view_go_back);
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In mode 1 the tapped position refers to datas, so getPosition maps it to an index in
        // mDataList, which still has nulls; the updated mDataList goes back through temp data for
        // the caller to read.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        Intent mIntent = new Intent();
        switch (types) {
            case 1:
                mIntent.putExtra("position", getPosition(position) - 1);
                mIntent.putExtra("currentLeftImageId", currentLeftImageId);
                mIntent.putExtra("currentRightImageId", currentRightImageId);
                AppPublicsManager.get().addTempData("temp_large_picture_object", mDataList);
                this.setResult(RESULT_OK, mIntent);
                break;
            case 2:
                // In mode 2 the grid position is returned unchanged.
                mIntent.putExtra("position", position);
                setResult(RESULT_OK, mIntent);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Counts the entries of mDataList, nulls included, up to and including the one whose image ID
     * matches datas[position], so the result is that index plus one. Example: mDataList [null, A,
     * B] with position 1 (B) gives 3, which onItemClick turns into 2. With no match it returns
     * mDataList.size().
     */
    private int getPosition(int position) {
        int index = 0;
        for (LargeImageObject mRelust : mDataList) {
            index++;
            if (mRelust == null) {
                continue;
            } else if (mRelust.getImageId().equals(datas.get(position).getImageId())) {
                break;
            }
        }
        return index;
    }

    /**
     * 【对外方法区】: 其他公用方法
     */

    @Override
    protected void performPv() {
        super.performPv();
        performPv(R.id.ensemble_pp_tok);
    }

    /**
     * 【内部工具区】: 功能访问内部实现区
     */

    private void requestDatas(int Ptype, int count) {
        // Ptype 0 loads older images before the left edge and 1 loads newer ones after the right
        // edge; other values do nothing.
        switch (Ptype) {
            case 0:
                this.reqTopicImagesBefore(count);
                break;
            case 1:
                this.reqTopicImagesAfter(count);
                break;
            default:
                break;
        }
    }

    /**
     * 下拉获取更多图片
     * 
     */
    private void reqTopicImagesBefore(int count) {
        // When offline, the pull indicator is closed at once and nothing is requested.
        if (!NetUtils.isNetworkConnected(this)) {
            listView.onRefreshComplete();
            return;
        }

        PictureRequest.reqTopicImages(this, currentLeftImageId, tid, "before", String.valueOf(count),
            type, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    // The activity may have been destroyed while the request was in flight; the
                    // views are then left alone.
                    if (isPerformOnDestroy()) {
                        return;
                    }

                    LargeImageResultObject largeImgInfos = Parsers.getLargeImageResultObject(response);
                    if (largeImgInfos != null) {
                        int currentIndex = largeImgInfos.getCurrentIndex();
                        infos = largeImgInfos.getLargeImageInfos();
                        if (infos == null || infos.isEmpty()) {
                            listView.onRefreshComplete();
                            return;
                        }

                        // Index of the current left anchor inside the returned batch, or
                        // infos.size() if it is absent.
                        int dataPosition = getImagePosition(infos, currentLeftImageId);
                        // The first image of the batch becomes the new anchor, so the next pull
                        // asks for images before it.
                        currentLeftImageId = infos.get(0).getImageId();

                        // Start slot in mDataList for the batch is currentIndex minus the anchor's
                        // offset in the batch, minus one. Example: currentIndex 40 with the anchor
                        // at batch index 19 writes from slot 20.
                        int listFirstPosition = currentIndex - dataPosition - 1;

                        // Each image overwrites one slot. The index only advances after a
                        // successful set, so once a write falls outside mDataList the catch drops
                        // the rest of the batch.
                        for (LargeImageObject info : infos) {
                            try {
                                mDataList.set(listFirstPosition, info);
                                listFirstPosition++;
                            } catch (Exception e) {
                            }
                        }
                        onrefresh();
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    // On failure the pull indicator is closed, and mDataList and the anchors stay
                    // as they were.
                    listView.onRefreshComplete();
                }
            });

    }

    /**
     * 上拉获取更多图片
     * 
     */
    private void reqTopicImagesAfter(int count) {
        if (!NetUtils.isNetworkConnected(this)) {
            listView.onRefreshComplete();
            return;
        }
        PictureRequest.reqTopicImages(this, currentRightImageId, tid, "after", String.valueOf(count),
            type, new ZBaseCallImpl<JSONObject>() {

                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    if (isPerformOnDestroy()) {
                        return;
                    }
                    LargeImageResultObject largeImgObj = Parsers.getLargeImageResultObject(response);
                    if (largeImgObj != null) {
                        infos = largeImgObj.getLargeImageInfos();
                        if (infos == null || infos.isEmpty()) {
                            listView.onRefreshComplete();
                            return;
                        }
                        // The last image of the batch becomes the right anchor for the next pull
                        // up.
                        currentRightImageId = infos.get(infos.size() - 1).getImageId();
                        // Unlike the pull-down path, the batch is written starting at the
                        // response's current index itself.
                        int listFirstPosition = largeImgObj.getCurrentIndex();

                        // Same slot-by-slot overwrite as the pull-down path; writes outside
                        // mDataList are logged and dropped.
                        for (LargeImageObject info : infos) {
                            try {
                                mDataList.set(listFirstPosition, info);
                                listFirstPosition++;
                            } catch (Exception e) {
                                LogUtil.$_sys("---Exception---" + e.getMessage());
                            }
                        }
                        onrefresh();
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    listView.onRefreshComplete();
                }
            });

    }

    /**
     * 刷新
     * 
     */
    private void onrefresh() {
        PullToRefreshBase.Mode pulledMode = listView.getCurrentMode();
        listView.onRefreshComplete();
        // Unlike initViewData, a list with no null at either end switches pulling off here.
        if (isListViewModeBoth(mDataList)) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (isListViewModeFromEnd(mDataList)) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (isListViewModeFromStart(mDataList)) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // datas is rebuilt only after the slots are filled, then handed to the adapter.
        deleteNull(mDataList);
        skeletonizePictureAdapter.changeData(datas);
        // This reads the direction that was pulled, taken before the mode was set. For PULL_FROM_END the
        // grid scrolls back near the new batch: 60 items with 18 new gives 60 - 18 - 9 = 33.
        switch (pulledMode) {
            case PULL_FROM_START:
                skeletonizePictureAdapter.notifyDataSetChanged();
                break;
            case PULL_FROM_END:
                TdZ.doSomeDelayedTime(new Runnable() {
                    @Override
                    public void run() {
                        listView.getRefreshableView().setSelection(
                            datas.size() - infos.size() - 9);
                    }
                }, 50);
                break;
            default:
                break;
        }

    }

    /**
     * ListView模式
     * 
     */
    private boolean isListViewModeBoth(ArrayList<LargeImageObject> mDataList) {
        // Reads both ends with get, so the list must hold at least one entry.
        if (null != listView
            && mDataList != null
            && mDataList.get(mDataList.size() - 1) == null
            && mDataList.get(0) == null) {
            return true;
        }
        return false;
    }

    private boolean isListViewModeFromEnd(ArrayList<LargeImageObject> mDataList) {
        if (mDataList != null
            && mDataList.get(mDataList.size() - 1) == null
            && mDataList.get(0) != null) {
            return true;
        }
        return false;
    }

    private boolean isListViewModeFromStart(ArrayList<LargeImageObject> mDataList) {
        if (mDataList != null
            && mDataList.get(0) == null
            && mDataList.get(mDataList.size() - 1) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Pulling down loads images before the left anchor, and pulling up loads images after the
        // right one.
        requestData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        requestData(1);
    }

    /**
     * Fixed batch sizes: 19 images for "before" and 18 for "after".
     */
    public void requestData(int type) {
        switch (type) {
            case 0:
                requestDatas(0, 19);
                break;
            case 1:
                requestDatas(1, 18);
                break;
            default:
                break;
        }
        // This runs right after the request is sent, before any response; the filled data reaches
        // the adapter later, in onrefresh.
        skeletonizePictureAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search for attId that returns list.size() when it is not found; attId must be
     * non-null.
     */
    private int getImagePosition(ArrayList<LargeImageObject> list, String attId) {
        int position = 0;
        for (LargeImageObject l : list) {
            if (attId.equals(l.getImageId())) {
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * Replaces datas with the loaded (non-null) entries of data. A null argument leaves datas
     * unchanged.
     */
    private void deleteNull(ArrayList<LargeImageObject> data) {
        if (data != null) {
            datas.clear();
            for (LargeImageObject o : data) if (o != null) datas.add(o);
        }
    }

    /**
     * Index of imageId in datas, or -1 when it is absent; every entry in datas must have a
     * non-null image ID.
     */
    private int getPositionForDatas(String imageId) {
        int position = -1;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getImageId().equals(imageId)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
