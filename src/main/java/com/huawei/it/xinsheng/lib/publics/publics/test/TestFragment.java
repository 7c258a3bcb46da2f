/*
 * Shows a pull-to-refresh nested list whose rows come from the JSON array in jsonData, and manages
 * one media-player controller. initContentView builds the list holder, which picks a row holder
 * for each position from that item's holder type. initViewData then parses jsonData into beans,
 * repeats them ten times, wraps each one and passes the list to the holder. The
 * iVideoPlayerOperate field is shared by three places: a type-4 row, the private player-setup
 * method and onDestroy. The setup method and onDestroy both release and destroy any existing
 * controller.
 */
package com.huawei.it.xinsheng.lib.publics.publics.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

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
     * Created in initContentView and filled in setRecyclerViewData, which dereferences it, so
     * initContentView must run before initViewData.
     */
    private PullNestedlListViewHolder< ListHolder.IListHolderable> listViewHolder;

    /**
     * Rebuilt from an empty list on every setRecyclerViewData call, so rows never pile up across
     * calls.
     */
    private List< ListHolder.IListHolderable> targetList;

    /**
     * Taken from getContext() in initContentView. Every row holder, image call and player lookup
     * below uses it.
     */
    private Context mContext;

    /**
     * Set either when a type-4 row is built or by doOnRefresh. It is released and destroyed in
     * onDestroy, and also in doOnRefresh before being replaced.
     */
    private IVideoPlayerOperate iVideoPlayerOperate;

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        mContext = getContext();
        listViewHolder = new PullNestedlListViewHolder< ListHolder.IListHolderable>( mContext)
        {
            // Chooses the row holder from the item's holder type. Type 2 wraps an attachment image
            // list inside ListItemHolder2. Type 3 is a full-width frosted header image. Type 4 is
            // a media player loaded by name. Any other type gets a plain ListItemHolder. Every
            // choice is wrapped in a ListHolder.
            @Override
            protected BaseHolder< ListHolder.IListHolderable > getHolder(int position) {
                ListHolder holder;
                switch (getHolderType(position)) {
                    case 2:
                        holder = new ListHolder(mContext,
                                new ListItemHolder2(mContext,
                                        new Attach7ImgListHodler(mContext)
                                )
                        );
                        break;
                    case 3:
                        holder = new ListHolder(mContext,new BoxBaseHolder( mContext) {
                            @Override
                            protected View initView() {
                                ImageView imageView = new ImageView( mContext);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // The image fills the row's width, with a fixed height of 750
                                // pixels; CENTER_CROP fills that box and crops whatever overflows.
                                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 750));
                                Bitmap bitmap = BitmapFactory.decodeResource(ResourceUtil.getResources(), R.drawable.subject_content_head_bg);
                                // The decoded resource bitmap is replaced by the copy returned
                                // from createGroundGlassBitmap, called with 20.
                                bitmap = ImageUtil.createGroundGlassBitmap(mContext,bitmap,20);
                                imageView.setImageBitmap(bitmap);
                                return imageView;
                            }
                        });
                        break;
                    case 4:
                        IMediaPlayer mediaPlayer = (IMediaPlayer) SmallHelper.getObject(mContext,"video","AudioPlayerOperateHolder","",mContext);
                        iVideoPlayerOperate = mediaPlayer.getIVideoPlayerOperate();
                        // create() runs as the row is built. The field is overwritten each time
                        // another type-4 row is made.
                        iVideoPlayerOperate.create();
                        holder = new ListHolder(mContext,(BaseHolder) mediaPlayer);
                        // Sets the wrapped root to MATCH_PARENT in both directions, replacing
                        // whatever layout params ListHolder gave it.
                        holder.getRootView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                        break;
                    default:
                        holder = new ListHolder(mContext,
                                new ListItemHolder( mContext));
                        break;
                }
                // Every row type ends up with a red background, whichever branch built it.
                holder.getRootView().setBackgroundColor(Color.RED);
                return holder;
            }

            @Override
            protected int getHolderType(int position) {
                // The data is cast to a raw List, and the holder type comes from the item at this
                // position. This is the value the switch above uses, so an out-of-range position
                // throws before any holder is built.
                return ((ListHolder.IListHolderable) ((List) getData()).get(position)).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                // Declares five row types. Each item's getHolderType value must therefore lie
                // between 0 and 4, which covers the three explicit cases and the plain-row
                // default.
                return 5;
            }
        };
        return listViewHolder.getRootView();
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        setRecyclerViewData();
    }

    private void setRecyclerViewData() {
        targetList = new ArrayList<>();
        // jsonData holds three items, so this gives three beans in array order.
        List<SubjectContentItemBean> subjectContentItemBeen = JsonUtil.parseArray(jsonData, SubjectContentItemBean.class);
        // The outer loop repeats the whole bean list 10 times. With three beans the result is 30
        // rows in the order 0,1,2,0,1,2 and so on, rather than each bean repeated in place.
        for (int i = 0; i< 10; i++) {
            for (SubjectContentItemBean subjectContentItemBean:subjectContentItemBeen) {
                // Each bean is wrapped with Color.BLACK. The holder type of that wrapper is what
                // getHolderType later reads to choose the row layout.
                targetList.add(ListHolder.createIListHoderable(Color.BLACK, subjectContentItemBean));
            }
        }

        // Handing the list to the holder is what makes getData() in getHolderType return these
        // items.
        listViewHolder.setData(targetList);
    }


    @Override
    protected void initViewListener() {
        super.initViewListener();
    }

    /**
     * Releases and then destroys any existing controller, so the old one is finished before the
     * field is replaced.
     */
    private void doOnRefresh() {
        if (iVideoPlayerOperate != null) {
            iVideoPlayerOperate.release();
            iVideoPlayerOperate.destroy();
        }
        // A new controller is fetched by module and class name and cast directly. It is configured
        // with the info object below, prepared, and then given a view whose onPrepared callback
        // starts playback.
        iVideoPlayerOperate = (IVideoPlayerOperate) SmallHelper.getObject(mContext,"video","XsVideoPlayerController","");
        iVideoPlayerOperate.createVideoPlayer(mContext, new IVideoPlayerInfoable() {
            private static final long serialVersionUID = -7846072887430245885L;

            @Override
            public String zgetPlayUrl() {
                // This fixed URL is also the key for both bookmark methods below.
                return "http://forum.example/cn/index.php?app=home&mod=Attach&act=showdataattach&savepath=2017/0508/10/&savename=590fd6c5d1b62.MP3";
            }

            @Override
            public long zgetBookMarkTime() {
                // String.valueOf on a non-null String returns the same text. Reading and writing
                // therefore use one key, so a time stored by zsetBookMarkTime is what
                // zgetBookMarkTime returns.
                return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(zgetPlayUrl()));
            }

            @Override
            public void zsetBookMarkTime(long time) {
                DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(zgetPlayUrl()),time);
            }

            @Override
            public int zgetVideoSourceType() {
                return 0;
            }

            @Override
            public boolean isAutoPlay() {
                return false;
            }

            // The argument is ignored, so isAutoPlay keeps returning false. Playback starts only
            // through the onPrepared callback added below.
            @Override
            public void setAutoPlay(boolean autoPlay) {

            }

            // canOperate and isOnlyAudio both report false for this source, next to a fixed source
            // type of 0.
            @Override
            public boolean canOperate() {
                return false;
            }

            @Override
            public boolean isOnlyAudio() {
                return false;
            }
        });
        iVideoPlayerOperate.prepare();
        iVideoPlayerOperate.addVideoPlayerView(new ISimpleVideoPlayerView() {
            @Override
            public void onPrepared() {
                super.onPrepared();
                iVideoPlayerOperate.startPlay();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where no type-4 row was built and no player setup ran, so
        // there is nothing to release.
        super.onDestroy();
        if (iVideoPlayerOperate != null) {
            iVideoPlayerOperate.release();
            iVideoPlayerOperate.destroy();
        }
    }

    /**
     * A JSON array of three items with unquoted keys. Only the third item has a non-empty attach
     * array. setRecyclerViewData parses it into SubjectContentItemBean objects.
     */
    private String jsonData = "[\n" +
            "{\n" +
            "tid: 3275597,\n" +
            "contentType: \"forum_topic\",\n" +
            "isRecommend: \"\",\n" +
            "jumpUrl: \"http://forum.example/cn/index.php?app=forum&mod=Detail&act=index&id=3275597\",\n" +
            "title: \"#华为云服务# 外包人员 发表推荐人才帖子成功\",\n" +
            "fid: \"915\",\n" +
            "maskId: \"1338093\",\n" +
            "maskName: \"用户甲\",\n" +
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
            "maskName: \"用户乙\",\n" +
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
            "maskName: \"用户丙\",\n" +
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
}
