/*
 * Binds LecturerCourseActivity's four view fields from its layout and clears them on unbind,
 * attaching no listeners. Each lookup is required and throws if its id is absent or the view has
 * the wrong class, and unbind throws if called a second time.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;

public class LecturerCourseActivity_ViewBinding implements Unbinder {
  private LecturerCourseActivity target;

  @UiThread
  public LecturerCourseActivity_ViewBinding(LecturerCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LecturerCourseActivity_ViewBinding(LecturerCourseActivity target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ijkPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'ijkPlayerView'", IjkPlayerView.class);
    // bar is bound as a plain View with no type check, so any view with this id satisfies it.
    target.bar = Utils.findRequiredView(source, R.id.abl, "field 'bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerCourseActivity target = this.target;
    // A second unbind finds target already nulled by the first and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.ijkPlayerView = null;
    target.bar = null;
  }
}
