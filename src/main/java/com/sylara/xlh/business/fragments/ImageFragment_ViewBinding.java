/*
 * Connects ImageFragment to its layout. The constructor finds each required view by id and stores
 * six of them in the fragment's fields. It also attaches click listeners that call userHome,
 * shouchang, pingjia, guanZhu, back and share, with both sdv and tv_name routed to userHome.
 * unbind clears those fields and detaches every listener; a second call throws
 * IllegalStateException.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class ImageFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, where setting it to null marks the bindings as cleared.
   */
  private ImageFragment target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View sdvClickView;
  private View userNameClickView;
  private View shouchangClickView;
  private View pingjiaClickView;
  private View guanZhuClickView;
  private View backClickView;
  private View shareClickView;

  @UiThread
  public ImageFragment_ViewBinding(ImageFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id, and the description string names the field in that
    // error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, so the same view is cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.sdv, "field 'sdv' and method 'userHome'");
    target.sdv = Utils.castView(view, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    sdvClickView = view;
    // After a click, the debouncing listener ignores further clicks until a posted re-enable runs
    // on the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'userHome'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    userNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouchang, "field 'tv_shouchang' and method 'shouchang'");
    target.tv_shouchang = Utils.castView(view, R.id.tv_shouchang, "field 'tv_shouchang'", TextView.class);
    shouchangClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouchang();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pingjia, "field 'tv_pingjia' and method 'pingjia'");
    target.tv_pingjia = Utils.castView(view, R.id.tv_pingjia, "field 'tv_pingjia'", TextView.class);
    pingjiaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingjia();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guan_zhu, "field 'iv_guan_zhu' and method 'guanZhu'");
    target.iv_guan_zhu = Utils.castView(view, R.id.iv_guan_zhu, "field 'iv_guan_zhu'", ImageView.class);
    guanZhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanZhu();
      }
    });
    // iv_back and iv_other are bound to methods only, and the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_other, "method 'share'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageFragment target = this.target;
    // Stops a second unbind from touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected while the fragment object
    // lives on.
    target.recyclerView = null;
    target.sdv = null;
    target.tv_name = null;
    target.tv_shouchang = null;
    target.tv_pingjia = null;
    target.iv_guan_zhu = null;

    // Each listener holds a reference to the fragment, so it is removed before the view reference
    // is dropped.
    sdvClickView.setOnClickListener(null);
    sdvClickView = null;
    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    shouchangClickView.setOnClickListener(null);
    shouchangClickView = null;
    pingjiaClickView.setOnClickListener(null);
    pingjiaClickView = null;
    guanZhuClickView.setOnClickListener(null);
    guanZhuClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
