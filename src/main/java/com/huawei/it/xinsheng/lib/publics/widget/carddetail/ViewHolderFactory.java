package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ActivityCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AdminAttachViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AdminBatchAttachViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AdminImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AttachViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AwardTimeViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardMoreCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardWeekViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentClassViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentDetailInputViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentInputViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentTranslateViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentExpandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentRecruitViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentViewHostHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.DivideLineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ExpandOpViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FloorHostHandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FooterCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FooterViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.GridImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HeaderCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HeaderViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HotRecommendTitleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HotRecommendViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.IdeaCommentTabViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.IdeaItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.InforViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.OrganizeAccountViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.PKFooterViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.PKHostViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.PatrolFooterViewholder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyCollapsedContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyExpandleContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyHeaderViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyTitleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ShapterDiscussViewholder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SmallVideoViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SplitLineViewholder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SubmitButtonViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.TipContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.TranslateHandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.VideoViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.VoteViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaCollectTimeViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaCommentClassViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaFloorHostHandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaGradeViewHolder;

import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;

/**
 * Maps each adapter view type code to the holder that renders it.
 */
public class ViewHolderFactory {

    /**
     * Every view type the adapter can report needs its own branch here. Any other code, including
     * gaps such as 20 to 34 or 52, ends in IllegalStateException, never in a null holder. btnVote
     * is handed only to the holder for type 80.
     */
    public static BaseViewHolder create(Context context, ViewGroup parent, int viewType, Button btnVote) {
        // Declared as BaseCardViewHolder although the method returns BaseViewHolder, so every
        // holder built here has to be a BaseCardViewHolder.
        BaseCardViewHolder holder;
        // Codes are tested one by one, not in numeric order (55 comes before 54). Because each
        // code appears once, order does not change the result. A repeated code would leave the
        // later branch unreachable.
        if (viewType == 1) {
            holder = new HeaderViewHolder(context,parent);
        } else if (viewType == 2) {
            holder = new ContentViewHolder(context,parent);
        }else if (viewType == 2000) {
            holder = new ContentViewHostHolder(context,parent);
        } else if (viewType == 3) {
            holder = new FooterViewHolder(context,parent);
        } else if (viewType == 4) {
            holder = new ImageViewHolder(context,parent);
        } else if (viewType == 5) {
            holder = new InforViewHolder(context,parent);
        } else if (viewType == 6) {
            holder = new CommentViewHolder(context,parent);
        } else if (viewType == 7) {
            holder = new CommentInputViewHolder(context,parent);
        } else if (viewType == 8) {
            holder = new GridImageViewHolder(context,parent);
        } else if (viewType == 9) {
            holder = new AttachViewHolder(context,parent);
        } else if (viewType == 10) {
            holder = new FloorHostHandleViewHolder(context,parent);
        } else if (viewType == 11) {
            holder = new CommentClassViewHolder(context,parent);
        } else if (viewType == 12) {
            holder = new HotRecommendTitleViewHolder(context,parent);
        } else if (viewType == 13) {
            holder = new HotRecommendViewHolder(context,parent);
        } else if (viewType == 14) {
            holder = new VideoViewHolder(context,parent);
        } else if (viewType == 19) {
            holder = new SmallVideoViewHolder(context,parent);
        } else if (viewType == 35) {
            holder = new AdminImageViewHolder(context,parent);
        } else if (viewType == 36) {
            holder = new AdminAttachViewHolder(context,parent);
        } else if (viewType == 37) {
            holder = new AdminBatchAttachViewHolder(context,parent);
        } else if (viewType == 50) {
            holder = new ReplyTitleViewHolder(context, parent);
        } else if (viewType == 51) {
            holder = new ReplyHeaderViewHolder(context, parent);
        }else if (viewType == 53) {
            holder = new ContentExpandleViewHolder(context, parent);
        }  else if (viewType == 55) {
            holder = new ReplyExpandleContentViewHolder(context,parent);
        } else if (viewType == 54) {
            holder = new ReplyCollapsedContentViewHolder(context,parent);
        } else if (viewType == 80) {
            // The only branch that passes btnVote on.
            holder = new VoteViewHolder(context, parent, btnVote);
        }
        else if (viewType == 15) {
            holder = new SubmitButtonViewHolder(context, parent);
        } else if (viewType == 16) {
            holder = new TranslateHandleViewHolder(context,parent);
        }  else if (viewType == 17) {
            holder = new CommentTranslateViewHolder(context,parent);
        } else if (viewType == 18) {
            holder = new ActivityCardViewHolder(context,parent);
        } else if (viewType == 100) {
            holder = new TipContentViewHolder(context,parent);
        }  else if (viewType == 120) {
            holder = new PKHostViewHolder(context,parent);
        } else if (viewType == 150) {
            holder = new CardWeekViewHolder(context,parent);
        } else if (viewType == 170) {
            holder = new ContentRecruitViewHolder(context,parent);
        } else if (viewType == 190) {
            holder = new NickexposureViewHolder(context,parent);
        } else if (viewType == 191) {
            holder = new PatrolFooterViewholder(context,parent);
        } else if (viewType == 192) {
            holder = new CardMoreCommentViewHolder(context,parent);
        } else if (viewType == 193) {
            holder = new CardCommentViewHolder(context,parent);
        } else if (viewType == 194) {
            holder = new CommentDetailInputViewHolder(context,parent);
        } else if (viewType == 195) {
            holder = new OrganizeAccountViewHolder(context,parent);
        }else if (viewType == 196) {
            holder = new SplitLineViewholder(context,parent);
        } else if (viewType == 197) {
            holder = new ShapterDiscussViewholder(context,parent);
        } else if (viewType == 198) {
            holder = new ExpandOpViewHolder(context,parent);
        }
        else if (viewType == 201) {
            holder = new HeaderCommentViewHolder(context,parent);
        }
        else if (viewType == 202) {
            holder = new FooterCommentViewHolder(context,parent);
        }
        else if (viewType == 203) {
            holder = new DivideLineHolder(context,parent);
        }

        else if (viewType == 121) {
            holder = new PKFooterViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 171) {
            holder = new IdeaItemHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 180) {
            holder = new IdeaGradeViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 181) {
            holder = new IdeaFloorHostHandleViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 182) {
            holder = new IdeaCollectTimeViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 183) {
            holder = new IdeaCommentClassViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 184) {
            holder = new IdeaCommentTabViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 185) {
            holder = new AwardTimeViewHolder(LayoutInflater.from(context), parent);
        }

        else {
            // Reached for every unlisted code, so a new view type needs a branch above this else
            // before the adapter can use it.
            throw new IllegalStateException("必须在ViewHolderFactory中生成viewholder");
        }
        return holder;
    }

}
