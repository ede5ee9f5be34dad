/*
 * Binds VideoFragment's views and clicks. The constructor looks up each view by id in source,
 * casts it into the fragment's field and attaches a DebouncingOnClickListener that calls the
 * matching fragment method. sdv and tv_name both call personPage. Each clickable view is also kept
 * in a private field so unbind can later detach its listener; unbind clears the fragment's fields
 * and those listeners and may run only once.
 */
package com.sylara.xlh.business.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.sylara.xlh.R;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private VideoFragment target;

  /**
   * Each of these fields holds one view that got a click listener, kept only so unbind can remove
   * it.
   */
  private View view2131297235;
  private View view2131296943;
  private View view2131297315;
  private View view2131297265;
  private View view2131296642;
  private View view2131296658;
  private View view2131296622;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing in source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.sdv, "field 'sdv' and method 'personPage'");
    target.sdv = Utils.castView(view, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    view2131296943 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not fire the fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personPage();
      }
    });
    // tv_name forwards to the same personPage as sdv, so tapping the name or the avatar behaves
    // alike.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'personPage'");
    target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shouchang, "field 'tv_shouchang' and method 'shouchang'");
    target.tv_shouchang = Utils.castView(view, R.id.tv_shouchang, "field 'tv_shouchang'", TextView.class);
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouchang();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pingjia, "field 'tv_pingjia' and method 'pingjia'");
    target.tv_pingjia = Utils.castView(view, R.id.tv_pingjia, "field 'tv_pingjia'", TextView.class);
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pingjia();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guan_zhu, "field 'iv_guan_zhu' and method 'guanZhu'");
    target.iv_guan_zhu = Utils.castView(view, R.id.iv_guan_zhu, "field 'iv_guan_zhu'", ImageView.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guanZhu();
      }
    });
    // Views without click handlers are found and cast in one step and need no entry in the fields
    // above.
    target.txvVideo = Utils.findRequiredViewAsType(source, R.id.txv_video, "field 'txvVideo'", TXCloudVideoView.class);
    target.dlBackPlay = Utils.findRequiredViewAsType(source, R.id.dl_back_play, "field 'dlBackPlay'", DrawerLayout.class);
    target.ivPlayThun = Utils.findRequiredViewAsType(source, R.id.iv_play_thun, "field 'ivPlayThun'", ImageView.class);
    // iv_other and iv_back are bound only for clicks; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.iv_other, "method 'share'");
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ivBack'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is why its onDestroy checks txvVideo
    // before using it.
    target.sdv = null;
    target.tv_name = null;
    target.tv_shouchang = null;
    target.tv_pingjia = null;
    target.iv_guan_zhu = null;
    target.txvVideo = null;
    target.dlBackPlay = null;
    target.ivPlayThun = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // references the fragment.
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
