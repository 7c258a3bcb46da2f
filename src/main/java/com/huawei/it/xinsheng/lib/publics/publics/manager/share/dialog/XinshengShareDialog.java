/*
 * Shows a bottom-sheet dialog of share channels and sends the content supplied by an
 * OnXinshengShareListener to the channel the user taps. initDialogData builds the channel list
 * from the language flag and visitor state, and onItemClick records an analytics event before
 * routing the tap. Each channel handler reads the data model again from the listener, so
 * setXinshengShareListener must be called before the user taps. Share type 21 sends the image at
 * the model's image URL; other types send a title and web URL with an encoded "fromApp" query
 * value. setSkinControl and setDisMode restyle the inflated layout afterwards.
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
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.XSAbstractDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.ShareUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.PaperShareEmailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.ShareActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.adapter.ShareAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.XinshengShareDataModel;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.OnXinshengShareListener;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.welink.sdk.WeApi;
import com.huawei.welink.sdk.modelmsg.WeMediaMessage;
import com.huawei.welink.sdk.modelmsg.WeTextObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.FileUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class XinshengShareDialog extends XSAbstractDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Length budget used by cutoutText to fit the title and URL into one text message.
     */
    public static final int MAX_LENGTH = 140;
    /**
     * 分享渠道列表
     */
    private ArrayList<ShareMode> listShareMode = null;
    /**
     * 确定按钮和GridView
     */
    private GridView mShareGridView;
    private TextView btnConfirm = null;
    /**
     * Assigned nowhere else in this class; onItemClick declares its own local with the same name.
     */
    private String mode = "0";

    /**
     * Context used for toasts, package checks and starting share activities.
     */
    private Context mContext;
    /**
     * 布局
     */
    private View main;
    /**
     * Context used only for inflating the layout and building the adapter; it is the same as
     * mContext unless the four-argument constructor supplies another.
     */
    private Context hookContext;
    private ShareAdapter adapter = null;
    //为true时背景使用resId
    private boolean isSkinControl;
    private int resId;
    /**
     * Analytics data from the latest tap, with ",cshare:<mode>" appended; passed to the mail share
     * activities as the "hwa" extra.
     */
    private String hwaData;
    private OnXinshengShareListener mShareListener;
    /**
     * Token passed to HwaManager so tap events are tied to the calling page.
     */
    private int hwaToken;

    public void setHwaToken(int hwaToken) {
        this.hwaToken = hwaToken;
    }

    /**
     * Callback from shareImage with the local file path of the loaded image.
     */
    interface OnShareListener {
        void onShare(String imagePath);
    }

    public XinshengShareDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        hookContext = mContext;
    }

    /**
     * Same as the two-argument constructor, plus the analytics token for HwaManager events.
     */
    public XinshengShareDialog(Context context, int theme, int hwaToken) {
        this(context, theme);
        this.hwaToken = hwaToken;
        this.hookContext = context;
    }

    /**
     * The activity becomes mContext for starting activities, while hookContext is used only to
     * inflate the layout and adapter.
     */
    public XinshengShareDialog(Activity context, Context hookContext, int theme, int hwaToken) {
        this(context, theme);
        this.hwaToken = hwaToken;
        this.hookContext = hookContext;
    }

    @Override
    protected void initDialogView() {
        // Inflates with hookContext, so the layout's resources come from that context.
        main = View.inflate(hookContext, R.layout.dialog_xinsheng_share, null);
        setContentView(main);
        mShareGridView = (GridView) super.findViewById(R.id.share_grid_view);
        // A transparent selector hides the grid's default pressed highlight.
        mShareGridView.setSelector(R.color.transparent);
        btnConfirm = (TextView) super.findViewById(R.id.share_confirm);
    }

    @Override
    protected void initDialogSizeAndLocation() {
        ScreenManager.setBottom(this);
    }

    @Override
    protected void initDialogData() {
        // Rebuilt on each call; the adapter and onItemClick both use this same list instance.
        listShareMode = new ArrayList<>();
        // English builds list six channels and always include mail; other builds list WeLink and
        // the domestic channels, adding mail only for logged-in users.
        if (AppConfigs.isEnglish) {
            listShareMode.add(ShareMode.SHARE_WELINK);
            listShareMode.add(ShareMode.SHARE_FACEBOOK);
            listShareMode.add(ShareMode.SHARE_TWITTER);
            listShareMode.add(ShareMode.SHARE_WEIXIN);
            listShareMode.add(ShareMode.SHARE_MAIL);
            listShareMode.add(ShareMode.SHARE_MESSAGES);
        } else {
            listShareMode.add(ShareMode.SHARE_WELINK);
            listShareMode.add(ShareMode.SHARE_WEIXIN);
            listShareMode.add(ShareMode.SHARE_WEIXIN_MOMENTS);
            listShareMode.add(ShareMode.SHARE_TENCENT_QQ);
            listShareMode.add(ShareMode.SHARE_TENCENT_QQ_ZONE);
            listShareMode.add(ShareMode.SHARE_XINLAN_WEIBO);
            if (!UserInfo.isVisitor()) {
                listShareMode.add(ShareMode.SHARE_MAIL);
            }

        }
        adapter = new ShareAdapter(hookContext, listShareMode);
        // The null check covers the case where initDialogView has not set the grid yet.
        if (mShareGridView != null) {
            mShareGridView.setAdapter(adapter);
        }
    }

    @Override
    protected void registerListener() {
        if (mShareGridView != null) {
            mShareGridView.setOnItemClickListener(this);
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(this);
        }

    }

    /**
     * Looks up the tapped channel by position in listShareMode, records the analytics event, then
     * routes it. Example: position 0 is always SHARE_WELINK, so shareWelink runs and the dialog
     * closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //分享渠道的打点
        ShareMode mode = listShareMode.get(position);
        HwaManager.get().performEvent(hwaToken, R.string.cshare_eve, mode + "");
        hwaData = HwaManager.get().performPackageElementSpm(hwaToken);
        // The appended channel tag travels with the hwa extra to the mail share activities.
        hwaData = hwaData + ",cshare:" + mode;
        // Visitors who pick mail are sent to login and the dialog stays open; every other tap ends
        // with dismiss after the handler returns.
        if (UserInfo.isVisitor() && mode == ShareMode.SHARE_MAIL) {
            ActivitySkipUtils.customerLoginSkipVisitor(mContext);
        } else {
            if (mode == ShareMode.SHARE_MAIL) {
                shareMailFunction();
            } else if (mode == ShareMode.SHARE_XSCHAT) {
                shareXSChat();
            } else if (mode == ShareMode.SHARE_ESPACE) {
                shareEspace();
            } else if (mode == ShareMode.SHARE_WELINK) {
                shareWelink();
            } else {
                shareFunction(mode);
            }
            dismiss();
        }
    }

    /**
     * Handles channels with no dedicated method: checks that data exists and the target app is
     * installed, then either sends the image directly (type 21 with SHARE_WEIXIN) or sends title,
     * summary, image and link through ShareUtils.
     */
    private void shareFunction(final ShareMode mode) {
        if (mShareListener != null && mShareListener.getXinshengShareDataModel() != null) {
            final XinshengShareDataModel model = mShareListener.getXinshengShareDataModel();

            if (!canShare(mode)) {
                return;
            }
            // For type 21 on this channel only the title and image URL are sent, with no web link.
            if (mShareListener.getXinshengShareType() == 21 && mode == ShareMode.SHARE_WEIXIN) {
                ShareUtils.__shareImgByWeiXin(mContext, mode, model.getShareTitle(), model.getShareImgUrl());
                return;
            }
            shareFunction(mode, model);

        } else {
            LogUtil.e("ShareFactory", "数据为空 。。。mShareListener=null");
            ToastEngine.$(mContext.getString(R.string.that_dont_share));
        }
    }

    /**
     * Shows a toast and returns false when the selected channel's app package is not installed.
     * Only SHARE_WEIXIN, SHARE_FACEBOOK and SHARE_TWITTER are checked; every other channel passes.
     */
    private boolean canShare(ShareMode mode) {
        if (mode == ShareMode.SHARE_WEIXIN && !AppUtil.isAvilible(mContext, "com.tencent.mm")) {
            ToastEngine.$(ResourceUtil.getString(R.string.share_failed_weixin));
            return false;
        }

        if (mode == ShareMode.SHARE_FACEBOOK && !AppUtil.isAvilible(mContext, "com.facebook.katana")) {
            ToastEngine.$(ResourceUtil.getString(R.string.share_failed_facebook));
            return false;
        }

        if (mode == ShareMode.SHARE_TWITTER && !AppUtil.isAvilible(mContext, "com.twitter.android")) {
            ToastEngine.$(ResourceUtil.getString(R.string.share_failed_twitter));
            return false;
        }
        return true;
    }

    private void shareFunction(final ShareMode mode, final XinshengShareDataModel model) {
        String title = model.getShareTitle();
        String summary = model.getShareSummary();

        String imgurl = model.getShareImgUrl();

        String weburl = model.getShareWebUrl();

        // Type 21 shares an image, so only link shares get the fromApp parameter. Example:
        // "…?id=5" becomes "…?id=5&fromApp=<base64>". The "&" assumes the URL already has a query
        // string.
        if (mShareListener.getXinshengShareType() != 21) {
            weburl = weburl + "&fromApp=" + getShareBase64Str();
        }
        ShareUtils.share(mContext, mode, title, imgurl, summary, weburl);
    }

    /**
     * Picks the scheme URI for the current language build and Base64-encodes its UTF-8 bytes. If
     * UTF-8 is unsupported the plain URI is returned unencoded.
     */
    private static String getShareBase64Str() {
        String base64Str = "openxinsheng://com.huawei.xinsheng.android";
        if (AppConfigs.isEnglish) {
            base64Str = "openxinshengen://com.huawei.xinshengen.android";
        }
        try {
            base64Str = Base64.encodeToString(base64Str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException ex) {
            LogUtil.$_sys("---Exception---" + ex.getMessage());
        }
        return base64Str;
    }

    /**
     * Shares to the app package checked below. Type 21 loads the image and sends its file as a
     * stream; other types send one plain-text message built by cutoutText from a prefixed title
     * and the link.
     */
    private void shareEspace() {
        if (!AppUtil.isAvilible(mContext, "com.huawei.espacev2")) {
            ToastEngine.$(R.string.share_failed_espace);
            return;
        }

        // Reads the model once; the null check below covers both a missing listener and a listener
        // with no data.
        final XinshengShareDataModel model = mShareListener == null ? null : mShareListener.getXinshengShareDataModel();
        if (mShareListener == null || model == null) {
            ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
            return;
        }

        if (mShareListener.getXinshengShareType() == 21) {
            shareImage(model.getShareImgUrl(), new OnShareListener() {
                @Override
                public void onShare(String imagePath) {
                    shareImageToEspace(imagePath);
                }
            });
            return;
        }

        try {
            String weburl = model.getShareWebUrl();
            // Always true here, because type 21 returned above.
            if (mShareListener.getXinshengShareType() != 21) {
                weburl = weburl + "&fromApp=" + getShareBase64Str();
            }
            String title = "来自心声社区的分享：" + model.getShareTitle();
            String content = cutoutText(title, weburl);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // Targets a fixed activity, so startActivity throws if it is not exported; the catch
            // below logs that and the share is silently skipped.
            sharingIntent.setClassName("com.huawei.espacev2", "com.huawei.espace.widget.share.ShareReceiveActivity");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
            sharingIntent.setType("text/plain");
            mContext.startActivity(sharingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares through the WeLink SDK. Type 21 instead loads the image and opens a system chooser
     * for its file. Other types send a text object plus a "customCard" JSON bundle describing
     * title, image, summary and link.
     */
    private void shareWelink() {
        if (!AppUtil.isAvilible(mContext, "com.huawei.works")) {
            ToastEngine.$(R.string.share_failed_welink);
            return;
        }

        final XinshengShareDataModel model = mShareListener == null ? null : mShareListener.getXinshengShareDataModel();
        if (mShareListener == null || model == null) {
            ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
            return;
        }

        if (mShareListener.getXinshengShareType() == 21) {
            shareImage(model.getShareImgUrl(), new OnShareListener() {
                @Override
                public void onShare(String imagePath) {
                    shareImageToWelink(imagePath);
                }
            });
            return;
        }

        try {

            String weburl = model.getShareWebUrl();
            if (mShareListener.getXinshengShareType() != 21) {
                weburl = weburl + "&fromApp=" + getShareBase64Str();
            }
            // Strips CR and LF, which includes any line break that Base64.DEFAULT adds to the
            // fromApp value.
            weburl = filter(weburl);

            JSONObject customCard = new JSONObject();
            customCard.put("title", model.getShareTitle());

            // With no image URL, the card falls back to the default icon that ShareUtils copies;
            // if that copy fails the card has no "uri" key.
            if (!TextUtils.isEmpty(model.getShareImgUrl())) {
                customCard.put("uri", model.getShareImgUrl());
            } else {
                if (ShareUtils.copyDefaultIcon(mContext)) {
                    customCard.put("uri", ShareUtils.DEFLAUT_FILENAME);
                }
            }

            customCard.put("desc", filter(model.getShareSummary()));
            customCard.put("sourceURL", weburl);
            customCard.put("shareType", "image-txt");
            customCard.put("from", "xinsheng");
            // Card fields are sent as one JSON string under the "customCard" bundle key.
            customCard.put("isPCDisplay", 1);

            WeTextObject textObject = new WeTextObject("心声社区");

            WeMediaMessage mediaMessage = new WeMediaMessage(textObject);
            // The title line carries the filtered link after a space, while the subject holds the
            // link alone.
            mediaMessage.title = model.getShareTitle() + " " + weburl;
            mediaMessage.subject = weburl;
            // Limits the SDK share to the single target package listed.
            String[] shareTarget = {"com.huawei.works.im"};
            mediaMessage.shareTarget = shareTarget;

            Bundle bundle = new Bundle();
            bundle.putString("customCard", customCard.toJSONString());
            WeApi.getInstance(mContext).share(mediaMessage, bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for null and removes every CR and LF, so card fields and links stay on one line.
     */
    private String filter(String src) {
        if (src == null) {
            return "";
        }
        return src.replace("\r","").replace("\n", "");
    }

    /**
     * Fits content and url into a one-line message. When the two together exceed MAX_LENGTH,
     * content is cut to MAX_LENGTH - url.length()/2 - 4 characters and " ... " is appended.
     * Example with a 40-character url: the limit is 140 - 20 - 4 = 116, so a 130-character title
     * becomes 116 characters + " ... " + url. A 110-character title is kept whole with " ... ". A
     * 50-character title (50 + 40 ≤ 140) gets two spaces before the url.
     */
    public static String cutoutText(String content, String url) {
        String result;

        // Empty or null content yields two spaces and no url at all.
        if (TextUtils.isEmpty(content)) {
            result = "  ";
        } else {

            StringBuffer stringBuffer = new StringBuffer();
            if (content.length() + url.length() > MAX_LENGTH) {
                // Math.max keeps the substring end at zero or more when the url is very long; with
                // an end of 0 the text is just " ... " followed by the url.
                if (content.length() > Math.max(0, MAX_LENGTH - (url.length() / 2) - 4)) {
                    stringBuffer.append(content.substring(0, Math.max(0, MAX_LENGTH - (url.length() / 2) - 4)));
                } else {
                    stringBuffer.append(content);
                }
                stringBuffer.append(" ... ");
                LogUtil.i("ShareFactory", stringBuffer.toString() + "  length: " + stringBuffer.toString().length());
                result = stringBuffer.toString();
            } else {
                result = content + "  ";
            }

            // Line breaks are removed from the text part only, before the url is appended.
            Pattern p = Pattern.compile("\r|\n");
            Matcher m = p.matcher(result);
            result = m.replaceAll("");
            result = result + url;
        }

        return result;
    }

    private void shareImageToEspace(String imagePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setClassName("com.huawei.espacev2", "com.huawei.espace.widget.share.ShareReceiveActivity");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        shareIntent.setType("image/*");
        mContext.startActivity(shareIntent);
    }

    private void shareImageToWelink(String imagePath) {
        Uri imageUri = Uri.fromFile(new File(imagePath));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        // Unlike shareImageToEspace, no target class is set, so the user picks the receiving app
        // from a chooser.
        mContext.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * Opens the friend list with operation type 4 and the model's share data so the user picks a
     * chat recipient.
     */
    private void shareXSChat() {
        final XinshengShareDataModel model = mShareListener == null ? null : mShareListener.getXinshengShareDataModel();
        if (mShareListener == null || model == null) {
            ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
            return;
        }

        String shareData = model.getShareXsData();

        Intent dontread = ActivitySkipUtils.getFriendListIntent(mContext);
        dontread.putExtra("optype", 4);
        dontread.putExtra("shareData", shareData);
        mContext.startActivity(dontread);
    }

    /**
     * Routes the mail share by share type: 17, 20, 22 and 23 open ShareActivity with title and web
     * URL; 18 passes the info id; 19 opens PaperShareEmailActivity with numeric ids; 21 downloads
     * the image for an email attachment. Other types do nothing.
     */
    private void shareMailFunction() {
        if (mShareListener != null && mShareListener.getXinshengShareDataModel() != null) {
            XinshengShareDataModel model = mShareListener.getXinshengShareDataModel();
            // Unreachable, because the outer condition already requires a non-null model.
            if (model == null) {
                ToastEngine.$(mContext.getString(R.string.email_share_exception));

            } else {
                Intent intent = null;
                switch (mShareListener.getXinshengShareType()) {
                    case 17:
                        intent = new Intent(getContext(), ShareActivity.class);
                        intent.putExtra("title", model.getShareTitle());
                        intent.putExtra("share_type", 17);
                        intent.putExtra("weburl", model.getShareWebUrl());
                        intent.putExtra("hwa", hwaData);
                        getContext().startActivity(intent);
                        break;
                    case 18:
                        Intent intentInfo = new Intent(getContext(), ShareActivity.class);
                        intentInfo.putExtra("infoId", model.getShareInfoId());
                        intentInfo.putExtra("title", model.getShareTitle());
                        intentInfo.putExtra("share_type", 18);
                        intentInfo.putExtra("hwa", hwaData);
                        getContext().startActivity(intentInfo);
                        break;
                    case 19:
                        Intent newsIntent = new Intent(getContext(), PaperShareEmailActivity.class);
                        // Ids are parsed to int with getIntegerParam, so a missing or non-numeric
                        // id is sent as 0.
                        newsIntent.putExtra("sortId", getIntegerParam(model.getShareSortId()));
                        newsIntent.putExtra("cateId", getIntegerParam(model.getShareCateId()));
                        newsIntent.putExtra("infoId", getIntegerParam(model.getShareInfoId()));
                        newsIntent.putExtra("pageId", getIntegerParam(model.getSharePageId()));
                        newsIntent.putExtra("userId", model.getShareUserId());
                        newsIntent.putExtra("title", model.getShareTitle());
                        newsIntent.putExtra("share_type", 19);
                        newsIntent.putExtra("isEnChange", model.isShareEnChange());
                        newsIntent.putExtra("hwa", hwaData);
                        getContext().startActivity(newsIntent);
                        break;
                    case 20:
                        intent = new Intent(getContext(), ShareActivity.class);
                        intent.putExtra("title", model.getShareTitle());
                        intent.putExtra("share_type", 20);
                        intent.putExtra("weburl", model.getShareWebUrl());
                        intent.putExtra("hwa", hwaData);
                        getContext().startActivity(intent);
                        break;
                    case 21:
                        //图片
                        ImageEngine.get().downloadImage(mContext, model.getShareImgUrl(), getDownloadListener());
                        break;
                    case 22:
                        Intent weburlIntent = new Intent(getContext(), ShareActivity.class);
                        weburlIntent.putExtra("title", model.getShareTitle());
                        weburlIntent.putExtra("weburl", model.getShareWebUrl());
                        // Types 22 and 23 carry no hwa extra, unlike 17, 18, 19 and 20.
                        weburlIntent.putExtra("share_type", 22);
                        getContext().startActivity(weburlIntent);
                        break;
                    case 23:
                        Intent specialIntent = new Intent(getContext(), ShareActivity.class);
                        specialIntent.putExtra("title", model.getShareTitle());
                        specialIntent.putExtra("share_type", 23);
                        specialIntent.putExtra("weburl", model.getShareWebUrl());
                        getContext().startActivity(specialIntent);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Only completion is handled; start, error and cancel do nothing, so a failed download gives
     * the user no feedback.
     */
    private OnImageDownloadListener getDownloadListener() {
        return new OnImageDownloadListener() {
            @Override
            public void onDownLoadStart(String imageUri) {

            }

            @Override
            public void onDownLoadError(String imageUri, Throwable t) {

            }

            @Override
            public void onDownLoadComplete(String imageUri, File imageFile) {
                // Builds an ACTION_SEND intent with empty recipients, subject and body.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                //收件人
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                email.setType("image/*");
                // Each setType replaces the previous one, so the final type is "message/rfc822".
                email.setType("message/rfc822");

                String sShareImagePath = "";
                String path = imageFile.getAbsolutePath();
                // Copies the downloaded file under the app's save folder with ".jpg" appended.
                // Example: a cache file "a1b2" becomes "<save path>/image_tmp/a1b2.jpg".
                sShareImagePath = XsFilePathConfig.getFileSavePath(getContext()) + "/image_tmp/" + imageFile.getName() + ".jpg";
                if (path != null) {
                    FileUtil.copyFile(path, sShareImagePath, true);
                }

                // The attachment is the copied file, not the original download.
                email.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + sShareImagePath));
                getContext().startActivity(Intent.createChooser(email, ResourceUtil.getString(R.string.xinsheng_choose_email)));
            }

            @Override
            public void onDownLoadCancel(String imageUri) {

            }
        };
    }


    /**
     * Parses param as a decimal int, returning 0 when parsing throws; Integer.valueOf(null) throws
     * NumberFormatException, so null also gives 0.
     */
    private int getIntegerParam(String param) {
        int iReturn = 0;
        try {
            iReturn = Integer.valueOf(param).intValue();
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }

        return iReturn;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Supplies the data model and share type that every channel handler reads when the user taps.
     */
    public void setXinshengShareListener(OnXinshengShareListener shareListener) {
        this.mShareListener = shareListener;
    }

    /**
     * Applies background and text colors to the inflated layout, so initDialogView must have run
     * first. With skin control on, the resource from setSkinControl is used for both backgrounds
     * and the adapter is not refreshed; otherwise the day/night mode picks the colors and the grid
     * is redrawn.
     */
    public void setDisMode() {
        if (isSkinControl) {
            main.setBackgroundResource(resId);
            btnConfirm.setBackgroundResource(resId);
        } else {
            if (!ModeInfo.isDay()) {
                main.setBackgroundResource(R.color.night);
                btnConfirm.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
                btnConfirm.setTextColor(ResourceUtil.getColor(R.color.forum_bottom_page_night_color));

            } else {
                main.setBackgroundResource(R.color.white);
                btnConfirm.setBackgroundResource(R.drawable.xinsheng_new_video_item_corner);
                btnConfirm.setTextColor(ResourceUtil.getColor(R.color.black));

            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Styles 3 and 4 turn on skin control with their color; styles 1 and 2 only set resId, which
     * setDisMode ignores while skin control is off. Any other style resets to white with skin
     * control off. Call before setDisMode for the style to apply.
     */
    public void setSkinControl(int style) {
        //默认不按皮肤设置背景，只有类型3和4才启用
        isSkinControl = false;
        resId = R.color.white;
        switch (style) {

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
            default:
                break;

        }


    }


    /**
     * Loads the image through ImageEngine and, once it is loaded, saves it into the system image
     * store to get a file path, then passes that path to onShareListener. Load errors show a toast
     * and no callback is made.
     */
    private void shareImage(String imageUrl, final OnShareListener onShareListener) {
        try {
            ImageEngine.get().displayImage(mContext, imageUrl, new OnImageLoadListener() {
                @Override
                public void onLoadStart(String imageUri, Drawable drawable) {

                }

                @Override
                public void onLoadError(String imageUri, Drawable drawable, Throwable t) {
                    ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
                }

                @Override
                public void onLoadComplete(String imageUri, Drawable drawable, Bitmap bitmap) {

                    // An animated drawable can arrive without a bitmap; its first frame is shared
                    // instead.
                    if (drawable instanceof GifDrawable && bitmap == null) {
                        bitmap = ((GifDrawable) drawable).getFirstFrame();
                    }

                    // insertImage returns a content URI; querying its DATA column turns it into
                    // the file path the share intents need.
                    String insertPath = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "", "");
                    Cursor cursor = MediaStore.Images.Media.query(mContext.getContentResolver(), Uri.parse(insertPath), new String[]{MediaStore.Images.Media.DATA});
                    // Each branch closes the cursor before continuing, and only a found row
                    // triggers the callback.
                    if (cursor.moveToFirst()) {
                        int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        String path = cursor.getString(dataIdx);
                        cursor.close();
                        onShareListener.onShare(path);
                    } else {
                        cursor.close();
                        ToastEngine.$("分享数据出现了一些小问题，请稍候再试试。");
                    }
                }

                @Override
                public void onLoadCancel(String imageUri, Drawable drawable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
