/*
 * Supplies what a card footer shows: ids, time, lock and comment state, praise and pk values, mask
 * fields, reply count and a comment JSONArray. The reply count and the show-Chinese flag are the
 * only values it lets a caller change.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import org.json.JSONArray;

public interface ICardFooter {
  String getGid();

  String getTime();

  String getIsTrueName();

  boolean isReply();

  String getIsLock();

  /**
   * Returns a boolean, unlike IHeader.getIsComment, which returns a String.
   */
  boolean getIsComment();

  boolean isSyncCard();

  /**
   * isPrasie gives the boolean, getPrasie the String, and getPraiseCount is also a String.
   */
  boolean isPrasie();
  
  String getPrasie();

  String getPraiseCount();
  
  boolean isShowChinese();
  
  boolean isPk();

  boolean isRealNameReply();

  String getPkTipsNo();

  String getPKChoose();

  String getPkTipsYes();

  String getMaskName();

  String getMaskId();

  String getTopicType();

  int getReplyCount();

  void setShowChinese(boolean showChinese);
  
  String getSync_translation();

  String getFid();

  void setReplyCount(int replyCount);

  JSONArray getCommentJson();

  String getPid();

  String getTid();
}
