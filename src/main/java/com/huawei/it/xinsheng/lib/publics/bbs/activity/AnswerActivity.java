/*
 * Base screen for writing a post: a subclass supplies the fragment, the title and the right-button
 * text, and this class shows that fragment in fragment_container and sends the title bar buttons
 * and the back key to it. mTitleBar is looked up in initContentView and then read by initViewData
 * and initViewListener, so those two hooks depend on initContentView having run first. The shared
 * field fragment holds whatever replaceFragment last received, and both the right button and the
 * back key dispatch on its runtime type.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.SubmitFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

/**
 * <pre>
 *     desc   : 帖子应用的主界面
 * </pre>
 */
public abstract class AnswerActivity extends AppBaseActivity {

  /**
   * Last fragment given to replaceFragment. The click and back handlers test its runtime type, so
   * a fragment shown any other way is not seen by them.
   */
  protected AppBaseFragment fragment;

  @Override
  protected void onCreatePre(Bundle savedInstanceState) {
    super.onCreatePre(savedInstanceState);
    // The day theme and a visible soft keyboard are set in the pre-create hook, so the compose
    // screen opens with the keyboard up.
    setTheme(R.style.DayTheme);
    // 设置软键盘状态: 默认显示状态
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
  }

  @Override
  protected boolean isShowActionBar() {
    return false;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_answer;
  }

  protected BBSTitleBar mTitleBar;

  @Override
  protected void initContentView(Bundle savedInstanceState) {
    setIsFinishLeft(false);
    mTitleBar = (BBSTitleBar) findViewById(R.id.title_bar);
    // The subclass's getFragment result goes through replaceFragment, which also records it in
    // fragment.
    replaceFragment(getFragment());
  }

  protected abstract AppBaseFragment getFragment();

  @Override
  protected void initViewData() {
    setTitle(getAnswerTitle());
    mTitleBar.setTitle(getAnswerTitle());
    mTitleBar.setRight(getRightText());
  }

  protected abstract String getAnswerTitle();

  protected abstract String getRightText();

  @Override
  protected void initViewListener() {
    mTitleBar.setCallBack(new BBSTitleBar.CallBack() {
      @Override
      public void onClickLeft() {
        onBackPressed();
      }

      @Override
      public void onClickRight() {
        // A SubmitFragment gets onConfirm and a ThreadFragment gets post. Any other fragment
        // ignores the right button.
        if (fragment instanceof SubmitFragment) {
          ((SubmitFragment) fragment).onConfirm();
        } else if (fragment instanceof ThreadFragment) {
          ((ThreadFragment) fragment).post();
        }
      }
    });
  }

  /**
   * 设置发送按钮是否可用
   *
   * @param flag 是否可用
   */
  public void setSendBtnEnabled(boolean flag) {
    mTitleBar.setRightEnabled(flag);
  }

  public void replaceFragment(AppBaseFragment fr) {
    // Assigned before the transaction so the handlers see the new fragment even while commit is
    // still pending.
    fragment = fr;
    FragmentManager fragmentManager = getSupportFragmentManager();// support v4 中的
    FragmentTransaction ft = fragmentManager.beginTransaction();
    // add()是向一个容器中添加一个fragment,可多次添加
    // replace()是替换一个容器中的fragment，会把该容器中所有的fragment覆盖，只添加一次
    ft.replace(R.id.fragment_container, fr);
    ft.commit();// 提交修改
  }

  @Override
  public void onBackPressed() {
    // A fragment of either known type handles back itself. The activity finishes directly only
    // when neither type matches.
    if (fragment instanceof SubmitFragment) {
      ((SubmitFragment) fragment).onBack();
    } else if (fragment instanceof ThreadFragment) {
      ((ThreadFragment) fragment).handleBackEvent();
    } else {
      finish();
    }
  }
}
