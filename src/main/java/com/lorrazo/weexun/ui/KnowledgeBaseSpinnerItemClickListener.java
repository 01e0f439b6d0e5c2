/*
 * Applies the category chosen in the popup. It sets the title to the category's name, marks only
 * that category as pressed, reloads talks with false, then closes the popup.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ct.datatype.CtButton;

// KnowledgeBase 选择器项目点击监听器
final class KnowledgeBaseSpinnerItemClickListener implements AdapterView.OnItemClickListener {
    final KnowledgeBaseSpinnerClickListener owner;

    KnowledgeBaseSpinnerItemClickListener(KnowledgeBaseSpinnerClickListener spinnerClickListener) {
        owner = spinnerClickListener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CtButton category = (CtButton) parent.getItemAtPosition(position);
        if (category != null) {
            category.getName().equals("我的收藏");
            owner.knowledgeBaseActivity.spinnerTitle.setText(category.getName());
            // The position is used as the index into categories, so exactly one entry ends up
            // pressed. For example, tapping position 2 of 4 presses index 2 and clears 0, 1 and 3.
            for (int i = 0; i < owner.knowledgeBaseActivity.categories.size(); i++) {
                if (i == position) {
                    owner.knowledgeBaseActivity.categories.get(i).setPressed(true);
                } else {
                    owner.knowledgeBaseActivity.categories.get(i).setPressed(false);
                }
            }
            owner.knowledgeBaseActivity.loadTalks(false);
        }
        // The popup is dismissed even for a null item, which also fires the dismiss listener.
        owner.knowledgeBaseActivity.popupWindow.dismiss();
    }
}
