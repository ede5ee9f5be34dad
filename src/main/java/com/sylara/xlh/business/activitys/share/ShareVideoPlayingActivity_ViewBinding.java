/*
 * Finds the vertical pager in ShareVideoPlayingActivity's window, or in a given root, and stores
 * it in vvpBackPlay; unbind() clears that field and the target once.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.business.widget.VerticalViewPager;

public class ShareVideoPlayingActivity_ViewBinding implements Unbinder {
  private ShareVideoPlayingActivity target;

  @UiThread
  public ShareVideoPlayingActivity_ViewBinding(ShareVideoPlayingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareVideoPlayingActivity_ViewBinding(ShareVideoPlayingActivity target, View source) {
    this.target = target;

    // Throws if R.id.verticalViewPager is absent or is not a VerticalViewPager.
    target.vvpBackPlay = Utils.findRequiredViewAsType(source, R.id.verticalViewPager, "field 'vvpBackPlay'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareVideoPlayingActivity target = this.target;
    // A second unbind() throws instead of doing nothing, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvpBackPlay = null;
  }
}
