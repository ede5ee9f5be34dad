/*
 * Wires LectureActivity to its layout. The constructor looks up nine views and stores them in the
 * activity's fields, then finds nine clickable views and attaches debounced listeners that call
 * the activity's handler methods. Each clickable view is also kept in a field of this class so
 * that unbind can detach its listener. Every lookup is required, so the layout must already be in
 * place. unbind may run only once and clears both the activity's fields and the listeners.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sylara.xlh.R;
import com.sylara.xlh.component.view.Banner;

public class LectureActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it, and unbind uses that null to
   * detect a second call.
   */
  private LectureActivity target;

  /**
   * This field and the eight like it hold the views that received a click listener, only so that
   * unbind can reach them again. Their names are used as they stand.
   */
  private View view2131296667;

  private View view2131297059;

  private View view2131297056;

  private View view2131297060;

  private View view2131297061;

  private View view2131297058;

  private View view2131297366;

  private View view2131296671;

  private View view2131297057;

  @UiThread
  public LectureActivity_ViewBinding(LectureActivity target) {
    // This convenience form searches the whole window through the decor view, so it works once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LectureActivity_ViewBinding(final LectureActivity target, View source) {
    this.target = target;

    // This variable is reused for each click lookup below, and the field assignment after each
    // lookup is what keeps that view for unbind.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing from source. It also fails if the view found is not of the given class.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView_level = Utils.findRequiredViewAsType(source, R.id.recyclerview_level, "field 'recyclerView_level'", RecyclerView.class);
    target.recyclerView_tbtj = Utils.findRequiredViewAsType(source, R.id.recyclerview_tbtj, "field 'recyclerView_tbtj'", RecyclerView.class);
    target.recyclerView_jiangshi = Utils.findRequiredViewAsType(source, R.id.recyclerview_jiangshi, "field 'recyclerView_jiangshi'", RecyclerView.class);
    target.recyclerView_ketang = Utils.findRequiredViewAsType(source, R.id.recyclerview_ketang, "field 'recyclerView_ketang'", RecyclerView.class);
    target.recyclerView_free = Utils.findRequiredViewAsType(source, R.id.recyclerview_free, "field 'recyclerView_free'", RecyclerView.class);
    target.recyclerView_new = Utils.findRequiredViewAsType(source, R.id.recyclerview_new, "field 'recyclerView_new'", RecyclerView.class);
    target.recyclerView_next_month = Utils.findRequiredViewAsType(source, R.id.recyclerview_next_month, "field 'recyclerView_next_month'", RecyclerView.class);
    // For click bindings, the quoted text names the handler method, so a missing view gives an
    // error that points at that method.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'returnOnClick'");
    view2131296667 = view;
    // The debounced listener uses a flag shared by all such listeners and re-enables it on the
    // next main-thread cycle. A second tap that lands before then is dropped, so a quick double
    // tap calls returnOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_lesson, "method 'allLesson'");
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allLesson();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_free, "method 'allFree'");
    view2131297056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_new, "method 'allNew'");
    view2131297060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allNew();
      }
    });
    // Handler names here do not follow the view ids: tv_all_next_month calls allUnline, and the
    // quoted text matches the method rather than the view.
    view = Utils.findRequiredView(source, R.id.tv_all_next_month, "method 'allUnline'");
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allUnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_kecheng, "method 'allkechang'");
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allkechang();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trading_center, "method 'purchased'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchased();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_jianshi, "method 'allJiangshi'");
    view2131297057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allJiangshi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LectureActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This is cleared first, which also marks the binding as used for the check above.
    this.target = null;

    // Nulling the activity's view fields drops its references into the layout once the views are
    // gone.
    target.smartRefreshLayout = null;
    target.banner = null;
    target.recyclerView_level = null;
    target.recyclerView_tbtj = null;
    target.recyclerView_jiangshi = null;
    target.recyclerView_ketang = null;
    target.recyclerView_free = null;
    target.recyclerView_new = null;
    target.recyclerView_next_month = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the view
    // back to the activity. The stored field is then nulled as well.
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297056.setOnClickListener(null);
    view2131297056 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131297057.setOnClickListener(null);
    view2131297057 = null;
  }
}
