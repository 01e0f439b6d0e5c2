/*
 * Callbacks from QueryHistoryHelper that recall the record at an index or reload the history.
 */
package com.lorrazo.ba.util.helpers;

public interface HistoryListener {
    void onRecallHistory(int i);

    void onReloadHistory();
}
