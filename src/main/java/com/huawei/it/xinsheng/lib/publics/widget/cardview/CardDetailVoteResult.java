/*
 * Holds a vote's status, participant count and per-item results, and setVoted updates these counts
 * locally once the current user has voted.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class CardDetailVoteResult extends BaseBean {
    public String desc = "";
    public String end = "";
    public int men = 0;
    public String start = "";
    public String status = "";
    public List<VoteResult> vote_data;

    /**
     * Voting is allowed only while status is "1" and the user is not a visitor.
     */
    public boolean isVoteEnable(Context context) {
        return "1".equals(this.status) && !UserInfo.isVisitor();
    }

    public boolean isVoteExpired() {
        return "3".equals(this.status);
    }

    /**
     * vote_data must be non-null, and each item's sum grows by one.
     */
    public void setVoted() {
        this.status = "2";
        boolean isVoteAgo = false;
        for (VoteResult voteResult : this.vote_data) {
            voteResult.sum++;
            // This is read before the item is marked voted, so men grows only for a first vote.
            if (voteResult.isVoted()) {
                isVoteAgo = true;
            }
            voteResult.setVoted();
            // Every option's percent is recomputed against the new sum, e.g. num 1 of sum 3
            // truncates to 3333, giving "33.33%".
            for (VoteResult.Options options : voteResult.opts) {
                if (options.isSelect) {
                    options.num++;
                }
                // percentage rounded down to two decimals
                options.percent = String.valueOf(((float) ((int) ((((float) options.num) / ((float) voteResult.sum)) * 10000.0f))) / 100.0f) + "%";
            }
        }
        if (!isVoteAgo) {
            this.men++;
        }
    }
}
