/*
 * A search entry screen that shows the user's past keywords and server-supplied hot keywords, each
 * in a three-column grid. Past keywords are stored through SPUtil under "work_keyword" as one
 * string, each entry followed by ';', and are split into keydata at start. Tapping a history or
 * hot keyword, or submitting a non-empty query from the toolbar field, posts a "works_search"
 * event carrying the keyword and then finishes. A submitted query is first added to the stored
 * string if it is not already listed. The delete button wipes both the stored string and the
 * on-screen history.
 */
package com.sylara.xlh.business.activitys.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sylara.xlh.R;
import com.sylara.xlh.business.entities.HotKeyEntity;
import com.sylara.xlh.business.requests.WorksRequest;
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.http.DoTransform;
import com.sylara.xlh.core.http.HttpSubscriber;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.ToastUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class WorksHisSearchActivity extends BaseCompatActivity {

    /**
     * Name of the event posted with the chosen keyword as its single param.
     */
    public static final String search = "works_search";
    String keyword = "";

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @BindView(R.id.et_toolbar_title)
    EditText et_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<String> baseAdapter;
    //这是用shareperence保存的数据类型的单个字符串
    ArrayList<String> keydata = new ArrayList<>();
    /**
     * Raw stored history, kept in step with keydata: after searching "a" then "b" it reads "a;b;".
     * New keywords are saved by appending to it.
     */
    String key = "";

    /**
     * Clears storage, the string and the list together; setList receives the now-empty keydata, so
     * the grid empties.
     */
    @OnClick(R.id.iv_delete)
    public void delete() {
        SPUtil.remove(this, "work_keyword");
        key = "";
        keydata.clear();
        baseAdapter.setList(keydata);
    }

    String[] keytag;
    BaseAdapter<HotKeyEntity.DataBean> hotAdapter;
    ArrayList<HotKeyEntity.DataBean> hotData = new ArrayList<>();
    @BindView(R.id.recyclerview_rot)
    RecyclerView recyclerView_rot;

    @Override
    public int getLayout() {
        return R.layout.activity_store_his_search;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        key = (String) SPUtil.get(this, "work_keyword", "");
        if (!TextUtil.isEmpty(key)) {
            // With key "a;b;", split gives ["a", "b"]: String.split drops trailing empty strings,
            // so the final ';' adds no blank entry.
            keytag = key.split(";");
            for (int i = 0; i < keytag.length; i++) {
                keydata.add(keytag[i]);
            }
        }

        //设置搜索历史记录标签
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), android.R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));

        //设置热词
        GridLayoutManager manager1 = new GridLayoutManager(this, 3);
        recyclerView_rot.setLayoutManager(manager1);
        recyclerView_rot.addItemDecoration(new LinearLayoutColorDivider(getResources(), R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));


        baseAdapter = new BaseAdapter<String>(this, keydata) {
            @Override
            protected void getView(BaseViewHolder holder, final String entity, int position) {
                holder.setText(R.id.tv_keyword, entity);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a history entry only posts it; the stored order is not changed
                        // or saved again.
                        YEventBuses.post(new YEventBuses.Event(search).setParams(entity));
                        finish();
                    }
                });

            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(baseAdapter);

        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Read on every editor action but acted on only for the IME search action.
                keyword = et_title.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtil.isEmpty(keyword)) {
                        boolean isNewKeyword = true;
                        // Checks the history loaded at start. Only exact, trimmed matches count,
                        // so "cat" and "Cat" are both kept as separate entries.
                        for (int i = 0; i < keydata.size(); i++) {
                            if (keyword.equals(keydata.get(i))) {
                                isNewKeyword = false;
                            }
                        }
                        if (isNewKeyword) {
                            // Example: key "a;" and new keyword "b" give "a;b;", which is written
                            // back whole.
                            key += keyword + ";";
                            SPUtil.put(WorksHisSearchActivity.this, "work_keyword", key);
                        }
                        // Posted whether or not the keyword was new; finish() then returns to the
                        // screen that opened this one.
                        YEventBuses.post(new YEventBuses.Event(search).setParams(keyword));
                        finish();
                    } else {
                        // An empty query consumes the search action and posts nothing.
                        return true;
                    }
                }


                // Any other editor action is left to default handling.
                return false;
            }
        });

        // hotData stays empty until initData's request fills it, so the hot grid starts blank.
        hotAdapter = new BaseAdapter<HotKeyEntity.DataBean>(this, hotData) {
            @Override
            protected void getView(BaseViewHolder holder, final HotKeyEntity.DataBean entity, int position) {
                holder.setText(R.id.tv_keyword, entity.getKeywords());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        YEventBuses.post(new YEventBuses.Event(search).setParams(entity.getKeywords()));
                        finish();
                    }
                });
            }

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }
        };
        recyclerView_rot.setAdapter(hotAdapter);
        hotAdapter.setAnimationsLocked(true);
    }

    @Override
    public void initData() {
        getData();
    }

    public void getData() {
        // On success hotData is refilled in place and handed to hotAdapter; on failure the grid
        // keeps its current content and a toast shows the message.
        WorksRequest.keyWord()
                .compose(DoTransform.applyScheduler(this, true))
                .compose(bindToLifecycle())
                .subscribe(new HttpSubscriber<HotKeyEntity>(this) {
                    @Override
                    protected void onSuccess(HotKeyEntity entity) {
                        hotData.clear();
                        hotData.addAll(entity.getData());
                        hotAdapter.setList(hotData);
                    }

                    @Override
                    protected void onFail(String failMessage) {
                        ToastUtil.toastShortNegative(failMessage);
                    }
                });
    }
}
