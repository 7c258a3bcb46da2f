/*
 * Turns an adapter view-type integer into a new card-detail row holder for a RecyclerView list.
 * The static create method walks a single if-else chain, comparing viewType against ViewHolderType
 * constants, then against five type constants from the idea-detail part definitions and three bare
 * literals. The first equal test picks the holder class and the rest are skipped.
 * ViewHolderType-based holders receive the Context and parent, with the vote holder also receiving
 * a Button; the later holders receive a LayoutInflater and the parent. The class keeps no state,
 * so each call builds a fresh holder, and an unmatched type ends in an exception rather than null.
 */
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
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCollectTimePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaCommentTabBeanPartDef;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaFloorHostHandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.partdefinition.IdeaGradePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaCollectTimeViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaCommentClassViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaFloorHostHandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.viewholder.IdeaGradeViewHolder;

import z.td.component.manager.commonadapter.RecyclerView.BaseViewHolder;

public class ViewHolderFactory {

    /**
     * Called with the view type the adapter reported for a row. Each BaseCardViewHolder assigned
     * below is returned as BaseViewHolder, so it must be a subtype of it. btnVote is read only by
     * the TYPE_VOTE branch and ignored by every other one. For example, a viewType equal to
     * ViewHolderType.TYPE_FOOTER fails the first three tests and returns a new FooterViewHolder.
     */
    public static BaseViewHolder create(Context context, ViewGroup parent, int viewType, Button btnVote) {
        // Every branch assigns this variable exactly once and the final else throws, which is why
        // the compiler accepts the return below without an initial value.
        BaseCardViewHolder holder;
        // Tests run top to bottom, so if two constants ever share a value, the earlier branch wins
        // and the later holder can never be reached.
        if (viewType == ViewHolderType.TYPE_HEADER) {
            holder = new HeaderViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_CONTENT) {
            holder = new ContentViewHolder(context,parent);
        }else if (viewType == ViewHolderType.TYPE_CONTENT_WEBVIWHOST) {
            holder = new ContentViewHostHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_FOOTER) {
            holder = new FooterViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_IMAGE) {
            holder = new ImageViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_INFO) {
            holder = new InforViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_COMMENT) {
            holder = new CommentViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_COMMENT_INPUT) {
            holder = new CommentInputViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_GRID_IMAGE) {
            holder = new GridImageViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_ATTACH) {
            holder = new AttachViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_FLOOR_MAN_HANDLE) {
            holder = new FloorHostHandleViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_COMMENT_CLASS) {
            holder = new CommentClassViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_HOT_RECOMMEND_TITLE) {
            holder = new HotRecommendTitleViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_HOT_RECOMMEND) {
            holder = new HotRecommendViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_VIDEO) {
            holder = new VideoViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_SMALL_VIDEO) {
            holder = new SmallVideoViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_ADMIN_IMAGE) {
            holder = new AdminImageViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_ADMIN_ATTACH) {
            holder = new AdminAttachViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_ADMIN_BATCH_ATTACH) {
            holder = new AdminBatchAttachViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_REPLY_TITLE) {
            holder = new ReplyTitleViewHolder(context, parent);
        } else if (viewType == ViewHolderType.TYPE_REPLY_HEADER) {
            holder = new ReplyHeaderViewHolder(context, parent);
        }else if (viewType == ViewHolderType.TYPE_REPLY_EXPANDLE_TEXT_CONTENT) {
            holder = new ContentExpandleViewHolder(context, parent);
        }  else if (viewType == ViewHolderType.TYPE_REPLY_EXPANDLE_STOREY) {
            holder = new ReplyExpandleContentViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_REPLY_COLLAPSED_TEXT_CONTENT) {
            holder = new ReplyCollapsedContentViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_VOTE) {
            holder = new VoteViewHolder(context, parent, btnVote);
        }
        else if (viewType == ViewHolderType.TYPE_SUBMIT_BUTTON) {
            holder = new SubmitButtonViewHolder(context, parent);
        } else if (viewType == ViewHolderType.TYPE_TRANSLATE_HANDLE) {
            holder = new TranslateHandleViewHolder(context,parent);
        }  else if (viewType == ViewHolderType.TYPE_TRANSLATE_COMMENT) {
            // The translated-comment type maps to CommentTranslateViewHolder, with the words in
            // the reverse order of the constant; the translate handle above has its own holder.
            holder = new CommentTranslateViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_ACTIVITY_CARD) {
            holder = new ActivityCardViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_TIP_CONTENT) {
            holder = new TipContentViewHolder(context,parent);
        }  else if (viewType == ViewHolderType.TYPE_PK_HOST) {
            // PK host rows are matched by a ViewHolderType constant, while the PK footer further
            // down is matched by a bare literal and built from a LayoutInflater, so the two use
            // different constructor shapes.
            holder = new PKHostViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_WEEK) {
            holder = new CardWeekViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_CONTENT_RECRUIT) {
            holder = new ContentRecruitViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_NICK_EXPOSURE) {
            holder = new NickexposureViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_PATROL_FOOTER) {
            // This footer is a separate id from TYPE_FOOTER above and builds a different holder
            // class.
            holder = new PatrolFooterViewholder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_MORE_COMMENT) {
            // The more-comment and card-comment types are separate from TYPE_COMMENT above. Each
            // needs its own id because RecyclerView pools recycled holders by view type, so
            // sharing an id would hand one holder class rows meant for another.
            holder = new CardMoreCommentViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_CARD_COMMENT) {
            holder = new CardCommentViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_COMMENT_DETAIL) {
            // The comment-detail type builds CommentDetailInputViewHolder, an input holder, not a
            // plain comment holder.
            holder = new CommentDetailInputViewHolder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_ORGANIZE_ACCOUT) {
            holder = new OrganizeAccountViewHolder(context,parent);
        }else if (viewType == ViewHolderType.TYPE_SPLIT_LINE) {
            // TYPE_SPLIT_LINE and TYPE_DIVIDE_LINE further down are distinct ids backed by
            // different holder classes.
            holder = new SplitLineViewholder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_SHAPTER_DISCUSS) {
            holder = new ShapterDiscussViewholder(context,parent);
        } else if (viewType == ViewHolderType.TYPE_EXPAND) {
            holder = new ExpandOpViewHolder(context,parent);
        }
        else if (viewType == ViewHolderType.TYPE_HEADER_COMMENT) {
            holder = new HeaderCommentViewHolder(context,parent);
        }
        else if (viewType == ViewHolderType.TYPE_FOOTER_COMMENT) {
            holder = new FooterCommentViewHolder(context,parent);
        }
        else if (viewType == ViewHolderType.TYPE_DIVIDE_LINE) {
            // This is the last ViewHolderType-based branch. A type added to ViewHolderType also
            // needs a branch in this chain, or create throws for it.
            holder = new DivideLineHolder(context,parent);
        }

        else if (viewType == 121) {
            // From here on, holders take a LayoutInflater built from context on each call, not the
            // Context itself. The bare literals 121, 171 and 185 are compared as they stand, so no
            // ViewHolderType constant tested above may equal them, or the earlier branch would
            // take the type.
            holder = new PKFooterViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 171) {
            holder = new IdeaItemHolder(LayoutInflater.from(context), parent);
        } else if (viewType == IdeaGradePartDefinition.IDEA_GRADE_TYPE) {
            // These ids are read from the idea-detail part definition classes, so changing a
            // constant there changes which value this branch accepts; the new value must still
            // differ from every id tested above.
            holder = new IdeaGradeViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == IdeaFloorHostHandlePartDefinition.IDEA_FLOOR_HOST_HANDLE_TYPE) {
            holder = new IdeaFloorHostHandleViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == IdeaCollectTimePartDefinition.IDEA_COLLECT_TIME_TYPE) {
            holder = new IdeaCollectTimeViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == IdeaCommentClassPartDefinition.IDEA_COMMENT_CLASS_TYPE) {
            holder = new IdeaCommentClassViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == IdeaCommentTabBeanPartDef.IDEA_COMMENT_TAB_TYPE) {
            // IdeaCommentTabViewHolder is imported from the card-detail viewholder package, unlike
            // the other idea holders here, which come from the idea-detail package.
            holder = new IdeaCommentTabViewHolder(LayoutInflater.from(context), parent);
        } else if (viewType == 185) {
            holder = new AwardTimeViewHolder(LayoutInflater.from(context), parent);
        }

        else {
            // Any viewType not matched above lands here. The message says the holder must be
            // generated in ViewHolderFactory, so a new row type fails at creation until a branch
            // is added for it.
            throw new IllegalStateException("必须在ViewHolderFactory中生成viewholder");
        }
        return holder;
    }

}
