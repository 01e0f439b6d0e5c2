/*
 * Opens the more screen through ContentUtils.openMoreActivity, using the knowledge base activity
 * as context, whatever view was tapped.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

// KnowledgeBase 按钮点击监听器
final class KnowledgeBaseCollectClickListener implements View.OnClickListener {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseCollectClickListener(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        ContentUtils.openMoreActivity(knowledgeBaseActivity);
    }
}
