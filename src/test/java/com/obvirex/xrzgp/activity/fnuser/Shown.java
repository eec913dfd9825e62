package com.obvirex.xrzgp.activity.fnuser;

import static com.obvirex.xrzgp.TestSupport.start;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Opens the investors' screens as the app does and reads what they show. */
public final class Shown {

    private Shown() {
    }

    /** An investor's page, opened as IntentUtils.startFnuserDetailActivity opens it. */
    public static FnuserDetailFragmentActivity investorPage(String id, String name) {
        // Every extra is set, the empty ones included.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FnuserDetailFragmentActivity.class);
        intent.putExtra("key_fnuser_id", id);
        intent.putExtra("key_fnuser_name", name);
        intent.putExtra("key_is_from_search", false);
        intent.putExtra("key_fnuser_head_img", "");
        return start(FnuserDetailFragmentActivity.class, intent);
    }

    /** The rows of a list, each as its adapter makes it (headers and footers left out). */
    public static List<View> rows(ListView list) {
        // The cast holds only for a list that has a header or footer, so the adapter the list
        // holds is a wrapper.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is newly made with no view to reuse, so it is not the view on screen, but
            // its listeners are the adapter's.
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** The footer of a list (its "load more"). */
    public static View footer(ListView list) {
        // The footer is taken as the last position of the wrapping adapter, so the list must have
        // one.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
