/*
 * Item click handler for the message index list that routes on the clicked Rules' type string.
 * Each of the four known types opens its screen through a static MsgIndexActivity method and then
 * clears the matching notice state in ContentUtils. sent_to_me and relate_to_me turn off notice
 * types 0 and 1, all_msg clears every notice, and my_group clears the notice for that group's id.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Rules;

final class MsgIndexItemClickListener implements AdapterView.OnItemClickListener {
    final MsgIndexActivity activity;

    MsgIndexItemClickListener(MsgIndexActivity activity) { this.activity = activity; }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("msgListView onItemClick");
        Rules rules = (Rules) parent.getItemAtPosition(position);
        // A null item, a null type or any other type string does nothing.
        if (rules != null && rules.getType() != null) {
            if (rules.getType().equals("sent_to_me")) {
                MsgIndexActivity.openSentToMe(this.activity);
                ContentUtils.updateNoticeType0(false);
            } else if (rules.getType().equals("relate_to_me")) {
                MsgIndexActivity.openRelateToMe(this.activity);
                ContentUtils.updateNoticeType1(false);
            } else if (rules.getType().equals("all_msg")) {
                MsgIndexActivity.openAllMsg(this.activity);
                ContentUtils.clearAllNotices();
            } else if (rules.getType().equals("my_group")) {
                MsgIndexActivity.openGroup(this.activity, rules);
                ContentUtils.clearGroupNotice(rules.getId());
            }
        }
    }
}
