package com.sylara.xlh.business.entities;

import com.sylara.xlh.core.app.BaseEntity;

/**
 * Desc : 开关配置（只用到公共的 status / msg）
 */

public class SwitchInfoEntity extends BaseEntity {
}
