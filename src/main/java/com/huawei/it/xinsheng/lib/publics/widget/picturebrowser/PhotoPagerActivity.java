/*
 * Shows a list of PhotoResult images full screen, one CirclePicViewFragment per page, with a page
 * counter and actions to save, share, copy or crop an image. getData runs before super.onCreate
 * and fills data, position, sortID and shareData from the intent. It also gives each photo
 * defaults for an empty download URL or size. The base-class hooks then find the views, attach the
 * fragment adapter at the start page and set the counter, and setListener wires the buttons and
 * the page listener. The current fragment gets this activity as its ShowDialogListener to open the
 * options menu; setAlpha and show are further callbacks that fade the background and toggle the
 * counter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.imagePager.PicViewPager;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.CirclePicViewFragment;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.OnImageSlideRefresher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ClipboardUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SDcardManager;

/**
 * 随笔大图查看页
 *
 */
public class PhotoPagerActivity extends AppBaseActivity implements View.OnClickListener, ShowDialogListener,
        OnImageSlideRefresher {
    /**
     * Static, so every instance overwrites the same pair in getData and the last measured screen
     * size can be read without an instance.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Replaced by the intent's list in getData; its indices match the pager's page indices.
     */
    private ArrayList<PhotoResult> data = new ArrayList<>();
    private TextView currentIndex;
    private TextView totalNum;
    private PicViewPager vp;
    /**
     * Page index, taken from the intent and kept current by pageChangeListener.
     */
    private int position;
    private ImageButton download;
    private ImageButton commment;
    private ImageButton share;
    private LinearLayout bottomTools;
    private View topTools;
    private TextView pic_src_tv;
    private String sortID = "";
    private String STRING;
    private ImageButton back;
    /**
     * Request code for SkeletonizePictureActivity; its result may carry a page index to jump to.
     */
    private final static int REQUEST_CODE_SWITCH = 158;
    private String mFlag;
    private String hwaData;
    private View rootView;
    private ShareData shareData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.picture_view;
    }

    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // rootView is the view whose background setAlpha tints.
        rootView = inflate(R.layout.picture_view);
        back = (ImageButton) findViewById(R.id.pic_view_go_skeletionize);
        vp = (PicViewPager) findViewById(R.id.pic_view_viewpager);
        download = (ImageButton) findViewById(R.id.pic_view_download);
        commment = (ImageButton) findViewById(R.id.pic_view_conment);
        share = (ImageButton) findViewById(R.id.pic_view_share);
        currentIndex = (TextView) findViewById(R.id.pic_view_current_index);
        totalNum = (TextView) findViewById(R.id.pic_view_total_num);
        bottomTools = (LinearLayout) findViewById(R.id.pic_view_bottom_tools);
        topTools = findViewById(R.id.pic_view_top_tools);
        pic_src_tv = (TextView) findViewById(R.id.pic_src_tv);
        // The source label and all four action buttons start hidden, though their click listeners
        // are still attached later.
        pic_src_tv.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        download.setVisibility(View.GONE);
        share.setVisibility(View.GONE);
        commment.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setListener comes after super.onCreate because it uses the views that initContentView
        // finds.
        getData();
        super.onCreate(savedInstanceState);
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(this);
        download.setOnClickListener(this);
        commment.setOnClickListener(this);
        share.setOnClickListener(this);
        vp.setOnPageChangeListener(pageChangeListener);
        // Registering a listener does not report the current page, so the start index is passed
        // through it by hand to set the counter.
        pageChangeListener.onPageSelected(position);

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            position = arg0;
            // Shows a one-based index, e.g. page 0 displays "1".
            currentIndex.setText(String.valueOf(position + 1));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    };

    private void getData() {
        STRING = getString(R.string.source_picture);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        sortID = intent.getStringExtra("sortID");
        mFlag = intent.getStringExtra("flag");
        shareData = (ShareData) intent.getSerializableExtra("ShareData");
        data = (ArrayList<PhotoResult>) intent.getSerializableExtra("photoResult");
        hwaData = intent.getStringExtra("hwa");

        // On an empty list, finish() only schedules closing; onCreate still runs on with the empty
        // list.
        if (data.size() == 0) {
            ToastEngine.$(getString(R.string.none_picture_show));
            finish();
        }
        screenWidth = ScreenManager.getWidth(this);
        screenHeight = ScreenManager.getHeight(this);
        // Defaults are filled in place so later readers can rely on getDownload and getSize: an
        // empty download falls back to the HD URL, and an empty size becomes "0".
        for (PhotoResult result : data) {
            if (TextUtils.isEmpty(result.getDownload())) {
                result.setDownload(result.getHdPhotoUrl());
            }
            if (TextUtils.isEmpty(result.getSize()))
                result.setSize("0");
        }
    }

    @Override
    protected void initDayOrNight(boolean isDay) {

    }

    @Override
    protected void initViewListener() {
        ImagePagerAdapter picPagerAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        vp.setAdapter(picPagerAdapter);
        // false jumps to the start page without a scroll animation.
        vp.setCurrentItem(position, false);

        pic_src_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The index is read from the pager at click time, and the source view is opened
                // with that page's download URL.
                int currentItem = vp.getCurrentItem();
                if (currentItem < 0) {
                    return;
                }
                SourcePictureViewActivity.skipActivityToThere(PhotoPagerActivity.this, data.get(currentItem).getDownload());

            }
        });
    }

    @Override
    protected void initViewData() {
        // The counter is split over two views: position 2 in a list of 10 shows "3" and "/10".
        currentIndex.setText("" + (position + 1));
        totalNum.setText("/" + data.size());
        topTools.setVisibility(View.GONE);
        bottomTools.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // Opens SkeletonizePictureActivity with the whole list and type 2; onActivityResult moves
        // to the index it returns.
        if (id == R.id.pic_view_go_skeletionize) {

            if (data != null && data.size() > 0) {
                Intent mIntent = new Intent(this, SkeletonizePictureActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("Result", data);
                mIntent.putExtras(mBundle);
                mIntent.putExtra("type", 2);
                startActivityForResult(mIntent, REQUEST_CODE_SWITCH);
            }
        } else if (id == R.id.pic_view_share) {

            if (data != null) {
                // Sharing is allowed only when the current photo's status is "1"; any other value
                // shows a no-permission toast.
                String status = data.get(vp.getCurrentItem()).getStatus();
                if ("1".equals(status)) {
                    showShareDialog();
                } else {
                    ToastEngine.$(getString(R.string.you_no_promiss_share_picture));
                }
            }
        } else if (id == R.id.pic_view_download) {
            loadImage();
        }

    }

    private void loadImage() {
        if (data != null) {
            // Status is checked for the photo at position, and the photo to save is read from the
            // pager's current item; the page listener keeps the two equal.
            String status = data.get(position).getStatus();
            if ("1".equals(status)) {
                if (checkSDCard()) {
                    PhotoResult photo = data.get(vp.getCurrentItem());
                    String currentUrl = photo.getDownload();
                    // The URL falls back from download to HD to low-definition, taking the first
                    // one that is not empty.
                    if (TextUtils.isEmpty(currentUrl)) {
                        currentUrl = photo.getHdPhotoUrl();
                    }
                    if (TextUtils.isEmpty(currentUrl)) {
                        currentUrl = photo.getLdPhotoUrl();
                    }

                    CardAttachBean attachBean = new CardAttachBean();

                    attachBean.attachId = photo.getPhotoId();
                    attachBean.download = currentUrl;
                    // The extension is the text after the last dot, e.g. "jpg" for a URL ending in
                    // "photo.jpg"; with no dot, lastIndexOf gives -1 and the whole URL is used.
                    attachBean.extension = currentUrl.substring(currentUrl.lastIndexOf(".") + 1);
                    attachBean.name = photo.getPhotoName();
                    attachBean.size = String.valueOf(photo.getSize());
                    attachBean.url = currentUrl;
                    attachBean.follor = "1";
                    AttachUtil.downPicture(this, currentUrl, attachBean);
                }
            } else {
                ToastEngine.$(getString(R.string.you_no_promiss_down_picture));
            }

        }
    }

    @Override
    public void showDialog() {
        // When sortID is "6", no options menu is shown.
        if (sortID != null && sortID.equals("6")) {
            return;
        }

        // Options are collected as string resource IDs: share only when the intent supplied
        // ShareData, save and copy always, and add-to-emoji only when the config enables user
        // emoji.
        List<Integer> list = new ArrayList<>();
        if (shareData != null) {
            list.add(R.string.xinsheng_share_image);
        }
        list.add(R.string.xinsheng_save_image);
        list.add(R.string.emoji_copy_url);
        if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
            list.add(R.string.emoji_add_my_added);
        }
        int[] options = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            options[i] = list.get(i);
        }
        new SingleDialog(PhotoPagerActivity.this).setOptions(options)
                .setOnSelectListener(new SingleDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int position, String item) {
                        // The chosen item is matched by its text, not its position, so matching
                        // still works when an optional entry is missing and the list shifts.
                        if (ResourceUtil.getString(R.string.xinsheng_share_image).equals(item)) {
                            showShareDialog();
                        } else if (ResourceUtil.getString(R.string.xinsheng_save_image).equals(item)) {
                            loadImage();
                        } else if (ResourceUtil.getString(R.string.emoji_copy_url).equals(item)) {
                            copyEmoji();
                        } else if (ResourceUtil.getString(R.string.emoji_add_my_added).equals(item)) {
                            addEmoji();
                        }
                    }
                }).show();

    }

    private void showShareDialog() {
        new ShareDialog(this, R.id.picture_p_tok, getShareData()).show();
    }


    /**
     * Prefers the ShareData from the intent; otherwise builds an image share from the current
     * page's HD URL, using the photo name as summary, or the share title when the name is empty.
     */
    public ShareData getShareData() {
        ShareData model = null;
        if (shareData != null) {
            model = shareData;
        } else {
            String bqDownloadUrl = data.get(vp.getCurrentItem()).getHdPhotoUrl();
            String summary = data.get(vp.getCurrentItem()).getPhotoName();
            if (TextUtils.isEmpty(summary)) {
                summary = getString(R.string.xinsheng_share_image);
            }
            model = ShareType.IMAGE.create(getString(R.string.xinsheng_share_image), bqDownloadUrl, bqDownloadUrl);
            model.setShareSummary(summary);
        }
        return model;
    }

    private boolean checkSDCard() {
        // Each check shows its own toast and returns false; the space check runs only when the
        // card is mounted.
        if (!SDcardManager.checkSDCardMount()) {
            ToastEngine.$(R.string.sdcard_not_mounted);
            return false;
        }

        if (!SDcardManager.checkSDCardAvailableSize()) {
            ToastEngine.$(R.string.sd_space_not_enough);
            return false;
        }
        return true;
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha is clamped to 0..1 and becomes the top byte of a black ARGB color: 0.5 gives (int)
        // 127.5 = 127, i.e. 0x7F000000. 1 gives 255 * 0x01000000, which overflows to a negative
        // int with the bit pattern 0xFF000000, opaque black.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 1) {
            alpha = 1;
        }
        int argb = (int) (255 * alpha) * 0x01000000;
        rootView.setBackgroundColor(argb);
    }

    @Override
    public void show(int visibility) {
        // Only the two counter views change; the tool bars keep their visibility.
        currentIndex.setVisibility(visibility);
        totalNum.setVisibility(visibility);

    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {

            // Reads the activity's data list directly, so the page count follows whatever list the
            // activity holds.
            return data.size();
        }


        @Override
        public Fragment getItem(int position) {
            String photourl = data.get(position).getDownload();
            String status = data.get(position).getStatus();
            // Each page fragment gets the download URL that getData filled in and the photo's
            // status.
            return CirclePicViewFragment.newInstance(photourl, status);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Exceptions from the base removal are swallowed, so gcImg below still runs for the
            // fragment.
            try {
                super.destroyItem(container, position, object);
            } catch (Exception e) {

            }
            if (object instanceof CirclePicViewFragment) {
                ((CirclePicViewFragment) object).gcImg();
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            // The cast holds because getItem only creates CirclePicViewFragment; each time a page
            // becomes primary, its fragment is given this activity as its dialog listener.
            CirclePicViewFragment mCirclePicViewFragment = (CirclePicViewFragment) object;
            mCirclePicViewFragment.setShowDialogListener(PhotoPagerActivity.this);

            super.setPrimaryItem(container, position, object);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Inside this method, data names the result Intent and position the returned index, hiding
        // the fields of the same names; -1 means no index was returned.
        if (requestCode == REQUEST_CODE_SWITCH && resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                vp.setCurrentItem(position, false);
            }
        }

    }

    @Override
    protected void performPv() {

    }


    /**
     * 转化文件大小
     */
    private String FormatFileSize(long fileS) {
        // The pattern "#.00" forces no integer digit: 512 gives "512.00B", 1536 gives "1.50K" and
        // 0 gives ".00B"; sizes of 1073741824 bytes or more return an empty string.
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

    private void addEmoji() {
        PhotoResult photo = data.get(vp.getCurrentItem());
        String currentUrl = photo.getDownload();
        // Passes the current page's download URL, with "net", to the emoji crop screen.
        ActivitySkipUtils.emojiCropSkip(this, currentUrl, "net");
    }


    private void copyEmoji() {
        PhotoResult photo = data.get(vp.getCurrentItem());
        String currentUrl = photo.getDownload();
        // Copies the current page's download URL, not the image itself, and confirms with a toast.
        ClipboardUtil.copy2Clipboard(this, currentUrl);
        ToastEngine.$(ResourceUtil.getString(R.string.emoji_copied));
    }


}
