/*
 * Binds PostEvaluationActivity's fields and five click handlers on top of the toolbar bindings
 * made by the superclass. The constructor calls super first, then looks up the sdv image, the
 * three grade views and the text field. It wires hao, zhong, cha, back and postEvaluation to their
 * views through debounced listeners. unbind clears its own fields and listeners and calls
 * super.unbind at the end, so the two levels are torn down in reverse order. A second unbind
 * throws IllegalStateException.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class PostEvaluationActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private PostEvaluationActivity target;

  private View tvHaoView;

  private View tvZhongView;

  private View tvChaView;

  private View ivToolbarLeftView;

  private View tvToolbarRightView;

  @UiThread
  public PostEvaluationActivity_ViewBinding(PostEvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostEvaluationActivity_ViewBinding(final PostEvaluationActivity target, View source) {
    // The superclass binds its toolbar views before this class adds its own bindings on the same
    // source.
    super(target, source);

    this.target = target;

    target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
    View view;
    // The grade view serves both as the tv_hao field and as the click target for hao(), from a
    // single lookup.
    view = Utils.findRequiredView(source, R.id.tv_hao, "field 'tv_hao' and method 'hao'");
    target.tv_hao = Utils.castView(view, R.id.tv_hao, "field 'tv_hao'", TextView.class);
    tvHaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hao();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhong, "field 'tv_zhong' and method 'zhong'");
    target.tv_zhong = Utils.castView(view, R.id.tv_zhong, "field 'tv_zhong'", TextView.class);
    tvZhongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhong();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cha, "field 'tv_cha' and method 'cha'");
    target.tv_cha = Utils.castView(view, R.id.tv_cha, "field 'tv_cha'", TextView.class);
    tvChaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cha();
      }
    });
    target.et_evaluation = Utils.findRequiredViewAsType(source, R.id.et_evaluation, "field 'et_evaluation'", EditText.class);
    // iv_toolbar_left and tv_toolbar_right get click handlers but no fields; the lookup is still
    // required, so the layout must contain both ids.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    ivToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // A tap on the toolbar's right view runs postEvaluation, which checks the grade and the text
    // before it sends anything.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'postEvaluation'");
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postEvaluation();
      }
    });
  }

  @Override
  public void unbind() {
    PostEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.sdv = null;
    target.tv_hao = null;
    target.tv_zhong = null;
    target.tv_cha = null;
    target.et_evaluation = null;

    // Each listener refers to target, so removing it lets the activity be released.
    tvHaoView.setOnClickListener(null);
    tvHaoView = null;
    tvZhongView.setOnClickListener(null);
    tvZhongView = null;
    tvChaView.setOnClickListener(null);
    tvChaView = null;
    ivToolbarLeftView.setOnClickListener(null);
    ivToolbarLeftView = null;
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;

    // Runs after this class's cleanup, the reverse of the constructor's order.
    super.unbind();
  }
}
