/*
 * Click handler bound to one tab index given at construction; each click moves the search-org
 * activity's pager to that stored page.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

public final class OrgTabClickListener implements android.view.View.OnClickListener {
    private int position;
    final SearchOrgActivity activity;
    public OrgTabClickListener(SearchOrgActivity searchorgactivity, int i) {
        super();
        position = 0;
        activity = searchorgactivity;
        position = i;
    }

    public final void onClick(View view) {
        activity.pager.setCurrentItem(position);
    }
}
