/*
 * A single test walks SearchActivity. Typing a keyword lists suggestions, and the keyboard's
 * search action lists the portfolios holding the stock. Tapping a result starts the detail with
 * the portfolio id. Clearing the field shows the keyword in the first history slot, and tapping it
 * reruns the search. An unknown keyword ends on the no-data view. texts reads the chosen text from
 * each laid-out row.
 */
package com.ralrazo.storm.controller.activity.common.search;

import static com.obvirex.xrzgp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Suggestions as the keyword is typed, the results of a search, and the keyword kept in the history. */
    @Test
    public void suggestThenResultsAndHistory() {
        SearchActivity screen = TestSupport.start(SearchActivity.class);
        EditText edit = (EditText) screen.findViewById(R.id.edit_search);
        ListView list = (ListView) screen.findViewById(R.id.listView);

        edit.setText("招商");
        // Suggestions arrive asynchronously, so the test polls until the list holds exactly the
        // one suggestion.
        idleUntil(() -> texts(list, R.id.tv_text).equals(List.of("招商银行")));
        // Fires the keyboard's search action, as pressing search on the soft keyboard would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // the portfolio holding the stock, with the stock named
        idleUntil(() -> texts(list, R.id.tv_combination).equals(List.of("银行股价值组合")));
        assertEquals(List.of("招商银行"), texts(list, R.id.tv_stock));
        list.getChildAt(0).performClick();
        Intent detail = TestSupport.nextStarted(screen);
        // A default of -1 makes a missing id extra fail the assertion.
        assertEquals(1, detail.getIntExtra("id", -1));

        edit.setText("");
        assertEquals("招商", ((TextView) screen.findViewById(R.id.tv_history1)).getText().toString());
        // Only one keyword has been searched so far, so the second history slot stays hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.frame_history2).getVisibility());
        screen.findViewById(R.id.frame_history1).performClick();
        idleUntil(() -> texts(list, R.id.tv_combination).equals(List.of("银行股价值组合")));

        edit.setText("没有");
        // the (empty) suggestions answer first, as a person types before pressing search
        long typed = System.currentTimeMillis() + 1500;
        idleUntil(() -> System.currentTimeMillis() > typed);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> screen.findViewById(R.id.frame_nodata).getVisibility() == View.VISIBLE);
    }

    /**
     * Looks only at the ListView's current children, so rows scrolled out of view are not
     * included. Rows that lack a view with the id are skipped.
     */
    private static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }
}
