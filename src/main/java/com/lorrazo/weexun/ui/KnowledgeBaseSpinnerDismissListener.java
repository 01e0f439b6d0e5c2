/*
 * When the category popup closes, restores btn_icon_01 in place of the btn_icon_01_up icon set on
 * opening. It reaches the activity through the owning click listener.
 */
package com.lorrazo.weexun.ui;

import android.widget.PopupWindow;

import com.lorrazo.weexun.R;

// KnowledgeBase 选择器消失监听器
final class KnowledgeBaseSpinnerDismissListener implements PopupWindow.OnDismissListener {
    final KnowledgeBaseSpinnerClickListener owner;

    KnowledgeBaseSpinnerDismissListener(KnowledgeBaseSpinnerClickListener spinnerClickListener) {
        owner = spinnerClickListener;
    }

    @Override
    public final void onDismiss() {
        owner.knowledgeBaseActivity.spinnerIcon.setBackgroundResource(R.drawable.btn_icon_01);
    }
}
