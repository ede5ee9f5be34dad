package com.sylara.xlh.component.recyclerview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局（setLayoutId）并绑定数据（getView）。
 * <p>
 * The supertype is the raw RecyclerView.Adapter, so that both uses in the app compile: a
 * subclass may override onBindViewHolder(RecyclerView.ViewHolder, int) (RobBillRecordActivity),
 * and an instance may be passed where a RecyclerView.Adapter&lt;BaseViewHolder&gt; is expected
 * (TimeThread, SecondKillListTimeThread; an unchecked conversion). With
 * RecyclerView.Adapter&lt;BaseViewHolder&gt; as supertype the first would not compile.
 * <p>
 * The adapter keeps the caller's list itself (no copy): changes to it show after
 * notifyDataSetChanged() or setList().
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected Context context;
    protected List<T> list;

    /**
     * While false, each row fades in the first time its position is shown.
     */
    private boolean animationsLocked = false;
    private int lastAnimatedPosition = -1;

    public BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 条目布局
     */
    @LayoutRes
    protected abstract int setLayoutId();

    /**
     * 绑定一个条目
     */
    protected abstract void getView(BaseViewHolder holder, T item, int position);

    /**
     * 换成新的数据并刷新
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * true 时不再播放条目出现的动画
     */
    public void setAnimationsLocked(boolean animationsLocked) {
        this.animationsLocked = animationsLocked;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(setLayoutId(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        runEnterAnimation(holder.itemView, position);
        getView((BaseViewHolder) holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void runEnterAnimation(View view, int position) {
        if (animationsLocked || position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
