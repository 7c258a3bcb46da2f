/*
 * Describes a video's detail data on top of its id and type: title, two descriptions, preview
 * image, download url, vote urls, and flags for voting, access, sharing, downloading, praise and
 * collection. The praise count and the praise and collection flags can be written back, and
 * zsetVideoTitle fills a TextView and returns a boolean.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import android.content.Context;
import android.widget.TextView;

import java.util.List;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * Description: IVideoDetailable
 */

public interface IVideoDetailable extends BaseBeanAble ,IVideoItemable {

    boolean zsetVideoTitle(Context context, TextView mediaTitleTV);

    boolean hasVideoVote();
    boolean canVisitThisVideo();

    boolean canShareVideo();

    boolean canDownLoadVideo();

    String zgetVideoDesc();
    boolean isPraise();

    boolean isCollection();

    String zgetVideoPreImg();

    String zgetDownloadUrl();

    String zgetVideoTitle();

    String zgetVideoSecondDesc();

    int zgetPraiseNum();
    void setIsCollection(boolean isCollection);
    void setIsPrasie(boolean isPrasie);
    void zsetPraiseNum(int praiseNum);
    List<String> zgetVideoVoteUrlList();
}
