/*
 * After every edit, filters OaContactActivity's contacts by the full search box text and pushes
 * the result into the contact adapter, then redraws the list.
 */
package com.lorrazo.weexun.ui.oa;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

final class OaContactSearchWatcher implements TextWatcher {
    final OaContactActivity activity;
    OaContactSearchWatcher(OaContactActivity activity){
        this.activity = activity;
    }
    public void afterTextChanged(Editable s) {
        String name = activity.searchEdit.getText().toString();
        List list = OaContactActivity.filterContacts(activity.contacts, name);
        // If the adapter does not exist yet or the filter returns null, the list keeps its
        // previous contents.
        if (activity.contactAdapter != null && list != null) {
            activity.contactAdapter.setOperators(list);
            activity.contactAdapter.notifyDataSetChanged();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
