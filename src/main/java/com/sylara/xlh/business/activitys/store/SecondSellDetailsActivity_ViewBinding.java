/*
 * Connects SecondSellDetailsActivity's annotated fields and click methods to its views. The
 * constructor finds five views under the source view, stores them in the target's fields, and
 * attaches debouncing listeners to four clickable views that call collectCart, buy, goCart and
 * addCart. unbind clears those fields and listeners, and it may run only once.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class SecondSellDetailsActivity_ViewBinding implements Unbinder {
  private SecondSellDetailsActivity target;

  /**
   * The clickable views are kept so unbind can detach them. view7f090341 is tv_collect,
   * view7f090330 is tv_buy, view7f090338 is tv_cart and view7f09031b is tv_addCart.
   */
  private View view7f090341;

  private View view7f090330;

  private View view7f090338;

  private View view7f09031b;

  @UiThread
  public SecondSellDetailsActivity_ViewBinding(SecondSellDetailsActivity target) {
    // Searches from the window's decor view, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondSellDetailsActivity_ViewBinding(final SecondSellDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'collectCart'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    view7f090341 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach the target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collectCart();
      }
    });
    target.tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.tv_totalPrice, "field 'tv_totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'buy'");
    target.tv_buy = Utils.castView(view, R.id.tv_buy, "field 'tv_buy'", TextView.class);
    view7f090330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    target.tv_spec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tv_spec'", TextView.class);
    // tv_cart and tv_addCart only get click listeners; they have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'goCart'");
    view7f090338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addCart, "method 'addCart'");
    view7f09031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondSellDetailsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.tv_collect = null;
    target.tv_totalPrice = null;
    target.tv_buy = null;
    target.tv_spec = null;

    // Removing the listeners drops their references to the old target.
    view7f090341.setOnClickListener(null);
    view7f090341 = null;
    view7f090330.setOnClickListener(null);
    view7f090330 = null;
    view7f090338.setOnClickListener(null);
    view7f090338 = null;
    view7f09031b.setOnClickListener(null);
    view7f09031b = null;
  }
}
