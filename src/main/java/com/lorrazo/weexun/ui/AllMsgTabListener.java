/*
 * Scrolls the activity's list to the entry for a selected index, shifted by one.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.listener.IndexCallback;

final class AllMsgTabListener implements IndexCallback {
    AllMsgTabListener(AllMsgActivity activity) { this.activity = activity; }

    @Override
    public final void onIndexSelected(int index) {
        // Adding one means index 0 selects list position 1, so position 0 is never the target of
        // this callback.
        activity.listView.setSelection(index + 1);
    }
    private final AllMsgActivity activity;
}
