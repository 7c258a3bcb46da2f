/*
 * Merges the storey praise and comment contracts into one View and one Presenter, so a single
 * implementation serves both. The View redeclares five methods from CommentContract.View with
 * identical signatures, which Java treats as one method each.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;

public class StoreyHandleContract {
  
  public interface View extends StoreyPraiseContract.View, CommentContract.View {
    
    CardDetailAdapter getAdapater();
    
    boolean isViewOnlyAuthor();
    
    int getCommentPosition();
    
    Context getContext();
    
    int getPositionZ();
    
    void scrollToCenter(int positionZ);
    
    void showTip(String msg);
  }
  
  /**
   * Extends both parent presenters, so an implementation must also supply deleteFloorBuilding and
   * both commentHandle overloads.
   */
  public interface Presenter extends StoreyPraiseContract.Presenter, CommentContract.Presenter {

    boolean canShowStoreyMenu();

    void praiseHandle();

    /**
     * The pk variant takes the selected pk id, whereas praiseHandle takes no argument.
     */
    void praiseHandlePk(String selectPkId);

    void showStoreyMenu(android.view.View view);

    void translateClick();
  }
  
}
