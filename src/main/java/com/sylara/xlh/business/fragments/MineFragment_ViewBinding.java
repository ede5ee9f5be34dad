/*
 * Connects MineFragment's fields and click methods to views inside a root view, and undoes those
 * links on unbind. The constructor looks up each view by id through Utils and stores six of them
 * in the fragment's fields. It also puts a DebouncingOnClickListener on eleven views, and each
 * listener calls the matching fragment method. Every clickable view is also kept in its own
 * private field, so unbind can detach the listeners without another lookup. unbind runs once; a
 * second call throws.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that null is what marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * These eleven fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131296646;

  private View view2131296926;

  private View view2131296453;

  private View view2131296929;

  private View view2131296906;

  private View view2131296901;

  private View view2131296907;

  private View view2131296920;

  private View view2131296916;

  private View view2131296912;

  private View view2131296900;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type; the quoted text names the field in that error.
    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    // One lookup serves both the viewProxy field and the proxy click, so the same view is stored
    // in the target field and in a private field.
    view = Utils.findRequiredView(source, R.id.rl_proxy, "field 'viewProxy' and method 'proxy'");
    target.viewProxy = view;
    view2131296916 = view;
    // The debouncing listener ignores further taps until the first has been handled, so a quick
    // double tap does not start ProxyActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proxy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myproxy, "field 'viewGrant' and method 'grant'");
    target.viewGrant = view;
    view2131296912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grant();
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    // The support icon is needed only for its click, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'kefu'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'vip'");
    view2131296926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_info, "method 'info'");
    view2131296453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.info();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yongji, "method 'yongji'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yongji();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_integral, "method 'integral'");
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_score, "method 'creditScore'");
    view2131296901 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.creditScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_item_order, "method 'itemOrder'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'setting'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit_reward, "method 'reward'");
    view2131296900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the private fields,
    // which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so the check above also covers a repeated call.
    this.target = null;

    // Clearing these fields leaves the fragment with no reference to the old view tree after
    // unbinding.
    target.sdv_head = null;
    target.tv_nick = null;
    target.iv_class = null;
    target.viewProxy = null;
    target.viewGrant = null;
    target.mTvPhone = null;

    // Each listener calls back into the captured target, so removing the listeners also drops the
    // views' path back to the fragment.
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296912.setOnClickListener(null);
    view2131296912 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296926.setOnClickListener(null);
    view2131296926 = null;
    view2131296453.setOnClickListener(null);
    view2131296453 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296901.setOnClickListener(null);
    view2131296901 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296900.setOnClickListener(null);
    view2131296900 = null;
  }
}
