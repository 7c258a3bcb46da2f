/*
 * Holds one video's detail fields as delivered by the server and adapts them to the player,
 * detail, quality and bottom-bar interfaces. The current quality lives in playQualityIndex, a
 * Definition value that is set from the definition string, set by index, or advanced by cycling.
 * zgetPlayUrl reads the p-prefixed URLs, while zgetDownloadUrl reads bqUrl, gqUrl and cqUrl when
 * downloadUrl is empty. Server flags are kept as strings and compared with literals, with opposite
 * meanings: isDown, isShare and isOpen mean allowed or public at 0, while isPraise and
 * isCollection mean set at 1. Bookmarks are delegated to DefalutBookMarkHelper, keyed by infoId.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;
import com.huawei.it.xinsheng.lib.publics.video.player.DefalutBookMarkHelper;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoBottomOpStatusable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoUseQualityable;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;

public class VideoVodDetailBean extends BaseBean implements IVideoPlayerInfoable, IVideoDetailable,
        IVideoUseQualityable<String>,
        IVideoBottomOpStatusable {

    private static final long serialVersionUID = -7160739549930074062L;

    public int gradePnumber;            //点赞数
    public String isDown;               //是否支持缓存下载 0支持
    public String isShare;              //是否支持分享  0支持
    public String isPraise;             //是否已点赞
    public String isCollection;         //是否已收藏
    public String infoId;
    public String author;
    public String issueDate;
    public int watchNum;
    public String moduleId;
    public String cateId;
    public String isOpen;            //是否公开 1不公开，0公开

    public String title;                // 视频标题
    public String introduction;         // 视频简介
    public String preImg;               // 视频预览缩略图
    public String imgUrl;
    public String smallImgId;
    public String bigAvatarBoxUrl;
    public String smallAvatarBoxUrl;

    public String downloadUrl;
    public String definition;           // 默认播放的视频质量

    public String ExtremeUrl;

    public String bqUrl;                // 标清质量链接
    public String cqUrl;                // 超清质量链接
    public String gqUrl;                // 高清质量链接
    public String pbqUrl;               // 旧视频标清质量链接
    public String pcqUrl;               // 旧视频超清质量链接
    public String pgqUrl;               // 旧视频高清质量链接
    public String nickId;
    public String nickName;
    public String longTime;

    /**
     * A value of 1 makes isRealComment true, and 2 makes canPostComment false; 0 and any other
     * value mean not a real comment but posting still allowed.
     */
    public int commentType = 0;

    /**
     * Built on the first zgetQualityList call and then kept, so URL fields changed afterwards do
     * not change the list or zgetQualityCount.
     */
    private List<QualityBean<String>> qualityList;

    private boolean isAutoPlay = true;

    public boolean isRealComment() {
        return commentType == 1;
    }

    public boolean canPostComment() {
        return commentType != 2;
    }

    /**
     * Turns the definition string into playQualityIndex, passing BQ's ordinal 1 as the parse
     * fallback. For example, "2" selects GQ, and any value outside 0..3 ends up as BQ through
     * Definition.valueOf.
     */
    public void setDefinition() {
        int index = ParseUtils.parseInt(this.definition, Definition.BQ.ordinal());
        this.playQualityIndex = Definition.valueOf(index);
    }

    @Override
    public String zgetPlayUrl() {
        String url;
        try {
            // The play quality selects its own URL field. An empty URL falls back to pbqUrl,
            // which may itself be null.
            switch (playQualityIndex) {
                case JS:
                    url = ExtremeUrl;
                    break;
                case GQ:
                    url = pgqUrl;
                    break;
                case CQ:
                    url = pcqUrl;
                    break;
                default:
                    url = pbqUrl;
                    break;
            }
            if (TextUtils.isEmpty(url)) {
                url = pbqUrl;
            }
        } catch (Exception e) {
            // Any exception from the switch also ends with pbqUrl.
            url = pbqUrl;
        }
        return url;
    }

    @Override
    public long zgetBookMarkTime() {
        // String.valueOf turns a null infoId into the text "null", so all videos without an id
        // share one bookmark key.
        return DefalutBookMarkHelper.Companion.zgetBookMarkTime(String.valueOf(infoId));
    }

    @Override
    public void zsetBookMarkTime(long playTime) {
        DefalutBookMarkHelper.Companion.zsetBookMarkTime(String.valueOf(infoId), playTime);
    }

    @Override
    public int zgetVideoSourceType() {
        return 0;
    }

    @Override
    public int zgetVideoType() {
        // Returns the same fixed type code for every instance.
        return 3329;
    }

    @Override
    public boolean isAutoPlay() {
        return this.isAutoPlay;
    }

    @Override
    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;

    }

    @Override
    public boolean canOperate() {
        return true;
    }

    @Override
    public String zgetVideoInfoId() {
        return infoId;
    }

    @Override
    public String zgetVideoDesc() {
        return introduction;
    }


    @Override
    public String zgetVideoPreImg() {
        return preImg;
    }

    @Override
    public String zgetVideoTitle() {
        return title;
    }

    @Override
    public String zgetVideoSecondDesc() {
        return ResourceUtil.getString(R.string.str_video_comment_watchnum, String.valueOf(watchNum));
    }


    @Override
    public boolean zsetVideoTitle(Context context, TextView videoTitle) {
        // Passes the invisible-icon drawable when isOpen is 1 (not public) and 0 otherwise, then
        // sets the resulting text on the view and reports true.
        CharSequence title = XsViewUtil.appenXsTitleFlagIcon(context,
                zgetVideoTitle(), videoTitle, "1".equals(isOpen) ? R.drawable.icon_special_invisible_normal : 0
        );
        videoTitle.setText(title);
        return true;
    }


    @Override
    public int zgetPraiseNum() {
        return gradePnumber;
    }

    @Override
    public void zsetPraiseNum(int num) {
        this.gradePnumber = num;
    }


    @Override
    public boolean hasVideoVote() {
        return false;
    }


    @Override
    public List<String> zgetVideoVoteUrlList() {
        return null;
    }

    @Override
    public boolean isPraise() {
        return "1".equals(isPraise);
    }

    @Override
    public void setIsPrasie(boolean praise) {
        isPraise = praise ? "1" : "0";
    }

    @Override
    public boolean isCollection() {
        return "1".equals(isCollection);
    }

    @Override
    public void setIsCollection(boolean collection) {
        isCollection = collection ? "1" : "0";
    }

    @Override
    public List<String> zgetLineList() {
        List<String> result = new ArrayList<>();
        // Always one line entry; zsetLineIndex ignores its argument, and the other getters report
        // index 0 and count 1.
        result.add("1");
        return result;
    }

    @Override
    public void zsetLineIndex(int lineIndex) {

    }


    @Override
    public int zgetLineIndex() {
        return 0;
    }

    @Override
    public int zgetLineCount() {
        return 1;
    }


    @Override
    public List<QualityBean<String>> zgetQualityList() {
        // Entries are added in the order LD, SD, HD, UHD for ExtremeUrl, pbqUrl, pgqUrl and
        // pcqUrl, the same order as Definition's JS, BQ, GQ, CQ. Empty URLs are skipped, which
        // makes the list shorter.
        if (qualityList == null) {
            qualityList = new ArrayList<>();

            if (!TextUtils.isEmpty(ExtremeUrl)) {
                qualityList.add(Quality.LD.create(ExtremeUrl));
            }
            if (!TextUtils.isEmpty(pbqUrl)) {
                qualityList.add(Quality.SD.create(pbqUrl));
            }

            if (!TextUtils.isEmpty(pgqUrl)) {
                qualityList.add(Quality.HD.create(pgqUrl));
            }

            if (!TextUtils.isEmpty(pcqUrl)) {
                qualityList.add(Quality.UHD.create(pcqUrl));
            }
        }

        return qualityList;
    }


    @Override
    public Quality getQuality() {
        return null;
    }

    @Override
    public void setQuality(Quality quality) {

    }

    /**
     * Current quality shared by zgetPlayUrl, zgetDownloadUrl and the quality index methods; it
     * starts at BQ, and Definition.valueOf always returns one of the four constants.
     */
    private Definition playQualityIndex = Definition.BQ;

    @Override
    public void zsetQualityIndex(int qualityIndex) {
        playQualityIndex = Definition.valueOf(qualityIndex);
    }

    @Override
    public int zgetQualityIndex() {
        return playQualityIndex.ordinal();
    }

    @Override
    public int zsetNextQualityIndexCircle() {
        if (zgetQualityCount() != 0) {
            // Wraps by list size. With all four URLs present, CQ (3) becomes (3 + 1) % 4 = 0,
            // which is JS; with an empty list the index stays unchanged.
            playQualityIndex = Definition.valueOf((zgetQualityIndex() + 1) % zgetQualityCount());
        }

        return playQualityIndex.ordinal();
    }

    @Override
    public int zgetQualityCount() {
        return zgetQualityList().size();
    }

    @Override
    public void setOnlyAudio(boolean onlyAudio) {


    }

    @Override
    public boolean isOnlyAudio() {

        return false;
    }


    @Override
    public boolean canDownLoadVideo() {
        return "0".equals(isDown);
    }

    @Override
    public String zgetDownloadUrl() {
        // An explicit downloadUrl takes priority. Otherwise the current quality picks bqUrl, gqUrl
        // or cqUrl, where gqUrl and cqUrl fall back to bqUrl when empty, and JS keeps the empty
        // downloadUrl.
        String filePath = downloadUrl;
        if (TextUtils.isEmpty(downloadUrl)) {
            switch (playQualityIndex) {
                case JS:
                    break;
                case BQ:
                    filePath = bqUrl;
                    break;
                case GQ:
                    filePath = !TextUtils.isEmpty(gqUrl) ? gqUrl : bqUrl;
                    break;
                case CQ:
                    filePath = !TextUtils.isEmpty(cqUrl) ? cqUrl : bqUrl;
                    break;
            }
        }
        return filePath;
    }

    @Override
    public boolean canShareVideo() {
        return "0".equals(isShare);
    }


    @Override
    public boolean canVisitThisVideo() {
        // Logged-in users can always visit; visitors can visit only when isOpen is 0 (public).
        return !UserInfo.isVisitor() || "0".equals(isOpen);
    }


    @Override
    public boolean isShowToggleScreen() {
        return true;
    }

    @Override
    public boolean canTouchProgress() {
        return true;
    }


    /**
     * Ordinals 0..3 are the indices passed through zsetQualityIndex and zgetQualityIndex.
     */
    enum Definition{
        JS,
        BQ,
        GQ,
        CQ;

        public static Definition valueOf(int index) {
            Definition d;
            switch (index) {
                case 0: {
                    d = JS;
                    break;
                }
                // default is grouped with case 1, so any index outside 0..3, such as -1 or 7, maps
                // to BQ.
                default:
                case 1: {
                    d = BQ;
                    break;
                }
                case 2: {
                    d = GQ;
                    break;
                }
                case 3: {
                    d = CQ;
                    break;
                }

            }
            return d;
        }
    }
}
