/*
 * Settings screen that shows the cache size and version text and routes taps. The password row
 * goes to ForgetActivity and the agreement row to ProtocolActivity. Cache clearing goes through a
 * confirm dialog, and logout clears the login flag and returns to HomeActivity. The cache label is
 * read in initUI and read again after each clear.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.dialogs.GeneralDialogFragment;
import com.sylara.xlh.business.interfaces.OnPositiveClickListener;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.util.CacheUtil;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;

public class SettingActivity extends BaseCompatActivity {

    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.tv_versions)
    TextView tv_version;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        initCacheSize();
        tv_version.setText("v2.7.2");
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return "系统设置";
    }

    /**
     * 获取缓存
     */
    public void initCacheSize() {
        // The size comes back as a String and is put on the label as is.
        String cacheSize = CacheUtil.CacheSize(SettingActivity.this);
        tv_cache.setText(cacheSize);
    }

    /**
     * 设置登录密码
     */
    @OnClick(R.id.ll_setPasswd)
    public void setPasswd() {
        startActivity(new Intent(this, ForgetActivity.class));
    }

    /**
     * 清理缓存
     */
    @OnClick(R.id.ll_cache)
    public void clearCache() {
        // Deletion runs only from the positive-click callback, so until it fires the cache and
        // label stay as they are.
        GeneralDialogFragment.newInstance("确定删除缓存？")
                .setOnPositiveClickListener(new OnPositiveClickListener() {
                    @Override
                    public void onClick() {
                        CacheUtil.deleteCache(CacheUtil.getCacheDirectory(SettingActivity.this,
                                true));
                        // The label is read again after deleting, so it shows the size left rather
                        // than the old one.
                        initCacheSize();
                        ToastUtil.toastShortPositive("清理缓存成功");
                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    /**
     * 退出登录
     */
    @OnClick(R.id.tv_logout)
    public void logout() {
        // Only the is_login entry is removed and other stored preferences stay. HomeActivity gets
        // logout = 3 as an extra, and this screen finishes so Back does not return to it.
        SPUtil.remove(this, "is_login");
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("logout", 3);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.ll_xieyi)
    public void xieyi() {
        startActivity(new Intent(this, ProtocolActivity.class));
    }

}
