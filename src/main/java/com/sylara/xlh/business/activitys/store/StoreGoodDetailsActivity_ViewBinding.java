/*
 * Connects StoreGoodDetailsActivity to its layout: the constructor looks up the required views
 * under source, assigns the three bound fields and attaches debounced click listeners that call
 * collectCart, goCart, addCart and buy. unbind reverses this once.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class StoreGoodDetailsActivity_ViewBinding implements Unbinder {
    private StoreGoodDetailsActivity target;

    private View viewCollect;
    private View viewCart;
    private View viewAddCart;
    private View viewBuy;

    @UiThread
    public StoreGoodDetailsActivity_ViewBinding(StoreGoodDetailsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreGoodDetailsActivity_ViewBinding(final StoreGoodDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has the wrong type; the string names the field in that
        // error.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'collectCart'");
        target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        viewCollect = view;
        // The debouncing listener drops rapid repeated clicks, so one tap cannot start two collect
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.collectCart();
            }
        });
        // No field is bound for these views; they are kept only so unbind can remove their
        // listeners.
        view = Utils.findRequiredView(source, R.id.tv_cart, "method 'goCart'");
        viewCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_addCart, "method 'addCart'");
        viewAddCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addCart();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.buy();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoreGoodDetailsActivity target = this.target;
        // A second unbind throws, since target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.tv_collect = null;

        // Removing listeners stops the views from keeping the activity reachable after unbinding.
        viewCollect.setOnClickListener(null);
        viewCollect = null;
        viewCart.setOnClickListener(null);
        viewCart = null;
        viewAddCart.setOnClickListener(null);
        viewAddCart = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
    }
}
