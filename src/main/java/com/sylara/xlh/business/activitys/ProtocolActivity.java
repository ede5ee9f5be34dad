/*
 * Shows a static screen of three clickable rows. Each row opens WebActivity with an integer "type"
 * extra of 1, 2 or 4. The UI and data hooks are empty, so the screen's content comes entirely from
 * the layout returned by getLayout.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.BaseCompatActivity;

public class ProtocolActivity extends BaseCompatActivity {

    /**
     * Shared by all three click handlers and replaced on every click, so it only ever holds the
     * most recently launched intent.
     */
    Intent intent;

    @OnClick(R.id.ll_xieyi)
    public void xieyi() {
        intent = new Intent(this, WebActivity.class);
        // WebActivity receives a "type" value to choose its content: 1 here, 2 for yhgz and 4 for
        // grxx.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnClick(R.id.ll_yhgz)
    public void yhgz() {
        intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @OnClick(R.id.ll_grxx)
    public void grxx() {
        intent = new Intent(this, WebActivity.class);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    public String initTitle() {
        return "服务协议";
    }
}
