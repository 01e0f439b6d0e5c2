/*
 * Chooses what to do by comparing the button's name with four fixed labels. It opens the
 * flow-chart image viewer, the handling screen, a single-person delegate picker or the consult
 * screen, and a name that matches none of them does nothing.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ct.datatype.CtButton;

final class VoaButtonListener implements View.OnClickListener {
    final VoaShowWebViewActivity activity;
    private final CtButton button;

    VoaButtonListener(VoaShowWebViewActivity voaShowWebViewActivity, CtButton ctButton) {
        this.activity = voaShowWebViewActivity;
        this.button = ctButton;
    }

    @Override
    public final void onClick(View view) {
        if (this.button.getName().equals("流程图")) {
            Intent intent = new Intent(this.activity, PhotoViewPagerActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("type", "voa");
            intent.putExtra("widthFirst", false);
            // The four image URLs come from the button URL, with the URL itself second. A URL
            // containing WFUSER yields versions with WFPHOTO, WFUSER, WFSTEP and WFANA, in the
            // same order as the captions. A URL without WFUSER yields four identical entries.
            intent.putExtra("filename", new String[]{this.button.getUrl().replace("WFUSER", "WFPHOTO"), this.button.getUrl(), this.button.getUrl().replace("WFUSER", "WFSTEP"), this.button.getUrl().replace("WFUSER", "WFANA")});
            intent.putExtra("captions", new String[]{"流程图(1/4)", "流程用户图(2/4)", "流程步骤图(3/4)", "流程分析图(4/4)"});
            this.activity.startActivity(intent);
        } else if (this.button.getName().equals("办理")) {
            Intent intent2 = new Intent(this.activity, VoaCommitActivity.class);
            // The activity's ctData is sent whole, together with the button's own URL.
            intent2.putExtra("ctData", this.activity.ctData);
            intent2.putExtra("url", this.button.getUrl());
            // Only this branch waits for a result, under request code 1.
            this.activity.startActivityForResult(intent2, 1);
        } else if (this.button.getName().equals("委托")) {
            Intent intent3 = new Intent(this.activity, VoaSelectPeopleActivity.class);
            // The request code is sent as an extra for the picker to read. The picker is started
            // with startActivity, so no result comes back to this activity.
            intent3.putExtra("voa_select_people_requestcode", 3);
            intent3.putExtra("voa_select_people_single", true);
            intent3.putExtra("url", this.button.getUrl());
            intent3.putExtra("id", this.activity.ctData.getId());
            this.activity.startActivity(intent3);
        } else if (this.button.getName().equals("征询")) {
            Intent intent4 = new Intent(this.activity, VoaConsultActivity.class);
            intent4.putExtra("ctData", this.activity.ctData);
            this.activity.startActivity(intent4);
        }
    }
}
