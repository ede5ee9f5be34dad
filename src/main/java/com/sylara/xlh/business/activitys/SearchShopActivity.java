/*
 * Collects a shop search keyword, hands it back over YEventBuses and then closes. Past keywords
 * are read from the "keyword" preference, a ';'-terminated string, into a three-column grid.
 * Tapping one, or searching new text from the keyboard, posts an event tagged with search that
 * carries the keyword, then finishes. New text is added to the saved string unless it is already
 * in the loaded history, and the delete icon clears both the preference and the grid.
 */
package com.sylara.xlh.business.activitys;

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
import com.sylara.xlh.component.recyclerview.BaseAdapter;
import com.sylara.xlh.component.recyclerview.BaseViewHolder;
import com.sylara.xlh.component.recyclerview.LinearLayoutColorDivider;
import com.sylara.xlh.core.app.BaseCompatActivity;
import com.sylara.xlh.core.util.SPUtil;
import com.sylara.xlh.core.util.YEventBuses;

import java.util.ArrayList;

import org.feezu.liuli.timeselector.Utils.TextUtil;

public class SearchShopActivity extends BaseCompatActivity {
    @BindView(R.id.et_toolbar_title)
    EditText et_title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BaseAdapter<String> baseAdapter;
    String keyword = "";
    /**
     * Saved history in the form "shoes;bags;", appended to on each new search.
     */
    String key = "";
    ArrayList<String> keydata = new ArrayList<>();
    String[] keytag;
    /**
     * Tag given to every event this screen posts.
     */
    public static final String search = "search";

    @OnClick(R.id.iv_toolbar_left)
    public void back() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_search_shop;
    }

    @Override
    public String initTitle() {
        return null;
    }

    @Override
    public void initUI(@Nullable Bundle savedInstanceState) {
        key = (String) SPUtil.get(this, "keyword", "");
        // Splitting "shoes;bags;" yields ["shoes", "bags"] because the trailing empty piece is
        // dropped; an empty preference leaves the grid empty.
        if (!TextUtil.isEmpty(key)) {
            keytag = key.split(";");
            for (int i = 0; i < keytag.length; i++) {
                keydata.add(keytag[i]);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new LinearLayoutColorDivider(getResources(), android.R.color.white, R.dimen.divider_space, LinearLayoutManager.VERTICAL));
        baseAdapter = new BaseAdapter<String>(this, keydata) {

            @Override
            protected int setLayoutId() {
                return R.layout.recycler_item_search_keyword;
            }

            @Override
            protected void getView(BaseViewHolder holder, final String entity, final int position) {
                holder.setText(R.id.tv_keyword, entity);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped keyword is posted as the event's parameter, and the screen
                        // closes without saving anything.
                        YEventBuses.post(new YEventBuses.Event(search)
                                .setParams(entity));
                        finish();
                    }
                });
            }
        };
        baseAdapter.setAnimationsLocked(true);
        recyclerView.setAdapter(baseAdapter);
        et_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = et_title.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtil.isEmpty(keyword)) {
                        // The duplicate check compares exactly against the history loaded in
                        // initUI, so any difference in case or spelling counts as a new keyword.
                        boolean b = true;
                        for (int i = 0; i < keydata.size(); i++) {
                            if (keyword.equals(keydata.get(i))) {
                                b = false;
                            }
                        }
                        if (b) {
                            // Only the saved string grows here; the screen finishes right after,
                            // and initUI rebuilds the grid from that string the next time the
                            // screen opens.
                            key += keyword + ";";
                            SPUtil.put(SearchShopActivity.this, "keyword", key);
                        }
                        YEventBuses.post(new YEventBuses.Event(search)
                                .setParams(keyword));
                        finish();
                        // Empty text returns true, marking the action handled without posting or
                        // closing; actions other than search return false.
                        return false;
                    } else
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        // Clears the preference, the string and the grid's list together, so later searches start
        // a fresh history.
        SPUtil.remove(this, "keyword");
        key = "";
        keydata.clear();
        baseAdapter.setList(keydata);
    }
}
