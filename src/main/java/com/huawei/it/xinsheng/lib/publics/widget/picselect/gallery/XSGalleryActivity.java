/*
 * Lets the user pick local images up to a limit, or take a new photo, and returns the chosen paths
 * to the caller. It loads every image from the media store into albums, ordered as an all-pictures
 * album, then the Camera folder, then the others; a GalleryAdapter grid shows the album at index
 * and a GalleryPopupWindow switches albums. A pick toggles the shared PictureResult flag, the grid
 * check box and tempPhotoList together, with curCheckedNum as the count. The finish button, a
 * camera shot confirmed in the image pager, or a preview returned from it all end the screen
 * through selectOk, which sets RESULT_OK with the list when the list is not empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.OnShowAndDismissListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import z.td.component.utils.LogUtil;
import z.td.component.utils.MediaScanner;

/**
 * 图片选择界面
 */
public class XSGalleryActivity extends AppBaseActivity implements OnClickListener, OnItemClickListener,OnShowAndDismissListener {
    /**
     * Keys for extras: the counts are read from the starting intent, and the image pager's list is
     * read under KEY_IMAGEPATHS, the same key value selectOk uses for its result.
     */
    public static final String KEY_CUR_CHECKED_NUM = "cur_checked_num";
    public static final String KEY_MAX_CHECKED_NUM = "max_checked_num";
    public static final String KEY_ISSHOWSOURCEPIC = "isShowSourcePic";
    public static final String KEY_IMAGEPATHS = "imagePaths";
    private GridView picListGV;
    private GalleryPopupWindow pw;
    private View alpha_view;
    private GalleryAdapter adapter;
    private String albumName, albumId, albumcover;

    //新加本地相册
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DATA, // 图片的真实路径
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 图片文件夹的名字
    };

    private int curCheckedNum = 0; // 已选中的照片数量
    private int maxCheckedNum = 0; // 最大可选择照片数量
    private String dis_mode = "0";

    /** 图片选择 预览 **/
    private TextView scanPics;
    private TextView scanAlbumBtn;

    /*存放所有本地相册的数据 */
    private ArrayList<PhotoAlbumResult> results = new ArrayList<PhotoAlbumResult>();

    /**
     * Position in results of the album the grid shows; onOtherItemClick reads clicked pictures
     * from that album, so it must change together with the adapter's data.
     */
    private int index = 0;
    /**
     * The chosen photos in pick order; this is what selectOk sends back.
     */
    private ArrayList<PhotoBean> tempPhotoList = new ArrayList<PhotoBean>();

    /**
     * Set by the camera runnable and read when the camera returns.
     */
    private java.io.File mCurrentPhotoFile;
    /**
     * Request code for the image pager opened on a new camera shot, kept apart from the pager that
     * preview opens.
     */
    private static final int REQUEST_CODE_CAMERA_SCAN = 256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dis_mode is "1" when getDayOrNight is false, which selects the night layout and a black
        // popup list. It and the intent extras are set before super.onCreate; setAdapter then
        // needs picListGV and scanAlbumBtn, which initContentView assigns.
        dis_mode = getDayOrNight()?"0" : "1";
        Intent intent = getIntent();
        albumName = intent.getStringExtra("albumname");
        albumId = intent.getStringExtra("albumId");
        albumcover = intent.getStringExtra("albumcover");
        curCheckedNum = intent.getIntExtra(KEY_CUR_CHECKED_NUM, 0);
        // With no maximum extra the limit is -1, so 0 < -1 fails and every camera tap or new pick
        // shows the attachment_full toast.
        maxCheckedNum = intent.getIntExtra(KEY_MAX_CHECKED_NUM, -1);
        // 初始化控件
        super.onCreate(savedInstanceState);
        setAdapter();
    }


    @Override
    protected void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenRightBtn(this);
        listenRightBtn2(this);
        listenLeftTv(this);
        listenRightTv(this);

        setTitle(getString(R.string.picture));
        listenBackBtn(null);
        listenRightBtn3(new OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                selectOk();
            }
        });
        setRightBtn3Bg(R.drawable.title_btn_bg_white);
        // The finish button's text shows the count and is refreshed by updateData.
        setRightBtn3Text(getString(R.string.finish_ratio,curCheckedNum));

    }

    @Override
    protected void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
        scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, day ? R.drawable.img_down : R.drawable.img_night_down, 0);
    }

    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

        // 拍照
        if (0 == position) {
            // Position 0 is the camera tile, offered only while below the limit; the runnable
            // keeps the file that openCamera returns for onActivityResultCamera.
            if (curCheckedNum < maxCheckedNum) {
                XsPermission.takePicture(this, new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPhotoFile = GalleryHelper.openCamera(XSGalleryActivity.this);
                    }
                });
            } else {
                toast(R.string.attachment_full);
            }
            return;
        }
        onOtherItemClick(position);
    }

    private void onOtherItemClick(int position){
        // The grid's list is the same list object as results.get(index).getPaths(), so position -
        // 1 names the same picture in both.
        final PictureResult clickedItem = results.get(index).getPaths().get(position - 1); // 当前点击的photoResult
        // 超过最大可选数量，不可选择 & 当前点击的是未选中状态
        if ((curCheckedNum >= maxCheckedNum) && (!clickedItem.isChecked())) {
            toast(R.string.attachment_full);
            return;
        }
        // 把选中标志取反
        clickedItem.setChecked(!clickedItem.isChecked());

        // 设置当前是否选中了该照片
        CheckBox cb = (CheckBox) picListGV.findViewWithTag(position - 1);
        cb.toggle();

        updateData(clickedItem.getPath(), cb.isChecked());
    }

    private void updateData(String path, boolean isChecked){

        if (isChecked) {
            curCheckedNum++;
            tempPhotoList.add(new PhotoBean(path));
        } else {
            curCheckedNum--;
            // Removal depends on PhotoBean equality for a new bean made from the same path.
            tempPhotoList.remove(new PhotoBean(path));
        }

        setRightBtn3Text(getString(R.string.finish_ratio, curCheckedNum));
    }
    @SensorsDataInstrumented
    public void onClick(View v) {

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();

        if (R.id.btn_scan_album == id) { // 点击相册名
            pw.showUp(scanAlbumBtn);
        } else if (R.id.scanPics == id) { // 预览
            // Preview opens the pager on the chosen list; its OK result is handled in
            // onActivityResultScan.
            GalleryHelper.openImagePagerActivity(this,0, tempPhotoList);
        }
    }

    /** 点击完成按钮 **/
    private void selectOk() {
        // With nothing chosen the screen closes without setting a result.
        if (tempPhotoList.size() == 0) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("imagePaths", tempPhotoList);
            intent.putExtra("albumId", albumId);
            intent.putExtra("albumname", albumName);
            intent.putExtra("albumcover",albumcover);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Invalidating makes the grid rebind every cell, so tile sizes are recomputed from the new
        // screen width.
        adapter.notifyDataSetInvalidated();
    }

    private void setAdapter() {
        adapter = new GalleryAdapter(results, this, 0);
        picListGV.setAdapter(adapter);
        pw = new GalleryPopupWindow(this,dis_mode, results);
        pw.setOnDissmissAndShowListener(this);
        // Popup rows line up with results one to one, because the popup's adapter is backed by the
        // same list; the chosen position becomes both index and the grid's data.
        pw.setListener(new GalleryOnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                scanAlbumBtn.setText(results.get( position).getAlbumName());
                index = position;

                adapter.changeData(position);
                // Dismissing calls onDismiss, which restores the down arrow and hides alpha_view.
                pw.dismiss();

            }
        });
    }

    @Override
    protected void onDestroyPre() {
        super.onDestroyPre();
        PopupWindowUtil.safeDimssPopupWindow(mContext, pw);
    }
    @Override
    public void onShow(View anthor) {
        // alpha_view shows while the popup is open and the arrow points up; onDismiss undoes both.
        alpha_view.setVisibility(View.VISIBLE);
        if (ModeInfo.isDay())
            scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_up, 0);
        else
            scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_night_up, 0);
    }

    @Override
    public void onDismiss(View anthor) {
        alpha_view.setVisibility(View.INVISIBLE);
        if (ModeInfo.isDay())
            scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_down, 0);
        else
            scanAlbumBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.img_night_down, 0);
    }

    @Override
    protected void initViewData() {
        // Columns come back in STORE_IMAGES order, path then folder name, which parserPhoto reads
        // by position, and the most recently modified images come first. With no cursor, results
        // stays empty.
        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");

        if (cursor != null) {
            Map<String, PhotoAlbumResult> albumResultMap = new HashMap<String, PhotoAlbumResult>();
            ArrayList<PictureResult> paths = new ArrayList<PictureResult>();
            parserPhoto(cursor, albumResultMap, paths);
            cursor.close();

            // The order of these three calls sets the album order. Example: folders Camera,
            // Screenshots and Download give Screenshots and Download appended in map order, Camera
            // inserted at 0, then the all-pictures album inserted at 0, ending as [all, Camera,
            // Screenshots, Download], so index 0 is all pictures.
            addNoncamera(albumResultMap);

            addCamera(albumResultMap);

            sortPhoto(paths);
        }
    }

    private void parserPhoto(Cursor cursor, Map<String, PhotoAlbumResult> albumResultMap,
                             ArrayList<PictureResult> paths) {
        while (cursor.moveToNext()) {
            // 获取图片的路径
            String path = cursor.getString(0);
            String dirName = cursor.getString(1);
            // Each image shares one PictureResult between the all-pictures list and its own
            // album, so a check mark set in one album is seen in the other.
            PictureResult pictureResult = new PictureResult();
            pictureResult.setPath(path);
            paths.add(pictureResult);

            // A null folder name is a valid HashMap key, so such images still form one album; a
            // folder's first image creates its album with a one-item list, and later ones append
            // to it.
            if (albumResultMap.get(dirName) == null) {
                PhotoAlbumResult photoAlbumResult = new PhotoAlbumResult();
                photoAlbumResult.setAlbumName(dirName);

                ArrayList<PictureResult> albumResult = new ArrayList<PictureResult>();
                pictureResult.setPath(path);
                //将路径对象加入分组的list集合中
                albumResult.add(pictureResult);
                photoAlbumResult.setPaths(albumResult);

                albumResultMap.put(dirName, photoAlbumResult);

            } else {
                pictureResult.setPath(path);
                albumResultMap.get(dirName).getPaths().add(pictureResult);
            }
        }
    }

    private void sortPhoto(ArrayList<PictureResult> paths) {
        /*所有图片相册*/
        PhotoAlbumResult mAllPhotosFolder = new PhotoAlbumResult();
        mAllPhotosFolder.setAlbumName(getString(R.string.all_picture));
        // The all-pictures album holds the same PictureResult objects as the folder albums, in
        // newest-first order.
        for (PictureResult pictureResult : paths) {
            mAllPhotosFolder.getPaths().add(pictureResult);
        }
        results.add(0, mAllPhotosFolder);
    }

    private void addCamera(Map<String, PhotoAlbumResult> albumResultMap) {
        Set<String> keys = albumResultMap.keySet();
        for (String key : keys) {
            // The match ignores case, and the loop stops at the first such folder.
            if(key != null && key.equalsIgnoreCase("Camera")){
                results.add(0, albumResultMap.get(key));
                break;
            }
        }
    }

    @NonNull
    private void addNoncamera(Map<String, PhotoAlbumResult> albumResultMap) {
        Set<String> keys = albumResultMap.keySet();
        for (String key : keys) {
            // Every folder not named Camera in any letter case, including a null name, is appended
            // in HashMap iteration order, which is not sorted.
            if (!"Camera".equalsIgnoreCase(key) ) {
                results.add(albumResultMap.get(key));
            }
        }
    }

    @Override
    protected void initViewListener() {
        scanPics.setOnClickListener(this);
        picListGV.setOnItemClickListener(this);
        scanAlbumBtn.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        // "1" means night mode, set in onCreate from getDayOrNight.
        return "1".equals(dis_mode) ? R.layout.picture_browser_layout_night: R.layout.picture_browser_layout;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        picListGV = (GridView) this.findViewById(R.id.picsFromSDcard);
        scanPics = (TextView) this.findViewById(R.id.scanPics);
        scanAlbumBtn = (TextView) this.findViewById(R.id.btn_scan_album);
        alpha_view = findViewById(R.id.alpha_view);
    }


    ///////////////////////////////////////// Activity 调用外部Activity使用的方法 /////////////////////////////////////////////////

    /**
     * 处理相册，照机返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code except OK is ignored; each handler below checks its own request code.
        if(resultCode != RESULT_OK){
            return;
        }
        onActivityResultCamera(requestCode, resultCode, data);
        onActivityResultScan(requestCode, resultCode, data);

        switch(requestCode){
            case REQUEST_CODE_CAMERA_SCAN:{
                // The pager's returned list replaces the picks, and selectOk then ends the screen
                // with it.
                ArrayList<PhotoBean> list = (ArrayList<PhotoBean>)data.getSerializableExtra(XSGalleryActivity.KEY_IMAGEPATHS);
                tempPhotoList.clear();
                tempPhotoList.addAll(list);

                curCheckedNum += list.size();
                selectOk();
            }break;
        }

    }

    private void onActivityResultScan(int requestCode, int resultCode, Intent data){
        // 预览返回
        if (requestCode == GalleryHelper.REQUEST_CODE_IMAGE_PAGER) {
            ArrayList<PhotoBean> list = (ArrayList<PhotoBean>)data.getSerializableExtra(XSGalleryActivity.KEY_IMAGEPATHS);
            tempPhotoList.clear();
            tempPhotoList.addAll(list);

            curCheckedNum += list.size();
            selectOk();
        }
    }

    protected void onActivityResultCamera(int requestCode, int resultCode, Intent data){
        // 拍照返回
        if (requestCode == GalleryHelper.REQUEST_CODE_CAMERA) {
            // With no file kept from openCamera, the camera's return is dropped.
            if (mCurrentPhotoFile != null) {
                // 将照片加入系统媒体库中
                MediaScanner.scan(mCurrentPhotoFile);
                handleCameraReturn();
            }
        }
    }
    private void handleCameraReturn(){
        // 打开查看大图片
        ArrayList<PhotoBean> arrayList = new ArrayList<PhotoBean>();
        // The new photo opens alone in the image pager under REQUEST_CODE_CAMERA_SCAN, so
        // confirming it there comes back through the switch in onActivityResult.
        PhotoBean photoBean = new PhotoBean(mCurrentPhotoFile.getAbsolutePath());
        arrayList.add(photoBean);
        GalleryHelper.openImagePagerActivity(this, 0, arrayList, REQUEST_CODE_CAMERA_SCAN);
    }
    
    public void toast(int stringID){
        Toast.makeText(this, getResources().getString(stringID), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void gestureFinishActivity() {
        super.gestureFinishActivity();
        LogUtil.$_sys("---XSGalleryActivity, gestureFinishActivity()");
    }

    @Override
    protected void normalFinishActivity() {
        super.normalFinishActivity();
        LogUtil.$_sys("---XSGalleryActivity, normalFinishActivity()");
    }

    @Override
    protected void performPv() {
        super.performPv();
        performPv(R.id.upphoto_um_tok);
    }


}
