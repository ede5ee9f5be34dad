/*
 * Binds the live-details screen's layout onto fields of LiveDetailsActivity and routes five
 * clickable views to its handler methods, on top of the bindings the base ToolBaseCompatActivity
 * binding already makes. The constructor looks up each view by resource id and throws if one is
 * absent. It stores each clickable view in a private field so that unbind() can remove its
 * listener later. unbind() may run only once: it nulls the activity's view fields, removes the
 * listeners, and then hands over to the superclass.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class LiveDetailsActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  /**
   * Activity whose fields are written. unbind() sets this to null and checks it there to catch a
   * second call.
   */
  private LiveDetailsActivity target;

  /**
   * These references are kept only so unbind() can remove each listener. For the toolbar-back and
   * pay views they are the only references the binding holds, because no activity field exists for
   * them.
   */
  private View viewNopayHint;

  private View viewZanUp;

  private View viewZanDown;

  private View viewToolbarLeft;

  private View viewPay;

  @UiThread
  public LiveDetailsActivity_ViewBinding(LiveDetailsActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailsActivity_ViewBinding(final LiveDetailsActivity target, View source) {
    // The base bindings run first, before this class writes its own fields; unbind() reverses that
    // order.
    super(target, source);

    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.view_play = Utils.findRequiredView(source, R.id.view_play, "field 'view_play'");
    // The player_view id is cast to ImageView. If the layout changes that view's type, this cast
    // fails at bind time rather than later.
    target.ijkPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'ijkPlayerView'", ImageView.class);
    target.ll_ligoumai = Utils.findRequiredViewAsType(source, R.id.ll_ligoumai, "field 'll_ligoumai'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constrantLayout, "field 'constraintLayout'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler. The view is found once, cast for the
    // field, stored for unbind(), and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_nopay_hint, "field 'iv_nopay_hint' and method 'playOnClick'");
    target.iv_nopay_hint = Utils.castView(view, R.id.iv_nopay_hint, "field 'iv_nopay_hint'", ImageView.class);
    viewNopayHint = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a fast double tap runs playOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOnClick();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    // The field tv_jiner_hint is bound to the tv_price id, not to an id that matches its own name.
    target.tv_jiner_hint = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_jiner_hint'", TextView.class);
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_haoping = Utils.findRequiredViewAsType(source, R.id.tv_haoping, "field 'tv_haoping'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Both vote views follow the same pattern: each field also has a click handler, zanUp or
    // zanDown, on the same view.
    view = Utils.findRequiredView(source, R.id.tv_zan_up, "field 'tv_zan_up' and method 'zanUp'");
    target.tv_zan_up = Utils.castView(view, R.id.tv_zan_up, "field 'tv_zan_up'", TextView.class);
    viewZanUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan_down, "field 'tv_zan_down' and method 'zanDown'");
    target.tv_zan_down = Utils.castView(view, R.id.tv_zan_down, "field 'tv_zan_down'", TextView.class);
    viewZanDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanDown();
      }
    });
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_goumai_num = Utils.findRequiredViewAsType(source, R.id.tv_goumai_num, "field 'tv_goumai_num'", TextView.class);
    target.tv_user_jifeng = Utils.findRequiredViewAsType(source, R.id.tv_user_jifeng, "field 'tv_user_jifeng'", TextView.class);
    target.tv_liveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_liveTime'", TextView.class);
    // The back and buy views are looked up only to attach click listeners; nothing is written onto
    // the activity for them.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    viewToolbarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'buy'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
  }

  @Override
  public void unbind() {
    LiveDetailsActivity target = this.target;
    // A second call to unbind() throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.view_play = null;
    target.ijkPlayerView = null;
    target.ll_ligoumai = null;
    target.constraintLayout = null;
    target.iv_nopay_hint = null;
    target.tv_name = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;
    target.tv_tag3 = null;
    target.tv_jiner_hint = null;
    target.tv_jiner = null;
    target.tv_shopName = null;
    target.tv_haoping = null;
    target.tv_time = null;
    target.tv_zan_up = null;
    target.tv_zan_down = null;
    target.tv_details = null;
    target.recyclerView = null;
    target.tv_goumai_num = null;
    target.tv_user_jifeng = null;
    target.tv_liveTime = null;

    // Each anonymous listener captures the activity. Clearing the listeners on the stored views
    // breaks that link, so the views stop holding the activity.
    viewNopayHint.setOnClickListener(null);
    viewNopayHint = null;
    viewZanUp.setOnClickListener(null);
    viewZanUp = null;
    viewZanDown.setOnClickListener(null);
    viewZanDown = null;
    viewToolbarLeft.setOnClickListener(null);
    viewToolbarLeft = null;
    viewPay.setOnClickListener(null);
    viewPay = null;

    // The superclass unbind runs last, mirroring the constructor, where it ran first.
    super.unbind();
  }
}
