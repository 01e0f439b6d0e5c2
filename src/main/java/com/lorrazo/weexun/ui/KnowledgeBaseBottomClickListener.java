/*
 * Acts on KnowledgeBaseActivity's bottom button according to its mode. Mode 14 refreshes the main
 * activity through MainServices, mode 2 shows the collect view, and other modes do nothing.
 * Buttons are updated afterwards in every case.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.MainServices;

// KnowledgeBase 底部按钮点击监听器
final class KnowledgeBaseBottomClickListener implements View.OnClickListener {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseBottomClickListener(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 根据当前模式执行不同的操作
        if (knowledgeBaseActivity.mode == 14) {
            MainServices.getMainActivity().refresh();
        } else if (knowledgeBaseActivity.mode == 2) {
            knowledgeBaseActivity.showCollectView();
        }
        knowledgeBaseActivity.updateButtons();
    }
}
