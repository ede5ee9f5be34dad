/*
 * Shows a search screen with two three-column keyword grids: the user's past searches and hot
 * keywords fetched from StoreRequest.keyWords(). Past searches are read from SPUtil under
 * "keyword" as one ';'-joined string. Tapping either grid, or pressing the keyboard's search
 * action with non-empty text, posts a YEventBuses event named search that carries the keyword,
 * then finishes the activity. key mirrors the stored string and grows as new terms are appended,
 * while keydata is the list the history grid shows. getData puts its result into hotAdapter, so
 * initUI, which creates that adapter, has to have run first.
 */
package com.sylara.xlh.business.activitys.store;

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
import com.sylara.xlh.business.requests.StoreRequest;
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

public class StoreHisSearchActivity extends BaseCompatActivity {

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        // Clears all three copies of the history: the stored string, key (so the next search does
        // not re-append old terms), and the list the grid shows.
        SPUtil.remove(this, "keyword");
        key = "";
        keydata.clear();
        baseAdapter.setList(keydata);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_store_his_search;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview_rot)
    RecyclerView recyclerView_rot;
    @BindView(R.id.et_toolbar_title)
    EditText et_title;
    BaseAdapter<String> baseAdapter;
    BaseAdapter<HotKeyEntity.DataBean> hotAdapter;
    /**
     * Trimmed text of the search box, read on each editor action.
     */
    String keyword = "";
    String[] keytag;
    /**
     * Raw history string as stored, for example "shoes;bags;". New terms are appended with a
     * trailing ';'.
     */
    String key = "";
    /**
     * Name of the event that every keyword choice posts; the search term is its parameter.
     */
    public final static String search = "search";

    ArrayList<String> keydata = new ArrayList<>();
    ArrayList<HotKeyEntity.DataBean> hotData = new ArrayList<>();

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {

        // 搜索历史以";"分隔保存
        key = (String) SPUtil.get(this, "keyword", "");
        // String.split drops trailing empty strings, so "shoes;bags;" yields [shoes, bags] with no
        // blank item. An empty store leaves keydata empty.
        if (!TextUtil.isEmpty(key)) {
            keytag = key.split(";");
            for (int i = 0; i < keytag.length; i++) {
                keydata.add(keytag[i]);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);//设置布局管理器
        recyclerView.setLayoutManager(gridLayoutManager);                   //为RecyclerView 设置布局管理器
        recyclerView.addItemDecoration(
                new LinearLayoutColorDivider(getResources(), android.R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);//设置布局管理器
        recyclerView_rot.setLayoutManager(gridLayoutManager1);                   //为RecyclerView 设置布局管理器
        recyclerView_rot.addItemDecoration(
                new LinearLayoutColorDivider(getResources(), R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        // The adapter shows keydata itself, so when delete clears that list and calls setList, the
        // grid empties.
        baseAdapter = new BaseAdapter<String>(this, keydata) {
            @Override
            protected void getView(BaseViewHolder holder, String entity, int position) {
                holder.setText(R.id.tv_keyword, entity);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a past search reuses it as is; it is already in the history, so
                        // nothing is saved.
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
                keyword = et_title.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // For an empty query, returning true consumes the action: nothing is posted
                    // and the screen stays open.
                    if (TextUtil.isEmpty(keyword)) {
                        return true;
                    } else {
                        // Only a term not already in keydata is appended. Example: with key
                        // "shoes;", a search for bags stores "shoes;bags;", while searching shoes
                        // again leaves the store unchanged. keydata itself is not updated, because
                        // the screen finishes right after.
                        boolean iskeyword = true;
                        for (int i = 0; i < keydata.size(); i++) {
                            if (keyword.equals(keydata.get(i))) {
                                iskeyword = false;
                            }
                        }
                        if (iskeyword) {
                            key = key + keyword + ";";
                            SPUtil.put(StoreHisSearchActivity.this, "keyword", key);
                        }
                        YEventBuses.post(new YEventBuses.Event(search).setParams(keyword));
                        finish();
                    }
                    // Actions other than search also return false, which leaves them to the
                    // default handling.
                    return false;
                }
                return false;
            }
        });

        hotAdapter = new BaseAdapter<HotKeyEntity.DataBean>(this, hotData) {
            @Override
            protected void getView(BaseViewHolder holder, HotKeyEntity.DataBean entity, int position) {
                holder.setText(R.id.tv_keyword, entity.getKeywords());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hot keywords are posted but not added to the history.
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
        // bindToLifecycle ends the request's subscription together with the activity's lifecycle.
        StoreRequest.keyWords().compose(DoTransform.applyScheduler(this, true))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpSubscriber<HotKeyEntity>(this) {
                    @Override
                    protected void onSuccess(HotKeyEntity response) {
                        // Replaces the list rather than appending to it, so calling getData again
                        // does not duplicate hot keywords.
                        hotData.clear();
                        hotData.addAll(response.getData());
                        hotAdapter.setList(hotData);
                    }

                    @Override
                    protected void onFail(String msg) {
                        ToastUtil.toastShortNegative(msg);
                    }
                });
    }
}
