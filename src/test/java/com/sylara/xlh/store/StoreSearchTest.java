/*
 * Tests store search from the results screen. The search helper taps the title to open the history
 * screen, types a word and presses the keyboard's search key. The history screen then closes and
 * the results screen reloads with the keyword. Keywords persist in preferences as one string with
 * ';' after each word, and the history screen lists them and can clear them. Hot keywords, tapped
 * from the history screen, search in the same way.
 */
package com.sylara.xlh.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sylara.xlh.Host;
import com.sylara.xlh.R;
import com.sylara.xlh.business.activitys.store.StoreHisSearchActivity;
import com.sylara.xlh.business.activitys.store.StoreSearchActivity;
import com.sylara.xlh.core.app.BaseApplication;
import com.sylara.xlh.core.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchTest {

    /** Types a word into the history screen and presses the keyboard's search key. */
    private static StoreHisSearchActivity search(StoreSearchActivity results, String word) {
        Store.click(results.findViewById(R.id.tv_toolbar_title));
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(StoreHisSearchActivity.class.getName(), next.getComponent().getClassName());
        StoreHisSearchActivity his = Robolectric.buildActivity(StoreHisSearchActivity.class, next).setup().get();
        EditText input = his.findViewById(R.id.et_toolbar_title);
        input.setText(word);
        // onEditorAction simulates the keyboard's search key, which is the only trigger the test
        // uses.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return his;
    }

    @Test
    public void searchFindsGoodsByKeywordKeepsTheWordAndShowsTheEmptyPageForNone() {
        Store.loggedIn();
        // Clears stored keywords so the asserted history holds only this test's words.
        SPUtil.remove(BaseApplication.get(), "keyword");
        StoreSearchActivity results = Robolectric.buildActivity(StoreSearchActivity.class).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerview);
        // Before any search the list shows all eight goods.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 8);

        StoreHisSearchActivity his = search(results, "洗发");
        assertEquals(true, his.isFinishing());
        Host.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("玫瑰保湿洗发露", "茶树控油洗发水"), Store.texts(list, R.id.tv_title));
        // Each keyword is stored followed by ';'.
        assertEquals("洗发;", SPUtil.get(BaseApplication.get(), "keyword", ""));

        search(results, "洗发");
        // Searching the same word again adds no second entry.
        assertEquals("洗发;", SPUtil.get(BaseApplication.get(), "keyword", ""));
        search(results, "不存在的商品");
        View refresh = results.findViewById(R.id.smartRefreshLayout);
        // No match hides the refresh layout as INVISIBLE, which shows the empty page in its place.
        Host.waitFor(() -> refresh.getVisibility() == View.INVISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        Store.click(results.findViewById(R.id.tv_toolbar_title));
        StoreHisSearchActivity third = Robolectric.buildActivity(StoreHisSearchActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        RecyclerView history = third.findViewById(R.id.recyclerview);
        RecyclerView hot = third.findViewById(R.id.recyclerview_rot);
        Host.waitFor(() -> hot.getAdapter().getItemCount() == 3);
        // History lists the words in the order they were first searched.
        assertEquals(Arrays.asList("洗发", "不存在的商品"), Store.texts(history, R.id.tv_keyword));
        Store.click(third.findViewById(R.id.iv_delete));
        assertEquals(Collections.emptyList(), Store.texts(history, R.id.tv_keyword));

        // Lays out the hot list so row 1 exists; tapping it searches and makes the refresh layout
        // visible again with one result.
        Store.texts(hot, R.id.tv_keyword);
        Store.click(hot.getChildAt(1));
        Host.waitFor(() -> refresh.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals(Collections.singletonList("丝绒哑光口红"), Store.texts(list, R.id.tv_title));
    }
}
