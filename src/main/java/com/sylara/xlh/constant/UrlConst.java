/*
 * Resolves the server address on every call from the base_url preference, falling back to the
 * base_url string resource; image URLs use that same address.
 */
package com.sylara.xlh.constant;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

/**
 * 服务器地址：设置项 base_url（SharedPreferences），默认取字符串资源 base_url；以 / 结尾
 */
public class UrlConst {

    public static String baseUrl() {
        BaseApplication app = BaseApplication.get();
        // This needs BaseApplication.get(), so it works only after the Application's onCreate has
        // run.
        return (String) SPUtil.get(app, "base_url", app.getString(R.string.base_url));
    }

    /**
     * 图片（直播封面、头像）与接口在同一台服务器
     */
    public static String imageURL() {
        return baseUrl();
    }
}
