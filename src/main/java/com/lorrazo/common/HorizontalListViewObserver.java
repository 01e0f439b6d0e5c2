/*
 * Relays adapter notifications: a change sets dataChanged under the list's lock so the next layout
 * rebuilds at the current scroll offset, while invalidation resets the list to its start.
 */
package com.lorrazo.common;

import android.database.DataSetObserver;

final class HorizontalListViewObserver extends DataSetObserver {             
    private HorizontalListView listView;

    HorizontalListViewObserver(HorizontalListView horizontalListView) {
        listView = horizontalListView;                
    }

    @Override
    public final void onChanged() 
    {
        synchronized(listView) 
        {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public final void onInvalidated() 
    {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
