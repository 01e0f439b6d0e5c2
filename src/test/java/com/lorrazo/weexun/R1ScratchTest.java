package com.lorrazo.weexun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.lorrazo.weexun.ui.*;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class R1ScratchTest extends AppTestCase {
    @Test
    public void search() {
        MainActivity main = login("zhangsan", "123456");
        SearchActivity search = show(Robolectric.buildActivity(SearchActivity.class,
                new Intent(app(), SearchActivity.class).putExtra("NO_QUIT_HINT", "1")));
        AppStart.print(search);
        click(search, R.id.btn_sxs);
        Activity topics = search.getLocalActivityManager().getCurrentActivity();
        AppStart.print(search);
        ListView list = topics.findViewById(R.id.topics_list);
        System.out.println("R1 topics adapter " + list.getAdapter());
        shadowOf(list).performItemClick(0);
        com.lorrazo.ewb.tree.TreeAdapter tree = (com.lorrazo.ewb.tree.TreeAdapter) list.getAdapter();
        for (int i = 0; i < tree.getCount(); i++) System.out.println("R1 node " + i + " " + ((com.lorrazo.ewb.tree.Node) tree.getItem(i)).getText());
        int pick = -1;
        for (int i = 0; i < tree.getCount(); i++) if ("周报".equals(((com.lorrazo.ewb.tree.Node) tree.getItem(i)).getText())) pick = i;
        if (pick < 0) pick = tree.getCount() - 1;
        tree.getView(pick, null, list).findViewById(R.id.chbSelect).performClick();
        click(search, R.id.btn_search);
        Intent next = shadowOf(app()).peekNextStartedActivity();
        System.out.println("R1 started " + next + " " + (next == null ? "" : next.getExtras()));
        SearchListActivity results = follow(search, SearchListActivity.class);
        for (int i = 0; i < 30; i++) { runHost(); try { Thread.sleep(100);} catch (Exception e) {} }
        AppStart.print(results);
    }
}
