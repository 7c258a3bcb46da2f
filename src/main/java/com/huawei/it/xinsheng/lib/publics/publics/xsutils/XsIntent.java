/*
 * Maps short route strings of the form module/Name to fully qualified activity class names, with
 * one static final constant per screen. Each constant is an XsIntent that pairs the two strings.
 * The constants are grouped into nested classes named after the module prefix their uri carries,
 * such as Bbs for bbs/ entries. Nothing here resolves, loads or launches a class; callers read uri
 * or className and act on them elsewhere. Each nested class is a separate class, so the JVM
 * creates its constants the first time that group is touched, not when XsIntent itself loads.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

/**
 * 启动intent，uri规则：模块/类名；如 login/LoginActivity
 */
public class XsIntent {

    /**
     * Route key: the module folder, a slash, then a simple class name. The uri drops any
     * subpackage, so bbs/SpecialTopicListActivity stands for a class under bbs.specialtopic; do
     * not derive the package from this string.
     */
    public String uri;
    /**
     * Fully qualified class name for the route, including its subpackage. It is stored as given,
     * with no check that the class exists or matches the uri.
     */
    public String className;


    /**
     * Package-private, so only code in xsutils can define routes, and code elsewhere reads the
     * shared constants below. Arguments are stored as-is with no null or format check, so a typo
     * in either string surfaces only when a caller uses it.
     */
    XsIntent(String uri, String className) {
        this.uri = uri;
        this.className = className;
    }

    /**
     * Public group, reachable from any package. Login, Mine, More, News, Search, Circle and Paper
     * are package-private and visible only inside xsutils, so changing this modifier changes which
     * modules can see these routes.
     */
    public static final class Main {
        public static final XsIntent main = new XsIntent("main/MainActivity",
                "com.huawei.it.xinsheng.app.main.MainActivity");
        /**
         * Second main screen. Its uri and class differ from main only by the trailing 2, so pick
         * the constant rather than editing the string.
         */
        public static final XsIntent main2 = new XsIntent("main/MainActivity2", "com.huawei.it.xinsheng.app.main.MainActivity2");
    }

    /**
     * Package-private, so code outside xsutils cannot reference these login routes directly, even
     * though the constants themselves are public.
     */
    static final class Login {
        public static final XsIntent CUSTOMER_LOGIN = new XsIntent("login/CustomerLoginActivity",
                "com.huawei.it.xinsheng.app.login.CustomerLoginActivity");
        public static final XsIntent IsAgreeActivity = new XsIntent("login/IsAgreeActivity",
                "com.huawei.it.xinsheng.app.login.IsAgreeActivity");
    }


    /**
     * Forum routes. Every uri here starts with bbs/, while the class package can go deeper, as in
     * bbs.admin for CARD_RECOMMEND_ARTICLE, so the two strings carry different levels of detail.
     */
    public static final class Bbs {
        //专题列表页
        public static final XsIntent SPECIAL_TOPIC = new XsIntent("bbs/SpecialTopicListActivity", "com.huawei.it.xinsheng.app.bbs.specialtopic.SpecialTopicListActivity");
        // 回复回帖列表页
        public static final XsIntent REPLY_CARD = new XsIntent("bbs/BBSReplyCardActivity", "com.huawei.it.xinsheng.app.bbs.BBSReplyCardActivity");
        /**
         * The class sits directly in the bbs package, so here the uri and the package path line up
         * one to one.
         */
        public static final XsIntent CARD_INFORM = new XsIntent("bbs/BbsInformActivity", "com.huawei.it.xinsheng.app.bbs.BbsInformActivity");
        //推荐精华帖编辑页
        public static final XsIntent CARD_RECOMMEND_ARTICLE = new XsIntent("bbs/RecommendArticleActivity", "com.huawei.it.xinsheng.app.bbs.admin.RecommendArticleActivity");
        //精品专题全部列表
        public static final XsIntent NORMAL_SPECIAL_LIST = new XsIntent("bbs/NormalSpecialListActivity", "com.huawei.it.xinsheng.app.bbs.NormalSpecialListActivity");
    }

    /**
     * Video routes. HORIZON_VIDEO_ACTIVITY resolves into the smallvideo subpackage while its uri
     * stays flat under video/, like the rest of this group.
     */
    public static final class Video {
        //视频播放页
        public static final XsIntent XS_VIDEO_PLAY = new XsIntent("video/XsVideoPlayerActivity", "com.huawei.it.xinsheng.app.video.XsVideoPlayerActivity");
        //视频上传
        public static final XsIntent UPLOAD = new XsIntent("video/UploadVideoActivity", "com.huawei.it.xinsheng.app.video.UploadVideoActivity");


        //视频专区
        public static final XsIntent CATELIST= new XsIntent("video/VideoCateListActivity", "com.huawei.it.xinsheng.app.video.VideoCateListActivity");

        //选择视频页面
        public static final XsIntent VIDEO_SELECTVIDEOACTIVITY= new XsIntent("video/SelectVideoActivity", "com.huawei.it.xinsheng.app.video.SelectVideoActivity");
        //协议页
        public static final XsIntent VIDEO_UPLOADPROTOCOLACTIVITY= new XsIntent("video/UploadProtocolActivity", "com.huawei.it.xinsheng.app.video.UploadProtocolActivity");
        //视频上传列表,上传成功的，正在上传的
        public static final XsIntent VIDEO_UploadVideoListActivity= new XsIntent("video/UploadVideoListActivity", "com.huawei.it.xinsheng.app.video.UploadVideoListActivity");

        /**
         * Uses a class-style name instead of the upper-case form most constants here use; refer to
         * it exactly as spelled.
         */
        public static final XsIntent VideoHistoryActivity= new XsIntent("video/VideoHistoryActivity", "com.huawei.it.xinsheng.app.video.VideoHistoryActivity");
        //视频直播列表
        public static final XsIntent VIDEO_LIVE_LIST = new XsIntent("video/XsVideoLiveListActivity", "com.huawei.it.xinsheng.app.video.XsVideoLiveListActivity");

        //小视频
        public static final XsIntent HORIZON_VIDEO_ACTIVITY= new XsIntent("video/HorizonVideoActivity", "com.huawei.it.xinsheng.app.video.smallvideo.HorizonVideoActivity");
    }

    /**
     * Largest group. Its classes are spread across mine.activity, mine.setting, mine.draft and
     * mine.decoding, so the uri prefix mine/ alone does not tell which package a screen lives in.
     */
    static final class Mine {
        public static final XsIntent GUIDE = new XsIntent("mine/GuideActivity", "com.huawei.it.xinsheng.app.bbs.AnswerDetailActivity");
        public static final XsIntent FRIEND_LIST = new XsIntent("mine/FriendListActivity", "com.huawei.it.xinsheng.app.mine.FriendListActivity");
        /**
         * NICK_LIST2 and NICK_LIST are separate screens in different subpackages, mine.activity
         * versus mine.setting. Their uris differ only by the trailing 2.
         */
        public static final XsIntent NICK_LIST2 = new XsIntent("mine/NickListActivity2", "com.huawei.it.xinsheng.app.mine.activity.NickListActivity2");
        public static final XsIntent NICK_LIST = new XsIntent("mine/NickListActivity", "com.huawei.it.xinsheng.app.mine.setting.NickListActivity");
        public static final XsIntent NICK_MSG = new XsIntent("mine/NickMsgActivity", "com.huawei.it.xinsheng.app.mine.setting.NickMsgActivity");
        public static final XsIntent DOWNLOAD_MANGER = new XsIntent("mine/DownLoadManagerActivity", "com.huawei.it.xinsheng.app.mine.activity.DownLoadManagerActivity");
        public static final XsIntent HISTORY = new XsIntent("mine/HistoryActivity", "com.huawei.it.xinsheng.app.mine.activity.HistoryActivity");
        public static final XsIntent ADD_USER = new XsIntent("mine/AddUserActivity", "com.huawei.it.xinsheng.app.mine.activity.AddUserActivity");
        public static final XsIntent ADD_SERVICE = new XsIntent("mine/AddServiceActivity", "com.huawei.it.xinsheng.app.mine.activity.AddServiceActivity");
        public static final XsIntent FRIEND_SPACE_PHOTO = new XsIntent("mine/FriendSpacePhotosActivity", "com.huawei.it.xinsheng.app.mine.activity.FriendSpacePhotosActivity");
        public static final XsIntent FRIEND_SPACE_PHOTO_DETAIL = new XsIntent("mine/FriendSpacePhotosDetailActivity", "com.huawei.it.xinsheng.app.mine.activity.FriendSpacePhotosDetailActivity");
        public static final XsIntent COLLECTS = new XsIntent("mine/MineCollectionActivity", "com.huawei.it.xinsheng.app.mine.activity.MineCollectionActivity");

        /**
         * Unlike most entries, the name after mine/ has no Activity suffix, matching the class
         * name CircleNickList.
         */
        public static final XsIntent CIRCLE_NICK_LIST = new XsIntent("mine/CircleNickList", "com.huawei.it.xinsheng.app.mine.activity.CircleNickList");
        public static final XsIntent MEDAL_CENTER = new XsIntent("mine/MedalCenterActivity", "com.huawei.it.xinsheng.app.mine.activity.MedalCenterActivity");
        public static final XsIntent MedalDetailActivity = new XsIntent("mine/MedalDetailActivity", "com.huawei.it.xinsheng.app.mine.activity.MedalDetailActivity");
        public static final XsIntent MINETHEME = new XsIntent("mine/MineThemeActivity","com.huawei.it.xinsheng.app.mine.activity.MineThemeActivity");
        public static final XsIntent MINEREPLY=new XsIntent("mine/MineReplyActivity","com.huawei.it.xinsheng.app.mine.activity.MineReplyActivity");
        public static final XsIntent MINEFEEDBACK=new XsIntent("mine/FeedBackNewActivity","com.huawei.it.xinsheng.app.mine.setting.FeedBackNewActivity");
        public static final XsIntent MINESUGGESTIONLIST=new XsIntent("mine/SuggestionListActivity","com.huawei.it.xinsheng.app.mine.setting.SuggestionListActivity");
        public static final XsIntent MINE_INVITE_FRIEND = new XsIntent("mine/FriendInviteActivity","com.huawei.it.xinsheng.app.mine.activity.FriendInviteActivity");
        public static final XsIntent MINE_SETTING = new XsIntent("mine/MineSettingActivity","com.huawei.it.xinsheng.app.mine.setting.MineSettingActivity");
        public static final XsIntent ADMIN_ACTIVITY = new XsIntent("mine/AdministratorActivity","com.huawei.it.xinsheng.app.mine.activity.AdministratorActivity");
        public static final XsIntent MINE_DRAFT = new XsIntent("mine/MineDraftActivity","com.huawei.it.xinsheng.app.mine.draft.MineDraftActivity");
        public static final XsIntent QR_CODE_ACTIVITY = new XsIntent("mine/QrCodeCaptureActivity","com.huawei.it.xinsheng.app.mine.decoding.QrCodeCaptureActivity");

    }

    /**
     * Miscellaneous routes under more/, spanning subpackages such as card.detail,
     * attachment.activity, find, login and subapp.
     */
    static final class More {
        /**
         * MORE_CARDDETAIL and MORE_CARDFLOORDETAIL share the card.detail package and differ only
         * by Floor in both strings.
         */
        public static final XsIntent MORE_CARDDETAIL = new XsIntent("more/CardDetailH5Activity", "com.huawei.it.xinsheng.app.more.card.detail.CardDetailH5Activity");
        public static final XsIntent MORE_CARDFLOORDETAIL = new XsIntent("more/CardFloorDetailH5Activity", "com.huawei.it.xinsheng.app.more.card.detail.CardFloorDetailH5Activity");

        public static final XsIntent MORE_ONLINE_ACCESSORIES = new XsIntent("more/OnlineAccessoriesActivity", "com.huawei.it.xinsheng.app.more.attachment.activity.OnlineAccessoriesActivity");
        public static final XsIntent MORE_FIND = new XsIntent("more/FindActivity", "com.huawei.it.xinsheng.app.more.find.FindActivity");
        public static final XsIntent NICK_GUIDE = new XsIntent("more/NickGuideActivity", "com.huawei.it.xinsheng.app.more.login.NickGuideActivity");
        /**
         * The constant name PUB_USER_SQUARE shares no words with its uri, so search for the uri
         * when looking for usages.
         */
        public static final XsIntent PUB_USER_SQUARE = new XsIntent("more/OrganizationAccountPlazaActivity", "com.huawei.it.xinsheng.app.more.subapp.OrganizationAccountPlazaActivity");
    }

    /**
     * News routes. All seven classes sit directly in the news package, so each uri maps to
     * app.news plus the name after the slash.
     */
    static final class News {
        public static final XsIntent NEWS = new XsIntent("news/NewsActivity", "com.huawei.it.xinsheng.app.news.NewsActivity");
        public static final XsIntent DYNAMIC = new XsIntent("news/DynamicActivity", "com.huawei.it.xinsheng.app.news.DynamicActivity");
        public static final XsIntent FRIEND_SPACE = new XsIntent("news/FriendSpaceActivity", "com.huawei.it.xinsheng.app.news.FriendSpaceActivity");
        public static final XsIntent FRIEND_SPACE_SIGN = new XsIntent("news/FriendSpaceSignActivity", "com.huawei.it.xinsheng.app.news.FriendSpaceSignActivity");
        public static final XsIntent FRIEND_SPACE_BBS = new XsIntent("news/FriendSpaceBBSActivity", "com.huawei.it.xinsheng.app.news.FriendSpaceBBSActivity");
        public static final XsIntent FRIEND_SPACE_CIRCLE = new XsIntent("news/FriendSpaceCircleActivity", "com.huawei.it.xinsheng.app.news.FriendSpaceCircleActivity");
        public static final XsIntent FRIEND_SPACE_MESSAGE = new XsIntent("news/FriendSpaceMessageActivity", "com.huawei.it.xinsheng.app.news.FriendSpaceMessageActivity");
    }

    /**
     * Single search route, resolving into the search.activity subpackage.
     */
    static final class Search {
        public static final XsIntent SEARCH_MAIN = new XsIntent("search/SearchMainActivity", "com.huawei.it.xinsheng.app.search.activity.SearchMainActivity");

    }

    /**
     * Circle routes. Most classes live in circle.activity, and CIRCLE_CONTENT_FRAGMENT resolves
     * into circle.fragment.
     */
    static final class Circle {
        public static final XsIntent POST_THREAD = new XsIntent("circle/CircleThreadActivity", "com.huawei.it.xinsheng.app.circle.activity.CircleThreadActivity");
        public static final XsIntent CIRCLE_CONTENT = new XsIntent("circle/CircleContentActivity", "com.huawei.it.xinsheng.app.circle.activity.CircleContentActivity");
        public static final XsIntent CIRCLE_CONTENT_FRAGMENT = new XsIntent("circle/CircleContentFragment", "com.huawei.it.xinsheng.app.circle.fragment.CircleContentFragment");
        public static final XsIntent CIRCLE = new XsIntent("circle/CircleActivity", "com.huawei.it.xinsheng.app.circle.activity.CircleActivity");
        public static final XsIntent IMAGE_LIST = new XsIntent("circle/CircleImageListActivityTwo", "com.huawei.it.xinsheng.app.circle.activity.CircleImageListActivityTwo");
        public static final XsIntent PHOTO_ALBUM = new XsIntent("circle/CirclePhotoAlbumActivity", "com.huawei.it.xinsheng.app.circle.activity.CirclePhotoAlbumActivity");
        public static final XsIntent MAKE_DIR = new XsIntent("circle/CircleMakDirectoryActivity", "com.huawei.it.xinsheng.app.circle.activity.CircleMakDirectory");
        public static final XsIntent CONTENT_DETAIL = new XsIntent("circle/CircleContentDetailActivity", "com.huawei.it.xinsheng.app.circle.activity.CircleContentDetailActivity");
        public static final XsIntent CIRCLE_REPLY_CARD = new XsIntent("circle/CircleReplyCardActivity", "com.huawei.it.xinsheng.app.circle.activity.CircleReplyCardActivity");
        public static final XsIntent CIRCLE_ACTIVITY_ENROLL = new XsIntent("circle/ActivityDetailsActivity", "com.huawei.it.xinsheng.app.circle.activity.ActivityDetailsActivity");
    }

    /**
     * Paper routes, all in paper.activity. PAPER_JOURNA maps to the content list screen, not to a
     * journal-named class.
     */
    static final class Paper {
        public static final XsIntent PAPER_DETAIL = new XsIntent("paper/PaperDetailActivityNew", "com.huawei.it.xinsheng.app.paper.activity.PaperDetailActivityNew");
        public static final XsIntent MORE_COMMENT_DETAIL = new XsIntent("paper/MoreCommentDetailsActivity", "com.huawei.it.xinsheng.app.paper.activity.MoreCommentDetailsActivity");
        public static final XsIntent PAPER_PAPER_CONTENT = new XsIntent("paper/PaperContentActivity", "com.huawei.it.xinsheng.app.paper.activity.PaperContentActivity");
        public static final XsIntent PAPER_JOURNA = new XsIntent("paper/PaperContentListActivity", "com.huawei.it.xinsheng.app.paper.activity.PaperContentListActivity");
    }


    /**
     * Public group whose classes live in the lib.publics library rather than under app, even
     * though the publics/ uri prefix has the same form as the app modules. It is public so any
     * module can reach these routes.
     */
    public static final class Public {
        public static final XsIntent SHOW_WEB = new XsIntent("publics/ShowWebActivity", "com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity");
        public static final XsIntent APP_FRAGMENTACTIVITY = new XsIntent("publics/AppFragmentContentActivity", "com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity");
        public static final XsIntent ADV = new XsIntent("publics/AdvShowActivity", "com.huawei.it.xinsheng.lib.publics.app.appadv.AdvShowActivity");
        public static final XsIntent RECOM = new XsIntent("publics/RecomAdvListActivity", "com.huawei.it.xinsheng.lib.publics.app.appadv.RecomAdvListActivity");
        public static final XsIntent UPDATE = new XsIntent("publics/AppUpdateActivity", "com.huawei.it.xinsheng.lib.publics.app.appupdate.AppUpdateActivity");
        public static final XsIntent CropImageActivity = new XsIntent("publics/CropImageActivity", "com.huawei.it.xinsheng.lib.publics.widget.crop.CropImageActivity");
        public static final XsIntent SelectAudioActivity = new XsIntent("publics/SelectAudioActivity", "com.huawei.it.xinsheng.lib.publics.widget.audioselect.SelectAudioActivity");
        public static final XsIntent CIRCLE_PHOTO = new XsIntent("publics/PhotoPagerActivity", "com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity");
        /**
         * Emoji crop and the general CropImageActivity are separate routes in different packages,
         * app.emoji versus widget.crop.
         */
        public static final XsIntent EMOJI_CROP_ACTIVITY = new XsIntent("publics/EmojiCropActivity","com.huawei.it.xinsheng.lib.publics.app.emoji.EmojiCropActivity");
        public static final XsIntent SMALL_VIDEO_ACTIVITY = new XsIntent("publics/SmallVideoActivity","com.huawei.it.xinsheng.lib.publics.app.smallvideo.SmallVideoActivity");
        public static final XsIntent MARK_MANAGE_ACTIVITY = new XsIntent("publics/MarkManageActivity","com.huawei.it.xinsheng.lib.publics.app.mark.ui.MarkManageActivity");

    }

}
