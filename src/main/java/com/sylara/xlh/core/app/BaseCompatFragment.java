/*
 * Base fragment that binds ButterKnife views to the view its subclass inflates and releases them
 * in onDestroyView. It also has helpers for the login flag and for opening the screen a banner
 * item points to.
 */
package com.sylara.xlh.core.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.sylara.xlh.business.activitys.CourseDetailsActivity;
import com.sylara.xlh.business.activitys.LiveDetailsActivity;
import com.sylara.xlh.business.activitys.WebActivity;
import com.sylara.xlh.business.activitys.store.StoreGoodDetailsActivity;
import com.sylara.xlh.core.util.SPUtil;
import com.trello.rxlifecycle.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment 基类：子类自己 inflate 布局，这里在 onViewCreated 里绑定控件
 */
public class BaseCompatFragment extends RxFragment {

    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept because a fragment's view can be destroyed and recreated while the
        // fragment itself lives on.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset to null matter because the unbind method throws if it is
        // called twice on the same binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public boolean isLogin() {
        // getActivity() is null when the fragment is detached, so call this only while it is
        // attached.
        return (boolean) SPUtil.get(getActivity(), "is_login", false);
    }

    /**
     * 轮播图跳转：1 课程，2 直播，3 商品（goods_id），4 网页（WebActivity type 5 + url）
     */
    protected void bannerJump(int type, String id, String url) {
        Intent intent;
        // Types other than 1–4 open nothing. id is ignored for type 4 and url for the others; for
        // example, type 3 with id "12" opens StoreGoodDetailsActivity with goods_id "12".
        switch (type) {
            case 1:
                intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getActivity(), LiveDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(getActivity(), StoreGoodDetailsActivity.class);
                intent.putExtra("goods_id", id);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }
    }
}
