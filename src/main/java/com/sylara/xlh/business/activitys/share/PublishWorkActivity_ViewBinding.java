/*
 * Butter Knife binding that fills PublishWorkActivity's four view fields from the source view and
 * routes clicks on the toolbar's left icon to backCur and on its right text to publish. The
 * one-argument constructor uses the window's decor view as the source. unbind clears the fields
 * and listeners, and it may run only once.
 */
package com.sylara.xlh.business.activitys.share;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

public class PublishWorkActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    private PublishWorkActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131296679;

    private View view2131297358;

    @UiThread
    public PublishWorkActivity_ViewBinding(PublishWorkActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishWorkActivity_ViewBinding(final PublishWorkActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.cb = Utils.findRequiredViewAsType(source, R.id.cb_tuijian, "field 'cb'", CheckBox.class);
        target.recyclerView_tag = Utils.findRequiredViewAsType(source, R.id.recyclerview_tag, "field 'recyclerView_tag'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'backCur'");
        view2131296679 = view;
        // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a
        // double tap cannot call the method twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backCur();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "method 'publish'");
        view2131297358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
    }

    @Override
    public void unbind() {
        PublishWorkActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_content = null;
        target.recyclerView = null;
        target.cb = null;
        target.recyclerView_tag = null;

        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131297358.setOnClickListener(null);
        view2131297358 = null;

        super.unbind();
    }
}
