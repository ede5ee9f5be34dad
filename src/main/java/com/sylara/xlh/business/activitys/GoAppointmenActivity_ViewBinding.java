/*
 * Connects GoAppointmenActivity's views and click handlers through ButterKnife. The constructor
 * looks up each required view under source and casts it into the matching activity field. It also
 * sets click listeners on the clickable views that call the activity's handler methods. unbind
 * undoes all of this, and a second call throws IllegalStateException.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class GoAppointmenActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private GoAppointmenActivity target;

  /**
   * Each clickable view is kept in a field so that unbind can remove its listener.
   */
  private View view2131296764;

  private View view2131296768;

  private View view2131296735;

  private View view2131297336;

  private View view2131296680;

  private View view2131296679;

  private View view2131296744;

  private View view2131296924;

  @UiThread
  public GoAppointmenActivity_ViewBinding(GoAppointmenActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoAppointmenActivity_ViewBinding(final GoAppointmenActivity target, View source) {
    // The toolbar base class binds its own views before these.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, with a message naming the field and method
    // that expected it.
    view = Utils.findRequiredView(source, R.id.ll_shop_mine_appointmen, "field 'll_shop' and method 'appointmenStores'");
    target.ll_shop = Utils.castView(view, R.id.ll_shop_mine_appointmen, "field 'll_shop'", LinearLayout.class);
    view2131296764 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap opens the store list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.appointmenStores();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'll_start' and method 'selectStartTime'");
    target.ll_start = Utils.castView(view, R.id.ll_start_time, "field 'll_start'", LinearLayout.class);
    view2131296768 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'll_end_time' and method 'selectEndTime'");
    target.ll_end_time = Utils.castView(view, R.id.ll_end_time, "field 'll_end_time'", LinearLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndTime();
      }
    });
    // These views have no click handler and are only looked up and cast into fields.
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.tv_items = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tv_items'", TextView.class);
    target.tv_zuoweiType = Utils.findRequiredViewAsType(source, R.id.tv_zuoweiType, "field 'tv_zuoweiType'", TextView.class);
    target.et_notes = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'et_notes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view2131297336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_right, "field 'iv_right' and method 'qrcode'");
    target.iv_right = Utils.castView(view, R.id.iv_toolbar_right, "field 'iv_right'", ImageView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrcode();
      }
    });
    // The toolbar back button gets a listener but no field.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The items and seat type rows likewise get only listeners, calling items and selectType.
    view = Utils.findRequiredView(source, R.id.ll_items, "method 'items'");
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.items();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'selectType'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
  }

  @Override
  public void unbind() {
    GoAppointmenActivity target = this.target;
    // target is nulled below, so a second unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding its views after unbinding.
    target.ll_shop = null;
    target.ll_start = null;
    target.ll_end_time = null;
    target.tv_shopName = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_items = null;
    target.tv_zuoweiType = null;
    target.et_notes = null;
    target.tv_submit = null;
    target.iv_right = null;

    // Removing each listener drops the views' references to target before the fields themselves
    // are cleared.
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131297336.setOnClickListener(null);
    view2131297336 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;

    // The base class clears its toolbar bindings last, mirroring the constructor's order.
    super.unbind();
  }
}
