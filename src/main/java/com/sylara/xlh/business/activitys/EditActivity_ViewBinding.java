/*
 * Binds EditActivity's counter label and text field into its fields, and routes the toolbar back
 * icon and the right-hand text button to back and save through debounced listeners. The clickable
 * views are kept so unbind can remove their listeners after nulling the fields and the target. A
 * second unbind throws, and the base binding is cleared last.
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

public class EditActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private EditActivity target;

  private View view2131296679;

  private View view2131297358;

  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    // Searches from the window's decor view, which covers the toolbar as well as the content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // Both field lookups fail at bind time if the layout lacks the id or the view has another
    // type.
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
    // The debounced listener drops a tap that comes in the same frame as an earlier one, which
    // keeps a quick double tap from running save twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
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
