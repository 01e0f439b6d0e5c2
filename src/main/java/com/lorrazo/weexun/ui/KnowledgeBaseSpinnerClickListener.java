/*
 * Opens the category popup under spinnerLayout when tapped. It builds a new popup from the
 * activity's categories, switches the icon to btn_icon_01_up and shows the popup centred. It then
 * attaches item and dismiss listeners, which reach the activity through this object.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.ListView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;

// KnowledgeBase 选择器点击监听器
final class KnowledgeBaseSpinnerClickListener implements View.OnClickListener {
    final KnowledgeBaseActivity knowledgeBaseActivity;

    KnowledgeBaseSpinnerClickListener(KnowledgeBaseActivity activity) {
        knowledgeBaseActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        knowledgeBaseActivity.popupWindow = ContentUtils.createSpinnerPopup(knowledgeBaseActivity, knowledgeBaseActivity.categories);
        knowledgeBaseActivity.spinnerIcon.setBackgroundResource(R.drawable.btn_icon_01_up);
        int width = knowledgeBaseActivity.spinnerLayout.getWidth();
        // Centres the popup under the anchor. With a 300 px popup and a 200 px anchor, (300 - 200)
        // / 2 = 50, negated to -50, so the popup shifts 50 px left. Integer division drops odd
        // halves.
        int xPos = (knowledgeBaseActivity.popupWindow.getWidth() - width) / 2;
        xPos = -xPos;
        knowledgeBaseActivity.popupWindow.showAsDropDown(knowledgeBaseActivity.spinnerLayout, xPos, 0);
        ListView list = (ListView) knowledgeBaseActivity.popupWindow.getContentView().findViewById(R.id.spinners_lv);
        list.setOnItemClickListener(new KnowledgeBaseSpinnerItemClickListener(this));
        knowledgeBaseActivity.popupWindow.setOnDismissListener(new KnowledgeBaseSpinnerDismissListener(this));
    }
}
