/*
 * Applies a step chosen in VoaCommitActivity's step popup and closes the popup. The step name
 * becomes commitTypeId and its label. isNeedChoicePeople decides whether the handler row is shown
 * and needRecord is set, which CommitSubmitClickListener checks later. A default person fills
 * ruleName and ruleId and disables the row. Otherwise both are reset, so an earlier pick does not
 * carry over to the new step.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lorrazo.ct.datatype.Step;

final class StepSelectItemClickListener implements
        AdapterView.OnItemClickListener {
    final VoaCommitActivity activity;
    private final PopupWindow popupWindow;

    StepSelectItemClickListener(final VoaCommitActivity act,
                                final PopupWindow window) {
        this.activity = act;
        this.popupWindow = window;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        final Step step = (Step) parent.getItemAtPosition(position);
        // commitTypeId holds the step name; the submit check only requires it to be non-empty.
        activity.commitTypeId = step.getName();
        activity.commitTypeText.setText(activity.commitTypeId);
        if (step.isNeedChoicePeople()) {
            activity.commitPeopleLayout.setVisibility(View.VISIBLE);
            activity.needRecord = true;
        } else {
            activity.commitPeopleLayout.setVisibility(View.GONE);
            activity.needRecord = false;
        }
        // Example: a step that needs people but has no default leaves the row visible and enabled
        // with ruleId "", so submitting toasts "请选择办理人" until a handler is chosen.
        if (step.isHasDefaultPeople()) {
            activity.ruleName = step.getDefaultPeopleName();
            activity.ruleId = step.getDefaultPeopleId();
            activity.commitPeopleText.setText(activity.ruleName);
            activity.commitPeopleLayout.setEnabled(false);
        } else {
            activity.ruleName = "";
            activity.ruleId = "";
            activity.commitPeopleText.setText("请选择办理人");
            activity.commitPeopleLayout.setEnabled(true);
        }
        popupWindow.dismiss();
    }
}
