/*
 * A single callback that hands an implementer the ImageView whose author state it sets.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces;

import android.widget.ImageView;

public interface FloorHostHandleViewHolderInterface {
  void setAuthorState(ImageView isAuthor);
}
