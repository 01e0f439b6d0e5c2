/*
 * Jumps OaContactActivity's contact list to the section picked by key, using the adapter's
 * position index.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.ewb.component.OnSelectListener;

final class OaContactScrollListener implements OnSelectListener {
    final OaContactActivity activity;

    OaContactScrollListener(OaContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String key) {
        // Indexes are stored as strings; header views are added because list positions count them,
        // so index 5 with one header selects position 6. An unknown key does nothing.
        String index = (String) activity.contactAdapter.getPositionIndex().get(key);
        if (index != null) {
            activity.contactList.setSelection(Integer.valueOf(index).intValue()
                    + activity.contactList.getHeaderViewsCount());
        }
    }
}
