/*
 * Moves listView to the picked index plus one, so index 0 selects row 1 and index 3 selects row 4.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.listener.IndexCallback;

// KnowledgeBase 列表滚动监听器
final class KnowledgeBaseSelectionListener implements IndexCallback {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseSelectionListener(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    @Override
    public final void onIndexSelected(int position) {
        knowledgeBaseActivity.listView.setSelection((position + 1));
    }
}
