/*
 * The values a comment input needs: the real-name flag, pk choice, gid, pid, tid, lock state, and
 * mask name and id. ICardFooter declares all of these as well.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

public interface ICommentInput {

  boolean isRealNameReply();

  String getPKChoose();

  String getGid();

  String getPid();

  String getTid();
  
  String getIsLock();

  String getMaskName();

  String getMaskId();
}
