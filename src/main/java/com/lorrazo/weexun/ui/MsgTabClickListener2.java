/*
 * Tab switcher for MsgActivity: each tab has a layout id and a button id, and a click on either
 * one selects that tab. For four tabs it sets noticeTab and tabType, passes noticeTab to
 * MsgActivity.access$1300, shows the progress layout, attaches an adapter and starts that tab's
 * load. The pl tab uses commentAdapter, and the others use talkAdapter.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;

final class MsgTabClickListener2 implements View.OnClickListener {
    final MsgActivity activity;

    MsgTabClickListener2(MsgActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // The tabType values set here (24, 23, 13, 10) are the ones MsgItemClickListener2 branches
        // on for paging and row taps, so the two classes must stay in step.
        if (v.getId() == R.id.ly_paixu || v.getId() == R.id.btn_paixu) {
            this.activity.noticeTab = 4;
            this.activity.tabType = 24;
            MsgActivity.access$1300(this.activity, this.activity.noticeTab);
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.listView.setAdapter(this.activity.talkAdapter);
            this.activity.loadPaixuTalks();
            return;
        }

        if (v.getId() == R.id.ly_all || v.getId() == R.id.btn_all) {
            this.activity.noticeTab = 3;
            this.activity.tabType = 23;
            MsgActivity.access$1300(this.activity, this.activity.noticeTab);
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.listView.setAdapter(this.activity.talkAdapter);
            this.activity.loadAllTalks();
            return;
        }

        if (v.getId() == R.id.ly_tj || v.getId() == R.id.btn_tj) {
            this.activity.noticeTab = 0;
            this.activity.tabType = 13;
            MsgActivity.access$1300(this.activity, this.activity.noticeTab);
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.listView.setAdapter(this.activity.talkAdapter);
            this.activity.loadTjTalks();
            return;
        }

        if (v.getId() == R.id.ly_pl || v.getId() == R.id.btn_pl) {
            this.activity.noticeTab = 1;
            this.activity.tabType = 10;
            MsgActivity.access$1300(this.activity, this.activity.noticeTab);
            this.activity.progressLayout.setVisibility(View.VISIBLE);
            this.activity.listView.setAdapter(this.activity.commentAdapter);
            this.activity.loadPlTalks();
            return;
        }

        // The zan tab only sets tabType to 21 and shows a toast; noticeTab, the adapter and the
        // list stay unchanged.
        if (v.getId() == R.id.ly_zan || v.getId() == R.id.btn_zan) {
            this.activity.tabType = 21;
            MyApp.showAppShortToast("接口还没准备好");
        }
    }
}
