/*
 * Shows a video card in a RecyclerView: a cover image and play button that, when tapped, either
 * downloads a direct video URL to a local file or requests video details by id, then hands the
 * result to three plugin-loaded player holders and prepares playback. The constructor builds the
 * player stack once per holder. prepare() reattaches the player listener and the activity
 * lifecycle listener and decides whether to resume or reset the player; unBind() pauses and
 * detaches them. Fullscreen, orientation and pause/resume handling all check mData.isActivated(),
 * and the static CardVideoBean.activatedId is written whenever playback starts or is toggled.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.XsDownloaderKt;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.video.model.VideoUrlSet;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.bean.VideoVodDetailBean;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoLocalDetailBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.VideoVodInfoCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.VideoPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;

import java.io.File;

import z.td.component.base.BaseActivity;
import z.td.component.base.ILifeCycleAble;
import z.td.component.base.ISimpleLifeCycle;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.XShowView;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.StringUtil;
import z.td.component.utils.UriUtils;

/**
 * 视频ViewHolder
 */
public class VideoViewHolder extends BaseCardViewHolder<VideoPartDefinition> implements View.OnClickListener {

    /**
     * Wraps the card layout and switches it between loading, error and success states; its retry
     * callbacks rerun doRequest().
     */
    private XShowView xShowView;
    /**
     * The parent list, cast to RecyclerView so fullscreen mode can scroll, freeze and re-pad it.
     */
    private final RecyclerView parentView;

    /**
     * Player surface holder; it is also cast to IMediaPlayer to obtain iVideoPlayerOperate, which
     * the two control holders share.
     */
    private BaseHolder<IVideoPlayerInfoable> mVideoPlayerHolder;
    private BaseHolder<IVideoPlayerInfoable> mVideoPlayerOperateHolder;
    private BaseHolder<IVideoDetailable> videoPlayerBottomOperateHolder;

    /**
     * Single control interface for this holder's player. It is created in the constructor and
     * released and destroyed only in the activity's onDestroy.
     */
    private IVideoPlayerOperate iVideoPlayerOperate;
    /**
     * Player event listener, created lazily once and then re-added in prepare() and removed in
     * unBind() on every bind cycle.
     */
    private ISimpleVideoPlayerView iVideoPlayerView;
    /**
     * Activity lifecycle listener, also created once and registered or unregistered per bind cycle
     * like iVideoPlayerView.
     */
    private ISimpleLifeCycle iLifeCycleAble;
    private ScaleFrameLayout fl_player;
    /**
     * Item currently bound; replaced in onBind, and compared by identity in doRequest to detect a
     * rebind.
     */
    private CardVideoBean mData;
    /**
     * Field initializers run after super(...) returns, so the inherited context is already set;
     * the cast requires the holder to be built with an Activity.
     */
    private Activity activity =  (Activity) context;


    public VideoViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.common_xs_emptylayout_linearlayout);
        parentView = (RecyclerView) parent;

        // Both the error retry and the empty retry rerun the same video request.
        xShowView = new XShowView(context, inflate(R.layout.item_card_video)) {

            @Override
            public void onErrorRetry() {
                super.onErrorRetry();
                doRequest();
            }

            public void onEmptyRetry() {
                doRequest();
            }
        };
        xShowView.addSelf2View((ViewGroup) convertView);
        // Starts in the success state so the cover image shows before any request has been made.
        xShowView.setStateSuccess();

        // All three player holders are loaded by name from the "video" module; each later holder
        // receives the operate interface, and the bottom holder also receives the operate holder.
        mVideoPlayerHolder = (BaseHolder<IVideoPlayerInfoable>) SmallHelper.getObject(
                context, "video", "VideoPlayerHolder4HWPlayer", "", context);
        IMediaPlayer mVideoPlayer = (IMediaPlayer) mVideoPlayerHolder;
        iVideoPlayerOperate = mVideoPlayer.getIVideoPlayerOperate();
        mVideoPlayerOperateHolder = (BaseHolder<IVideoPlayerInfoable>) SmallHelper.getObject(
                context, "video", "VideoPlayerOperateHolder", "", context, iVideoPlayerOperate);

        videoPlayerBottomOperateHolder = (BaseHolder<IVideoDetailable>) SmallHelper.getObject(
                context, "video", "VideoPlayerBottomOperateHolder", "", context, iVideoPlayerOperate, mVideoPlayerOperateHolder);
        // Nests the bottom controls inside the operate overlay under the key "bottom".
        mVideoPlayerOperateHolder.attachHolder("bottom", videoPlayerBottomOperateHolder);

        // The player surface is added to fl_content before the operate overlay.
        mVideoPlayerHolder.addSelf2View((ViewGroup) retrieveView(R.id.fl_content));
        mVideoPlayerOperateHolder.addSelf2View((ViewGroup) retrieveView(R.id.fl_content));

        // Called once per holder; the matching release and destroy happen only in the onDestroy
        // listener below.
        iVideoPlayerOperate.create();

        fl_player = (ScaleFrameLayout) retrieveView(R.id.fl_contain);
        //注册生命周期管理
        ((BaseActivity) context).registerLifeCycle(new ISimpleLifeCycle() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                if (iVideoPlayerOperate != null) {
                    iVideoPlayerOperate.release();
                    iVideoPlayerOperate.destroy();
                }
                // Captures the listener itself, since `this` inside the Runnable would refer to
                // the Runnable.
                ISimpleLifeCycle lifeCycle = this;
                // Unregistration is not done inside this callback but deferred through
                // ContextManager.doSomeDelayedTime; the delay expression evaluates to 233.
                ContextManager.doSomeDelayedTime(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) context).unRegisterLifeCycle((ILifeCycleAble) lifeCycle);
                    }
                }, 20 * 10 + 33);
            }
        });
    }

    //================================Player Params============================

    @Override
    public void prepare() {
        // Tapping the play icon starts the detail request or download; playback itself begins only
        // after startPrepareData.
        setOnClickListener(R.id.iv_video_play, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });

        if (iVideoPlayerView == null) {
            iVideoPlayerView = new ISimpleVideoPlayerView() {
                @Override
                public void onFullScreen() {
                    super.onFullScreen();
                    // The activated check is made before any list or window change, so a card that
                    // is not active leaves the layout alone.
                    if (!mData.isActivated()) {
                        //禁止两个播放器同时全屏
                        return;
                    }
                    fl_player.setFullScreen(true);
                    // Scrolling to offset 0 puts this card at the top of the list, and freezing
                    // the layout then stops the RecyclerView from scrolling or relaying out while
                    // the player fills the screen. onSmallScreen unfreezes it.
                    RecyclerView.LayoutManager layoutManager = parentView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(getAdapterPosition(), 0);
                    } else if(layoutManager instanceof StaggeredGridLayoutManager){
                        ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(getAdapterPosition(), 0);
                    }
                    parentView.setLayoutFrozen(true);
                    parentView.setPadding(0, 0 , 0, 0);
                    if (!TextUtils.isEmpty(mData.videoId)) {
                        fl_player.setPadding(0, 0, 0,  0);
                    }
                    // A negative top margin equal to the title bar height plus 0.15dp pulls the
                    // list container up over the title bar.
                    int margin = (int) - ResourceUtil.getDimension(R.dimen.title_bar_height) - ResourceUtil.dip2px(0.15f);

                    View content_list = activity.findViewById(R.id.fl_content_list);
                    if(content_list!= null) {
                        // The container changes from a weighted, zero-height child to
                        // MATCH_PARENT; onSmallScreen restores weight 1, height 0 and top margin
                        // 0.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content_list.getLayoutParams();
                        params.weight = 0f;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.topMargin = margin;
                    }

                    View topView = activity.findViewById(R.id.tv_top);
                    if(topView != null){
                        topView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onSmallScreen() {
                    super.onSmallScreen();
                    if (!mData.isActivated()) {
                        return;
                    }
                    fl_player.setFullScreen(false);
                    parentView.setLayoutFrozen(false);
                    // Restores the list's horizontal padding, which fullscreen set to zero.
                    int activity_horizontal_margin = (int) ResourceUtil.getDimension(R.dimen.activity_horizontal_margin);
                    parentView.setPadding(activity_horizontal_margin, 0 , activity_horizontal_margin, 0);

                    View content_list = activity.findViewById(R.id.fl_content_list);
                    if (content_list != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content_list.getLayoutParams();
                        params.weight = 1f;
                        params.height = 0;
                        params.topMargin = 0;
                    }
                    View topView = activity.findViewById(R.id.tv_top);
                    if (topView != null) {
                        topView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPause() {
                    super.onPause();
                    // A pause or completion reported by the player is treated as the user's
                    // choice, so lifecycle resume and rebinding will not restart playback.
                    mData.isUserPause = true;
                }

                @Override
                public void onStart() {
                    super.onStart();
                    mData.isUserPause = false;
                    // Hides the overlay that unBind shows for a user-paused video, and marks this
                    // card as the active one.
                    setVisible(R.id.view_arc, false);
                    CardVideoBean.activatedId = mData.id;
                }

                @Override
                public void onTogglePlay() {
                    super.onTogglePlay();
                    CardVideoBean.activatedId = mData.id;
                }

                @Override
                public void onToggleScreen() {
                    super.onToggleScreen();
                    CardVideoBean.activatedId = mData.id;
                }

                @Override
                public void onCompletion() {
                    super.onCompletion();
                    mData.isUserPause = true;
                }

                @Override
                public void onPlayProgress(int currentPosition, int maxOfPosition) {
                    super.onPlayProgress(currentPosition, maxOfPosition);
                    // Position 0 is ignored, so a saved bookmark is never overwritten with the
                    // start of the video.
                    if (currentPosition == 0) {
                        return;
                    }
                    // Downloaded files are bookmarked through the helper, keyed by their local
                    // URI. Streamed videos store the time on the fetched detail data instead.
                    if (mData.localDetailBean != null) {
                        DefalutBookMarkHelper.Companion.zsetBookMarkTime(
                                mData.localDetailBean.zgetPlayUrl(), currentPosition
                        );
                    } else if (mData.response != null) {
                        mData.response.detailData.zsetBookMarkTime(currentPosition);
                    }
                }
            };
        }
        // The same listener object is added on every prepare(); unBind removes it, so each bind
        // cycle adds it only once.
        iVideoPlayerOperate.addVideoPlayerView(iVideoPlayerView);
        //生命周期管理
        if (iLifeCycleAble == null) {
            iLifeCycleAble = new ISimpleLifeCycle() {
                @Override
                public void onPause() {
                    super.onPause();
                    // isUserPause is set to false after pausePlay(), overwriting any true value
                    // the player's own onPause callback may have written. An activity pause
                    // therefore counts as a system pause, and onResume restarts playback.
                    if (mData.isActivated()) {
                        if (iVideoPlayerOperate.isPlaying()) {
                            iVideoPlayerOperate.pausePlay();
                            mData.isUserPause = false;
                        }
                    }
                }

                @Override
                public void onResume() {
                    super.onResume();
                    if (mData.isActivated()) {
                        if (!mData.isUserPause) {
                            iVideoPlayerOperate.startPlay();
                        }
                    }
                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);
                    if (!mData.isActivated()) {
                        return;
                    }
                    // Landscape switches the player to fullscreen and sets the window's
                    // FLAG_FULLSCREEN. Portrait returns to small screen and clears the flag. Any
                    // other orientation changes neither.
                    doConfigChange(newConfig);
                    doSetFullFlag(newConfig);
                }

                private void doSetFullFlag(Configuration newConfig) {
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }

                private void doConfigChange(Configuration newConfig) {
                    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        iVideoPlayerOperate.smallScreen();
                    } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        iVideoPlayerOperate.fullScreen();
                    }
                }
            };
        }
        ((BaseActivity) context).registerLifeCycle(iLifeCycleAble);

        //界面重置时，判断访问按钮
        if (!mData.isInitVideoData()) {
            setVisible(R.id.rl_image_container, true);
            setVisible(R.id.iv_video_play, true);
        } else {
            // Compared by identity: the player still holds this item's data object only if the
            // holder was rebound to the same item. Otherwise the player is released and the cover
            // and play button come back.
            if(iVideoPlayerOperate.getIVideoPlayerInfoable() == mData.getPlayDataObj()) {
                if (!mData.isUserPause) {
                    iVideoPlayerOperate.startPlay();
                }
                setVisible(R.id.rl_image_container, false);
                setVisible(R.id.iv_video_play, false);
            } else {
                iVideoPlayerOperate.release();
                setVisible(R.id.rl_image_container, true);
                setVisible(R.id.iv_video_play, true);
            }
        }
    }

    //================================Item View Method================================

    private void doRequest() {
        // A playUrl that is a full URL is downloaded and played as a local file, without the
        // detail request by videoId.
        if (StringUtil.isUrl(mData.playUrl)) {
            //播放地址是一个网址 单独处理
            xShowView.setStateLoading(true);
            downloadVideo(mData.playUrl);
            return;
        }
        // Captures the item at request time so the response can tell whether the holder has since
        // been rebound.
        final CardVideoBean requestData = mData;
        VideoUrlSet.reqVideoDetailInfoCard(context,
                String.valueOf(mData.videoId), new ZBaseCallImpl<VideoVodInfoCardBean>() {
                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        xShowView.setStateLoading(true);
                        setVisible(R.id.iv_video_play, false);
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        xShowView.setStateError(msg);
                    }

                    @Override
                    public void onResponseClass(@NonNull VideoVodInfoCardBean response) {
                        super.onResponseClass(response);
                        // The response is stored on the requested item even when it is stale, so
                        // that item keeps its detail data, which the progress callback uses for
                        // bookmarks.
                        requestData.response = response;
                        requestData.response.detailData.setDefinition();
                        if (requestData != mData) {
                            // The holder was rebound to another item while the request ran.
                            xShowView.setStateSuccess();
                            return;
                        }
                        // Only videos the detail data reports as visitable are prepared; others
                        // show the authority-rejected message.
                        if (response.detailData.canVisitThisVideo()) {
                            response.detailData.setDefinition();
                            startPrepareData(response.detailData);

                        } else {
                            xShowView.setStateError(ResourceUtil.getString(R.string.str_authority_reject));
                        }
                    }
                });
    }

    private void downloadVideo (String playUrl) {
        // When the item has no name, the file name is derived from the URL with an .mp4 extension
        // and stored on the item, so a later request finds the same file.
        String fileNameByUrl = XsDownloaderKt.getFileNameByUrl(playUrl, ".mp4");
        if (TextUtils.isEmpty(mData.name)) {
            mData.name = fileNameByUrl;
        }
        File path = new File(FilePath.IMAGE_PATH, mData.name);
        // localDetailBean is set before any download starts, so progress bookmarks are keyed by
        // this local file URI.
        VideoLocalDetailBean videoLocalDetailBean = new VideoLocalDetailBean(UriUtils.fromFile(path).toString());
        videoLocalDetailBean.isShowToggleScreen = true;
        mData.localDetailBean = videoLocalDetailBean;
        // An existing file is played directly; otherwise it is downloaded into FilePath.IMAGE_PATH
        // under the same name, and playback is prepared only if the file exists afterwards.
        if (path.exists()) {
            startPrepareData(videoLocalDetailBean);
        } else {
            XsDownloader.INSTANCE.startDownload(context,
                    new DownloadTask(playUrl, mData.name, FilePath.IMAGE_PATH,
                            false, false, new ZBaseCallImpl<File>(File.class) {

                        @Override
                        public void onResponseClass(@NonNull File file) {
                            super.onResponseClass(file);
                            if (file.exists()) {
                                startPrepareData(videoLocalDetailBean);
                            } else {
                                xShowView.setStateError("error");
                            }
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            xShowView.setStateError(msg);
                        }
                    }), null);
        }
    }

    /**
     * Streamed-video path. Data is pushed to the bottom controls, the operate overlay and the
     * player surface, and only then is prepare() called; the cover is then hidden and the state
     * set to success.
     */
    private void startPrepareData(@NonNull VideoVodDetailBean videoVodDetailBean) {
        videoPlayerBottomOperateHolder.setData(videoVodDetailBean);
        mVideoPlayerOperateHolder.setData(videoVodDetailBean);
        mVideoPlayerHolder.setData(videoVodDetailBean);
        iVideoPlayerOperate.prepare();

        setVisible(R.id.rl_image_container, false);
        xShowView.setStateSuccess();
    }

    /**
     * Local-file counterpart of the overload above, with the same order of setData calls before
     * prepare().
     */
    private void startPrepareData(@NonNull VideoLocalDetailBean localDetailBean) {
        videoPlayerBottomOperateHolder.setData(localDetailBean);
        mVideoPlayerOperateHolder.setData(localDetailBean);
        mVideoPlayerHolder.setData(localDetailBean);
        iVideoPlayerOperate.prepare();

        setVisible(R.id.rl_image_container, false);
        xShowView.setStateSuccess();
    }

    @Override
    public void onBind(VideoPartDefinition data) {
        mData = data.data;
        //图片宽高比
        if(!TextUtils.isEmpty(mData.videoId)){
            // The scale value is height over width (see the image case below), so cards with a
            // videoId use 0.5625, a 16:9 frame.
            fl_player.setScaleValue(0.5625f);
        }else{
            fl_player.setScaleValue(1f);
            // Other cards start square and take their ratio from the image URL's width and height
            // query parameters. For example width=800 and height=600 give 600 * 1f / 800 = 0.75. A
            // missing or non-numeric value keeps 1, because the parse exception is swallowed.
            try {
                Uri uri = Uri.parse(mData.imgUrl);
                String width = uri.getQueryParameter("width");
                String height = uri.getQueryParameter("height");
                if(!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)){
                    fl_player.setScaleValue(Integer.parseInt(height) * 1f / Integer.parseInt(width));
                }
            } catch (Exception e){
            }
        }
        ImageEngine.get().displayImage(context, (ImageView) retrieveView(R.id.iv_video_bg), mData.imgUrl);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        // Host items and landscape orientation get no left margin; all other cards are indented by
        // card_marging_left.
        if(data.data.isHost || activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE){
            params.leftMargin = 0;
        }else {
            //设置横向间距
            params.leftMargin = (int) (ResourceUtil.getDimension(R.dimen.card_marging_left));
        }
        if(data.data.isChinese){
            setVisible(R.id.v_line,true);
        }else {
            setVisible(R.id.v_line,false);
        }
    }

    @Override
    public void unBind() {
        super.unBind();
        //保存播放器状态
        //停止视频播放
        if (mData.isInitVideoData()) {
            // Only pauses when the player still holds this item's data; a player already showing
            // another item is left as is.
            if(iVideoPlayerOperate.getIVideoPlayerInfoable() == mData.getPlayDataObj()) {
                if (!mData.isUserPause) {
                    if (iVideoPlayerOperate.isPlaying()) {
                        iVideoPlayerOperate.pausePlay();
                        // Keeps isUserPause false after the pause, so prepare() resumes playback
                        // when the same item is bound again.
                        mData.isUserPause = false;
                    }
                } else {
                    // A video the user paused shows the overlay view; onStart hides it again.
                    setVisible(R.id.view_arc, true);
                }
            }
        }
        // Detaches both listeners so a recycled holder no longer reacts to player or activity
        // events for the old item.
        if (iVideoPlayerView != null) {
            iVideoPlayerOperate.unregeditVideoPlayerView(iVideoPlayerView);
        }
        if (iLifeCycleAble != null) {
            ((BaseActivity) context).unRegisterLifeCycle(iLifeCycleAble);
        }
    }

    @Override
    public BaseView getView() {
        // This card does not provide a BaseView.
        return null;
    }

    /**
     * Opens the video detail page for this card's videoId.
     */
    @Override
    public void onClick(View v) {
        //详情页
        ActivitySkipUtils.videoPlayVodSkip(context, String.valueOf(mData.videoId));
    }
}
