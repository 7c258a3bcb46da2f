/*
 * Keeps the paper comment permission as mutable state on a single enum constant; init fills it
 * from an authority list and isAllowable reads it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import java.util.ArrayList;

public enum PaperAuthority {

    PUBLISH_COMMENT("publish_comment"),;//发表评论

    public String type;
    /**
     * Shared process-wide through the constant and null until init sets it, so isAllowable is
     * false before then.
     */
    public String status;

    PaperAuthority(String type) {
        this.type = type;
    }

    public boolean isAllowable() {
        return "1".equals(status);
    }

    public static PaperAuthority parse(String type) {
        switch (type) {
            case "publish_comment":
                return PUBLISH_COMMENT;
        }
        return null;
    }

    public static void init(ArrayList<Authority> list) {
        for (Authority item : list) {
            PaperAuthority data = item.getType() == null ? null : PaperAuthority.parse(item.getType());
            // 未知的权限类型跳过
            if (data == null) {
                continue;
            }
            // A later entry of the same type overwrites an earlier one.
            data.status = item.getStatus();
        }
    }
}
