/*
 * Binds one list entry onto a common card layout: author header, left thumbnail, title,
 * description, info footer, optional extension view and voice toggle. initView inflates the
 * layout, caches the child views and sizes the thumbnail. refreshView then queries the
 * IListItemable data section by section, setting each view's visibility and resetting text so a
 * reused row keeps nothing from earlier data. Player status reaches the holder through a listener
 * that is registered only while its view is attached, and clicks on the arrow or the voice toggle
 * go through onClick.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayer;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.bean.base.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

@SuppressWarnings("rawtypes")
public class ListItemHolder extends BaseHolder<ListItemHolder.IListItemable> implements View.OnClickListener, AudioPlayer.OnStatusChangedListener {

    /**
     * Protected so the wrapper holders in this package can change their line limits.
     */
    protected TextView tv_list_title;
    protected TextView tv_list_desc;
    private TextView tv_image_info;
    private ImageView iv_list_left_one;
    private ImageView iv_image_info;
    private RoundView riv_face;
    private TextView author;
    private ImageView iv_icon_type;
    private TextView tv_time;
    private ImageView iv_arrow;
    private ImageView riv_from;
    private TextView tv_list_info;
    private FrameLayout fl_info_list;
    /**
     * Left, top, right and bottom margins of fl_info_list as inflated, kept so refreshView can
     * restore them after zeroing them for entries without info text.
     */
    private int[] infoListMargins;
    private LinearLayout lly_image_info;
    private ImageView ivToggle;

    private View rl_list_end;

    /**
     * Optional holder supplied through the constructor; its view goes into fl_contain_rightoperate
     * and it receives the same data on every refresh.
     */
    private BaseHolder<Object> extendHolder;

    private SimpleInfoHodler simpleInfoHodler;

    private View rootView;
    private View ll_list_head;

    private View ll_list_line;
    private View ll_content;
    /**
     * Minimum line counts for title and description, applied only while the fixed-height rule in
     * refreshView holds; otherwise both drop to zero.
     */
    private int titleMinLines = 1;
    private int layoutId = R.layout.common_list_tmp;
    private int descMinLines = 1;
    /**
     * When true, refreshView never imposes the image-based minimum height or line counts.
     */
    private boolean notFixedHeight;


    /**
     * iv_arrow is looked up in initView, so the view must already be inflated when this runs.
     */
    @Override
    protected void initListener() {
        super.initListener();
        iv_arrow.setOnClickListener(this);
    }

    /**
     * Order matters here: the image-info overlay reads the thumbnail visibility set earlier, the
     * footer and minimum heights depend on flags gathered from several sections, and the title is
     * set last.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshView() {
        // Elapsed milliseconds between stages go to the system log, with time and oldtime marking
        // each stage's start and end.
        long time = System.currentTimeMillis();
        long oldtime = time;
        IListItemable data = getData();
        // The data may restyle the whole row before any section is filled.
        data.zsetRootViewStyle(mContext, data, rootView);
        if (data.isCloseLine()) {
            ll_list_line.setVisibility(View.INVISIBLE);
        } else {
            ll_list_line.setVisibility(View.VISIBLE);
        }

        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time  zsetRootViewStyle: " + (time - oldtime));
        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time  zsetSuperscriptData: " + (time - oldtime));
        oldtime = time;


        // Only the author name or the arrow sets this flag; a face alone does not reveal the
        // header.
        boolean isShowListHead = false;
        if (data.isShowFaceIcon() && !TextUtils.isEmpty(data.zgetFaceurl())) {
            riv_face.setVisibility(View.VISIBLE);
            // With an avatar frame URL, frame and face are merged into one bitmap shown with the
            // normal type; without one, the face is loaded alone with the circle type.
            if (TextUtils.isEmpty(data.zgetSmallAvatarBoxUrl())) {
                ImageEngine.get().displayImage(mContext, riv_face, data.zgetFaceurl());
                riv_face.setType(RoundView.TYPE_CIRCLE);
            } else {
                XsViewUtil.displayMergeBitmap2(mContext, data.zgetSmallAvatarBoxUrl(), data.zgetFaceurl(), riv_face);
                riv_face.setType(RoundView.TYPE_NORMAL);
            }
        } else {
            riv_face.setVisibility(View.GONE);
        }
        // Author and time are cleared when the data sets no name, so a reused row keeps nothing
        // from its earlier entry.
        if (data.zsetAuthorName(mContext, author, iv_icon_type)) {
            isShowListHead = true;
            tv_time.setText(TextUtils.isEmpty(data.zgetTime()) ? "" : data.zgetTime());
        } else {
            author.setText("");
            tv_time.setText("");
        }

        if (data.isShowArrow()) {
            isShowListHead = true;
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.GONE);
        }
        if (isShowListHead) {
            ll_list_head.setVisibility(View.VISIBLE);
            // A face icon requested without a URL falls back to the default avatar, but only when
            // the header is visible.
            if (TextUtils.isEmpty(data.zgetFaceurl()) && data.isShowFaceIcon()) {
                riv_face.setVisibility(View.VISIBLE);
                riv_face.setImageResource(R.drawable.icon_common_userface_default);
            }
        } else {
            ll_list_head.setVisibility(View.GONE);
        }
        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time head: " + (time - oldtime));
        oldtime = time;

        if (!TextUtils.isEmpty(data.zgetImgUrl())) {
            iv_list_left_one.setVisibility(View.VISIBLE);

            // The load itself goes into a Runnable passed to loadImgUseUserSet; the thumbnail slot
            // is made visible before that call either way.
            XsViewUtil.loadImgUseUserSet(mContext, iv_list_left_one, new Runnable() {
                @Override
                public void run() {
                    ImageEngine.get().displayImage(mContext, iv_list_left_one, data.zgetImgUrl());
                }
            });
        } else {
            iv_list_left_one.setVisibility(View.GONE);
        }
        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time before iv_list_left_one: " + (time - oldtime));
        oldtime = time;

        // Info text, a source icon or simple-info rows each turn the footer on; the voice toggle
        // does not count.
        boolean isShowListEnd = false;
        if (data.zgetInfo(mContext, tv_list_info)) {
            // With info shown, the stored inflate-time margins come back; without it they are
            // zeroed so the empty frame takes no space.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            rl.setMargins(infoListMargins[0], infoListMargins[1], infoListMargins[2], infoListMargins[3]);
            fl_info_list.setLayoutParams(rl);
            tv_list_info.setVisibility(View.VISIBLE);
            isShowListEnd = true;
        } else {
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
            rl.setMargins(0, 0, 0, 0);
            fl_info_list.setLayoutParams(rl);
            tv_list_info.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.zgetFromurl())) {
            isShowListEnd = true;
            ImageEngine.get().displayImage(mContext, riv_from, data.zgetFromurl());
            riv_from.setVisibility(View.VISIBLE);
        } else {
            riv_from.setVisibility(View.GONE);
        }
        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time isShowListEnd: " + (time - oldtime));
        oldtime = time;
        // simpleInfoHodler gets the whole item, not just the list, and is hidden for a null or
        // empty list.
        if (data.getSimpleInfoDatas() != null && !data.getSimpleInfoDatas().isEmpty()) {
            simpleInfoHodler.getRootView().setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(data);
            isShowListEnd = true;
        } else {
            simpleInfoHodler.getRootView().setVisibility(View.GONE);
        }


        // Calling onStatusChanged directly makes the toggle icon match the player's current status
        // and URL when the row is bound.
        if (!TextUtils.isEmpty(getData().zgetVoiceUrl())) {
            onStatusChanged(AudioPlayerManager.getPlayerStatus(), AudioPlayerManager.getPlayUrl());
            ivToggle.setOnClickListener(this);
            ivToggle.setVisibility(View.VISIBLE);
        } else {

            ivToggle.setVisibility(View.GONE);
            ivToggle.setOnClickListener(null);
        }

        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time getSimpleInfoDatas: " + (time - oldtime));
        oldtime = time;


        if (isShowListEnd) {
            rl_list_end.setVisibility(View.VISIBLE);
        } else {
            rl_list_end.setVisibility(View.GONE);
        }
        // Fixed height applies only when there is a thumbnail, the footer is shown and
        // notFixedHeight is false. In that case the content gets the thumbnail row height and the
        // texts get the configured minimum lines. Example: an image URL plus info text gives
        // ll_content a minimum of common_img_list_leftone_height; the same image with no info,
        // source or simple info resets everything to zero.
        if (!TextUtils.isEmpty(data.zgetImgUrl()) && isShowListEnd && !notFixedHeight) {
            int listImgLeftOneHeight;
            listImgLeftOneHeight = (int) ResourceUtil.getDimension(R.dimen.common_img_list_leftone_height);
            if (ll_content.getMinimumHeight() != listImgLeftOneHeight) {
                //有合课图片才设置minheight
                ll_content.setMinimumHeight(listImgLeftOneHeight);
            }
            if (tv_list_title.getMinLines() != titleMinLines) {
                tv_list_title.setMinLines(titleMinLines);
            }
            if (tv_list_desc.getMinLines() != descMinLines) {
                tv_list_desc.setMinLines(descMinLines);
            }
        } else {
            if (ll_content.getMinimumHeight() != 0) {
                ll_content.setMinimumHeight(0);
            }
            if (tv_list_title.getMinLines() != 0) {
                tv_list_title.setMinLines(0);
            }

            if (tv_list_desc.getMinLines() != 0) {
                tv_list_desc.setMinLines(0);
            }
        }
        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time isShowListEnd: " + (time - oldtime));
        oldtime = time;

        // The overlay appears only when the data fills it and the thumbnail is visible, which
        // relies on the thumbnail block above having run first.
        if (data.zgetImgBottomRightRes(mContext,iv_image_info,tv_image_info) && iv_list_left_one.getVisibility() == View.VISIBLE) {
            lly_image_info.setVisibility(View.VISIBLE);
        } else {
            lly_image_info.setVisibility(View.GONE);
        }

        if (data.zsetDescStr(mContext, tv_list_desc)) {
            tv_list_desc.setVisibility(View.VISIBLE);
        } else {
            tv_list_desc.setVisibility(View.GONE);
        }

        if (extendHolder != null) {
            extendHolder.setData(data);
        }

        oldtime = time;
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time zgetImgBottomRightRes: " + (time - oldtime));
        oldtime = time;


        // A false return clears the title so text from a previous entry does not remain.
        if (!data.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setText("");
        }
        time = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder refresh time: " + (time - oldtime));

    }


    /**
     * Looks up every child once and sets sizes that depend on the screen; refreshView and
     * initListener rely on these fields being assigned.
     */
    @Override
    protected View initView() {

        rootView = inflate(layoutId);

        // MAIN BODY
        {

            ll_list_line = rootView.findViewById(R.id.ll_list_line);

            // CONTENT
            ll_content = rootView.findViewById(R.id.ll_content);
            // HEADER
            {
                ll_list_head = rootView.findViewById(R.id.ll_list_head);

                riv_face = rootView.findViewById(R.id.riv_face);
                author = rootView.findViewById(R.id.tv_author);
                iv_icon_type = rootView.findViewById(R.id.iv_icon_type);
                tv_time = rootView.findViewById(R.id.tv_time);
                iv_arrow = rootView.findViewById(R.id.iv_arrow);

            }
            // LIST ITEM
            {
                iv_list_left_one = rootView.findViewById(R.id.iv_list_left_one);

                //处理列表左侧图片大小  begin
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_list_left_one.getLayoutParams();
                // On a wide screen the width is 110 times the density; otherwise it is a third of
                // the screen width left after two list margins and two image margins. Height is
                // width × 1.2 / 1.6, three quarters of the width. Example: a 1080 px screen with
                // 48 px list and 12 px image margins gives (1080 − 96 − 24) / 3 = 320 px wide and
                // 240 px tall.
                if (ScreenManager.isWideScreen()) {
                    lp.width = (int) (ScreenManager.getDensity(mContext) * 110);
                } else {

                    lp.width = (int) (ScreenManager.getWidth(mContext) - 2 * ResourceUtil.getDimension(R.dimen.common_list_margin) - 2 * ResourceUtil.getDimension(R.dimen.common_mul_img_margin)) / 3;
                }
                lp.height = (int) (1.2f * lp.width / 1.6f);
                //处理列表左侧图片大小  end
                lly_image_info = rootView.findViewById(R.id.lly_image_info);
                tv_image_info = rootView.findViewById(R.id.tv_image_info);
                iv_image_info = rootView.findViewById(R.id.iv_image_info);

                tv_list_title = rootView.findViewById(R.id.tv_list_title);
                // Title size follows the global font mode's list size in sp and is read once, at
                // inflate.
                tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());

                tv_list_desc = rootView.findViewById(R.id.tv_list_desc);
                tv_list_info = rootView.findViewById(R.id.tv_list_info);
                riv_from = rootView.findViewById(R.id.riv_from);
            }

            {
                // The extension view is placed only here, so an extension holder must come through
                // the constructor.
                if (extendHolder != null) {
                    FrameLayout fl_contain_rightoperate = rootView.findViewById(R.id.fl_contain_rightoperate);
                    extendHolder.addSelf2View(fl_contain_rightoperate);
                }

                fl_info_list = rootView.findViewById(R.id.fl_info_list);
                RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) fl_info_list.getLayoutParams();
                infoListMargins = new int[]{infoParams.leftMargin, infoParams.topMargin, infoParams.rightMargin, infoParams.bottomMargin};

                // The simple-info holder lives inside fl_info_list, the same frame whose margins
                // refreshView switches.
                simpleInfoHodler = new SimpleInfoHodler(mContext);
                simpleInfoHodler.addSelf2View(fl_info_list);

                ivToggle = rootView.findViewById(R.id.iv_toggle);
            }

            // FOOTER
            {
                rl_list_end = rootView.findViewById(R.id.rl_list_end);
            }
        }

        return rootView;
    }



    /**
     * @param layoutId 布局id
     */
    public ListItemHolder(Context context, int layoutId) {
        super(context);
        // Only this constructor changes the layout; the others use common_list_tmp.
        this.layoutId = layoutId;
    }

    /**
     * @param holder 继承展示holder
     */
    public ListItemHolder(Context context, BaseHolder<Object> holder) {
        super(context);
        // Only this constructor sets an extension holder; with the others none is attached.
        this.extendHolder = holder;
    }

    public ListItemHolder(Context context) {
        super(context);
    }

    public ListItemHolder(Context mContext, boolean isForceMode, boolean isDay) {
        super(mContext);
    }

    /**
     * Registers for player status while the row is attached; onViewDetachedFromWindow removes it
     * again, keeping the registrations paired.
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        AudioPlayerManager.addOnStatusChangedListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (R.id.iv_arrow == id) {
            performHolderViewHandle(iv_arrow);
        } else if (R.id.iv_toggle == id) {
            // The item is cast to BaseBean to build the AudioBean, so voice-enabled data must be a
            // BaseBean or this throws ClassCastException.
            AudioBean audio = new AudioBean((BaseBean) getData());
            AudioPlayerManager.openFromList(mContext, audio);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        AudioPlayerManager.removeOnStatusChangedListener(this);
    }

    /**
     * Picks the toggle icon: pause when the playing URL contains this row's URL and the player is
     * started, start when it is paused, and the plain voice icon for any other status or URL. Rows
     * without a voice URL are left untouched.
     */
    @Override
    public void onStatusChanged(AudioPlayer.Status status, String playingVoiceUrl) {
        if (!TextUtils.isEmpty(this.getData().zgetVoiceUrl())) {
            int res = R.drawable.ic_voice;
            if (playingVoiceUrl.contains(this.getData().zgetVoiceUrl())) {
                if (AudioPlayer.Status.STARTED == status) {
                    res = R.drawable.ic_pause;
                } else if (AudioPlayer.Status.PAUSED == status) {
                    res = R.drawable.ic_start;
                }
            }
            ivToggle.setImageResource(res);
        }
    }

    /**
     * Package-level setters for the wrapper holders; refreshView is the only reader, so a new
     * value shows on the next refresh.
     */
    void setTitleMinLines(int titleMinLines) {
        this.titleMinLines = titleMinLines;
    }

    void setNotFixedHeight(boolean notFixedHeight) {
        this.notFixedHeight = notFixedHeight;
    }

    void setDescMinLines(int descMinLines) {
        this.descMinLines = descMinLines;
    }

    /**
     * Besides the base members, the data fills the image-info overlay and reports a thumbnail URL,
     * where an empty URL hides the thumbnail.
     */
    public interface IListItemable extends IListItemBaseable {
        boolean zgetImgBottomRightRes(Context context, ImageView iv_image_info, TextView tv_image_info);

        String zgetImgUrl();
    }


}
