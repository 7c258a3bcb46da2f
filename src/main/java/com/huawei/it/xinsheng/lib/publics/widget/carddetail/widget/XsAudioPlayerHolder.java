/*
 * Runs one floating audio player that sits over the app window and plays the audio attachments of
 * a single thread. showPlayerView creates or replaces the single static instance, adds its root
 * view to the window once, then sets the bean and expands the panel. refreshView fills the title,
 * cover and download state, passes the bean to a playback holder looked up through SmallHelper,
 * and fetches the thread's audio list; that list drives the "n of m" label, the previous/next
 * hooks and the list popup. The panel switches between a full-screen expanded form and a small
 * draggable bubble whose position is saved in preferences. A broadcast receiver handles download
 * completion, the home key and media buttons, and hidePlayerView or onRecycle releases the player,
 * stops the request and unregisters the receiver.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.PermissionUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.listener.IHolderViewHandler;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.MediaUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SPUtils;
import z.td.component.view.RoundProgressBar;

public class XsAudioPlayerHolder extends BaseHolder<XsAudioPlayerBean> implements View.OnClickListener, IHolderViewHandler<IVideoPlayerInfoable>, XsAudioListHolder.IXsAudioListSelectListener {
    /**
     * The one instance that every static method works on; it holds a Context, and the SuppressLint
     * annotation silences the lint warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    private static XsAudioPlayerHolder xsAudioPlayerHolder;
    /**
     * True while the root view is attached to the window, so showPlayerView adds it only once;
     * hidePlayerView sets it back to false.
     */
    private static boolean isAdd = false;
    private View rl_contain, ll_contain, fl_contain_content, fl_contain_suspen;
    private ImageView iv_tv_player_top_back, iv_player_cover, iv_tv_player_top_close, iv_progress_ani;
    private TextView tv_player_title, tv_player_playinfo, tv_audio_download, tv_audio_thread, tv_audio_list;
    private IAttachFileAble iAttachFileAble;
    /**
     * Playback UI and engine created by name in initView; it must also implement IMediaPlayer,
     * which supplies iVideoPlayerOperate.
     */
    private BaseHolder<IVideoPlayerInfoable> audioPlayerOperateHolder;
    private IVideoPlayerOperate iVideoPlayerOperate;
    /**
     * True for the full panel and false for the collapsed draggable bubble; toggleExpand keeps
     * views, swipe gesture and dragging in line with it.
     */
    private boolean isExpand = true;
    /**
     * The thread's audio list, null until the first response; refreshView reuses it when the track
     * changes, and playPre, playNext and the list popup index into it.
     */
    private List<XsAudioPlayerBean> result;
    private XsAudioListHolder xsAudioListHolder;
    private SimplePopupWindow audioListPopup;
    private SwipeBackLayout swipeBackLayout;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Kept so onRecycle can stop a list request that is still in flight.
     */
    private IProtLocalCacheAble<XsAudioPlayerBean.XsAudioPlayerWapperBean> unionCacheNetProtocol;
    private RoundProgressBar rpb_progtess;

    /**
     * 展示播放弹窗
     *
     * @param context       Context
     * @param data          XsAudioPlayerBean
     * @param iAttachFileAble IAttachFileAble
     * @return 是否播放正常
     */
    public static boolean showPlayerView(Context context, XsAudioPlayerBean data, IAttachFileAble iAttachFileAble) {
        // The first call builds the instance. A non-empty thread id that differs from the current
        // one tears the old player down (which also resets isAdd) and builds a new one, so the
        // list and playback belong to the new thread. The same id, or an empty one, keeps the
        // instance and only swaps the data.
        if (xsAudioPlayerHolder == null) {
            xsAudioPlayerHolder = new XsAudioPlayerHolder(context, iAttachFileAble);
        } else if (!TextUtils.isEmpty(iAttachFileAble.zgetTid()) && !iAttachFileAble.zgetTid().equals(xsAudioPlayerHolder.iAttachFileAble.zgetTid())) {
            hidePlayerView(context);
            xsAudioPlayerHolder = new XsAudioPlayerHolder(context, iAttachFileAble);
        }

        xsAudioPlayerHolder.replaceContext(context);
        // The window add happens once per instance; later calls with the same instance only change
        // data and expand it.
        if (!isAdd) {
            isAdd = true;
            // Full-screen overlay that never takes focus, so keys still reach the app underneath,
            // with a translucent pixel format and the window type chosen by floatWindowType.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManagerUtil.floatWindowType(),
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // With TOP|RIGHT gravity, x is measured from the right edge and y from the top; both
            // come back from the values recordViewXY saved, defaulting to 20dp and 150dp.
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            layoutParams.x = SPUtils.getInt("com.huawei.setting", "XsAudioPlayerHolder_x", ResourceUtil.dip2px(20));
            layoutParams.y = SPUtils.getInt("com.huawei.setting", "XsAudioPlayerHolder_y", ResourceUtil.dip2px(150));
            // If the window will not take the view, the half-built instance is torn down, the
            // settings screen opens with the float-view tip, and false tells the caller nothing is
            // playing.
            if (!WindowManagerUtil.addViewToAppWindow(context, true, xsAudioPlayerHolder.getRootView(), layoutParams)) {
                hidePlayerView(context);
                PermissionUtils.openSetting(context, R.string.permission_floatview_tip);
                return false;
            }
        }
        xsAudioPlayerHolder.setData(data);
        // Every show ends in the expanded panel, even when the reused instance was collapsed.
        xsAudioPlayerHolder.toggleExpand(true);

        return true;
    }

    /**
     * 关闭弹窗
     *
     * @param context Context
     */
    public static void hidePlayerView(Context context) {
        // onRecycle runs before the view is removed, so playback and receivers stop first;
        // clearing the static forces the next show to build a new holder.
        if (xsAudioPlayerHolder != null) {
            xsAudioPlayerHolder.onRecycle();
            WindowManagerUtil.removeViewFromAppWindow(context, xsAudioPlayerHolder.getRootView());
            xsAudioPlayerHolder = null;
            isAdd = false;
        }
    }

    /**
     * Truncates the window offsets to int and stores them under the same keys showPlayerView
     * reads, so the bubble reopens where it was dropped.
     */
    private static void recordViewXY(float x, float y) {
        SPUtils.putInt("com.huawei.setting", "XsAudioPlayerHolder_x", (int) x);
        SPUtils.putInt("com.huawei.setting", "XsAudioPlayerHolder_y", (int) y);
    }

    /**
     * 切换合并展示状态
     *
     * @return 是否执行成功
     */
    public static boolean performtoggleNoExpand() {
        // Used by the home-key handler: closes the list popup through onCancel and collapses, but
        // only if an expanded instance exists; otherwise it returns false and changes nothing.
        if (xsAudioPlayerHolder != null && xsAudioPlayerHolder.isExpand) {
            xsAudioPlayerHolder.onCancel();
            xsAudioPlayerHolder.toggleExpand(false);
            return true;
        }

        return false;
    }

    /**
     * Private, so instances come only from showPlayerView; the given source supplies the thread id
     * and topic type that refreshView copies into each bean.
     */
    private XsAudioPlayerHolder(Context context, IAttachFileAble iAttachFileAble) {
        super(context);
        this.iAttachFileAble = iAttachFileAble;
    }

    @Override
    protected void refreshView() {
        XsAudioPlayerBean data = getData();
        // Tid and topic type are copied from the previous source before the bean replaces it, so
        // the bean becomes the source for downloads, opening the thread and the tid check in
        // showPlayerView; the two lines must run before the assignment.
        data.setTid(iAttachFileAble.zgetTid());
        data.setTopicType(iAttachFileAble.getTopicType());
        iAttachFileAble = data;
        // Runs before setConverImg because it fills the bean's local path, which the cover lookup
        // checks.
        queryAttachResult7setView();

        tv_player_title.setText(data.getShowName());
        setConverImg(data);
        audioPlayerOperateHolder.setData(data);

        // The first show fetches the list. Later track changes reuse the list, and handleData
        // refetches only if the new bean is not in it.
        if (result == null) {
            reqListData();
        } else {
            handleData(true, result);
        }
    }

    /**
     * Uses artwork embedded in the downloaded file, decoded at 120 by 180 dp. Failing that, it
     * loads the cover URL for the current mode with the mode's default drawable as placeholder,
     * then the default alone; in night mode with an empty night URL, bg_cover_night shows even if
     * a day URL exists.
     */
    private void setConverImg(XsAudioPlayerBean data) {
        if (data.isLocalVideoExists()) {
            Bitmap artwork = MediaUtil.getArtwork(mContext, data.getLocalPath(), ResourceUtil.dip2px(120), ResourceUtil.dip2px(180));
            if (artwork != null) {
                iv_player_cover.setImageBitmap(artwork);
                return;
            }
        }

        int res = ModeInfo.isDay() ? R.drawable.bg_cover_normal : R.drawable.bg_cover_night;

        if ((ModeInfo.isDay() && !TextUtils.isEmpty(data.getCoverUrlDay())) || (!ModeInfo.isDay() && !TextUtils.isEmpty(data.getCoverUrlNight()))) {
            ImageEngine.get().displayImage(mContext, iv_player_cover, ModeInfo.isDay() ? data.getCoverUrlDay() : data.getCoverUrlNight(), res, res, res);
        } else {
            iv_player_cover.setImageResource(res);
        }
    }

    private void reqListData() {
        unionCacheNetProtocol = ProtocolEngine.get().getUnionCacheNetProtocol(mContext);
        // type is "group" unless the sync type matches FORUM, and isAdmin is "1" only when the
        // user is an admin and the admin switch is on.
        unionCacheNetProtocol.setReqUrl(UrlManager.phpUrlMobile("attach",
                "getAudioList",
                "type", !ThreadSource.FORUM.match(iAttachFileAble.getSyncType()) ? "group" : "forum",
                "tid", iAttachFileAble.zgetTid(),
                "isAdmin", UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() ? "1" : "0"))
                .setListener(new ZBaseCallImpl<XsAudioPlayerBean.XsAudioPlayerWapperBean>(XsAudioPlayerBean.XsAudioPlayerWapperBean.class) {
                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        // Hides the counter and disables the list button while the request runs,
                        // so the popup cannot open without a list.
                        tv_player_playinfo.setVisibility(View.GONE);
                        tv_audio_list.setEnabled(false);
                    }

                    @Override
                    public void onResponseClass(@NonNull XsAudioPlayerBean.XsAudioPlayerWapperBean response) {
                        super.onResponseClass(response);
                        handleData(false, response.result);
                    }

                    // Nothing beyond the base handling happens here, so after an error the counter
                    // stays hidden and the list button disabled.
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                    }
                })
                .loadDataForce();
    }

    /**
     * indexOf relies on the bean's equals. A cached list without the current bean triggers a fresh
     * request. Otherwise the list is stored, the label shows index+1 of size (bean at index 2 of 5
     * shows 3 and 5), and the playback holder passes its two hook views to onHolderViewHandle for
     * previous/next.
     */
    private void handleData(boolean isCache, List<XsAudioPlayerBean> result) {
        int indexOf = result.indexOf(getData());
        if (indexOf == -1 && isCache) {
            reqListData();
        } else {
            this.result = result;
            tv_player_playinfo.setVisibility(View.VISIBLE);
            tv_player_playinfo.setText(ResourceUtil.getString(R.string.str_common_audio_playinh, indexOf + 1, result.size()));
            audioPlayerOperateHolder.requestPerformHolderViewHandle("hook_view_1", this);
            audioPlayerOperateHolder.requestPerformHolderViewHandle("hook_view_2", this);
            tv_audio_list.setEnabled(true);
        }
    }

    @Override
    protected View initView() {
        View view = inflateByLayoutId(R.layout.holder_player_audio);
        // The playback holder is looked up by plugin and class name; without IMediaPlayer there is
        // no iVideoPlayerOperate, which every playback call here needs, so creation fails right
        // away.
        audioPlayerOperateHolder = (BaseHolder<IVideoPlayerInfoable>) SmallHelper.getObject(mContext, "video", "AudioPlayerOperateHolder", "", mContext);
        if (!(audioPlayerOperateHolder instanceof IMediaPlayer)) {
            throw new IllegalStateException("no impl IMediaPlayer");
        }
        iVideoPlayerOperate = ((IMediaPlayer) audioPlayerOperateHolder).getIVideoPlayerOperate();
        iv_tv_player_top_back = view.findViewById(R.id.iv_tv_player_top_back);
        iv_tv_player_top_close = view.findViewById(R.id.iv_tv_player_top_close);
        tv_player_playinfo = view.findViewById(R.id.tv_player_playinfo);
        iv_player_cover = view.findViewById(R.id.iv_player_cover);
        tv_player_title = view.findViewById(R.id.tv_player_title);
        tv_audio_download = view.findViewById(R.id.tv_audio_download);
        tv_audio_thread = view.findViewById(R.id.tv_audio_thread);
        tv_audio_list = view.findViewById(R.id.tv_audio_list);
        fl_contain_suspen = view.findViewById(R.id.fl_contain_suspen);
        iv_progress_ani = view.findViewById(R.id.iv_progress_ani);
        rpb_progtess = view.findViewById(R.id.rpb_progtess);
        // The progress ring gets a transparent track, a fixed progress colour and a blank
        // description text.
        rpb_progtess.setCricleColor(ResourceUtil.getColor(R.color.transparent));
        rpb_progtess.setCricleProgressColor(Color.parseColor("#f26f22"));
        rpb_progtess.setDescText(" ");
        rl_contain = view.findViewById(R.id.rl_contain);
        ll_contain = view.findViewById(R.id.ll_contain);
        fl_contain_content = view.findViewById(R.id.fl_contain_content);
        // The playback view is embedded in the content area before create() is called on the
        // operator.
        audioPlayerOperateHolder.addSelf2View((ViewGroup) fl_contain_content);
        iVideoPlayerOperate.create();
        // The inflated layout is wrapped in a SwipeBackLayout inside a FrameLayout that becomes
        // the root view; finishing the swipe closes the whole player.
        FrameLayout frameLayout = new FrameLayout(mContext);
        swipeBackLayout = new SwipeBackLayout(mContext);
        swipeBackLayout.attachContext(mContext.getApplicationContext(),view);
        swipeBackLayout.setOnFinishListener(new SwipeBackLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                hidePlayerView(mContext);
            }
        });
        // The first setting depends on the API level; toggleExpand then replaces it with the
        // expanded state.
        swipeBackLayout.setEnableGesture(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        frameLayout.addView(swipeBackLayout);

        return frameLayout;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registers the callbacks that drive the progress ring, bookmark, animation and
        // auto-advance.
        iVideoPlayerOperate.addVideoPlayerView(new XsAudioPlayerHolderVideoPlayerView());
        iv_tv_player_top_back.setOnClickListener(this);
        iv_tv_player_top_close.setOnClickListener(this);
        tv_player_playinfo.setOnClickListener(this);
        tv_audio_download.setOnClickListener(this);
        tv_audio_thread.setOnClickListener(this);
        tv_audio_list.setOnClickListener(this);

        // Handles download broadcasts plus the two system actions registered below. Work is done
        // only when the download URL equals the current source's URL and status is 1: it refreshes
        // the local path and icon, asks the media scanner to index the file, and reloads the cover
        // 1500 ms later.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (Broadcast.DOWNLOAD.action.equals(action)) {
                        String download = intent.getStringExtra("Downloadpath");
                        int statusCode = intent.getIntExtra("status", -1);
                        if (!TextUtils.isEmpty(download) && download.equals(iAttachFileAble.zgetDownloadUrl())) {
                            if (1 == statusCode) {
                                queryAttachResult7setView();
                                XsAudioPlayerBean data = getData();
                                MediaScanner.scan(data.getLocalPath());
                                iv_player_cover.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setConverImg(data);
                                    }
                                }, 1500);
                            }
                        }
                    } else {
                        switch (action) {
                            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                                // The close-system-dialogs broadcast with reason "homekey"
                                // collapses the panel when the user presses Home.
                                if (TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
                                    performtoggleNoExpand();
                                }
                                break;
                            case Intent.ACTION_MEDIA_BUTTON:
                                KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                // Only ACTION_UP is handled, so each button press acts once even
                                // though down and up both arrive; play, pause and headset hook all
                                // toggle playback.
                                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                    switch (keyEvent.getKeyCode()) {
                                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                                        case KeyEvent.KEYCODE_HEADSETHOOK:
                                            iVideoPlayerOperate.togglePlay();
                                            break;
                                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                                            playNext();
                                            break;
                                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                            playPre();
                                            break;
                                        default:
                                            break;

                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };

        // The system actions go through the application context and downloads through the
        // Broadcast helper; onRecycle undoes both.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
        ContextManager.getAppContext().registerReceiver(mBroadcastReceiver, intentFilter);
        Broadcast.DOWNLOAD.registerReceiver(mBroadcastReceiver);
    }

    /**
     * 根据模式设置
     */
    public void initDayOrNight() {
        // Called from toggleExpand(true), so the day or night colours and icons are applied again
        // on every expand.
        boolean isDay = ModeInfo.isDay();
        rl_contain.setBackgroundResource(isDay ? R.color.common_line_height_1dp : R.color.common_line_height_1dp_night);

        iv_tv_player_top_back.setImageResource(isDay ? R.drawable.icon_common_hide : R.drawable.icon_common_hide_night);
        iv_tv_player_top_close.setImageResource(isDay ? R.drawable.icon_common_close : R.drawable.icon_common_close_night);
        tv_player_playinfo.setTextColor(ResourceUtil.getColor(isDay ? R.color.common_secondarytext : R.color.common_secondarytext_night));
        tv_player_title.setTextColor(ResourceUtil.getColor(isDay ? R.color.common_title : R.color.common_title_night));
        getRootView().findViewById(R.id.item_line).setBackgroundResource(!isDay ? R.color.common_line_height_1dp_night : R.color.common_line_height_1dp);

        tv_audio_download.setTextColor(ResourceUtil.getColor(isDay ? R.color.common_secondarytext : R.color.common_secondarytext_night));
        tv_audio_thread.setTextColor(ResourceUtil.getColor(isDay ? R.color.common_secondarytext : R.color.common_secondarytext_night));
        tv_audio_thread.setCompoundDrawablesWithIntrinsicBounds(0, isDay ? R.drawable.icon_common_thread : R.drawable.icon_common_thread_night, 0, 0);

        tv_audio_list.setTextColor(ResourceUtil.getColor(isDay ? R.color.common_secondarytext : R.color.common_secondarytext_night));
        tv_audio_list.setCompoundDrawablesWithIntrinsicBounds(0, isDay ? R.drawable.icon_common_list : R.drawable.icon_common_list_night, 0, 0);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The player is released and then destroyed, any pending list request is stopped, and the
        // receiver is removed from both registrations; nulling it makes a second call skip the
        // unregistering.
        iVideoPlayerOperate.release();
        iVideoPlayerOperate.destroy();
        if (unionCacheNetProtocol != null) {
            unionCacheNetProtocol.stopLoad();
            unionCacheNetProtocol = null;
        }
        if (mBroadcastReceiver != null) {
            ContextManager.getAppContext().unregisterReceiver(mBroadcastReceiver);
            Broadcast.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    @Override
    public boolean onHolderViewHandle(String tag, BaseHolder<IVideoPlayerInfoable> holder, IVideoPlayerInfoable data, View view) {
        // Hook views from the playback holder are wired only for XsAudioPlayerBean data:
        // hook_view_1 becomes previous and hook_view_2 next. It returns true for every tag.
        if (data instanceof XsAudioPlayerBean) {
            switch (tag) {
                case "hook_view_1":
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            playPre();
                        }
                    });
                    break;
                case "hook_view_2":
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            playNext();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        // A tap on the root only matters when collapsed, where it opens the bubble back into the
        // full panel.
        if (id == mRootViewZ.getId()) {
            if (!isExpand) {
                toggleExpand();
            }
        } else if (id == R.id.iv_tv_player_top_back) {
            toggleExpand();
        } else if (id == R.id.iv_tv_player_top_close) {
            hidePlayerView(mContext);
        } else if (id == R.id.tv_audio_download) {
            // Passes the existing local path when a download record exists; otherwise the path
            // stays an empty string.
            TAttachResult attachResult = queryAttachResult7setView();
            String path = "";
            if (attachResult != null) {
                path = attachResult.getPath();
            }
            AttachUtil.downloadByService(mContext, false, false, path, iAttachFileAble);
        } else if (id == R.id.tv_audio_thread) {
            // Opening the thread also collapses the player so the thread page is visible.
            iAttachFileAble.open(mContext);
            toggleExpand(false);
        } else if (id == R.id.tv_audio_list || id == R.id.tv_player_playinfo) {
            // Both triggers stay disabled until onCancel, so repeated taps cannot open the popup
            // twice.
            tv_audio_list.setEnabled(false);
            tv_player_playinfo.setEnabled(false);
            showListPopu();
        }
    }

    /**
     * Looks up a download record by the bean's download URL; on a hit it stores the local path in
     * the bean and shows the downloaded icon, otherwise the download icon. It returns the record
     * or null.
     */
    private TAttachResult queryAttachResult7setView() {
        XsAudioPlayerBean data = getData();
        TAttachResult attachResult = AttachUtil.queryAttachResult(data.getDownload());
        if (attachResult != null) {
            data.setLocalPath(attachResult.getPath());
            tv_audio_download.setCompoundDrawablesWithIntrinsicBounds(0, ModeInfo.isDay() ? R.drawable.icon_common_downloaded : R.drawable.icon_common_downloaded_night, 0, 0);
        } else {
            tv_audio_download.setCompoundDrawablesWithIntrinsicBounds(0, ModeInfo.isDay() ? R.drawable.icon_common_download : R.drawable.icon_common_download_night, 0, 0);
        }
        return attachResult;
    }

    private void showListPopu() {
        // The popup and its list holder are built lazily on first use, full screen with a
        // transparent background, and this class listens for selections.
        if (audioListPopup == null) {
            audioListPopup = new SimplePopupWindow(mContext) {
                @Override
                protected boolean isActivityShow() {
                    return true;
                }
            };
            xsAudioListHolder = new XsAudioListHolder(mContext);
            xsAudioListHolder.setiXsAudioListSelectListener(this);
            audioListPopup.zsetContentView(xsAudioListHolder.getRootView())
                    .zsetWidth(WindowManager.LayoutParams.MATCH_PARENT)
                    .zsetHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .zsetBackgroundDrawableTRANSPARENT();
        }
        updateAudioListHolder();
        // The popup opens only if PopupWindowUtil approves; the list is refreshed before showing
        // in either case.
        if (PopupWindowUtil.checkSafeShowPopupWindow(mContext.getApplicationContext(), audioListPopup)) {
            audioListPopup.showAtLocation(mRootViewZ, Gravity.LEFT | Gravity.TOP, 0, 0);
        }
    }

    /**
     * Does nothing before the popup exists; otherwise it passes the current index and play state
     * before the list, so the holder shows the right item as active.
     */
    private void updateAudioListHolder() {
        if (xsAudioListHolder != null) {
            xsAudioListHolder.setIndex7Status(result.indexOf(getData()), iVideoPlayerOperate.isPlaying());
            xsAudioListHolder.setData(result);
        }
    }

    /**
     * Re-enables the triggers disabled in onClick and dismisses the popup; the list holder,
     * onSelectSwitch and performtoggleNoExpand call it.
     */
    @Override
    public void onCancel() {
        tv_audio_list.setEnabled(true);
        tv_player_playinfo.setEnabled(true);
        PopupWindowUtil.safeDimssPopupWindow(mContext.getApplicationContext(), audioListPopup);
    }

    @Override
    public void onSelectSwitch(XsAudioPlayerBean data) {
        setData(data);
        onCancel();
    }

    private void toggleExpand() {
        toggleExpand(!isExpand);
    }

    /**
     * Expanded: theme applied, body given weight 1, bubble hidden, window sized to the screen.
     * Collapsed: panels hidden, playback area shrunk to 1 by 1 px with weight 0 rather than
     * removed, bubble shown, window wrapped to content. Both push the root params with
     * updateViewLayout.
     */
    private void toggleExpand(boolean expand) {
        isExpand = expand;
        if (isExpand) {
            initDayOrNight();
            getRootView().findViewById(R.id.ll_content).setBackgroundResource(R.color.white);
            getRootView().findViewById(R.id.item_line).setVisibility(View.VISIBLE);
            ll_contain.setVisibility(View.VISIBLE);
            rl_contain.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams fl_contain_contentLayoutParams = (LinearLayout.LayoutParams) fl_contain_content.getLayoutParams();
            fl_contain_contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fl_contain_contentLayoutParams.height = 0;
            fl_contain_contentLayoutParams.weight = 1;
            fl_contain_suspen.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mRootViewZ.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            WindowManagerUtil.updateViewLayout(mContext, mRootViewZ);
        } else {
            getRootView().findViewById(R.id.ll_content).setBackgroundResource(R.color.transparent);
            getRootView().findViewById(R.id.item_line).setVisibility(View.GONE);
            ll_contain.setVisibility(View.GONE);
            rl_contain.setVisibility(View.GONE);
            LinearLayout.LayoutParams fl_contain_contentLayoutParams = (LinearLayout.LayoutParams) fl_contain_content.getLayoutParams();
            fl_contain_contentLayoutParams.width = 1;
            fl_contain_contentLayoutParams.height = 1;
            fl_contain_contentLayoutParams.weight = 0;
            fl_contain_suspen.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mRootViewZ.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManagerUtil.updateViewLayout(mContext, mRootViewZ);
        }
        // Swipe-to-close works only when expanded and dragging only when collapsed; the touch
        // listener saves the window position on ACTION_UP and returns false so the drag and click
        // handling still get the event.
        swipeBackLayout.setEnableGesture(isExpand);
        WindowManagerUtil.setMoveAble(mContext, mRootViewZ, !isExpand, this, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) v.getLayoutParams();
                    recordViewXY(layoutParams.x, layoutParams.y);
                }
                return false;
            }
        });
    }

    /**
     * Moves back with wrap-around: in a list of 4, index 0 goes to 3. It does nothing if there is
     * no list, the bean is not in it, or the list has one item.
     */
    private void playPre() {
        if (result == null) {
            return;
        }
        int index = result.indexOf(getData());
        if (index != -1 && result.size() != 1) {
            if (index == 0) {
                index = result.size() - 1;
            } else {
                index -= 1;
            }
            setData(result.get(index));
        }
    }

    /**
     * Moves forward with wrap-around by modulo: in a list of 4, index 3 gives 4 % 4 = 0. The same
     * no-op cases as playPre apply.
     */
    private void playNext() {
        if (result != null) {
            int index = result.indexOf(getData());
            if (index != -1 && result.size() != 1) {
                index += 1;
                setData(result.get(index % result.size()));
            }
        }
    }

    /**
     * Playback callbacks that keep the progress ring, resume bookmark, playing animation and list
     * popup in line with the player.
     */
    private class XsAudioPlayerHolderVideoPlayerView extends ISimpleVideoPlayerView {
        @Override
        public void onPlayProgress(int currentPosition, int duration) {
            super.onPlayProgress(currentPosition, duration);
            // Scales the position to the ring's range: 30000 of 120000 ms with a max of 100 gives
            // 25.
            rpb_progtess.setProgress((int) (currentPosition * 1.0f / duration * rpb_progtess.getMax()));
            if (currentPosition != 0 && getData() != null) {
                // Position 0 is ignored. Past 90% the bookmark resets to 0, so in a 100000 ms
                // track, 95000 stores 0 while 80000 stores 80000.
                getData().zsetBookMarkTime(currentPosition > duration * 0.9f ? 0 : currentPosition);
            }
        }

        @Override
        public void onCompletion() {
            // Advances to the next track with wrap-around, starts or stops the animation to match
            // the new play state, then refreshes the list popup.
            super.onCompletion();
            playNext();
            if (iVideoPlayerOperate.isPlaying()) {
                ((AnimationDrawable) iv_progress_ani.getBackground()).start();
            } else {
                ((AnimationDrawable) iv_progress_ani.getBackground()).stop();
            }
            updateAudioListHolder();
        }

        @Override
        public void onStart() {
            super.onStart();
            ((AnimationDrawable) iv_progress_ani.getBackground()).start();
        }

        @Override
        public void onPause() {
            super.onPause();
            ((AnimationDrawable) iv_progress_ani.getBackground()).stop();
        }

        @Override
        public boolean onError(int what, String info) {
            // When a downloaded file was being played locally, the bean is flagged with a local
            // playback error; the list popup is refreshed before the base handling returns.
            XsAudioPlayerBean data = getData();
            if (data != null && data.isLocalVideoExists() && data.isUseLocalPlaying()) {
                data.setPlayLocalError(true);
            }
            updateAudioListHolder();
            return super.onError(what, info);
        }
    }
}
