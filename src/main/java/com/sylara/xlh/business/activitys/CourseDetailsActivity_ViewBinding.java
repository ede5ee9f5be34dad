/*
 * Binds a CourseDetailsActivity's views, including the video player, price, tag and like/dislike
 * labels, the web detail view and two lists, onto its fields. It also routes debounced clicks to
 * zanUp, zanDown, back, buy and shareOnClick. The superclass binds the views declared by
 * ToolBaseCompatActivity first, and this class adds the views specific to this activity. unbind
 * undoes this class's work in reverse, then calls the superclass's unbind last, so both layers are
 * cleared together.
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

import com.dl7.player.media.IjkPlayerView;
import com.sylara.xlh.R;
import com.sylara.xlh.business.widget.NoScrollWebView;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class CourseDetailsActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  /**
   * Kept separately from the superclass's own target so this class can null only its own fields;
   * unbind sets it to null.
   */
  private CourseDetailsActivity target;

  /**
   * These five views are kept only so unbind can detach the click listeners set on them.
   */
  private View view2131296679;

  private View view2131297410;

  private View view2131297412;

  private View view2131297255;

  private View view2131296673;

  @UiThread
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    // Uses the decor view as the search root, so this must run after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    // The parent's required views are looked up first, so a missing parent view fails before any
    // of this class's fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.view_play = Utils.findRequiredView(source, R.id.view_play, "field 'view_play'");
    target.ijkPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'ijkPlayerView'", IjkPlayerView.class);
    target.ll_ligoumai = Utils.findRequiredViewAsType(source, R.id.ll_ligoumai, "field 'll_ligoumai'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constrantLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.iv_nopay_hint = Utils.findRequiredViewAsType(source, R.id.iv_nopay_hint, "field 'iv_nopay_hint'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    target.tv_tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    target.tv_tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tv_tag3'", TextView.class);
    // The view with id tv_price is stored in tv_jiner_hint, not in a field named after that id.
    target.tv_jiner_hint = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_jiner_hint'", TextView.class);
    target.tv_jiner = Utils.findRequiredViewAsType(source, R.id.tv_jiner, "field 'tv_jiner'", TextView.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_haoping = Utils.findRequiredViewAsType(source, R.id.tv_haoping, "field 'tv_haoping'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // This view is both a field and a click target, so it is looked up once as a plain View.
    // castView then types it as TextView, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_zan_up, "field 'tv_zan_up' and method 'zanUp'");
    target.tv_zan_up = Utils.castView(view, R.id.tv_zan_up, "field 'tv_zan_up'", TextView.class);
    view2131297412 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so zanUp is not invoked twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanUp();
      }
    });
    // Same pattern as tv_zan_up: one lookup serves the tv_zan_down field and the zanDown click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_zan_down, "field 'tv_zan_down' and method 'zanDown'");
    target.tv_zan_down = Utils.castView(view, R.id.tv_zan_down, "field 'tv_zan_down'", TextView.class);
    view2131297410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zanDown();
      }
    });
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", NoScrollWebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.recyclerview_collect = Utils.findRequiredViewAsType(source, R.id.recyclerview_collect, "field 'recyclerview_collect'", RecyclerView.class);
    target.tv_goumai_num = Utils.findRequiredViewAsType(source, R.id.tv_goumai_num, "field 'tv_goumai_num'", TextView.class);
    target.tv_user_jifeng = Utils.findRequiredViewAsType(source, R.id.tv_user_jifeng, "field 'tv_user_jifeng'", TextView.class);
    // The back, pay and share views have no fields on the activity; only their listeners are kept,
    // through the stored view references.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'buy'");
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareOnClick'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
  }

  /**
   * Fails on a second call before super.unbind is reached, so the parent binding is never cleared
   * twice through this path.
   */
  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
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
    target.recyclerview_collect = null;
    target.tv_goumai_num = null;
    target.tv_user_jifeng = null;

    // Removing each listener drops the anonymous class's captured reference to the activity held
    // by that view.
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297410.setOnClickListener(null);
    view2131297410 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;

    // Runs after this class's cleanup, so the parent's fields are nulled last.
    super.unbind();
  }
}
