/*
 * Declares the patrol contract. The Presenter deletes by pid and tid, and the View provides the
 * progress, tip and adapter hooks around those calls. Its View declares the same six methods found
 * in CommentContract.View.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class PatrolContract {
  
  public interface View extends BaseView<BasePresenter> {
    int getPositionZ();
    
    CardDetailAdapter getAdapater();
    
    void showProgress();
    
    void hideProgress();
    
    void showTip(String msg);
    
    Context getContext();
  }
  
  public interface Presenter extends BasePresenter {
    
    /**
     * deleteFloor and deleteFloorBuilding take the same (pid, tid) parameters.
     * CommentContract.Presenter declares the same deleteFloorBuilding signature.
     */
    void deleteFloor(String pid, String tid);
    
    void deleteFloorBuilding(String pid, String tid);
  }
}
