/*
 * Declares the comment contract. The Presenter posts a comment either with just content and a
 * Nick, or with the full set of target and id fields, and it can delete by pid and tid. The View
 * reports progress, success and failure back to the screen. Unlike CardDetailContract, this View
 * is typed to the general BasePresenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class CommentContract {
  
  /**
   * commentSuccess and commentfailed each take a String, so the presenter hands the posted content
   * or the failure message to the view.
   */
  public interface View extends BaseView<BasePresenter> {
    void scrollToCenter(int positionZ);
    
    void showProgress();
    
    void showTip(String msg);
    
    void commentSuccess(String content);
    
    Context getContext();
    
    void hideProgress();
    
    int getPositionZ();
    
    /**
     * The spelling getAdapater is shared with PatrolContract.View and StoreyHandleContract.View.
     * That shared signature lets StoreyHandleContract.View inherit it as a single method.
     */
    CardDetailAdapter getAdapater();
    
    void commentfailed(String msg);
  }
  
  public interface Presenter extends BasePresenter {
    
    void commentHandle(String content, Nick nick);
    
    /**
     * The long overload takes toMaskId, toMaskName, a Nick, fid, tid, pid, parentId and the
     * content. The two-argument overload carries only the content and the Nick.
     */
    void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String fid, String tid, String pid, String parentId, String content);
    
    void deleteFloorBuilding(String pid, String tid);
    
  }
  
}
