/*
 * Row holder whose helpers all go through getView. It looks each view up by id once and caches it,
 * so repeated binds of a recycled row skip findViewById.
 */
package com.sylara.xlh.component.recyclerview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 通用 ViewHolder：按 id 查找并缓存条目中的控件。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * The cache belongs to this holder and is keyed by view id, so it lives as long as the row
     * view it was filled from.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 按 id 取控件（结果按 id 缓存）
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int id) {
        View view = views.get(id);
        if (view == null) {
            // When the id is not in the row, null is stored; get still returns null, so the next
            // call searches again.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked. A wrong type shows up as a ClassCastException at the caller's
        // assignment, e.g. setText on the id of an ImageView.
        return (T) view;
    }

    public void setText(@IdRes int id, CharSequence text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setVisibility(@IdRes int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    public void setSelected(@IdRes int id, boolean selected) {
        getView(id).setSelected(selected);
    }

    public void setRating(@IdRes int id, float rating) {
        RatingBar ratingBar = getView(id);
        ratingBar.setRating(rating);
    }

    public void setTextColor(Context context, @IdRes int id, @ColorRes int colorRes) {
        TextView textView = getView(id);
        // The colour resource is resolved through ContextCompat with the given context.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
