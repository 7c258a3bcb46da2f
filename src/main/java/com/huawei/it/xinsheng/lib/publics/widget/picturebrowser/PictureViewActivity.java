/*
 * Shows a topic's pictures full-screen in a swipeable pager, loading the image list from the
 * server in windows rather than all at once. The first "middle" request of 30 images around the
 * opened image sets the total count and fills a list of that size with null placeholders, so each
 * pager position matches the image's absolute index. When the pager builds a page, the adapter
 * looks 10 slots ahead in the last swipe direction and, if that slot is still null, fetches 18
 * more images after the right edge or before the left edge (currentRightImageId,
 * currentLeftImageId); isRequestData keeps a second request from starting while one is pending.
 * The list goes to the skeletonize screen through an app-wide temp store and is read back when
 * that screen returns a result.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager.PicViewPager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.OnImageSlideRefresher;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.PicViewFragment;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.request.PictureRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import md5.MD5;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ClipboardUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

/**
 * The show and setAlpha overrides are called from outside this class while a picture is handled,
 * and showDialog is attached to the primary fragment by the adapter unless the picture is locked.
 */
public class PictureViewActivity extends AppBaseActivity implements View.OnClickListener, ShowDialogListener , OnImageSlideRefresher {

    /**
     * Sent with the skeletonize screen launch in clickSkeletionize; onActivityResult acts only on
     * results carrying this code.
     */
    public static final int REQUEST_CODE_SWITCH = 178;
    /**
     * firstPosition is the 1-based index the server reports for the opened image; position and
     * lastPosition are 0-based pager indices updated on each page selection and compared by
     * estimateDirection.
     */
    private int firstPosition, lastPosition, position;
    /**
     * Total image count from the middle response; it is both the adapter's page count and the size
     * of mDataList, so the two stay index-aligned.
     */
    private int picSum = 0;
    /**
     * Taken from the middle response's share_url field; getShareData uses it when the passed
     * ShareData has no web URL.
     */
    private String shareUrl = "";

    /**
     * The "1"/"0" flags start from the intent extras and are replaced by server values only when
     * the server sends a non-empty value.
     */
    private String currentImageId = "", is_share, hide, tid, which,sourcePictureText,isLock;
    /**
     * Starts at "0", so save and copy options are offered until a server response says otherwise.
     */
    private String no_copy = "0";
    /**
     * Ids of the first and last images loaded so far; they anchor the "before" and "after"
     * requests and move outward as each window arrives.
     */
    private String currentLeftImageId, currentRightImageId;
    /**
     * Set by requestDatas before any request goes out and cleared in every callback; getItem
     * checks it so page building does not stack duplicate fetches.
     */
    boolean isRequestData = false;
    private ImagePagerAdapter picPagerAdapter;
    private PicViewPager vp;
    private ImageButton download, label, skeletionize;
    private ImageButton share;
    private TextView currentIndex, totalNum, pic_src_tv;
    private View rootView;
    /**
     * 1 when the caller passed type "circle", otherwise 0; sent with every picture request.
     */
    private int type = 0;

    /** 跳转到大图界面 */
    public static void skip(Context context, String attachId, String tid, String type, ShareData model) {
        // No FLAG_ACTIVITY_NEW_TASK is set here, so the context should be an Activity. hide,
        // isLock and is_share are not passed, so they read as null and none of the "1" checks
        // match.
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra("imageId", attachId);
        intent.putExtra("tid", tid);
        intent.putExtra("type", type);
        intent.putExtra("ShareData", model);
        context.startActivity(intent);
    }

    /** 跳转到大图界面 */
    public static void skip(Context context, String attachId, String tid, String type, String hide, String isLock, String is_share) {
        // Delegates with a null ShareData, so the share option in showDialog stays hidden unless a
        // later caller supplies one.
        skip(context,attachId,tid,type,hide,isLock,is_share,null);
    }

    /** 跳转到大图界面 */
    public static void skip(Context context, String attachId, String tid, String type, String hide, String isLock, String is_share, ShareData model) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra("imageId", attachId);
        intent.putExtra("tid", tid);
        intent.putExtra("type", type);
        intent.putExtra("hide", hide);
        intent.putExtra("isLock", isLock);
        intent.putExtra("is_share", is_share);
        // The extra is added only when a model exists, so getSerializableExtra later returns null
        // rather than a missing cast.
        if (model != null) {
          intent.putExtra("ShareData", model);
        }
        // NEW_TASK lets this overload be started from a non-Activity context such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {}

    @Override
    protected boolean initSysStatusBar(boolean isDay) {
        // Forces a black status bar to match the full-screen picture background, whatever the day
        // or night mode.
        StatusBarUtil.setColor(mContext, ResourceUtil.getColor(R.color.color_px_000000), false);
        return true;
    }

    /**
     * Hands the current mDataList to the adapter after a before or after window has been written
     * into it, and clears the request flag.
     */
    private void updateUI() {
        picPagerAdapter.changeData(mDataList);
        isRequestData = false;
    }

    /**
     * The order matters: the labels read mDataList and firstPosition, the adapter must exist
     * before the pager can be positioned, and the loading view is dismissed last.
     */
    private void setContent() {
        setViewsContent();
        setAdapter();
        endLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before super.onCreate, so currentImageId, tid and type are
        // already filled when the initialization hooks run.
        getData();
        super.onCreate(savedInstanceState);
        // Simulated progress for loading the source picture. Each tick adds 1 to recLen and shows
        // it as a percent, reposting every 10 ms, so 100 ticks take about one second after the
        // first 1 s delay. At 100 the current fragment is asked to load sourceUrl, the state
        // resets, and the label shows the finished text, then hides one second later.
        run = new Runnable() {
            @Override
            public void run() {
                recLen++;
                pic_src_tv.setText(recLen + "%");
                if (100 == recLen) {
                    // mPicViewFragment is whichever fragment setPrimaryItem last marked as the
                    // visible page.
                    mPicViewFragment.largerImage(sourceUrl);
                    recLen = 0;
                    isOpen = false;
                    pic_src_tv.setText(PictureViewActivity.this.toString(R.string.str_filter_complete));
                    pic_src_tv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pic_src_tv.setVisibility(View.GONE);
                        }
                    }, 1000);
                } else {
                    handler.postDelayed(this, 10);
                }
            }
        };
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    private void setViewsContent() {
        // firstPosition is already 1-based, so it is shown as is, and the matching list slot is
        // firstPosition - 1. For example, firstPosition 5 and picSum 40 show "5" and "/40" and
        // read slot 4.
        currentIndex.setText("" + (firstPosition));
        totalNum.setText("/" + picSum);
        LargeImageObject largeImageObject = mDataList.get(firstPosition - 1);
        if (largeImageObject != null) {
            // The size is in bytes and is formatted by FormetFileSize; a zero size hides the
            // source-picture label.
            final int picSize = mDataList.get(firstPosition - 1).getSize();
            if (picSize != 0) {
                pic_src_tv.setText(sourcePictureText + "(" + FormetFileSize(picSize) + ")");
            } else {
                pic_src_tv.setVisibility(View.GONE);
            }
            pic_src_tv.setText(sourcePictureText + "(" + FormetFileSize(picSize) + ")");
        }
    }

    private void setAdapter() {
        picPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mDataList);
        vp.setAdapter(picPagerAdapter);
        try {
            // setCurrentItem takes the 0-based slot, and passing false jumps there without a
            // scroll animation.
            vp.setCurrentItem(firstPosition - 1, false);
        } catch (NumberFormatException | NullPointerException e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }
    }

    private void getData() {
        // The label prefix is resolved once here and reused whenever the source-picture text is
        // rebuilt.
        sourcePictureText = toString(R.string.source_picture);
        Intent intent = this.getIntent();
        currentImageId = intent.getStringExtra("imageId");// 打开pictureview的当前id
        tid = intent.getStringExtra("tid");//rootId
        which = intent.getStringExtra("type");//freemarket, circle
        isLock = intent.getStringExtra("isLock");
        hide = intent.getStringExtra("hide");
        is_share = intent.getStringExtra("is_share");

        shareData = (ShareData) intent.getSerializableExtra("ShareData");
        // Only the exact string "circle" selects type 1; a null or any other value gives 0.
        if ("circle".equals(which)) {
            type = 1;
        } else {
            type = 0;
        }

    }
    private ArrayList<LargeImageObject> mDataList;
    private ArrayList<LargeImageObject> sDataList;

    /**
     * Returns the index of attId in list by counting the entries passed before a match, and sets
     * isGet when one is found; isGet is never cleared here. For ids [a, b, c], "b" gives 1 and an
     * absent "x" gives 3, the list size. An empty or null attId gives 0 without scanning.
     */
    private int getImagePosition(ArrayList<LargeImageObject> list, String attId) {
        int position = 0;
        if (!TextUtils.isEmpty(attId)) {

            for (LargeImageObject image : list) {
                if (attId.equals(image.getImageId())) {
                    isGet = true;
                    break;
                }
                position++;
            }

        } else {
            return position;
        }
        return position;
    }

    /**
     * Codes 1, 2 and 3 mean middle, after and before; 2 and 3 match what estimateDirection
     * returns, so getItem can pass its direction straight through. The flag is raised before the
     * switch, so an unknown code leaves it set.
     */
    private void requestDatas(int requestType, int count) {
        isRequestData = true;
        switch (requestType) {
            case 1:
                reqTopicImagesMiddle(count);
                break;
            case 2:
                reqTopicImagesAfter(count);
                break;
            case 3:
                reqTopicImagesBefore(count);
                break;
            default:
                break;
        }
    }
    private ShareData shareData;
    /** 若要下载的下载，添加表情等功能弹出的Dialog */
    @Override
    public void showDialog() {
        // Locked pictures get no options dialog at all.
        if ("1".equals(isLock)) {
            return;
        }
        // Options are collected in display order, then copied into the int array that
        // SingleDialog.setOptions takes.
        List<Integer> itemList = new ArrayList<>();
        // Sharing needs both the "1" share flag and a ShareData passed in by the caller.
        if("1".equals(is_share) && shareData != null){
            itemList.add(R.string.xinsheng_share_image);
        }
        if ("0".equals(no_copy)) {//不准复制 1不允许0允许
            itemList.add(R.string.xinsheng_save_image);// 下载
            itemList.add(R.string.emoji_copy_url);// 复制链接
        }
        if ("0".equals(no_copy) && ConfigInfoManager.Companion.isOpenUserEmoji()) {// 是否开启我的表情
            itemList.add(R.string.emoji_add_my_added);//添加为我的表情
        }
        // The label option appears only for admins who also have the admin switch turned on.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            itemList.add(R.string.label);
        }
        int[] ids = new int[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            ids[i] = itemList.get(i);
        }
        // When no option qualifies, no dialog is shown.
        if (ids.length != 0) {
            new SingleDialog(this).setOptions(ids).setOnSelectListener(new SingleDialog.OnSelectListener() {
                @Override
                public void onSelect(int pos, String name) {
                    // The choice is matched by its displayed text rather than its index, because
                    // which options come before it depends on the flags above.
                    if (PictureViewActivity.this.toString(R.string.xinsheng_share_image).equals(name)) {
                        showShareDialog();
                    } else if (PictureViewActivity.this.toString(R.string.xinsheng_save_image).equals(name)) {
                        loadImage();
                    } else if (PictureViewActivity.this.toString(R.string.emoji_copy_url).equals(name)) {
                        copyEmoji();
                    } else if (PictureViewActivity.this.toString(R.string.emoji_add_my_added).equals(name)) {
                        addEmoji();
                    } else if (PictureViewActivity.this.toString(R.string.label).equals(name)) {
                        // The bounds check keeps a stale or empty list from throwing before the
                        // mark screen opens.
                        int pageIndex = vp.getCurrentItem();
                        if (mDataList != null && mDataList.size() > 0 && pageIndex >= 0 && pageIndex < mDataList.size()) {
                            LargeImageObject imageObject = mDataList.get(pageIndex);
                            String pictureId = imageObject.getImageId();
                            MarkManageActivity.startForPicture(PictureViewActivity.this, pictureId);
                        }
                    }
                }
            }).show();
        }

    }


    /**
     * Returns 2 (fetch after) when the last page change moved forward and 3 (fetch before)
     * otherwise, including when nothing moved. For example, lastPosition 4 and position 5 give 2,
     * and 5 then 5 gives 3.
     */
    private int estimateDirection() {
        int direction = position - lastPosition;
        return direction > 0 ? 2 : 3;
    }

    private void showShareDialog() {
        // getShareData returns null when mDataList is empty.
        new ShareDialog(this, R.id.picture_p_tok, getShareData()).show();
    }

    /**
     * Uses the slot under the pager, so that entry must already be loaded. The file name is an MD5
     * of the URL's last path segment plus the current time, with the image type as the extension.
     * For a URL ending in "/b.png" with no image type, the name is MD5("b.png" + millis) + ".jpg".
     * onClick catches anything this throws.
     */
    private void loadImage() {
        LargeImageObject largeImageObject = mDataList.get(vp.getCurrentItem());
        String currentUrl = largeImageObject.getDownload();
        String suffix = largeImageObject.getImageType();
        if (TextUtils.isEmpty(suffix)) {
            suffix = "jpg";
        }
        String picName = currentUrl.substring(currentUrl.lastIndexOf("/") + 1);
        picName = MD5.ToMD5(picName + System.currentTimeMillis()) + "." + suffix;
        CardAttachBean attach = new CardAttachBean();
        attach.attachId = largeImageObject.getImageId();
        attach.download = largeImageObject.getDownload();
        attach.extension = suffix;
        attach.name = picName;
        attach.size = String.valueOf(largeImageObject.getSize());
        attach.url = largeImageObject.getImageUrl();
        attach.hide = hide;
        attach.is_share = is_share;
        attach.isLock = isLock;
        attach.follor = "1";
        AttachUtil.downPicture(this, currentUrl, attach);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending progress tick so run cannot touch views or the fragment after the
        // activity is destroyed, and clears the list held for the skeletonize screen.
        handler.removeCallbacks(run);
        AppPublicsManager.get().removeTempData("temp_large_picture_object");
        if (mDataList != null) {
            mDataList = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint({"InlinedApi", "NewApi"})
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reports the click to the analytics auto-track helper before it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int i = view.getId();
        if (i == R.id.pic_view_go_skeletionize) {
            clickSkeletionize();

        } else if (i == R.id.pic_view_share) {
            if (mDataList != null) {
                showShareDialog();
            }

        } else if (i == R.id.pic_view_download) {
            // Saving needs both an available SD card and a network connection; without a network a
            // toast is shown and nothing starts.
            if (mDataList != null && GalleryHelper.checkSDCard()) {
                if (!NetUtils.isNetworkConnected(this)) {
                    ToastEngine.$(R.string.error_network);
                    return;
                }
                try {
                    loadImage();
                } catch (IndexOutOfBoundsException e) {
                    LogUtil.developerLog(TAG, "exception:onclick download IndexOutOfBoundsException:" + e.getMessage());
                } catch (Exception e) {
                    LogUtil.developerLog(TAG, "exception:onclick download Exception:" + e.getMessage());
                }
            }

        } else if (i == R.id.pic_src_tv) {
            // Starts the simulated progress only when the current image has a download URL and no
            // progress is already running, so repeated taps do not start a second run.
            if (mDataList != null && mDataList.size() > 0) {
                if (mDataList.get(vp.getCurrentItem()) != null) {
                    sourceUrl = mDataList.get(vp.getCurrentItem()).getDownload();
                    if (TextUtils.isEmpty(sourceUrl)) {
                        ToastEngine.$(toString(R.string.no_source_picture));
                    } else {
                        if (!isOpen) {
                            isOpen = true;
                            // The first tick comes after one second; run then reposts itself every
                            // 10 ms.
                            handler.postDelayed(run, 1000);
                        }
                    }
                }
            }

        } else if (i == R.id.pic_view_set_label) {
            int pageIndex = vp.getCurrentItem();
            if (mDataList != null && mDataList.size() > 0 && pageIndex >= 0 && pageIndex < mDataList.size()) {
                LargeImageObject imageObject = mDataList.get(pageIndex);
                String pictureId = imageObject.getImageId();
                MarkManageActivity.startForPicture(this, pictureId);
            }

        }
    }

    private void clickSkeletionize() {
        if (mDataList != null && mDataList.size() > 0) {
            if (mDataList.get(vp.getCurrentItem()) != null) {
                // The list travels through the app-wide temp store under this key instead of the
                // intent; onActivityResult reads it back and onDestroy removes it.
                AppPublicsManager.get().addTempData("temp_large_picture_object", mDataList);
                Intent intent = new Intent(this, SkeletonizePictureActivity.class);
                Bundle mBundle = new Bundle();
                intent.putExtras(mBundle);
                intent.putExtra("type", 1);// 区分从那个大图切换界面过来的
                // Uses the tracked position field, which onPageSelected keeps equal to the
                // selected pager page.
                intent.putExtra("imageId", mDataList.get(position).getImageId());// 打开pictureview的当前id
                intent.putExtra("which", which);// 哪个模块点击的图片，用于区分打开不通话题模块。如：菜市场，求解，
                intent.putExtra("tid", tid);
                // The total and both window edges are sent along so the other screen can keep
                // paging from the same window.
                intent.putExtra("picSum", picSum);
                intent.putExtra("currentLeftImageId", currentLeftImageId);
                intent.putExtra("currentRightImageId", currentRightImageId);
                startActivityForResult(intent, REQUEST_CODE_SWITCH);
            }
        }
    }

    /** 把字节数格式化为 B/K/M 文本 */
    private String FormetFileSize(long fileS) {
        // The cut-offs are 1024 B, 1 MiB and 1 GiB. "#.00" always gives two decimals and no
        // leading zero, so 1536 gives "1.50K", 512 gives "512.00B" and 0 gives ".00B". Sizes of 1
        // GiB or more give an empty string.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        }
        return fileSizeString;
    }

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * can update views.
     */
    private Handler handler = new Handler();
    private Runnable run;
    /**
     * Set by getImagePosition when the id is found and read by the middle response handler.
     */
    private boolean isGet = false;
    /**
     * Progress percent for the simulated source load; it runs from 0 to 100 and is reset on
     * completion or page change.
     */
    private int recLen = 0;
    /**
     * True while the simulated progress is running; it blocks a second start and is cleared on
     * completion or page change.
     */
    private boolean isOpen = false;
    /**
     * Download URL of the image that was current when the source label was tapped; run loads this
     * URL even if the page changed.
     */
    private String sourceUrl;

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initViewData() {
        // Both lists start empty; the middle response replaces mDataList with a list sized to the
        // total count.
        mDataList = new ArrayList<>(1);
        sDataList = new ArrayList<>(1);
        if (NetUtils.isNetworkConnected(this)) {
            // Loads a middle window of 30 images around the opened image, which sets up the whole
            // pager.
            startLoading(R.string.picture_info_loading);//加载图片信息...
            requestDatas(1, 30);
        } else {
            Toast.makeText(this, toString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
            // With no connection the screen closes at once, since nothing can be shown.
            finish();
        }
    }

    @Override
    protected void initViewListener() {
        skeletionize.setOnClickListener(this);
        download.setOnClickListener(this);
        share.setOnClickListener(this);
        label.setOnClickListener(this);
        pic_src_tv.setOnClickListener(this);
        // The page listener keeps the index label and size label current and cancels a running
        // source load.
        vp.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.bbs_picture_view;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        rootView = getContentView();
        skeletionize = (ImageButton) findViewById(R.id.pic_view_go_skeletionize);
        vp = (PicViewPager) findViewById(R.id.pic_view_viewpager);
        download = (ImageButton) findViewById(R.id.pic_view_download);
        share = (ImageButton) findViewById(R.id.pic_view_share);
        label = (ImageButton) findViewById(R.id.pic_view_set_label);
        currentIndex = (TextView) findViewById(R.id.pic_view_current_index);
        totalNum = (TextView) findViewById(R.id.pic_view_total_num);
        pic_src_tv = (TextView) findViewById(R.id.pic_src_tv);
        applyStatus();
        // The action buttons and source label start invisible.
        skeletionize.setVisibility(View.INVISIBLE);
        pic_src_tv.setVisibility(View.INVISIBLE);
        download.setVisibility(View.INVISIBLE);
        share.setVisibility(View.INVISIBLE);
        label.setVisibility(View.INVISIBLE);
    }

    @Override
    public void show(int visible) {
        skeletionize.setVisibility(View.INVISIBLE);
        currentIndex.setVisibility(visible);
        totalNum.setVisibility(visible);
        pic_src_tv.setVisibility(View.INVISIBLE);
        download.setVisibility(View.INVISIBLE);
        share.setVisibility(View.INVISIBLE);
        label.setVisibility(View.INVISIBLE);
    }


    @Override
    public void setAlpha(float alpha) {
        // Clamps to the 0..1 range so the scaled value fits in one byte.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        // Puts alpha into the top byte of an ARGB color with black RGB. For example, 0.5 gives
        // (int)127.5 = 127, and 127 * 0x1000000 = 0x7F000000. 1.0 gives 255 * 0x1000000, which
        // overflows to the negative int 0xFF000000, the bit pattern for opaque black.
        int color = ((int)(alpha * 0xff)) * 0x1000000;
        rootView.setBackgroundColor(color);
    }

    /**
     * The primary page's fragment, replaced on every setPrimaryItem; run asks it to show the
     * source image.
     */
    private PicViewFragment mPicViewFragment;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // The previous index is moved into lastPosition before the update, so estimateDirection
        // can compare the two when the adapter builds the next pages.
        public void onPageSelected(final int index) {
            lastPosition = position;
            position = index;
            // Pager indices are 0-based, but the label is 1-based, matching the "/" + picSum
            // total.
            currentIndex.setText(String.valueOf(index + 1));
            LargeImageObject largeImageObject = mDataList.get(position);
            // A label hidden by a zero size on an earlier page is shown again before the new
            // page's size is checked.
            if (pic_src_tv.getVisibility() == View.GONE) {
                pic_src_tv.setVisibility(View.VISIBLE);
            }
            if (largeImageObject != null) {
                final int picSize = mDataList.get(position).getSize();
                if (picSize != 0) {
                    pic_src_tv.setText(sourcePictureText + "(" + FormetFileSize(picSize) + ")");
                } else {
                    pic_src_tv.setVisibility(View.GONE);
                }
            }
            // Cancelling the progress and resetting its state keeps a load started on one page
            // from firing for another page.
            handler.removeCallbacks(run);
            recLen = 0;
            isOpen = false;
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void applyStatus() {
    }

    /** 要分享的数据 */
    private ShareData getShareData() {
        // A passed-in ShareData is reused and changed in place: it gets the FORUM type and
        // shareUrl if its web URL is blank. Otherwise an IMAGE share is built from the current
        // image URL. The result is null when the list is null or empty.
        ShareData model = null;
        if (mDataList != null && !mDataList.isEmpty()) {
            if (shareData != null) {
                if (TextUtils.isEmpty(shareData.getShareWebUrl())) {
                    shareData.setShareWebUrl(shareUrl);
                }
                shareData.setShareType(ShareType.FORUM);
                model = shareData;
            } else {
                String bqDownloadUrl = mDataList.get(vp.getCurrentItem()).getImageUrl();
                String title = toString(R.string.from_share_img_xinsheng);
                model = ShareType.IMAGE.create(toString(R.string.xinsheng_share_image), bqDownloadUrl, bqDownloadUrl);
                model.setShareSummary(title);
            }
        }
        return model;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SWITCH && resultCode == RESULT_OK) {
            // -1 is the default when the result has no position, and in that case the pager is
            // left where it is.
            int position = data.getIntExtra("position", -1);

            currentLeftImageId = data.getStringExtra("currentLeftImageId");
            currentRightImageId = data.getStringExtra("currentRightImageId");
            // The list is read back from the temp store, so changes the skeletonize screen made to
            // it show up here.
            mDataList = (ArrayList<LargeImageObject>) AppPublicsManager.get().getTempData("temp_large_picture_object");
            // getItemPosition returns POSITION_NONE, so every page is rebuilt from the returned
            // list.
            picPagerAdapter.changeData(mDataList);
            if (position != -1) {
                vp.setCurrentItem(position, false);
            }
        }
    }
    private void oncreateDialogMethod() {
        // A prompt whose confirm closes the screen, used when the first window cannot be loaded.
        PromptDialog.Companion.show(this, R.string.not_available_big_picture,
                new PromptDialog.OnPromptListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
    }

    private void reqTopicImagesMiddle(int count) {
        if (NetUtils.isNetworkConnected(this)) {
            PictureRequest.reqTopicImages(PictureViewActivity.this, currentImageId, tid, "middle", String.valueOf(count), type, new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            // A response that arrives after destroy is dropped, so views and the
                            // list are not touched.
                            if (isPerformOnDestroy()) {
                                return;
                            }
                            shareUrl = response.optString("share_url", "");
                            final LargeImageResultObject largeImgInfos = Parsers.getLargeImageResultObject(response);
                            if (largeImgInfos != null) {
                                // Server flags override the intent values only when they are
                                // non-empty; otherwise the caller's value stays.
                                is_share = TextUtils.isEmpty(largeImgInfos.getIs_share()) ? is_share : largeImgInfos.getIs_share();
                                hide = TextUtils.isEmpty(largeImgInfos.getHide()) ? hide : largeImgInfos.getHide();
                                isLock = TextUtils.isEmpty(largeImgInfos.getIsLock()) ? isLock : largeImgInfos.getIsLock();
                                no_copy = TextUtils.isEmpty(largeImgInfos.getNo_copy()) ? no_copy : largeImgInfos.getNo_copy();
                                applyStatus();
                                final ArrayList<LargeImageObject> infos = largeImgInfos.getLargeImageInfos();
                                if (infos != null && !infos.isEmpty()) {
                                    sDataList.addAll(mDataList);
                                    picSum = largeImgInfos.getSum();
                                    firstPosition = largeImgInfos.getCurrentIndex();// 当前应该是第多少张
                                    // Rebuilt with picSum null placeholders, so every pager
                                    // position exists from the start; null slots show a
                                    // placeholder page and tell getItem what to fetch.
                                    mDataList = new ArrayList<>(picSum);
                                    for (int i = 0; i < picSum; i++) {
                                        mDataList.add(null);
                                    }
                                    // Offset of the opened image inside the returned window.
                                    int dataPosition = getImagePosition(infos, currentImageId);

                                    // When the id is not found in the window, dataPosition becomes
                                    // firstPosition - 1, which makes listFirstPosition below 0, so
                                    // the window starts at slot 0.
                                    if (!isGet) {
                                        dataPosition = firstPosition - 1;
                                        isGet = false;
                                    }
                                    // The window's first and last ids become the anchors for later
                                    // "before" and "after" requests.
                                    currentLeftImageId = infos.get(0).getImageId(); // 记录当前左中右
                                    currentRightImageId = infos.get(infos.size() - 1).getImageId();
                                    infos.get(infos.size() - 1).getImageIndex();

                                    // This is the absolute 0-based slot of the window's first
                                    // image. For example, firstPosition 12 with the opened image
                                    // at offset 4 gives 12 - 4 - 1 = 7, so slots 7 onward are
                                    // filled and the opened image lands in slot 11, which is
                                    // firstPosition - 1.
                                    int listFirstPosition = firstPosition - dataPosition - 1;

                                    for (final LargeImageObject info : infos) {
                                        // A negative start places nothing from this window. A slot
                                        // past picSum makes set throw, and that exception is
                                        // ignored.
                                        if (listFirstPosition >= 0) {
                                            try {
                                                mDataList.set(listFirstPosition, info);
                                                listFirstPosition++;
                                            } catch (Exception e) {
                                                // 越界的位置忽略
                                            }
                                        }
                                    }
                                    // setContent runs only after the list is filled, because the
                                    // labels and the pager position read from it.
                                    setContent();
                                    isRequestData = false;
                                    return;
                                }
                            }
                            // Reached when parsing fails or the window is empty; the loading view
                            // closes and the prompt that ends the screen is shown.
                            isRequestData = false;
                            endLoading();
                            oncreateDialogMethod();
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            // On error the flag is cleared and loading ends before the destroy
                            // check, so the prompt is skipped only when the screen is already
                            // gone.
                            super.onErrorResponse(code, msg);
                            isRequestData = false;
                            endLoading();
                            if (isPerformOnDestroy()) {
                                return;
                            }
                            oncreateDialogMethod();
                        }
                    }
            );
        } else {
            Toast.makeText(this, toString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
        }
    }

    private void reqTopicImagesAfter(int count) {
        if (NetUtils.isNetworkConnected(this)) {
            // Asks for images after the current right edge. The response's currentIndex is used
            // directly as the 0-based slot for the first image, so 30 fills slots 30, 31 and so
            // on.
            PictureRequest.reqTopicImages(PictureViewActivity.this, currentRightImageId, tid, "after", String.valueOf(count), type,
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            if (isPerformOnDestroy()) {
                                return;
                            }

                            // The flag is cleared as soon as a live response arrives, even if it
                            // carries no images, so later page builds can fetch again.
                            isRequestData = false;
                            final LargeImageResultObject largeImgInfos = Parsers.getLargeImageResultObject(response);
                            if (largeImgInfos != null) {
                                int currentIndex = largeImgInfos.getCurrentIndex();

                                final ArrayList<LargeImageObject> infos = largeImgInfos.getLargeImageInfos();
                                if (infos != null && !infos.isEmpty()) {
                                    // The right anchor moves to the last image received, so the
                                    // next "after" request continues from there.
                                    currentRightImageId = infos.get(infos.size() - 1).getImageId();// 当前中中右
                                    int listFirstPosition = currentIndex;
                                    for (final LargeImageObject info : infos) {
                                        try {
                                            // Slots at or past picSum make set throw; that is
                                            // caught, so images beyond the end are dropped.
                                            mDataList.set(listFirstPosition, info);
                                            listFirstPosition++;
                                        } catch (Exception e) {
                                            // 越界的位置忽略
                                        }
                                    }
                                    updateUI();
                                    isRequestData = false;
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            // On failure loading ends and the flag is cleared, so the next page
                            // build can retry.
                            endLoading();
                            isRequestData = false;
                        }
                    }
            );
        } else {
            Toast.makeText(this, toString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
        }

    }

    private void reqTopicImagesBefore(int count) {
        if (NetUtils.isNetworkConnected(this)) {
            // Asks for images before the current left edge, using the response's currentIndex and
            // the old left image's offset inside the returned list.
            PictureRequest.reqTopicImages(PictureViewActivity.this, currentLeftImageId, tid, "before", String.valueOf(count), type,
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject responseObj) {
                            super.onResponseClass(responseObj);
                            if (isPerformOnDestroy()) {
                                return;
                            }
                            isRequestData = false;
                            final LargeImageResultObject largeImgInfos = Parsers.getLargeImageResultObject(responseObj);
                            if (largeImgInfos != null) {
                                final int currentIndex = largeImgInfos.getCurrentIndex();
                                final ArrayList<LargeImageObject> largeImageList = largeImgInfos.getLargeImageInfos();
                                if (largeImageList != null && !largeImageList.isEmpty()) {
                                    // Finds the offset of the previous left anchor in this batch;
                                    // it must be looked up before currentLeftImageId is replaced
                                    // on the next step.
                                    int dataPosition = getImagePosition(largeImageList,
                                            currentLeftImageId);

                                    currentLeftImageId = largeImageList.get(0).getImageId();// 当前左中右

                                    // For example, currentIndex 20 with the old left image at
                                    // offset 17 gives 20 - 17 - 1 = 2. The batch fills slots from
                                    // 2, so the old left image lands in slot 19.
                                    int listFirstPosition = currentIndex - dataPosition - 1;
                                    for (final LargeImageObject info : largeImageList) {
                                        try {
                                            mDataList.set(listFirstPosition, info);
                                            listFirstPosition++;
                                        } catch (Exception e) {
                                            // 越界的位置忽略
                                        }
                                    }
                                    isRequestData = false;
                                    updateUI();
                                }
                            }
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            isRequestData = false;
                            endLoading();
                        }
                    }
            );
        } else {
            Toast.makeText(this, toString(R.string.no_connection_prompt), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 添加为我的表情
     */
    private void addEmoji() {
        // Sends the current image's download URL to the emoji crop screen, marked as a network
        // source; the current slot must hold a loaded image.
        LargeImageObject largeImageObject = mDataList.get(vp.getCurrentItem());
        String currentUrl = largeImageObject.getDownload();
        ActivitySkipUtils.emojiCropSkip(this, currentUrl, "net");
    }

    /**
     * 复制表情链接
     */
    private void copyEmoji() {
        // Copies the download URL, not the display URL, to the clipboard and confirms with a
        // toast.
        LargeImageObject largeImageObject = mDataList.get(vp.getCurrentItem());
        String currentUrl = largeImageObject.getDownload();
        ClipboardUtil.copy2Clipboard(this, currentUrl);
        ToastEngine.$(toString(R.string.emoji_copied));
    }

    /**
     * Callback with a single method that receives the URL of the larger image.
     */
    public interface ViewlargerImage {
        void largerImage(String largerImageurl);
    }

    /**
     * Page count comes from picSum, not from the data list, and a null slot becomes a placeholder
     * page. Building a page also triggers window fetches, so scrolling drives the loading.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<LargeImageObject> data;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Called for the page the user is looking at; only unlocked pictures get the
            // long-press options dialog wired to this activity.
            mPicViewFragment = (PicViewFragment) object;
            if(!"1".equals(isLock)){
                mPicViewFragment.setShowDialogListener(PictureViewActivity.this);
            }
            super.setPrimaryItem(container, position, object);
        }

        ImagePagerAdapter(FragmentManager fm, ArrayList<LargeImageObject> data) {
            super(fm);
            this.data = data;
        }

        /**
         * Together with POSITION_NONE, notifyDataSetChanged rebuilds every attached page, so
         * placeholders pick up URLs that arrived since they were built.
         */
        public void changeData(ArrayList<LargeImageObject> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Stays 0 until the middle response, and mDataList is always resized to match it.
            return picSum;
        }

        @Override
        public Fragment getItem(int position) {
            String url;
            // A null slot is a picture not fetched yet; its page gets an empty URL.
            if (data.get(position) != null) {// 图片
                url = data.get(position).getDownload();
            } else {//占位图
                url = "";
            }
            // Prefetch check, skipped while a request is pending. It looks 10 slots ahead in the
            // last swipe direction, clamped to the list ends. For example, at page 25 moving
            // forward with 100 slots, it checks slot 35 and requests 18 "after" images if that
            // slot is null.
            if (!isRequestData && data.size() > 0) {
                int direction = estimateDirection();
                switch (direction) {
                    case 2:
                        int rightPosition = Math.min(position + 10, data.size() - 1);
                        if (data.get(rightPosition) == null) {
                            requestDatas(direction, 18);
                        }
                        //请求接下来的18张图
                        break;

                    case 3:
                        int leftPosition = Math.max(position - 10, 0);
                        if (data.get(leftPosition) == null) {
                            requestDatas(direction, 18);
                        }
                        break;
                    default:
                        //不做任何操作、
                        break;
                }
            }
            // A new fragment for every call; the state adapter saves and restores fragment state
            // around this.
            return PicViewFragment.newInstance(url);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every page as changed whenever the data changes, so all pages
            // are recreated.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            try {
                // Exceptions from the base removal are ignored, so gcImg is still called on the
                // leaving fragment.
                super.destroyItem(container, position, object);
            } catch (Exception e) {
                // 忽略移除异常
            }
            if (object instanceof PicViewFragment) {
                ((PicViewFragment)object).gcImg();
            }
        }
    }
}
