/*
 * Connects six views from an inflated sign layout to fields on SignFragment, and later disconnects
 * them. The constructor looks up each view by its resource id, checks its type and stores it on
 * the fragment. unbind drops the stored fragment and sets the same six fields back to null. Each
 * binding can be released once; a second unbind throws because the fragment reference is already
 * gone.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  @UiThread
  public SignFragment_ViewBinding(SignFragment target, View source) {
    // The fragment is kept so that unbind can clear its fields later. Each lookup fails with the
    // quoted field description if the id is missing from source or the view has the wrong type.
    this.target = target;

    target.mTvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'mTvSignCount'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.sdv_head = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdv_head'", SimpleDraweeView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign2, "field 'mTvSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly rather than clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSignCount = null;
    target.smartRefreshLayout = null;
    target.sdv_head = null;
    target.rvSign = null;
    target.rvGoods = null;
    target.mTvSign = null;
  }
}
