/*
 * Binds EditNameActivity's text field and wires three taps to back, save and delete through
 * debounced listeners: the toolbar back icon, the right-hand save text and the delete icon. Each
 * clickable view is kept in its own field so unbind can detach exactly those listeners. unbind
 * throws if it has already run; otherwise it nulls the target and the field, removes the listeners
 * and finally hands over to the base binding.
 */
package com.sylara.xlh.business.activitys;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class EditNameActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private EditNameActivity target;

  private View view2131296679;

  private View view2131297358;

  private View view2131296635;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Uses the window's decor view as the root, so the toolbar views and the content views can
    // both be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(final EditNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Only et_content is bound here; this layout needs no counter view.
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
    // The delete icon has to exist in the layout, since findRequiredView throws if it is missing.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;

    super.unbind();
  }
}
