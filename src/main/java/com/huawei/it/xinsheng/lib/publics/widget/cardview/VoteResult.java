/*
 * Holds a vote's state and its options; the has_vote string flag drives the voted and votable
 * checks, and setVoted marks it voted locally.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.List;

import z.td.component.bean.base.BaseBean;
import z.td.component.utils.ResourceUtil;

public class VoteResult extends BaseBean {

    /**
     * 投票ID
     */
    public String vote_id = "";

    /**
     * 是否已经投票
     */
    public String has_vote = "";
    /**
     * 支持最大投票数
     */
    public int max = 0;
    /**
     * 总投票数
     */
    public int sum = 0;
    /**
     * 标题
     */
    public String title = ResourceUtil.getString(R.string.vote);

    public List<Options> opts ;

    public boolean isMulSelect(){
        // A max of 0 or 1 means single select; 2 or more means multi select.
        return max > 1;
    }
    /**
     * 是否可以投票：尚未投票且不是游客
     */
    public boolean isVoteEnable(Context context){
        // An empty has_vote yields false here and in isVoted.
        return "0".equals(has_vote) && !UserInfo.isVisitor();
    }

    /**
     * 是否已经投票
     */
    public boolean isVoted() {
        return "1".equals(has_vote);
    }

    public void setVoted() {
        has_vote = "1";
    }

    public static class Options extends BaseBean{
        public String id;
        public String name;
        public int    num;
        public String percent;
        public boolean isSelect;
        public int bgcolor;
        public int index;
    }
}
