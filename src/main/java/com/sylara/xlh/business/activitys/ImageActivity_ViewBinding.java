/*
 * Wires ImageActivity's views: it stores the image view in the activity's iv field and attaches a
 * click listener to the return view that calls returnOnClick. The return view is kept in a field
 * so unbind can detach that listener; unbind also clears iv, and a second unbind throws
 * IllegalStateException.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  private View ivReturn;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.iv = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'returnOnClick'");
    ivReturn = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // returnOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;

    // Detaching the listener stops the view from calling into the released activity.
    ivReturn.setOnClickListener(null);
    ivReturn = null;
  }
}
