/*
 * Pairs a View and a Presenter interface for the card detail screen in a model-view-presenter
 * split. The View is typed as BaseView<Presenter>, which binds it to this Presenter, while the
 * Presenter depends only on BasePresenter. The Presenter declares the user actions and data
 * requests: initial load, paging forward and back, refresh, reply, ordering, voting, font size and
 * lifecycle. The View declares the screen updates that answer them, such as addData, clearData,
 * notifyDataSetChanged, progress, scrolling and the vote button states. isDestory on the View lets
 * a caller check that the screen still exists before touching it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean;

/**
 * 卡片详情页契约类
 */
public class CardDetailContract {
  /**
   * The View exposes the CardDetailAdapter through getCardAdapter as well as list mutations such
   * as addData and clearData. A caller can therefore change the list either through the view or
   * through the adapter directly.
   */
  public interface View extends BaseView<Presenter> {

    Context getContext();

    void showTip(String content);

    int getFirstVisiblePosition();

    /**
     * Despite the name, this returns a HistoreyDatabean rather than an int.
     * getFirstVisiblePosition is the method that returns the int position.
     */
    HistoreyDatabean getFirstVisibleItemIndex();

    void setRefresh(boolean refresh);

    void requestNotifyDataSetChangedPre();

    void quickScrollViewBottom();

    void showProgress();

    void notifyDataSetChanged();

    void showLoadMoreView();

    void showEndTip();

    void addData(BasePartDefinition partDefinition);

    void clearData();

    void showLoadPreView();

    void onCommentSucces();

    /**
     * 设置回复按钮状态
     */
    void setReplyButtonState(boolean isViewOnlyAuthor);

    void showCommentDialog();

    void goToTop();

    void goToBottom();

    /**
     * 设置投票状态 没投票
     */
    void setBtnVoteInit();

    void setBtnVoteFinish();

    void setBtnVoted();

    void showRequestProgress();

    void hideRequestProgress();

    CardDetailAdapter getCardAdapter();

    void setEnableLoardMore(boolean b);

    void setEnableRefresh(boolean b);

    /**
     * setTitle is overloaded: this form takes two strings, while the form below takes a category
     * name plus an int drawable.
     */
    void setTitle(String bname, String bigcateName);

    void showWatermark();

    void scrollToEnd();

    void setReplyCount(String reply_Count);

    void scrollOffset(int position);

    /**
     * Takes a position and an offset, whereas scrollOffset takes only a position.
     */
    void scrollToPosotion(int position, int offset);

    int getPositionz();

    void quickScrollViewTop();

    boolean isDestory();

    void showEmptyView();

    /**
     * 设置PK按钮的值
     */
    void setPkButtonValue(String bname, String pid);

    void setTitle(String bigcateName, int objectDrawable);

    void showToast(String content);

    void hideEndView();

    void initViewAfterReq(RequestCardParameter requestCardParameter);

    void scrollViewToCid(int scrollCid);

    void scrollViewCid();
  }
  
  /**
   * Extends only BasePresenter, so this contract gives the presenter no typed reference back to
   * View.
   */
  public interface Presenter extends BasePresenter {
    
    void handleJoinView(android.view.View card, TextView bname, android.view.View pkResult);
    
    void setType(String syncType, String topicType);
    
    /**
     * loadDatas and loadMoreDatas take an isInit flag. loadPreData instead takes a flag that says
     * whether request progress should be shown.
     */
    void loadDatas(boolean isInit);
    
    void reqLastData();
    
    void loadMoreDatas(boolean isInit);
    
    void loadPreData(boolean needShowRequesting);
    
    void refreshDatas(boolean istoBottom);
    
    void refreshMoreDatas(boolean istoBottom);
    
    void refreshPreDatas();
    
    void SpikChapter(String chapterlist);
    
    void goToList(android.view.View goToChapterList);
    
    void startReply(Activity context, Fragment replyFragment);
    
    void SkipToComment();
    
    void goToTop();
    
    void goToBottom();
    
    void changeOrder(int orderType, boolean isShowInput);
    
    void viewSetPatrol(boolean isOpen);
    
    void creaseFontSize(Activity context);
    
    void decreaseFontSize(Activity context);
    
    void showMoreMenu(Activity context, android.view.View presenterView);
    
    /**
     * The caller passes a Runnable along with the choice string; when it runs depends on the
     * implementation.
     */
    void choosePk(String chioic, Runnable mRunnable);
    
    void submit();
    
    String getTopicType();
    
    /**
     * The parameter order differs from Activity.onActivityResult: the Intent comes before the
     * request code, and no result code is passed.
     */
    void onActivityResult(Activity context, Intent data, int requestCode);
    
    void showPicMenu(Context context, String value);
    
    void refreshDatasAll();
    
    void onPause();
    
    void onResume();
    
    void addLoadMoreView();
    
    void addLoadPreView();
    
    void recycler();
    
    void changeCardOrder(String groupid, boolean isMyCard);
    
    void onDestroy();
    
    String getSyncType();
    
    void viewOnlyAuthor(Intent data);
    
    /**
     * Declared with the same name and no arguments on both View and Presenter.
     */
    void scrollViewCid();
  }
}
