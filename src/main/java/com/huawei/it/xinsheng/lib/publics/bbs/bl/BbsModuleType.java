/*
 * Maps integer codes to forum module types and lists the thread types a user may post in each.
 * Every list is built fresh on each call from permission checks against the shared BbsCache
 * default instance, so results follow whatever authorities that cache holds at call time. The
 * no-argument getThreadTypes picks a fixed or permission-filtered set per module. The section-id
 * overload ignores the module and checks either global or per-section permissions.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;

import java.util.ArrayList;
import java.util.List;

public enum BbsModuleType {
    HEADLINE(0), NORMAL(1), CHILD_APP(2), SERVICE_WINDOW(3), OUR_VOICE(4), VIDEO(5);
    /**
     * Numeric code matching the argument of valueOf(int); for example, VIDEO holds 5.
     */
    private int type;

    BbsModuleType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Looks up a constant by its numeric code; any code outside 0 to 5, such as -1 or 6, falls
     * back to HEADLINE rather than failing. This overloads the enum's built-in valueOf(String) and
     * does not replace it.
     */
    public static BbsModuleType valueOf(int flag) {
        BbsModuleType bbsModuleType;

        switch (flag) {
            case 0:
                bbsModuleType = HEADLINE;
                break;
            case 1:
                bbsModuleType = NORMAL;
                break;
            case 2:
                bbsModuleType = CHILD_APP;
                break;
            case 3:
                bbsModuleType = SERVICE_WINDOW;
                break;
            case 4:
                bbsModuleType = OUR_VOICE;
                break;
            case 5:
                bbsModuleType = VIDEO;
                break;
            default:
                bbsModuleType = HEADLINE;
                break;
        }
        return bbsModuleType;
    }

    /**
     * SERVICE_WINDOW and VIDEO give fixed types with no permission check. NORMAL, OUR_VOICE and
     * HEADLINE keep only the types that the cached global authorities allow, so their lists can be
     * empty. CHILD_APP has no case and always yields an empty list.
     */
    public List<BbsThreadType> getThreadTypes() {
        List<BbsThreadType> types = new ArrayList<>();
        switch (this) {
            case NORMAL:
                types.addAll(getNormalTypes());
                break;
            case SERVICE_WINDOW:
                types.add(BbsThreadType.TRANSFER);
                types.add(BbsThreadType.RENT);
                types.add(BbsThreadType.MARRIAGE);
                types.add(BbsThreadType.CAR_SHARE);
                types.add(BbsThreadType.LOST_FOUND);
                break;
            case OUR_VOICE:
                if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_THREAD)) {
                    types.add(BbsThreadType.NORMAL);
                }
                if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_POLL)) {
                    types.add(BbsThreadType.POLL);
                }
                break;
            case VIDEO:
                types.add(BbsThreadType.VIDEO);
                break;
            case HEADLINE:
                if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_THREAD)) {
                    types.add(BbsThreadType.NORMAL);
                }
                break;
        }
        return types;
    }

    /**
     * A null or empty sectionId checks global permissions; otherwise the named section's own
     * permissions decide, whichever constant this is called on.
     */
    public List<BbsThreadType> getThreadTypes(String sectionId) {
        return TextUtils.isEmpty(sectionId) ? getNormalTypes() : getTypesByAuthority(sectionId);
    }

    private List<BbsThreadType> getNormalTypes() {
        List<BbsThreadType> types = new ArrayList<>();

        if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_THREAD)) {
            types.add(BbsThreadType.NORMAL);
        }
        if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_POLL)) {
            types.add(BbsThreadType.POLL);
        }
        if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_QUIZ)) {
            types.add(BbsThreadType.QUIZ);
        }
        if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_DEBATE)) {
            types.add(BbsThreadType.DEBATE);
        }
        if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_WEEKEND)) {
            types.add(BbsThreadType.WEEKEND);
        }
        if (BbsCache.getDefault().isAllowable(BbsAuthority.POST_IDEA)) {
            types.add(BbsThreadType.IDEA);
        }
        return types;
    }

    /**
     * Returns an empty list when the cache has no section for boardId. The checks mirror
     * getNormalTypes in the same order, so both lists keep the order NORMAL, POLL, QUIZ, DEBATE,
     * WEEKEND, IDEA.
     */
    private List<BbsThreadType> getTypesByAuthority(String boardId) {
        List<BbsThreadType> types = new ArrayList<>();
        BbsSectionBean sectionBean = BbsCache.getDefault().getSectionById(boardId);
        if (sectionBean == null) {
            return types;
        }

        if (sectionBean.isAllowable(BbsAuthority.POST_THREAD)) {
            types.add(BbsThreadType.NORMAL);
        }
        if (sectionBean.isAllowable(BbsAuthority.POST_POLL)) {
            types.add(BbsThreadType.POLL);
        }
        if (sectionBean.isAllowable(BbsAuthority.POST_QUIZ)) {
            types.add(BbsThreadType.QUIZ);
        }
        if (sectionBean.isAllowable(BbsAuthority.POST_DEBATE)) {
            types.add(BbsThreadType.DEBATE);
        }
        if (sectionBean.isAllowable(BbsAuthority.POST_WEEKEND)) {
            types.add(BbsThreadType.WEEKEND);
        }
        if (sectionBean.isAllowable(BbsAuthority.POST_IDEA)) {
            types.add(BbsThreadType.IDEA);
        }
        return types;
    }
}
