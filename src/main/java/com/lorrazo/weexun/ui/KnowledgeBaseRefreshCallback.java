package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

// KnowledgeBase 刷新回调
final class KnowledgeBaseRefreshCallback implements OnRefreshListener {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseRefreshCallback(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    /**
     * Refresh requests go straight to the activity's refreshKnowledgeList.
     */
    @Override
    public final void onRefresh() {
        knowledgeBaseActivity.refreshKnowledgeList();
    }
}
