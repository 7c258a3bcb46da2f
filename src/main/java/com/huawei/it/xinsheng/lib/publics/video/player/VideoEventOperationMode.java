package com.huawei.it.xinsheng.lib.publics.video.player;

/**
 * <p> 功能介绍： 图标颜色模式
 */
public interface VideoEventOperationMode {
    /**
     * These are compile-time constants inlined into callers, so changing a value needs the callers
     * rebuilt.
     */
    int ICONCOLORMODE_GRAY = 0;//灰色图标模式
    int ICONCOLORMODE_WHITE = 1;//白色图标模式
    int ICONCOLORMODE_WHITE_DOWN_QUALITY = 2;// 白色图标模式 且无 降低画质 按钮
}
