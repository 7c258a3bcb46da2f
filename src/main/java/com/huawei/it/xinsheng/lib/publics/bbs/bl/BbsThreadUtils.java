/*
 * Decides which post kinds a user may choose before composing in a forum section. getThreadTypes
 * tries its rules in a fixed order. The video section gets only VIDEO, and section 463 gets
 * whichever of NORMAL, POLL and VIDEO its permissions allow. Sections for which ConfigInfoManager
 * reports isAdmin get the five service-window kinds without any permission check. Every other
 * section gets NORMAL, POLL, DEBATE and VIDEO filtered by permissions. The permission paths read
 * the section and its sub-type from BbsCache, and a kind is offered only when its BbsAuthority
 * allows both.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;

import java.util.ArrayList;
import java.util.List;

public class BbsThreadUtils {


    /**
     * 发帖前确定期望的分类列表
     */
    public static List<BbsThreadType> getThreadTypes(String sectionId, String typeId) {
        List<BbsThreadType> threads;
        // The first matching branch wins, so the video section never reaches the permission
        // checks. The permission branches can return an empty list when nothing passes.
        if (BbsSectionBean.Companion.getVIDEO_ID().equals(sectionId)) {
            threads = getThreadTypes_Video();
        } else if ("463".equals(sectionId)) {
            threads = getThreadTypes_OurVoice(sectionId, typeId);
        } else if (ConfigInfoManager.Companion.isAdmin(sectionId)) {
            threads = getThreadTypes_ServiceWindow();
        } else {
            threads = getTypesByAuthority(sectionId, typeId);
        }

        return threads;
    }


    /**
     * 服务窗类型
     */
    private static List<BbsThreadType> getThreadTypes_ServiceWindow() {
        // A new mutable list on each call, in pos order 0 to 4.
        List<BbsThreadType> types = new ArrayList<>();
        types.add(BbsThreadType.TRANSFER);
        types.add(BbsThreadType.RENT);
        types.add(BbsThreadType.MARRIAGE);
        types.add(BbsThreadType.CAR_SHARE);
        types.add(BbsThreadType.LOST_FOUND);
        return types;
    }

    /**
     * 视频模块
     */
    private static List<BbsThreadType> getThreadTypes_Video() {
        List<BbsThreadType> types = new ArrayList<>();
        types.add(BbsThreadType.VIDEO);
        return types;
    }

    /**
     * “我们的声音”模块  仅支持“普通”、“投票”和“视频”
     */
    private static List<BbsThreadType> getThreadTypes_OurVoice(String sectionId, String typeId) {
        List<BbsThreadType> types = new ArrayList<>();
        // Looks up the section in the post cache, then the sub-type inside it by typeId; both
        // objects feed every permission check below.
        BbsSectionBean section = BbsCache.getPost().getSectionById(sectionId);
        BbsTypeBean type = section.getTypeById(typeId);
        // Each kind needs the same BbsAuthority granted on the section and on the sub-type; a
        // denial on either drops it.
        if (BbsAuthority.POST_THREAD.isAllowable(section)
                && BbsAuthority.POST_THREAD.isAllowable(type))
            types.add(BbsThreadType.NORMAL);
        if (BbsAuthority.POST_POLL.isAllowable(section)
                && BbsAuthority.POST_POLL.isAllowable(type))
            types.add(BbsThreadType.POLL);
        if (BbsAuthority.POST_VIDEO.isAllowable(section)
                && BbsAuthority.POST_VIDEO.isAllowable(type))
            types.add(BbsThreadType.VIDEO);
        return types;
    }

    /**
     * 根据发帖权限判断帖子类型
     */
    private static List<BbsThreadType> getTypesByAuthority(String sectionId, String typeId) {
        List<BbsThreadType> types = new ArrayList<>();
        BbsSectionBean section = BbsCache.getPost().getSectionById(sectionId);
        BbsTypeBean type = section.getTypeById(typeId);

        if (BbsAuthority.POST_THREAD.isAllowable(section)
                && BbsAuthority.POST_THREAD.isAllowable(type))
            types.add(BbsThreadType.NORMAL);

        if (BbsAuthority.POST_POLL.isAllowable(section)
                && BbsAuthority.POST_POLL.isAllowable(type))
            types.add(BbsThreadType.POLL);
        // DEBATE is the one kind this path offers that the section-463 path never does. The add
        // order NORMAL, POLL, DEBATE, VIDEO fixes the order of the list.
        if (BbsAuthority.POST_DEBATE.isAllowable(section)
                && BbsAuthority.POST_DEBATE.isAllowable(type))
            types.add(BbsThreadType.DEBATE);
        if (BbsAuthority.POST_VIDEO.isAllowable(section)
                && BbsAuthority.POST_VIDEO.isAllowable(type))
            types.add(BbsThreadType.VIDEO);
        return types;
    }

}
