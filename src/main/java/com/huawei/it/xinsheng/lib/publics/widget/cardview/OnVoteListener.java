package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import java.util.List;

/**
 * 投票监听器
 * <p/>
 */
public interface OnVoteListener {
    // 获取是否已投票
    public int getVoteState();

    // 投票完成
    public void updateVote(String voteNum);

    // 开始投票
    public void startVote(List<VotePostData> voteOptionList);
}
