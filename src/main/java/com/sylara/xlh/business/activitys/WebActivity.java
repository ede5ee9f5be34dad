/*
 * Shows a web page inside llContent, chosen by the integer extra type. initUI sets the title and
 * url: types 1 to 4 use fixed server paths and type 5 uses the url extra. initData then loads
 * whatever url holds into an AgentWeb view.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.sylara.xlh.R;
import com.sylara.xlh.constant.UrlConst;
import com.sylara.xlh.core.app.BaseCompatActivity;

/**
 * 网页页面 - 按 type 显示协议、规则或传入的 url
 */
public class WebActivity extends BaseCompatActivity {


    int type = 1;

    String url = "";

    AgentWeb mAgentWeb;

    @BindView(R.id.ll_webcontent)
    LinearLayout llContent;

    @Override
    public int getLayout() {
        return R.layout.activity_web;
    }


    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // A missing extra gives 0, which matches no case, so no title is set and url stays empty.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {

            case 1:
                setTitle("服务协议");
                url = UrlConst.baseUrl() + "api/index/news";
                break;
            case 2:
                setTitle("米蕊平台用户规则");
                url = UrlConst.baseUrl() + "api/index/news_ruler";
                break;
            case 3:
                setTitle("规则说明");
                url = UrlConst.baseUrl() + "api/index/news_credit";
                break;

            case 4:
                setTitle("个人信息及隐私保护政策");
                url = UrlConst.baseUrl() + "api/index/news_person";
                break;

            case 5:
                setTitle("详情");
                // Type 5 uses the caller's url extra, which is null if absent.
                url = getIntent().getStringExtra("url");
                break;


        }
    }


    @Override
    public void initData() {

        // -1 is MATCH_PARENT, so the web view fills llContent in both directions.
        mAgentWeb = AgentWeb.with(this)//传入Activity
                .setAgentWebParent(llContent, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件。
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go(url);

    }

}
