/*
 * Shows the detail of one comment. The skip methods pack the thread id, comment id, cid, topic
 * type, sync type and fromNewsType into extras, and initContentView reads them back. init then
 * finds or adds a CommentDetailFragment in contentFrame and builds a CommentDetailPresenter around
 * it. The fragment has to exist before the presenter because it is passed in as the presenter's
 * view. showProgress builds a tips helper over contentFrame on first use and shows loading once,
 * tracked by isShowProgress.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.CommentDetailFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ChangeModeController;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.CommentDetailPresenter;
import com.huawei.it.xinsheng.lib.widget.tips.DefaultTipsHelper;

/**
 * <pre>
 *     desc   : 评论详情
 * </pre>
 */
public class CommentDetailActivity extends AppBaseActivity {

  /**
   * Read with default -1, so it stays -1 when the activity was opened through the five-argument
   * skip.
   */
  private   int                  fromNewsType;
  private   String               mTid;
  private   String               mPid;
  /**
   * Null when launched through the five-argument skip, which never writes "cid".
   */
  private   String               mCid;
  /**
   * 贴子类型
   */
  private   String               mTopicType;
  /**
   * 跟帖类型
   */
  private   String               mSyncType;
  private   CommentDetailFragment mCommentDetailFragment;
  /** 是否已显示进度条 */
  private   boolean              isShowProgress;
  private   DefaultTipsHelper    mTipsHelper;
  private   ChangeModeController mModeController;

  /**
   * 跳转方法
   *
   * @param tid 帖子id
   * @param Pid 评论id
   * @param topicType 帖子类型
   * @param syncType 同步类型
   */
  public static void skip(Context context, String tid, String Pid, String topicType,
                          String syncType) {
    // Writes only tid, Pid and the two types. The screen then reads mCid as null and fromNewsType
    // as -1.
    Intent intent = new Intent(context, CommentDetailActivity.class);
    intent.putExtra("tid", tid);
    intent.putExtra("Pid", Pid);
    intent.putExtra("topic_type", topicType);
    intent.putExtra("sync_type", syncType);
    context.startActivity(intent);
  }

  /**
   * 跳转方法
   *
   * @param tid 帖子id
   * @param Pid 评论id
   * @param cId 评论cId
   * @param type 类型
   * @param topicType 帖子类型
   * @param syncType 同步类型
   */
  public static void skip(Context context, String tid, String Pid, String cId, int type,
                          String topicType, String syncType, int fromNewsType) {
    Intent intent = new Intent(context, CommentDetailActivity.class);
    intent.putExtra("tid", tid);
    intent.putExtra("Pid", Pid);
    intent.putExtra("type", type);
    intent.putExtra("topic_type", topicType);
    intent.putExtra("sync_type", syncType);
    intent.putExtra("cid", cId);
    intent.putExtra("fromNewsType", fromNewsType);
    context.startActivity(intent);
  }

  /**
   * 跳转方法, for callers that know no topic type (read as null); type 11 is a circle thread, any
   * other a forum thread.
   */
  public static void skip(Context context, String tid, String Pid, String cId, int type,
                          int fromNewsType) {
    skip(context, tid, Pid, cId, type, null,
         type == 11 ? ThreadSource.GROUP.value : ThreadSource.FORUM.value, fromNewsType);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_comment_detail;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    // The mode controller and its day/night card themes are set up before super.onCreate, so the
    // theme is already chosen when the base activity builds its views.
    mModeController = new ChangeModeController(this, R.attr.class);
    mModeController.setTheme(R.style.CardDayTheme,
                             R.style.CardNightTheme);
    super.onCreate(savedInstanceState);
    // The keyboard stays hidden, and with ADJUST_NOTHING the window neither resizes nor pans when
    // it does appear.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {

    mTid = getIntent().getStringExtra("tid");
    mPid = getIntent().getStringExtra("Pid");
    mCid = getIntent().getStringExtra("cid");
    mTopicType = getIntent().getStringExtra("topic_type");
    mSyncType = getIntent().getStringExtra("sync_type");
    fromNewsType = getIntent().getIntExtra("fromNewsType", -1);
    init();
  }

  private void init() {
    instantiateFragment();
    createPresenter();
  }

  private void instantiateFragment() {

    // An existing fragment in contentFrame, such as one the FragmentManager restored after
    // recreation, is reused so that a second copy is not added.
    if (mCommentDetailFragment == null) {
      mCommentDetailFragment = (CommentDetailFragment) getSupportFragmentManager()
              .findFragmentById(R.id.contentFrame);
    }
    if (mCommentDetailFragment == null) {
      mCommentDetailFragment = CommentDetailFragment.newInstance();
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCommentDetailFragment,
                                          R.id.contentFrame);
    }
  }

  private void createPresenter() {

    // Built from the same extras. For example, a launch from the five-argument skip gives cid null
    // and fromNewsType -1 here.
    ThreadParams threadParams =
            new ThreadParams(mTid).setTopicType(mTopicType).setSyncType(mSyncType).setCid(mCid)
                                  .setFromNewsType(fromNewsType);
    // The fragment is passed as the presenter's view, and setType repeats the topic and sync
    // types. This activity keeps no reference to the presenter it creates.
    new CommentDetailPresenter(mContext, mTid, // threadId
                               mPid, // postId
                               mCommentDetailFragment, // mvpview
                               threadParams).setType(mTopicType, // topic
                                                     mSyncType // post
    );
  }

  public boolean isShowProgress() {
    return isShowProgress;
  }

  /**
   * The helper is created lazily over contentFrame, so this must be called after the layout is
   * set.
   */
  public void showProgress() {
    if (mTipsHelper == null) {
      ViewGroup rootView = (ViewGroup) findViewById(R.id.contentFrame);
      mTipsHelper = new DefaultTipsHelper(rootView, rootView);
    }
    // Nothing in this class sets the flag back to false, so only the first call shows loading and
    // later calls do nothing.
    if (!isShowProgress) {
      mTipsHelper.showLoading(true);
      isShowProgress = true;
    }
  }

  /**
   * This and the following overrides only delegate to the base class.
   */
  @Override
  protected void initViewData() {
    super.initViewData();
  }

  @Override
  protected void initActionBarView(boolean dayMode) {
    super.initActionBarView(dayMode);
  }

  @Override
  public void onStateNotSaved() {
    super.onStateNotSaved();
  }

  @Override
  protected boolean isShowActionBar() {
    return false;
  }

  @Override
  public void onDisModeChange(boolean dayMode) {
    super.onDisModeChange(dayMode);
  }

  @Override
  protected void gestureFinishActivity() {
    super.gestureFinishActivity();
  }
}
