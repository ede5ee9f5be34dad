/*
 * Binds AddAddressActivity's five form views and routes clicks on the back icon, the save text and
 * the region row to back(), save() and selectAddress(). The superclass binding runs first for the
 * shared toolbar. unbind clears this class's fields and listeners before calling the superclass's
 * unbind.
 */
package com.sylara.xlh.business.activitys.store;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class AddAddressActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
  private AddAddressActivity target;

  /**
   * The three clicked views are kept so unbind can remove their listeners.
   */
  private View view2131296679;

  private View view2131297358;

  private View view2131296723;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // With no root given, the window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    // The superclass binding runs first, so it is already finished when these lookups run.
    super(target, source);

    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'et_phone'", EditText.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_details = Utils.findRequiredViewAsType(source, R.id.et_details, "field 'et_details'", EditText.class);
    // If any of these ids is missing from the layout, findRequiredViewAsType fails here, at
    // binding time, rather than later.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_defalut, "field 'checkBox'", CheckBox.class);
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
    // Debouncing keeps a fast double tap on save from sending the request twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'selectAddress'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.tv_address = null;
    target.et_details = null;
    target.checkBox = null;

    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;

    // The superclass's unbind runs last, after everything this class added has been released.
    super.unbind();
  }
}
