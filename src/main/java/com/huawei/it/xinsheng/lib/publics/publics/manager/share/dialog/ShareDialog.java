/*
 * Shows a bottom sheet of share targets for one ShareData and sends the tapped target to WeLink,
 * email or ShareUtils. The base dialog hooks inflate the layout and apply the background mode,
 * build the target list and its adapter, then wire the grid and the confirm button. A tap is
 * resolved in onItemClick: WeLink goes through its SDK or a system send chooser, email goes
 * through an image download or a share activity, and other targets are checked for an installed
 * app first. The shared ShareData is changed in place along the way, since the share type, sort,
 * category and user id may be filled in. setSkinControl stores a background choice that setDisMode
 * later reads.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.XSAbstractDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.PaperShareEmailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.ShareActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter.ShareAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.welink.sdk.WeApi;
import com.huawei.welink.sdk.modelmsg.WeMediaMessage;
import com.huawei.welink.sdk.modelmsg.WeTextObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.FileUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.UriUtils;

/**
 * <p>Desc: 分享显示框.
 *
 */
public class ShareDialog extends XSAbstractDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * 文字分享的最大字数
     */
    public static final int MAX_LENGTH = 140;

    /**
     * Used for toasts, app checks and every activity launch; the adapter uses hookContext instead.
     */
    private Context mContext;
    private ShareData shareData;
    private GridView mShareGridView;
    /**
     * Grid positions index straight into this list, so its order must match what the adapter
     * shows.
     */
    private ArrayList<ShareMode> listShareMode = null;
    private TextView btnConfirm = null;
    private ShareAdapter adapter = null;
    private View main;
    private Context hookContext;
    /**
     * Background colour chosen by setSkinControl, applied by setDisMode only when isSkinControl is
     * true.
     */
    private int resId;
    private boolean isSkinControl;
    /**
     * When true, the grid holds only the WeLink target.
     */
    private boolean welinkOnly;

    /**
     * Uses the base dialog's default style, unlike the two-argument constructor, which applies
     * ShareMenuDialog.
     */
    public ShareDialog(Context context, int hwaToken, ShareData shareData) {
        super(context);
        hookContext = context;
        mContext = context;
        this.shareData = shareData;
    }

    public ShareDialog(Context context, ShareData shareData) {
        super(context, R.style.ShareMenuDialog);
        hookContext = context;
        mContext = context;
        this.shareData = shareData;
    }

    /**
     * If the web URL matches the paper list page, the caller's ShareData is switched to PAPER, so
     * a later email share takes the paper branch.
     */
    public ShareDialog(Context context, boolean welinkOnly, ShareData shareData) {
        this(context, shareData);
        this.welinkOnly = welinkOnly;
        String url = shareData.getShareWebUrl();
        if (!TextUtils.isEmpty(url) && XsPage.PAPER_LIST.match(url)) {
            shareData.setShareType(ShareType.PAPER);
        }
    }

    /**
     * Replaces only hookContext, so the adapter inflates with hookactivity while launches still go
     * through the activity.
     */
    public ShareDialog(Activity activity, Context hookactivity, int hwaToken, ShareData shareData) {
        this(activity, hwaToken, shareData);
        this.hookContext = hookactivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    protected void initDialogView() {
        main = inflate(R.layout.dialog_xinsheng_share);
        setContentView(main);

        mShareGridView = (GridView) super.findViewById(R.id.share_grid_view);
        // A transparent selector hides the grid's default press highlight.
        mShareGridView.setSelector(R.color.transparent);

        btnConfirm = (TextView) super.findViewById(R.id.share_confirm);
        // With no earlier setSkinControl call, isSkinControl is false, so the white default look
        // is applied.
        setDisMode();
    }

    @Override
    protected void initDialogSizeAndLocation() {
        ScreenManager.setBottom(this);
    }

    @Override
    protected void initDialogData() {
        // The list is rebuilt on each call: one entry in WeLink-only mode, four otherwise.
        listShareMode = new ArrayList<>();
        if (welinkOnly) {
            listShareMode.add(ShareMode.SHARE_WELINK);
        } else {
            listShareMode.add(ShareMode.SHARE_WELINK);
            listShareMode.add(ShareMode.SHARE_WEIXIN);
            listShareMode.add(ShareMode.SHARE_WEIXIN_MOMENTS);
            listShareMode.add(ShareMode.SHARE_XINLAN_WEIBO);
        }


        // The adapter uses hookContext, which may differ from mContext when the four-argument
        // constructor was used.
        adapter = new ShareAdapter(hookContext, listShareMode);

        if (null != mShareGridView) {
            mShareGridView.setAdapter(adapter);
        }
    }

    @Override
    protected void registerListener() {
        if (null != mShareGridView)
            mShareGridView.setOnItemClickListener(this);

        if (null != btnConfirm)
            btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps one to one onto listShareMode.
        ShareMode mode = listShareMode.get(position);
        // A visitor choosing mail is sent to login, and the dialog stays open because this returns
        // before dismiss.
        if (UserInfo.isVisitor() && mode == ShareMode.SHARE_MAIL) {//访客跳首页登录
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
            return;
        }
        if (mode == ShareMode.SHARE_MAIL) {
            shareEmail();
        } else if (mode == ShareMode.SHARE_WELINK) {
            shareWelink();
        } else if (shareData != null) {

            // canShare has already shown the install toast, so this closes the dialog without
            // sharing.
            if (!canShare(mode)) {
                dismiss();
                return;
            }

            String webUrl = shareData.getShareWebUrl();
            shareData.setShareWebUrl(webUrl);
            ShareUtils.share(mContext, mode, shareData);
        } else {
            LogUtil.d("ShareFactory", "数据为空 。。。mShareListener=null");
            ToastEngine.$(mContext.getString(R.string.that_dont_share));
        }
        // Every branch that reaches here closes the dialog, including the empty-data toast branch.
        dismiss();
    }

    /**
     * Only WeChat, Facebook and Twitter are checked for an installed app; every other mode passes.
     * Example: SHARE_WEIXIN without com.tencent.mm installed shows the WeChat toast and returns
     * false.
     */
    private boolean canShare(ShareMode mode) {
        boolean canShare = false;
        if (mode == ShareMode.SHARE_WEIXIN && !AppUtil.isAvilible(mContext, "com.tencent.mm")) {
            // 提示安装微信
            ToastEngine.$(ResourceUtil.getString(R.string.share_failed_weixin));
        } else if (mode == ShareMode.SHARE_FACEBOOK && !AppUtil.isAvilible(mContext, "com.facebook.katana")) {
            //提示安装脸书
            ToastEngine.$(ResourceUtil.getString(R.string.share_failed_facebook));
        } else if (mode == ShareMode.SHARE_TWITTER && !AppUtil.isAvilible(mContext, "com.twitter.android")) {
            //提示安装推特
            ToastEngine.$(ResourceUtil.getString(R.string.share_failed_twitter));
        } else {
            canShare = true;
        }
        return canShare;
    }

    /**
     * Base64.DEFAULT wraps lines and ends the output with a newline; if encoding throws, the plain
     * scheme string is returned unchanged.
     */
    private static String getShareBase64Str() {
        String str = "openxinsheng://com.huawei.xinsheng.android";
        try {
            str = Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            LogUtil.developerLog("XinshengShareDialog", "exception:" + e.getMessage());
        }
        return str;
    }


    /**
     * Nothing is shared unless com.huawei.works is installed. Image shares need a local file,
     * either given directly or made by loadImage; all other types become a custom WeLink card.
     */
    private void shareWelink() {
        if (!AppUtil.isAvilible(mContext, "com.huawei.works")) {
            ToastEngine.$(R.string.share_failed_welink);
        } else {
            if (shareData.getShareType() == ShareType.IMAGE) {
                if (!TextUtils.isEmpty(shareData.getShareImgPath())) {
                    shareImageToWelink(shareData.getShareImgPath());
                } else {
                    loadImage(shareData.getShareImgUrl(), new OnShareListener() {
                        @Override
                        public void onShare(String imagePath) {
                            shareImageToWelink(imagePath);
                        }
                    });
                }
            } else {//自定义Welink
                try {
                    String webUrl = shareData.getShareWebUrl();
                    // Line breaks are stripped so the card fields stay on one line, e.g. "a\r\nb"
                    // becomes "ab".
                    webUrl = filter(webUrl);
                    JSONObject data = new JSONObject();
                    data.put("title", filter(shareData.getShareTitle()));
                    // The card image is the share image URL, else the default icon name if copying
                    // it succeeded; otherwise "uri" is left out.
                    if (!TextUtils.isEmpty(shareData.getShareImgUrl())) {
                        data.put("uri", shareData.getShareImgUrl());
                    } else if (ShareUtils.copyDefaultIcon(mContext)) {//没有图片时使用默认图标
                        data.put("uri", ShareUtils.DEFAULT_FILENAME);
                    }
                    data.put("desc", filter(shareData.getShareSummary()));
                    data.put("sourceURL", webUrl);
                    data.put("shareType", "image-txt");
                    data.put("from", "xinsheng");
                    data.put("isPCDisplay", 1);
                    WeTextObject weTextObject = new WeTextObject("心声社区");
                    WeMediaMessage weMediaMessage = new WeMediaMessage(weTextObject);
                    weMediaMessage.title = shareData.getShareTitle() + " " + webUrl;
                    weMediaMessage.subject = webUrl;
                    // Limits the share to the WeLink IM target.
                    weMediaMessage.shareTarget = new String[]{"com.huawei.works.im"};
                    Bundle params = new Bundle();
                    // The whole card goes to the SDK as one JSON string under "customCard".
                    params.putString("customCard", data.toJSONString());
                    WeApi.getInstance(mContext).share(weMediaMessage, params);
                } catch (Exception e) {
                    DiskLogUtils.write(e);
                }
            }

        }
    }

    /**
     * Returns "" for null so the JSON fields never hold null.
     */
    private String filter(String data) {
        if (data == null) return "";
        return data.replace("\r", "").replace("\n", "");
    }

    private void shareImageToWelink(String shareImgPath) {
        Uri imageUri = UriUtils.fromFile(shareImgPath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        mContext.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    private void shareEmail() {
        // Returns silently when there is no data.
        if (shareData == null) return;
        if (shareData.getShareType() == ShareType.IMAGE) {
            // The email chooser opens later, from the download listener, once the file is ready.
            ImageEngine.get().downloadImage(mContext, shareData.getShareImgUrl(), getDownloadListener());
        } else if (shareData.getShareType() == ShareType.PAPER) {
            if (!TextUtils.isEmpty(shareData.getShareWebUrl())) {
                XsUri uri = new XsUri(shareData.getShareWebUrl());
                // Values parsed from the URL overwrite the ShareData only when non-empty, so
                // existing ids survive a URL without them.
                if (!TextUtils.isEmpty(uri.getSortId()))
                    shareData.setShareSortId(uri.getSortId());
                if (!TextUtils.isEmpty(uri.getCateId()))
                    shareData.setShareCateId(uri.getCateId());
            }
            // Falls back to the current user's id, turned into a String by concatenation.
            if (TextUtils.isEmpty(shareData.getShareUserId()))
                shareData.setShareUserId(UserInfo.getUserId() + "");

            Intent emailIntent = new Intent(getContext(), PaperShareEmailActivity.class);
            // Ids that are not numbers become 0 through getIntegerParam.
            emailIntent.putExtra("sortId", getIntegerParam(shareData.getShareSortId()));
            emailIntent.putExtra("cateId", getIntegerParam(shareData.getShareCateId()));
            emailIntent.putExtra("infoId", getIntegerParam(shareData.getShareInfoId()));
            emailIntent.putExtra("pageId", getIntegerParam(shareData.getSharePageId()));
            emailIntent.putExtra("userId", shareData.getShareUserId());
            emailIntent.putExtra("title", shareData.getShareTitle());
            // The paper branch passes the enum itself as a Serializable extra, while the generic
            // branch passes an ordinal int under the same key.
            emailIntent.putExtra("share_type", ShareType.PAPER);
            emailIntent.putExtra("isEnChange", shareData.isShareEnChange());
            getContext().startActivity(emailIntent);
        } else {
            Intent intent = new Intent(getContext(), ShareActivity.class);
            intent.putExtra("title", shareData.getShareTitle());
            intent.putExtra("share_type", shareData.getShareType().ordinal());
            // Only these types get an extra payload: URL types add weburl and VIDEO adds infoId;
            // other types send only the title and the type.
            switch (shareData.getShareType()) {
                case WEB_URL:
                case CIRCLE:
                case SPECIAL:
                case FORUM:
                    intent.putExtra("weburl", shareData.getShareWebUrl());
                    break;
                case VIDEO:
                    intent.putExtra("infoId", shareData.getShareInfoId());
                    break;
            }
            getContext().startActivity(intent);
        }
    }

    /**
     * Only completion does anything; start, error and cancel do nothing, so a failed download
     * shows no feedback.
     */
    private OnImageDownloadListener getDownloadListener() {
        return new OnImageDownloadListener() {

            @Override
            public void onDownLoadStart(String url) {

            }

            @Override
            public void onDownLoadError(String url, Throwable throwable) {

            }

            @Override
            public void onDownLoadComplete(String url, File resource) {
                //用户可以选择自己需要的邮箱
                final Intent emailClient = new Intent(Intent.ACTION_SEND);// 向Email客户端发送邮件
                // 设置邮件格式
                emailClient.setType("text/plain");
                //设置邮件默认地址
                emailClient.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                // 设置邮件默认标题
                emailClient.putExtra(Intent.EXTRA_SUBJECT, "");
                //设置邮件默认内容
                emailClient.putExtra(Intent.EXTRA_TEXT, "");
                emailClient.setType("image/*");

                // setType replaces the earlier type each time, so the intent leaves with
                // message/rfc822.
                emailClient.setType("message/rfc822");
                // 设置邮件附件
                String path = resource.getAbsolutePath();
                // The copy gets ".jpg" appended to the cache file name, e.g. "abc" becomes
                // XS_PATH/image_tmp/abc.jpg, so mail apps see an image extension.
                String shareFileName = FilePath.XS_PATH + "/image_tmp/" + resource.getName() + ".jpg";
                FileUtil.copyFile(path, shareFileName, true);
                emailClient.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + shareFileName));
                getContext().startActivity(Intent.createChooser(emailClient, ResourceUtil.getString(R.string.xinsheng_choose_email)));
            }

            @Override
            public void onDownLoadCancel(String url) {

            }
        };
    }

    /**
     * Integer.valueOf throws NumberFormatException for null as well as for bad text, so "12" gives
     * 12 while "abc" and null both give 0.
     */
    private int getIntegerParam(String param) {
        int result = 0;
        try {
            result = Integer.valueOf(param);
        } catch (NumberFormatException e) {
            LogUtil.developerLog("XinshengShareDialog", "exception:" + e.getMessage());
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The confirm button only closes the dialog.
        dismiss();
    }


    /**
     * main and btnConfirm must already be inflated by initDialogView. The skin branch uses one
     * colour for both views; the default branch also restores the button text colour and refreshes
     * the grid.
     */
    public void setDisMode() {

        if (isSkinControl) {
            main.setBackgroundResource(resId);
            btnConfirm.setBackgroundResource(resId);

        } else {
            main.setBackgroundResource(R.color.white);
            btnConfirm.setBackgroundResource(R.drawable.xinsheng_new_video_item_corner);
            btnConfirm.setTextColor(ResourceUtil.getColor(R.color.login_bg_bottom_color));
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }


    /**
     * Only stores state; call setDisMode afterwards to apply it. Types 1 and 2 pick a colour but
     * leave isSkinControl false, so setDisMode ignores it. Types 3 and 4 turn skin control on. Any
     * other value gives white with skin control off.
     */
    public void setSkinControl(int background_type) {
        isSkinControl = false;
        resId = R.color.white;
        switch (background_type) {
            case 1:
                resId = R.color.skin_default_color;
                break;
            case 2:
                resId = R.color.skin_night_color;
                break;
            case 3:
                resId = R.color.skin_save_ear_color;
                isSkinControl = true;
                break;
            case 4:
                resId = R.color.skin_clear_color;
                isSkinControl = true;
                break;
        }
    }


    /**
     * Receives the local file path of an image that was loaded and saved.
     */
    interface OnShareListener {
        void onShare(String imagePath);
    }

    /**
     * Loads the URL through ImageEngine, saves the bitmap into MediaStore, reads the saved file
     * path back from the DATA column and hands it to the listener.
     */
    private void loadImage(String imageUrl, final OnShareListener onShareListener) {
        try {
            ImageEngine.get().displayImage(mContext, imageUrl, new OnImageLoadListener() {
                @Override
                public void onLoadStart(String url, Drawable drawable) {

                }

                @Override
                public void onLoadError(String url, Drawable drawable, Throwable throwable) {
                    ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
                }

                @Override
                public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {

                    //保存文件
                    Bitmap shareBitmap = null;
                    // A GIF delivered without a bitmap falls back to its first frame.
                    if (drawable instanceof GifDrawable && bitmap == null) {
                        shareBitmap = ((GifDrawable) drawable).getFirstFrame();
                    } else {
                        shareBitmap = bitmap;
                    }

                    // insertImage returns a content URI string for the new entry, with empty title
                    // and description.
                    String path = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), shareBitmap, "", "");
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = MediaStore.Images.Media.query(mContext.getContentResolver(), Uri.parse(path),
                            filePathColumn);
                    // An empty query result closes the cursor and shows the error toast instead of
                    // sharing.
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String imagePath = cursor.getString(columnIndex);
                        cursor.close();
                        onShareListener.onShare(imagePath);
                    } else {
                        cursor.close();
                        ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
                    }

                }

                @Override
                public void onLoadCancel(String url, Drawable drawable) {

                }

            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the load end up here; callback errors surface
            // through onLoadError.
            DiskLogUtils.write(e);
        }
    }

}
