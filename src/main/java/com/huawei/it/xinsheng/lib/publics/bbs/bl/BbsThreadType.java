/*
 * Maps each forum post kind to the key string the server uses, and gives the five service-window
 * kinds a position from 0 to 4. parse and parseName turn a server key or a fixed display name back
 * into a constant, falling back to NORMAL and TRANSFER respectively. For a given constant,
 * toString, getFragment and the two icon getters each use their own switch to pick its localized
 * label, a new compose fragment and its day or night icon. A constant left out of any of these
 * switches silently gets the NORMAL choice, so adding a kind means updating parse and all four
 * switches together.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSCrownFundingFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSDebateFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSQuizFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSVoteFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BBSWeekFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.BaseBBSSendPostFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.CarShareFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.LostFoundFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.MarriageFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.RentFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.fragment.hr.TransferFragment;
import com.huawei.it.xinsheng.lib.publics.video.fragment.UploadVideoFragment;

import z.td.component.utils.ResourceUtil;

public enum BbsThreadType {
    /**
     * The string given to each constructor is the key parse matches; QUIZ uses "question", not its
     * constant name.
     */
    NORMAL("normal"), POLL("poll"), VIDEO("video"), DEBATE("debate"), QUIZ("question"), WEEKEND("weekend"), IDEA("idea"),

    //特殊论坛
    TRANSFER("transfer", 0), RENT("rent", 1), MARRIAGE("marriage", 2), CAR_SHARE("car_share", 3), LOST_FOUND("lost_found", 4);


    private String type;
    /**
     * Stays at int's default 0 for the seven one-argument constants, so getPos returns 0 for
     * NORMAL just as for TRANSFER; check isServiceWindow before relying on it.
     */
    private int pos;

    BbsThreadType(String type) {
        this.type = type;
    }

    BbsThreadType(String type, int pos) {
        this.type = type;
        this.pos = pos;
    }

    public String getType() {
        return type;
    }

    public int getPos() {
        return pos;
    }

    /**
     * Matching is exact and case-sensitive, and null, empty or unknown keys all give NORMAL:
     * "question" gives QUIZ, but "Question" gives NORMAL.
     */
    public static BbsThreadType parse(String type) {
        if (TextUtils.isEmpty(type)) {
            return NORMAL;
        }
        switch (type) {
            case "normal":
                return NORMAL;
            case "poll":
                return POLL;
            case "video":
                return VIDEO;
            case "debate":
                return DEBATE;
            case "question":
                return QUIZ;
            case "weekend":
                return WEEKEND;
            case "idea":
                return IDEA;
            case "transfer":
                return TRANSFER;
            case "rent":
                return RENT;
            case "marriage":
                return MARRIAGE;
            case "car_share":
                return CAR_SHARE;
            case "lost_found":
                return LOST_FOUND;
            default:
                return NORMAL;
        }
    }


    /**
     * Compares against five fixed display names with equals called on the literal, so null is
     * accepted; null or any other name yields TRANSFER, not NORMAL.
     */
    public static BbsThreadType parseName(String name) {
        if ("物品转让".equals(name)) {
            return TRANSFER;
        } else if ("房屋招租".equals(name)) {
            return RENT;
        } else if ("征婚信息".equals(name)) {
            return MARRIAGE;
        } else if ("拼车".equals(name)) {
            return CAR_SHARE;
        } else if ("失物招领".equals(name)) {
            return LOST_FOUND;
        }

        return TRANSFER;
    }

    /**
     * True for exactly the five constants built with a pos, the same five that BbsThreadUtils
     * returns for its service-window list.
     */
    public boolean isServiceWindow() {
        return (TRANSFER == this || RENT == this
                || MARRIAGE == this || CAR_SHARE == this
                || LOST_FOUND == this);
    }


    /**
     * Because toString is overridden, string concatenation and anything that prints the constant
     * show the localized label, which varies by locale; use getType or name() when a stable key is
     * needed.
     */
    @Override
    public String toString() {
        String result;
        switch (this) {
            case NORMAL:
                result = ResourceUtil.getString(R.string.thread);
                break;
            case POLL:
                result = ResourceUtil.getString(R.string.poll);
                break;
            case VIDEO:
                result = ResourceUtil.getString(R.string.video);
                break;
            case DEBATE:
                result = ResourceUtil.getString(R.string.debate);
                break;
            case QUIZ:
                result = ResourceUtil.getString(R.string.quiz);
                break;
            case WEEKEND:
                result = ResourceUtil.getString(R.string.weekend);
                break;
            case IDEA:
                result = ResourceUtil.getString(R.string.post_crown_funding);
                break;
            case TRANSFER:
                result = ResourceUtil.getString(R.string.trans_good);
                break;
            case RENT:
                result = ResourceUtil.getString(R.string.house_lease);
                break;
            case MARRIAGE:
                result = ResourceUtil.getString(R.string.marriage);
                break;
            case CAR_SHARE:
                result = ResourceUtil.getString(R.string.car_share);
                break;
            case LOST_FOUND:
                result = ResourceUtil.getString(R.string.find_good);
                break;
            default:
                result = ResourceUtil.getString(R.string.thread);
                break;

        }
        return result;
    }

    /**
     * Builds a new fragment on every call, so each caller owns its own instance; NORMAL and any
     * unlisted constant get BBSSendPostFragment.
     */
    public BaseBBSSendPostFragment getFragment() {
        BaseBBSSendPostFragment fragment;
        switch (this) {
            case NORMAL:
                fragment = new BBSSendPostFragment();
                break;
            case POLL:
                fragment = new BBSVoteFragment();
                break;
            case VIDEO:
                // VIDEO is the only kind whose compose fragment comes from the video package
                // rather than the bbs fragment packages.
                fragment = new UploadVideoFragment();
                break;
            case DEBATE:
                fragment = new BBSDebateFragment();
                break;
            case QUIZ:
                fragment = new BBSQuizFragment();
                break;
            case WEEKEND:
                fragment = new BBSWeekFragment();
                break;
            case IDEA:
                fragment = new BBSCrownFundingFragment();
                break;
            case TRANSFER:
                fragment = new TransferFragment();
                break;
            case RENT:
                fragment = new RentFragment();
                break;
            case MARRIAGE:
                fragment = new MarriageFragment();
                break;
            case CAR_SHARE:
                fragment = new CarShareFragment();
                break;
            case LOST_FOUND:
                fragment = new LostFoundFragment();
                break;
            default:
                fragment = new BBSSendPostFragment();
                break;
        }
        return fragment;
    }

    /**
     * Icon of the type in the post dialog (day mode).
     */
    public int getIconDrawableId() {
        // Returns a drawable resource id. Some icon names differ from the constant names (pk for
        // DEBATE, crowdfunding for IDEA), so match entries by case label, not by name.
        switch (this) {
            case POLL:
                return R.drawable.icon_post_poll_normal;
            case VIDEO:
                return R.drawable.icon_post_video_normal;
            case DEBATE:
                return R.drawable.icon_post_pk_normal;
            case QUIZ:
                return R.drawable.icon_post_quiz_normal;
            case WEEKEND:
                return R.drawable.icon_post_weekend_normal;
            case IDEA:
                return R.drawable.icon_post_crowdfunding_normal;
            case TRANSFER:
                return R.drawable.icon_post_transfer_normal;
            case RENT:
                return R.drawable.icon_post_rent_normal;
            case MARRIAGE:
                return R.drawable.icon_post_marriage_normal;
            case CAR_SHARE:
                return R.drawable.icon_post_carshare_normal;
            case LOST_FOUND:
                return R.drawable.icon_post_lostfound_normal;
            // NORMAL shares the default branch, so any unlisted constant also shows the common
            // icon.
            case NORMAL:
            default:
                return R.drawable.icon_post_common_normal;
        }
    }

    /**
     * Icon of the type in the post dialog (night mode).
     */
    public int getIconDrawableIdNight() {
        // Mirrors getIconDrawableId case for case with the night drawables; a new kind must be
        // added to both.
        switch (this) {
            case POLL:
                return R.drawable.icon_post_poll_night;
            case VIDEO:
                return R.drawable.icon_post_video_night;
            case DEBATE:
                return R.drawable.icon_post_pk_night;
            case QUIZ:
                return R.drawable.icon_post_quiz_night;
            case WEEKEND:
                return R.drawable.icon_post_weekend_night;
            case IDEA:
                return R.drawable.icon_post_crowdfunding_night;
            case TRANSFER:
                return R.drawable.icon_post_transfer_night;
            case RENT:
                return R.drawable.icon_post_rent_night;
            case MARRIAGE:
                return R.drawable.icon_post_marriage_night;
            case CAR_SHARE:
                return R.drawable.icon_post_carshare_night;
            case LOST_FOUND:
                return R.drawable.icon_post_lostfound_night;
            case NORMAL:
            default:
                return R.drawable.icon_post_common_night;
        }
    }
}
