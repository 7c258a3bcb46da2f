/*
 * Supplies what a storey header shows: author identity, avatar boxes and medals, storey, times,
 * follow state and counts, pid and tid. It also carries flags such as host, top, reply and answer.
 * open(Context) is the one action it declares. Follow state can be written through setFollowed and
 * setFollowedCount, so a caller can update it in place.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;

import java.util.List;

public interface IHeader {

  boolean isAuther();

  String getBigAvatarBoxUrl();

  String getSmallAvatarBoxUrl();

  List<MedalResult> getMedalRecord();

  String getFaceUrl();

  String getTrueUserName();

  String getStorey();

  String getTime();

  int getAuther();

  String getGotoSpace();

  String getUid();

  String getUrl();

  String getFollowed();

  boolean isHost();

  String getFollorReplyCount();

  String getIsPubUser();

  void open(Context context);

  String getPid();

  String getTid();

  boolean isTop();

  boolean isReply();

  boolean isAnswer();

  String getSyncType();

  String getSync_translation();

  String getViewCount();

  String getIsComment();

  String getTopicType();
  
  /**
   * This count is an int, while getFollorReplyCount, getReplyCount and getViewCount return
   * Strings.
   */
  int getFollowedCount();
  
  String getReplyCount();

  void setFollowedCount(int followCount);
  
  void setFollowed(String isAuther);
  
  String getAdoptedTime();

  String getMaskName();

  String getMaskId();

  String getIsMark();
}
