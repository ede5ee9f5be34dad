package com.sylara.xlh.core.exception;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylara.xlh.R;

/**
 * 异常页面管理：在目标控件（列表、刷新控件）的位置显示空页面。
 * On the first showEmpty() the target is wrapped: its parent gets, in the target's place and with
 * the target's layout params and id, a FrameLayout that holds the target and the empty page over
 * it. showEmpty() then hides the target (INVISIBLE) and shows the page; hide() does the reverse.
 * Callers override getEmptyView() to choose the page. The target's parent must be a layout
 * (not a RecyclerView or AdapterView that owns the target as an item).
 */
public class ExceptionManager {

    private final View target;
    private final DefaultExceptionListener listener;
    private View emptyView;

    public ExceptionManager(View target, DefaultExceptionListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /**
     * 空页面的布局
     */
    @LayoutRes
    protected int getEmptyView() {
        return R.layout.exception_empty;
    }

    /**
     * 显示空页面。目标控件还没有父布局时不做任何事。
     */
    public void showEmpty() {
        if (emptyView == null && !wrap()) {
            return;
        }
        target.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空页面，恢复目标控件
     */
    public void hide() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    private boolean wrap() {
        if (!(target.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        Context context = listener != null && listener.getContext() != null
                ? listener.getContext() : target.getContext();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();

        FrameLayout container = new FrameLayout(context);
        // The container takes the target's place, so siblings laid out against the target's id
        // (RelativeLayout, ConstraintLayout) keep their positions. It saves no state of its own,
        // so sharing the id with the target does not clash on restore.
        container.setId(target.getId());
        container.setSaveEnabled(false);
        parent.removeViewAt(index);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the page keeps the size and gravity its layout's root asks for
        emptyView = LayoutInflater.from(context).inflate(getEmptyView(), container, false);
        container.addView(emptyView);
        parent.addView(container, index, params);
        return true;
    }
}
