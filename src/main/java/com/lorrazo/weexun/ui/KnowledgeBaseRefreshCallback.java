/*
 * Forwards refresh events from the component library to the static KnowledgeBaseActivity method,
 * passing the activity instance this callback was built with.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.ewb.component.OnRefreshListener;

// KnowledgeBase 刷新回调
final class KnowledgeBaseRefreshCallback implements OnRefreshListener {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseRefreshCallback(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    /**
     * Refresh requests go straight to KnowledgeBaseActivity.refreshTalks.
     */
    @Override
    public final void onRefresh() {
        KnowledgeBaseActivity.refreshTalks(knowledgeBaseActivity);
    }
}
