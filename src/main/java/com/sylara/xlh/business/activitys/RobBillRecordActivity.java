/*
 * Shows a titled screen with a vertical list of ten rows that use the rob-bill item layout; the
 * rows come from ten empty-string placeholders and nothing is bound into them.
 */
package com.sylara.xlh.business.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.sylara.xlh.R;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class RobBillRecordActivity extends BaseCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @Override
    public int getLayout() {
        return R.layout.activity_rob_bill_record;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        // Ten empty strings only set the row count. Their contents are never read, because both
        // binding methods below have empty bodies.
        List<Object> data=new ArrayList<>();
        for (int i=0;i<10;i++){
            data.add("");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getView and onBindViewHolder are both empty, so each row keeps the
        // recycler_item_rob_bill layout as inflated, with no data filled in.
        recyclerView.setAdapter(new BaseAdapter<Object>(this,data) {
            @Override
            protected void getView(BaseViewHolder holder, Object entity, int position) {

            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_rob_bill;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return "抢单记录";
    }
}
