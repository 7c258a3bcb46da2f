/*
 * State of a vote button: label, background drawable, text color and a can-vote flag. The
 * drawable, color and flag each have a setter, so a caller can change them; the label has no
 * setter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.graphics.drawable.Drawable;

public interface ISubmitButton {
  String getBtnValue();

  Drawable getBackgroundDrawable();

  int getTextColor();

  boolean isCanVote();

  void setBackgroundDrawable(Drawable mVoteDrawable);

  void setTextColor(int mTextColor);

  void setCanVote(boolean canVote);
}
