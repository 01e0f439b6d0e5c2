/*
 * Clickable range for one history link. A click passes its index to the helper's listener, unless
 * no listener is set or delete mode is on.
 */
package com.lorrazo.ba.util.helpers;

import android.text.style.ClickableSpan;
import android.view.View;

public final class HistorySpan extends ClickableSpan {
    final QueryHistoryHelper helper;
    private int index;

    HistorySpan(QueryHistoryHelper queryHistoryHelper, int index) {
        helper = queryHistoryHelper;
        this.index = index;
    }

    public final void onClick(View view) {
        if (helper.listener != null && !QueryHistoryHelper.deleteMode) {
            helper.listener.onRecallHistory(index);
        }
    }
}
