/*
 * Shows a list of mixed row kinds filled from a fixed JSON sample, and holds a video player
 * operate. initContentView builds the list holder with a factory that picks a row holder from each
 * item's type. initViewData then parses str into SubjectContentItemBean objects, wraps each one
 * with a random type and hands the result to that holder. The field iVideoPlayerOperate is shared
 * by the type-4 row factory, doOnRefresh and onDestroy, and each of the first two overwrites
 * whatever it held before.
 */
package com.huawei.it.xinsheng.lib.publics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.uvmos.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;

public class TestFragment extends AppBaseFragment {

    /**
     * Set in initContentView and used by every row factory and by doOnRefresh, so neither of them
     * may run before initContentView.
     */
    private Context mContext;
    /**
     * Holds the operate last obtained from a type-4 row or from doOnRefresh. Only this most recent
     * one is released, by doOnRefresh or onDestroy.
     */
    private IVideoPlayerOperate iVideoPlayerOperate;

    /**
     * Creates the list holder and returns its root view as the fragment's content. getHolderType
     * reads the type stored in each data item, and getHolder turns that type into a row holder.
     */
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mContext = getContext();
        listViewHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
            // Declares five view types. getHolder gives types 2, 3 and 4 their own rows and sends
            // every other type to the default row.
            @Override
            protected int getHolderTypeCount() {
                return 5;
            }

            @Override
            protected int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                ListHolder holder;
                // For example, an item whose type is 3 gets a ListHolder around an image row,
                // while a type of 0 or 1 reaches default and gets a plain ListItemHolder row.
                switch (getHolderType(position)) {
                    case 2:
                        // Type 2 is a ListItemHolder2 row that embeds an Attach7ImgListHodler,
                        // wrapped in a ListHolder.
                        ListItemHolder2 itemHolder2 = new ListItemHolder2(mContext, new Attach7ImgListHodler(mContext));
                        holder = new ListHolder(mContext, itemHolder2);
                        break;
                    case 4:
                        // Type 4 looks up a player object with SmallHelper.getObject, using the
                        // keys "video" and "AudioPlayerOperateHolder" and passing the context as
                        // an extra argument. The object must be both an IMediaPlayer and a
                        // BaseHolder of IListHolderable, because it is cast to each.
                        IMediaPlayer iMediaPlayer = (IMediaPlayer) SmallHelper.getObject(mContext, "video", "AudioPlayerOperateHolder", "", mContext);

                        // The operate is stored in the shared field, replacing any one from an
                        // earlier type-4 row, and create() runs before the player is wrapped in a
                        // ListHolder.
                        iVideoPlayerOperate = iMediaPlayer.getIVideoPlayerOperate();
                        iVideoPlayerOperate.create();
                        holder = new ListHolder(mContext, (BaseHolder<ListHolder.IListHolderable>) iMediaPlayer);
                        holder.getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        break;
                    case 3:
                        // Type 3 is an image row whose view is built in initView.
                        holder = new ListHolder(mContext, new BoxBaseHolder(mContext) {
                            @Override
                            protected View initView() {
                                ImageView view = new ImageView(mContext);
                                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The image fills the width and is a fixed 750 pixels tall.
                                // CENTER_CROP scales it to cover that box and crops whatever
                                // overflows.
                                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (750));
                                view.setLayoutParams(layoutParams);

                                // The drawable is decoded again each time a type-3 row is built.
                                // ImageUtil.createGroundGlassBitmap then makes a new bitmap from
                                // it with the value 20.f, and the view shows that new bitmap.
                                Bitmap bmp = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.subject_content_head_bg);

                                Bitmap newBmp = ImageUtil.createGroundGlassBitmap(mContext, bmp, 20.f);
                                view.setImageBitmap(newBmp);
                                return view;
                            }
                        });
                        break;
                    default:
                        holder = new ListHolder(mContext, new ListItemHolder(mContext));
                }
                // Every row's root gets a random background colour, with its red, green and blue
                // parts each taken from RandomUtil.nextInt(255). A new colour is drawn each time a
                // holder is created.
                holder.getRootView().setBackgroundColor(Color.rgb(RandomUtil.nextInt(255), RandomUtil.nextInt(255), RandomUtil.nextInt(255)));
                return holder;
            }
        };
        return listViewHolder.getRootView();
    }

    /**
     * Sample data: a JSON array of three topic objects with unquoted keys, which
     * setRecyclerViewData parses into SubjectContentItemBean objects.
     */
    private String str = "[\n" +
            "{\n" +
            "tid: 3275597,\n" +
            "contentType: \"forum_topic\",\n" +
            "isRecommend: \"\",\n" +
            "jumpUrl: \"http://forum.example/cn/index.php?app=forum&mod=Detail&act=index&id=3275597\",\n" +
            "title: \"#华为云服务# 外包人员 发表推荐人才帖子成功\",\n" +
            "fid: \"915\",\n" +
            "maskId: \"1338093\",\n" +
            "maskName: \"testUser1\",\n" +
            "medalRecord: [\n" +
            "{\n" +
            "medal_id: \"177\",\n" +
            "medal_name: \"回复一级\",\n" +
            "smallAttach: \"https://forum.example/cn/showimage-3958243-ebe17bdc8ba6602f86ad98147205399c_0526e576a52497380bf54b0ec5af9f62-self.jpg\"\n" +
            "},\n" +
            "{\n" +
            "medal_id: \"175\",\n" +
            "medal_name: \"发帖四级\",\n" +
            "smallAttach: \"https://forum.example/cn/showimage-3958241-26a0e52474a71672bd43b215edef2386_03e644e79f8eafe9eb7d0084872585a4-self.jpg\"\n" +
            "}\n" +
            "],\n" +
            "trueUserName: \"\",\n" +
            "isPubUser: \"0\",\n" +
            "cTime: \"2017-03-30 18:08\",\n" +
            "rTime: \"2017-03-30 18:08\",\n" +
            "viewCount: \"0\",\n" +
            "replyCount: \"1\",\n" +
            "lastRtime: \"2017-03-30 18:08\",\n" +
            "lastTidrTime: \"1490868524\",\n" +
            "lastTidcTime: \"1490868462\",\n" +
            "attach: [ ],\n" +
            "hide: \"0\",\n" +
            "sync_type: \"1\",\n" +
            "sync_translation: \"0\",\n" +
            "faceurl: \"https://forum.example/cn/public/img/user_pic.gif\",\n" +
            "tipsCount: \"0\",\n" +
            "createTime: \"2017-03-30\",\n" +
            "tclass: \"353\",\n" +
            "topicType: \"normal\",\n" +
            "boardName: \"内部招聘\",\n" +
            "tclassName: \"人才\",\n" +
            "sign: \"\",\n" +
            "expire_status: 2,\n" +
            "expire_date: \"2017-03-30 18:11\",\n" +
            "ispk: \"0\",\n" +
            "content: \"#华为云计算# 外包人员 发表推荐人才帖子成功 外包人员 发表推荐人才帖子成功 外包人员 发表推荐人才帖子成功 外包人员 发表推荐人才帖子成功 外包人员 发表推荐人才帖子成功 \"\n" +
            "},\n" +
            "{\n" +
            "tid: 3275241,\n" +
            "contentType: \"forum_topic\",\n" +
            "isRecommend: \"\",\n" +
            "jumpUrl: \"http://forum.example/cn/index.php?app=forum&mod=Detail&act=index&id=3275241\",\n" +
            "title: \"#华为云服务# 大神来科普下华为云服务技术\",\n" +
            "fid: \"463\",\n" +
            "maskId: \"1337079\",\n" +
            "maskName: \"testUser2\",\n" +
            "medalRecord: [\n" +
            "{\n" +
            "medal_id: \"181\",\n" +
            "medal_name: \"回复三级\",\n" +
            "smallAttach: \"https://forum.example/cn/showimage-3958247-18b21a9d1ca3a19f6709b3eca5139de9_2387ac239dff02f3db7d686bf676bab7-self.jpg\"\n" +
            "},\n" +
            "{\n" +
            "medal_id: \"175\",\n" +
            "medal_name: \"发帖四级\",\n" +
            "smallAttach: \"https://forum.example/cn/showimage-3958241-26a0e52474a71672bd43b215edef2386_03e644e79f8eafe9eb7d0084872585a4-self.jpg\"\n" +
            "}\n" +
            "],\n" +
            "trueUserName: \"\",\n" +
            "isPubUser: \"0\",\n" +
            "cTime: \"2017-03-30 09:06\",\n" +
            "rTime: \"2017-03-30 09:06\",\n" +
            "viewCount: \"0\",\n" +
            "replyCount: \"0\",\n" +
            "lastRtime: \"2017-03-30 09:06\",\n" +
            "lastTidrTime: \"1490835970\",\n" +
            "lastTidcTime: \"1492241028\",\n" +
            "attach: [ ],\n" +
            "hide: \"0\",\n" +
            "sync_type: \"1\",\n" +
            "sync_translation: \"0\",\n" +
            "faceurl: \"https://forum.example/cn/public/img/user_pic.gif\",\n" +
            "tipsCount: \"0\",\n" +
            "createTime: \"2017-04-15\",\n" +
            "tclass: \"169\",\n" +
            "topicType: \"normal\",\n" +
            "boardName: \"行政大家谈\",\n" +
            "tclassName: \"膳食\",\n" +
            "sign: \"3,25,27\",\n" +
            "ispk: \"0\",\n" +
            "content: \"#华为云服务# 大神来科普下华为云服务技术\"\n" +
            "},\n" +
            "{\n" +
            "tid: 3275239,\n" +
            "contentType: \"forum_topic\",\n" +
            "isRecommend: \"\",\n" +
            "jumpUrl: \"http://forum.example/cn/index.php?app=forum&mod=Detail&act=index&id=3275239\",\n" +
            "title: \"#华为云服务# 探讨华为云服务\",\n" +
            "fid: \"462\",\n" +
            "maskId: \"1337081\",\n" +
            "maskName: \"testUser3\",\n" +
            "medalRecord: [\n" +
            "{\n" +
            "medal_id: \"175\",\n" +
            "medal_name: \"发帖四级\",\n" +
            "smallAttach: \"https://forum.example/cn/showimage-3958241-26a0e52474a71672bd43b215edef2386_03e644e79f8eafe9eb7d0084872585a4-self.jpg\"\n" +
            "},\n" +
            "{\n" +
            "medal_id: \"181\",\n" +
            "medal_name: \"回复三级\",\n" +
            "smallAttach: \"https://forum.example/cn/showimage-3958247-18b21a9d1ca3a19f6709b3eca5139de9_2387ac239dff02f3db7d686bf676bab7-self.jpg\"\n" +
            "}\n" +
            "],\n" +
            "trueUserName: \"\",\n" +
            "isPubUser: \"0\",\n" +
            "cTime: \"2017-03-30 09:04\",\n" +
            "rTime: \"2017-03-30 09:04\",\n" +
            "viewCount: \"0\",\n" +
            "replyCount: \"0\",\n" +
            "lastRtime: \"2017-03-30 09:04\",\n" +
            "lastTidrTime: \"1490835894\",\n" +
            "lastTidcTime: \"1490835894\",\n" +
            "attach: [\n" +
            "{\n" +
            "attachId: \"3956725\",\n" +
            "url: \"https://forum.example/cn/showimage-3956725-cf6ceeb53ea5e3b8bc78b55284fa367d_c11319175c767d22aba1540679f174cd-thumb.jpg\",\n" +
            "extension: \"png\",\n" +
            "thumb_url: \"https://forum.example/cn/showimage-3956725-cf6ceeb53ea5e3b8bc78b55284fa367d_c11319175c767d22aba1540679f174cd-wap.jpg\",\n" +
            "key: 1,\n" +
            "download: \"https://forum.example/cn/showimage-3956725-cf6ceeb53ea5e3b8bc78b55284fa367d_c11319175c767d22aba1540679f174cd-self.jpg\",\n" +
            "size: \"340327\",\n" +
            "name: \"22222.png\",\n" +
            "status: 1\n" +
            "}\n" +
            "],\n" +
            "hide: \"0\",\n" +
            "sync_type: \"1\",\n" +
            "sync_translation: \"0\",\n" +
            "faceurl: \"https://forum.example/cn/public/img/user_pic.gif\",\n" +
            "tipsCount: \"0\",\n" +
            "createTime: \"2017-03-30\",\n" +
            "tclass: \"243\",\n" +
            "topicType: \"normal\",\n" +
            "boardName: \"七彩生活\",\n" +
            "tclassName: \"读书\",\n" +
            "sign: \"25\",\n" +
            "ispk: \"0\",\n" +
            "content: \"一起探讨 华为云服务 华为钱包概念 \"\n" +
            "}\n" +
            "]";

    /**
     * Fills the list after the base class has done its own data setup. listViewHolder must already
     * exist from initContentView.
     */
    @Override
    protected void initViewData() {
        super.initViewData();
        setRecyclerViewData();
    }

    /**
     * Created in initContentView and filled by setRecyclerViewData.
     */
    private PullNestedlListViewHolder<ListHolder.IListHolderable> listViewHolder;
    private List<ListHolder.IListHolderable> targetList;

    /**
     * Repeats the parsed beans in order ten times, and each copy gets its own type from
     * RandomUtil.nextInt(4), so the same bean can appear as different row kinds. With the three
     * beans in str this gives 30 items: the first pass adds beans 1, 2 and 3 as items 0 to 2, and
     * the tenth pass adds them as items 27 to 29.
     */
    private void setRecyclerViewData() {
        // A new list is made on each call, so calling again replaces the data rather than adding
        // to it.
        targetList = new ArrayList<>();
        List<SubjectContentItemBean> beanList = JsonUtil.parseArray(str, SubjectContentItemBean.class);
        for (int i = 0; i < 10; i++) {
            for (SubjectContentItemBean bean : beanList) {
                ListHolder.IListHolderable holderable = ListHolder.createIListHoderable(RandomUtil.nextInt(4), bean);
                targetList.add(holderable);
            }
        }
        listViewHolder.setData(targetList);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
    }

    /**
     * Replaces the player. Any current operate is released and then destroyed. A new controller is
     * looked up through SmallHelper.getObject with the keys "video" and "XsVideoPlayerController",
     * given a fixed media description, prepared, and given a view that starts playback once
     * preparation completes.
     */
    private void doOnRefresh() {
        if (iVideoPlayerOperate != null) {
            iVideoPlayerOperate.release();
            iVideoPlayerOperate.destroy();
        }
        iVideoPlayerOperate = (IVideoPlayerOperate) SmallHelper.getObject(mContext, "video", "XsVideoPlayerController", "");
        // The description gives a fixed play URL and a bookmark that reads 0 and ignores writes.
        // isAutoPlay, isOnlyAudio and canOperate all return false, and the source type is 0.
        iVideoPlayerOperate.createVideoPlayer(mContext, new IVideoPlayerInfoable() {
            @Override
            public void zsetBookMarkTime(long value) {

            }

            @Override
            public long zgetBookMarkTime() {
                return 0;
            }

            @Override
            public String zgetPlayUrl() {
                return "http://forum.example/cn/index.php?app=home&mod=Attach&act=showdataattach&savepath=2017/0508/10/&savename=590fd6c5d1b62.MP3";
            }

            @Override
            public boolean isAutoPlay() {
                return false;
            }

            @Override
            public void setAutoPlay(boolean autoPlay) {

            }

            @Override
            public boolean isOnlyAudio() {
                return false;
            }

            private static final long serialVersionUID = -7846072887430245885L;


            @Override
            public boolean canOperate() {
                return false;
            }

            @Override
            public int zgetVideoSourceType() {
                return 0;
            }
        });
        // prepare is called before the view is added. Playback is started only from the view's
        // onPrepared callback, after super.onPrepared has run.
        iVideoPlayerOperate.prepare();
        iVideoPlayerOperate.addVideoPlayerView(new ISimpleVideoPlayerView() {
            @Override
            public void onPrepared() {
                super.onPrepared();
                iVideoPlayerOperate.startPlay();
            }
        });

    }

    /**
     * Frees the operate held in the shared field, whether it came from a type-4 row or from
     * doOnRefresh. As in doOnRefresh, release comes before destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iVideoPlayerOperate != null) {
            iVideoPlayerOperate.release();
            iVideoPlayerOperate.destroy();
        }
    }
}
