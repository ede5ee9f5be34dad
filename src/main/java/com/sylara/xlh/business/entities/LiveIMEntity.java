package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc :直播房间属性开关
 */

public class LiveIMEntity extends BaseEntity {
    /**
     * An absent key leaves 0, which reads as switched off.
     */
    public int is_can_im;// 判断应用开关   1 开启 0 关闭
}
