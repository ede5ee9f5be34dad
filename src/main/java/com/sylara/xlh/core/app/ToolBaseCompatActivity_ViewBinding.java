package com.sylara.xlh.core.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Butter Knife binding for ToolBaseCompatActivity: the toolbar views are bound by each subclass's
 * own binding, so this only holds the target for the subclasses' unbind.
 */
public class ToolBaseCompatActivity_ViewBinding implements Unbinder {
  private ToolBaseCompatActivity target;

  @UiThread
  public ToolBaseCompatActivity_ViewBinding(ToolBaseCompatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolBaseCompatActivity_ViewBinding(ToolBaseCompatActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
