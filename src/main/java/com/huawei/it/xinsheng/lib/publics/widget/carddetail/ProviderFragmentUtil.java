/*
 * Creates reply-list fragments and connects presenters to them. Each provider method makes a
 * CommonListFragment for the tid, using 0 to mark a forum list and 1 a circle list. It then
 * constructs the matching ForumReplyPresenter or CircleReplyPresenter with that fragment and
 * returns the fragment.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommonListContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply.CircleReplyPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply.ForumReplyPresenter;

/**
 * 回复列表Fragment的工具类
 */
public class ProviderFragmentUtil {


    public static Fragment providerForumReplyFragment(Context context, String tid){
        CommonListFragment forumContentListFragment = CommonListFragment.newInstance(tid, 0);
        new ForumReplyPresenter(context,tid,forumContentListFragment);
        return forumContentListFragment;
    }

    /**
     * Same as the overload above, but also passes detailParam to the forum presenter.
     */
    public static Fragment providerForumReplyFragment(Context context, String tid, String detailParam){
        CommonListFragment forumContentListFragment = CommonListFragment.newInstance(tid, 0);
        new ForumReplyPresenter(context,tid,detailParam,forumContentListFragment);
        return forumContentListFragment;
    }

    /**
     * Attaches a new forum presenter to a fragment that already exists. The fragment must
     * implement CommonListContract.View, or the cast throws ClassCastException.
     */
    public static void bindForumRelyFragmentPresenter(Context context,Fragment fragment,String tid){
        new ForumReplyPresenter(context,tid, (CommonListContract.View) fragment);
    }


    public static Fragment providerCircleReplyFragment(Context context, String tid){
        CommonListFragment forumContentListFragment = CommonListFragment.newInstance(tid, 1);
        new CircleReplyPresenter(context,tid,forumContentListFragment);
        return forumContentListFragment;
    }

    public static Fragment providerCircleReplyFragment(Context context, String tid, String detailParam){
        CommonListFragment forumContentListFragment = CommonListFragment.newInstance(tid, 1);
        new CircleReplyPresenter(context,tid,detailParam,forumContentListFragment);
        return forumContentListFragment;
    }

    /**
     * The circle counterpart of bindForumRelyFragmentPresenter, with the same cast requirement.
     */
    public static void bindCircleRelyFragmentPresenter(Context context,Fragment fragment,String tid){
        new CircleReplyPresenter(context,tid, (CommonListContract.View) fragment);
    }




}
