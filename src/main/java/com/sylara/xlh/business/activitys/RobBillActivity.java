/*
 * Order-grabbing list screen with a toolbar titled 在线抢单: the left icon finishes the screen, and
 * the right text 记录 opens RobBillRecordActivity. The list is filled with ten DownloadMsg(0,0)
 * entries built locally, with no request made. Tapping any row opens EvaluationStoreActivity.
 */
package com.sylara.xlh.business.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.DownloadMsg;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.core.app.ToolBaseCompatActivity;

import java.util.ArrayList;

public class RobBillActivity extends ToolBaseCompatActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @OnClick(R.id.iv_toolbar_left)
    public void back(){
        finish();
    }

    @OnClick(R.id.tv_toolbar_right)
    public void record(){
        startActivity(new Intent(RobBillActivity.this,RobBillRecordActivity.class));
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        setToolTitle("在线抢单");
        setToolRightText("记录");
        // Ten identical DownloadMsg(0,0) items; getView never reads the item, so every row shows
        // only what recycler_item_rob_bill itself contains.
        ArrayList<DownloadMsg> list = new ArrayList<>();
        for(int i = 0;i<10;i++){
            DownloadMsg msg = new DownloadMsg(0,0);
            list.add(msg);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BaseAdapter<DownloadMsg>(this,list) {
            @Override
            protected void getView(BaseViewHolder holder, DownloadMsg data, int position) {

                // A new click listener is set each time a row is bound, and every row opens the
                // same screen whatever its position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(RobBillActivity.this,EvaluationStoreActivity.class));
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_rob_bill;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_rob_bill;
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return null;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
