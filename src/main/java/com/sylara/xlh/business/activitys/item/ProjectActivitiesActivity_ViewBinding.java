/*
 * Connects ProjectActivitiesActivity's annotated fields and click methods to its layout. The
 * constructor looks up the seven views by id and assigns them to the activity's fields. It also
 * wires the toolbar's left and right icons to back() and share() through Butter Knife's debouncing
 * listeners. unbind reverses all of this and may be called only once.
 */
package com.sylara.xlh.business.activitys.item;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.xlh.R;
import com.sylara.xlh.core.app.ToolBaseCompatActivity_ViewBinding;

//项目活动
public class ProjectActivitiesActivity_ViewBinding extends ToolBaseCompatActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ProjectActivitiesActivity target;

    private View viewBack;
    private View viewShare;

    @UiThread
    public ProjectActivitiesActivity_ViewBinding(ProjectActivitiesActivity target) {
        // Searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectActivitiesActivity_ViewBinding(ProjectActivitiesActivity target, View source) {
        super(target, source);

        this.target = target;

        // Butter Knife throws an IllegalStateException if a view is missing or has the wrong type,
        // so the layout must contain all of these ids.
        target.sdv = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'sdv'", SimpleDraweeView.class);
        target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_item_describe, "field 'tv_describe'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
        target.tv_jifeng = Utils.findRequiredViewAsType(source, R.id.tv_user_jifeng, "field 'tv_jifeng'", TextView.class);
        target.tv_canyu = Utils.findRequiredViewAsType(source, R.id.tv_canyu, "field 'tv_canyu'", TextView.class);

        viewBack = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'back'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so back() is not run twice by a double tap.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        viewShare = Utils.findRequiredView(source, R.id.iv_toolbar_right, "method 'share'");
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    public void unbind() {
        ProjectActivitiesActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdv = null;
        target.tv_describe = null;
        target.tv_address = null;
        target.tv_time = null;
        target.tv_details = null;
        target.tv_jifeng = null;
        target.tv_canyu = null;

        // The listeners are removed so the views stop holding a reference to the activity after
        // unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShare.setOnClickListener(null);
        viewShare = null;

        super.unbind();
    }

}
