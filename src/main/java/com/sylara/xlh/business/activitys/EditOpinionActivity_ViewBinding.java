/*
 * Binds EditOpinionActivity's counter label and text field, and routes the toolbar back icon and
 * right-hand text button to back and save through debounced listeners. The two clickable views are
 * kept so unbind can clear their listeners. unbind runs only once: it nulls the target and the
 * fields, detaches the listeners and then hands over to the base binding.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class EditOpinionActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private EditOpinionActivity target;

  private View view2131296679;

  private View view2131297358;

  @UiThread
  public EditOpinionActivity_ViewBinding(EditOpinionActivity target) {
    // Searches from the window's decor view, so the toolbar and the content are both reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOpinionActivity_ViewBinding(final EditOpinionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'save'");
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    EditOpinionActivity target = this.target;
    // A second unbind throws here rather than doing nothing, because the fields and listeners were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.et_content = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;

    super.unbind();
  }
}
