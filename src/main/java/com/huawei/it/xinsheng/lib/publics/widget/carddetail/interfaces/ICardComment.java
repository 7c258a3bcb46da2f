/*
 * A view of one card comment for display. It supplies author identity, avatar box urls and medals,
 * the cid, gid, pid and tid ids, content in spannable and English forms, and flags for reply,
 * first, lock, pk, mask and translation state. setUsedMaskList is its only mutator, so the used
 * mask list is the one value a caller can replace.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;

import java.util.List;

public interface ICardComment {
  String getUid();
  
  String getSmallAvatarBoxUrl();
  
  String getBigAvatarBoxUrl();
  
  List<MedalResult> getMedalRecord();
  
  String getTrueUserName();
  
  String getGotoSpace();
  
  String getCid();
  
  String getGid();
  
  String getCreateTime();

  /**
   * isAuther returns a boolean, while getAuther returns an int.
   */
  boolean isAuther();

  int getAuther();
  
  /**
   * The content comes as a SpannableStringBuilder, whereas getEnContent returns a plain String.
   */
  SpannableStringBuilder getContent();
  
  String getEnContent();
  
  boolean isChinese();
  
  String getPid();
  
  String getTid();
  
  String getIsLock();
  
  boolean isReply();
  
  boolean isFirst();
  
  String getTopicType();
  
  boolean isMyReply();
  
  String getMaskIcon();
  
  String getMaskId();
  
  String getMaskName();
  
  int getMaskNameColor();
  
  String getPKChoose();
  
  boolean isRealNameReply();

  String getPkYesOrNo();

  String getPk();
  
  List<NickexposureBean.NickData> getUsedMaskList();
  
  void setUsedMaskList(List<NickexposureBean.NickData> list);

  String getSyncType();

  String getIsMark();
  
  boolean isTranslate();
}
