/*
 * Static helpers for Android list and detail views: they pick badge icons and status labels for
 * forum list items from comma-separated flag codes, build spannable titles with inline icon,
 * series, live and card-status prefixes, size images to the screen, gate image loading on user
 * settings and debounce clicks. appenXsTitleFlagIcon and appenReadingIcon insert their prefixes at
 * index 0 and then pass the text to appenXsTitleSubject, which runs face/URL handling on it in
 * place and makes the TextView respond to link touches. lastClickTime is static state shared by
 * every caller of isFastDoubleClick, so one accepted click suppresses the next one anywhere in the
 * process. displayMergeBitmap2 zips two Rx image loads to draw an avatar inside a frame, and falls
 * back to the avatar alone.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.span.MyCentrerImageSpan;
import com.huawei.it.xinsheng.lib.publics.widget.span.RadiusBackgroundSpan;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.impl.GlideImageImpl;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class XsViewUtil {

    /**
     * Map key under which getStartAndEnd stores a match end; only its difference from START
     * matters, since both keys are written and read inside this class.
     */
    private static final String END = "edn";
    private static final String START = "start";
    /**
     * Time in milliseconds of the last click that isFastDoubleClick accepted; starting at 0 means
     * the first call passes for any realistic delay.
     */
    private static long lastClickTime = 0;

    /**
     * The order of the flag checks sets priority: "2" top, then "5" prime, then "23" expert
     * comment, then "89" Q&A, then "26" vote. The first three are skipped when mQuesState is "2".
     * For example, "89" with state "" shows the question icon and the red unsolved label.
     */
    public static void setBbsListItemRightTopIcon(Context context, ImageView mLeftIconIv, TextView mRightTopTv, String mActionsign, String mQuesState) {
        if (TextUtils.isEmpty(mActionsign)) {
            mLeftIconIv.setVisibility(View.GONE);
            mRightTopTv.setVisibility(View.GONE);
            return;
        }
        // Tokens are compared whole through List.contains, so "12" does not count as flag "2".
        String[] lstSign = mActionsign.split(",");
        List<String> list = Arrays.asList(lstSign);
        if (list.contains("2") && !"2".equals(mQuesState)) {// 顶贴
            mLeftIconIv.setImageResource(R.drawable.topic_icon);
            mLeftIconIv.setVisibility(View.VISIBLE);
            if (list.contains("89")) {//问答
                // The label is hidden first, so any state other than "1", "0" or "" leaves it
                // hidden.
                mRightTopTv.setVisibility(View.GONE);
                if (mQuesState.equals("1")) {
                    mRightTopTv.setVisibility(View.VISIBLE);
                    mRightTopTv.setTextColor(context.getResources().getColor(R.color.green));
                    mRightTopTv.setText(R.string.brackets_has_solved);
                } else if (mQuesState.equals("0") || mQuesState.equals("")) {
                    mRightTopTv.setVisibility(View.VISIBLE);
                    mRightTopTv.setTextColor(context.getResources().getColor(R.color.red));
                    mRightTopTv.setText(R.string.brackets_no_solve);
                }
            }
        } else if (list.contains("5") && !"2".equals(mQuesState)) {// 精华
            mLeftIconIv.setImageResource(R.drawable.prime_icon);
            mLeftIconIv.setVisibility(View.VISIBLE);
        } else if (list.contains("23") && !"2".equals(mQuesState)) {// 专家评论
            mLeftIconIv.setImageResource(R.drawable.comment_icon);
            mLeftIconIv.setVisibility(View.VISIBLE);
        } else if (list.contains("89")) {// 问答
            mLeftIconIv.setImageResource(R.drawable.question_icon);
            mLeftIconIv.setVisibility(View.VISIBLE);
            mRightTopTv.setVisibility(View.GONE);
            if (mQuesState.equals("1")) {
                mRightTopTv.setVisibility(View.VISIBLE);
                mRightTopTv.setTextColor(context.getResources().getColor(R.color.green));
                mRightTopTv.setText(R.string.brackets_has_solved);
            } else if (mQuesState.equals("0") || mQuesState.equals("")) {
                mRightTopTv.setVisibility(View.VISIBLE);
                mRightTopTv.setTextColor(context.getResources().getColor(R.color.red));
                mRightTopTv.setText(R.string.brackets_no_solve);
            }
        } else if (list.contains("26")) {//投票
            mLeftIconIv.setImageResource(R.drawable.bbs_vote_icon);
            mLeftIconIv.setVisibility(View.VISIBLE);
        } else {
            mLeftIconIv.setVisibility(View.GONE);
            mRightTopTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置话题置顶的大图尺寸
     */
    public static void setTopViewBigPictureSize(Context context, ImageView pictureView) {
        // Width is the screen width minus two list margins, and height is one third of it,
        // rounded. For example, (1080 - 2*30) = 1020 gives 340. The cast below requires the view's
        // layout params to be margin params.
        int width = ResourceUtil.getScreenDispalyWidth(context) - (int) ResourceUtil.getDimension(R.dimen.common_list_margin) * 2;
        int high = (int) ((width * 1.0F / 3.0F) + 0.5F);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pictureView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = high;
        layoutParams.setMargins(0, (int) ResourceUtil.getDimension(R.dimen.list_common_line_space), 0, 0);
        pictureView.requestLayout();
    }


    /**
     * 绘制话题中的各种标识
     */
    public static CharSequence appenXsTitleFlagIcon(Context context, CharSequence str, TextView textView, int... xsResId) {
        // A non-blank title gets two trailing spaces. A null or blank one becomes empty, so only
        // icons remain.
        String newStr = str == null || TextUtils.isEmpty(str.toString().trim()) ? "" : str + "  ";
        SpannableStringBuilder text2 = new SpannableStringBuilder(newStr);
        if (xsResId != null) {
            // Each icon is inserted at index 0, so the last id ends up leftmost: ids A, B give
            // "[B] [A] title  ".
            for (int resID : xsResId) {
                //用占位字符加图片span表示标识
                if (resID == 0
                        || resID == R.drawable.icon_synchronizer_flag
                        || resID == R.drawable.icon_card_translate_tip) {
                    continue;//这些暂时不显示
                }
                // "Y" is only a placeholder character that the image span covers (range 0..1), and
                // the space separates icons.
                Spannable text = new SpannableStringBuilder("Y ");
                text.setSpan(new MyCentrerImageSpan(context, resID, textView.getTextSize()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text2.insert(0, text);
            }
        }

        //绘制主题
        appenXsTitleSubject(context, textView, text2);
        return text2;
    }

    /**
     * 绘制系列图标
     */
    public static CharSequence appenReadingIcon(Context context, CharSequence str, TextView mContentTypeIv) {
        SpannableStringBuilder text2 = new SpannableStringBuilder(str);
        Spannable text = new SpannableStringBuilder("  ");
        // Two spaces go in first; the series label is then inserted before them, giving "[serial]
        // title".
        text2.insert(0, text);

        //系列的图标
        String serial = ResourceUtil.getString(R.string.serial);
        Spannable seriaText = new SpannableStringBuilder(serial);

        // AbsoluteSizeSpan(int) sizes the label in pixels, independent of the TextView's text
        // size.
        seriaText.setSpan(new AbsoluteSizeSpan(36), 0, serial.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        seriaText.setSpan(new RadiusBackgroundSpan(ResourceUtil.getColor(R.color.reading_serial_color), 2), 0, serial.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        text2.insert(0, seriaText);

        XsViewUtil.appenXsTitleSubject(context, mContentTypeIv, text2);
        return text2;
    }

    /**
     * 绘制直播图标
     */
    public static CharSequence appenLiveIcon(CharSequence str) {
        // Result is str with its styling followed by a single space; str must be non-null because
        // its length is read.
        SpannableStringBuilder text2 = new SpannableStringBuilder(" ");
        Spannable text = new SpannableStringBuilder(str);

        text.setSpan(new AbsoluteSizeSpan(36), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RadiusBackgroundSpan(ResourceUtil.getColor(R.color.xs_orange), 2), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.insert(0, text);
        return text2;
    }

    /**
     * Modifies text2 in place; textView is used only to attach the touch listener.
     */
    public static void appenXsTitleSubject(Context context, TextView textView, Spannable text2) {
        //标题(表情,URL等)处理
        ContentHandleManager.handleFaceInsideUrlSubject(context, text2);
        setTextViewClickable(textView);
    }

    /**
     * <p>将TextView假装成ImageView,使之可以监听内部的链接</p>
     * <p>1.TextView使之clickable:TextView设置onTouchListener</p>
     * <p>2.最外层父布局阻止子View获取焦点</p>
     */
    public static void setTextViewClickable(View textView) {
        textView.setOnTouchListener(new TextViewLinkTouchListener());
        // The climb stops at the highest ancestor that is itself a View.
        View parent = getViewOutermostParent(textView);
        // Focus blocking applies only when that topmost View has no ViewParent at all, as in a
        // hierarchy not yet attached to a window. An attached root has a non-View parent and is
        // left unchanged.
        if (parent instanceof ViewGroup && parent.getParent() == null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

    }

    /**
     * Recurses while the parent is a View; a view without a View parent returns itself.
     */
    private static View getViewOutermostParent(View textView) {
        ViewParent viewParent = textView.getParent();
        if (viewParent instanceof View) {
            View parent = (View) viewParent;
            return getViewOutermostParent(parent);
        }
        return textView;
    }


    /**
     * 绘制卡片活动状态
     */
    public static CharSequence appenCardStatusStr(Context context, CharSequence str, String learnType, String quesCardStatus, String expire_status,
                                                  ModuleResult.ActivityCardInfo card, String plateFid) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
        if (card != null) {
            String cardStatus = "";
            SpannableString spannableString = null;
            // Only status 3 produces the finish label. Other statuses insert an empty span and no
            // space, leaving the title unchanged.
            if (card.getStatus() == 3) {
                cardStatus = ResourceUtil.getString(R.string.card_activity_status_finish);
            }
            spannableString = new SpannableString(cardStatus);
            // Fixed gray for the card label.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));

            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (card.getStatus() == 3) {
                spannableStringBuilder.insert(0, " ");
            }
            spannableStringBuilder.insert(0, spannableString);
        } else {
            // Without a card, a prefix is added only when expire_status is non-empty.
            if (!TextUtils.isEmpty(expire_status)) {
                String cardStatus;

                SpannableString spannableString;


                // Both branches yield the same label: empty for "1", otherwise the finish text.
                if (ConfigInfoManager.Companion.isAdmin(plateFid)) {
                    cardStatus = "1".equals(expire_status) ? "" : ResourceUtil.getString(R.string.card_activity_status_finish);

                    spannableString = new SpannableString(cardStatus);

                } else {
                    cardStatus = "1".equals(expire_status) ? "" : ResourceUtil.getString(R.string.card_activity_status_finish);
                    spannableString = new SpannableString(cardStatus);
                }
                //默认颜色
                int textColor = context.getResources().getColor(R.color.crop__button_text);

                ForegroundColorSpan foregroundColorSpan;
                //如果是进行中
                if ("1".equals(expire_status)) {
                    textColor = context.getResources().getColor(R.color.new_orange);
                    foregroundColorSpan = new ForegroundColorSpan(textColor);
                } else {
                    foregroundColorSpan = new ForegroundColorSpan(textColor);
                }

                spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The space goes in first and the label before it, so the label is followed by one
                // space.
                spannableStringBuilder.insert(0, " ");
                spannableStringBuilder.insert(0, spannableString);
            }
        }


        return spannableStringBuilder;
    }

    /**
     * Match is case-insensitive and mBoardFrom must be non-null. An unknown source returns 0,
     * which appenXsTitleFlagIcon skips, so the result can be passed straight to it.
     */
    public static int getBoardFromIconRes(String mBoardFrom, String subType) {
        int mResId = 0;
        if (mBoardFrom.equalsIgnoreCase("special")) {
            mResId = R.drawable.icon_module_from_special;
        } else if (mBoardFrom.equalsIgnoreCase("paper")) {
            mResId = R.drawable.icon_module_from_paper_huaweipeople;
        } else if (mBoardFrom.equalsIgnoreCase("forum")) {
            mResId = R.drawable.icon_module_from_forum;
        } else if (mBoardFrom.equalsIgnoreCase("group")) {
            mResId = R.drawable.icon_module_from_circle;
        }else if (mBoardFrom.equalsIgnoreCase("video")) {
            mResId = R.drawable.icon_module_from_video;
        }
        return mResId;
    }

    public static void setImagesFillParent(Context activity, ImageView imageView, int columnNum) {

        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp == null) {
            // A view without params gets fresh ones; the width and height set below replace the
            // zeros.
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        //按列数平分屏幕宽度
        int cellW = (ScreenManager.getWidth(activity) - ResourceUtil.dip2px(15) * (columnNum - 1)) / columnNum;
        lp.width = cellW;
        lp.height = cellW;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
    }

    @DrawableRes
    public static int getSignAccessoryImage(String str) {
        // Exact, case-sensitive match on the type string. Anything else, null included, gives the
        // generic accessory icon.
        if ("apk".equals(str)) {
            return R.drawable.apk;
        } else if ("chm".equals(str)) {
            return R.drawable.chm;
        } else if ("xls".equals(str) || "xlsx".equals(str)) {
            return R.drawable.excel;
        } else if ("mp3".equals(str)) {
            return R.drawable.mp3;
        } else if ("html".equals(str)) {
            return R.drawable.html;
        } else if ("pdf".equals(str)) {
            return R.drawable.pdf;
        } else if ("pic".equals(str)) {
            return R.drawable.pic;
        } else if ("ppt".equals(str)) {
            return R.drawable.ppt;
        } else if ("rar".equals(str)) {
            return R.drawable.rar;
        } else if ("video".equals(str)) {
            return R.drawable.video;
        } else if ("word".equals(str) || "docx".equals(str)) {
            return R.drawable.word;
        } else {
            return R.drawable.accessory;
        }

    }

    /**
     * 判断800毫秒内是否多次点击
     */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(800L);
    }

    /**
     * Only accepted clicks update lastClickTime. With delay 800: accepted at 1000, a call at 1500
     * returns true with no update, and a call at 1900 returns false and stores 1900.
     */
    public static boolean isFastDoubleClick(long delay) {
        boolean bool;
        long time = System.currentTimeMillis();
        if (time - lastClickTime < delay) {
            bool = true;
        } else {
            bool = false;
            lastClickTime = time;
        }
        return bool;
    }

    /**
     * 根据焦点设置编辑框背景
     */
    public static void setBackground(final EditText editText) {
        // Replaces any focus listener already set on the EditText.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setBackgroundResource(R.drawable.bg_edit_focus);
                } else {
                    editText.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                }
            }
        });

    }

    /**
     * 按照用户的设置决定，图片是否展示
     */
    public static void loadImgUseUserSet(Context context, ImageView mPublishPhotoIv, Runnable r) {
        loadImgUseUserSetInner(context, SettingInfo.isShowPicture(), mPublishPhotoIv, r);
    }

    public static void loadImgUseUserSetAsAdmin(Context context, ImageView mPublishPhotoIv, Runnable r) {
        loadImgUseUserSetInner(context, SettingInfo.isShowPictureAsAdmin(), mPublishPhotoIv, r);
    }

    /**
     * When pictures are allowed, the caller's loader runs synchronously on the calling thread;
     * otherwise the loading placeholder is shown and r never runs.
     */
    private static void loadImgUseUserSetInner(Context context, boolean isShownPic, ImageView mPublishPhotoIv, Runnable r) {
        if (isShownPic) {
            r.run();
        } else {
            mPublishPhotoIv.setImageResource(GlideImageImpl.loading_img_id);
        }
    }

    /**
     * <p>设置高亮文字</p>
     *
     * @param rgexp    高亮文字的正则表达式
     * @param str_all  所有文字
     * @param sps      结果
     * @param nightRed 高亮颜色
     */
    public static void heightLight(String rgexp, CharSequence str_all, Spannable sps, int nightRed) {
        // A null pattern leaves sps untouched. A bad regex, or match offsets beyond sps, throws
        // inside the try and is only logged, so sps should hold the same text as str_all.
        if (rgexp == null) {
            return;
        }
        try {
            Pattern pt = Pattern.compile(rgexp, Pattern.CASE_INSENSITIVE);
            ArrayList<Map<String, String>> lists = getStartAndEnd(pt, str_all);
            for (Map<String, String> list : lists) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(nightRed);//前景色
                // With INCLUSIVE_EXCLUSIVE, text inserted at a span's start is highlighted too,
                // but text inserted at its end is not.
                sps.setSpan(colorSpan, Integer.parseInt(list.get(START)), Integer.parseInt(list.get(END)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
    }

    /**
     * 获取正则匹配的开始位置和结束位置
     */
    private static ArrayList<Map<String, String>> getStartAndEnd(Pattern pt, CharSequence str_all) {
        // Offsets are stored as decimal strings and parsed back by heightLight.
        ArrayList<Map<String, String>> lists = new ArrayList<>(0);
        Matcher mt = pt.matcher(str_all);
        // find() walks non-overlapping matches left to right; a zero-length match yields an empty
        // range.
        while (mt.find()) {
            Map<String, String> map = new HashMap<>(0);
            map.put(START, mt.start() + "");
            map.put(END, mt.end() + "");
            lists.add(map);
        }
        return lists;
    }

    /**
     * 将头像与头像框合成后显示，失败时只显示头像
     */
    public static void displayMergeBitmap2(Context context, final String imgFrameUrl, String imgHeadUrl, final ImageView imgView) {
        // The default face stays visible until the merge or the fallback load finishes.
        imgView.setImageResource(R.drawable.face_default);
        // zip emits once both loads have emitted: the frame comes first as bitmap, and the head
        // second as bitmap2.
        Observable.zip(ImageEngine.get().displayImageRx(context, imgFrameUrl),
                ImageEngine.get().displayImageRx(context, imgHeadUrl),
                (bitmap, bitmap2) -> {
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();

                    // The canvas takes the frame's size and pixel config.
                    Bitmap result = Bitmap.createBitmap(width, height, bitmap.getConfig());
                    Canvas canvas = new Canvas(result);

                    //绘制头像
                    bitmap2 = ImageUtil.makeRoundCorner(bitmap2);
                    //缩放一下
                    bitmap2 = ImageUtil.scaleBitmap(bitmap2, (int) (bitmap.getWidth() * 0.7), (int) (bitmap.getHeight() * 0.7));
                    canvas.drawBitmap(bitmap2,
                            (int) (bitmap.getWidth() * 0.15),
                            (int) (bitmap.getHeight() * 0.15), null);

                    // The frame is drawn after the head so that it overlays the head's edges.
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    return result;
                })
                .subscribe(bitmap -> imgView.setImageBitmap(bitmap),
                        throwable -> ImageEngine.get().displayImage(context, imgView, imgHeadUrl));
    }
}
