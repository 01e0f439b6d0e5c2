/*
 * Handles a tap on a flow menu button. The button name picks one of four screens, each fed from
 * the button URL or the current item, and the popup kept in the view's tag is closed afterwards.
 */
package com.lorrazo.weexun.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.weexun.ui.PhotoViewPagerActivity;
import com.lorrazo.weexun.ui.VoaCommitActivity;
import com.lorrazo.weexun.ui.VoaConsultActivity;
import com.lorrazo.weexun.ui.VoaSelectPeopleActivity;

final class FlowMenuClickListener implements android.view.View.OnClickListener {
    private final CtButton button;
    private final Context context;
    private final CtData data;

    FlowMenuClickListener(CtButton button, Context context, CtData data) {
        this.button = button;
        this.context = context;
        this.data = data;
    }

    @Override public void onClick(View view) {
        // Names are compared exactly; a name matching none of the four branches launches nothing
        // but still dismisses the popup.
        if (this.button.getName().equals("\u6d41\u7a0b\u56fe")) {
            Intent intent = new Intent(this.context, PhotoViewPagerActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("type", "voa");
            intent.putExtra("widthFirst", false);
            // Four image URLs come from the button URL by replacing every WFUSER with WFPHOTO,
            // keeping it as is, or replacing it with WFSTEP or WFANA; a/WFUSER/b gives a/WFPHOTO/b
            // first. The captions array below must keep the same order and count.
            intent.putExtra("filename", new String[]{this.button.getUrl().replace("WFUSER", "WFPHOTO"), this.button.getUrl(), this.button.getUrl().replace("WFUSER", "WFSTEP"), this.button.getUrl().replace("WFUSER", "WFANA")});
            intent.putExtra("captions", new String[]{"\u6d41\u7a0b\u56fe(1/4)", "\u6d41\u7a0b\u7528\u6237\u56fe(2/4)", "\u6d41\u7a0b\u6b65\u9aa4\u56fe(3/4)", "\u6d41\u7a0b\u5206\u6790\u56fe(4/4)"});
            this.context.startActivity(intent);
        } else if (this.button.getName().equals("\u529e\u7406")) {
            // This branch casts the context to Activity for startActivityForResult with request
            // code 1, so it needs an Activity context.
            Intent intent = new Intent(this.context, VoaCommitActivity.class);
            intent.putExtra("ctData", this.data);
            intent.putExtra("url", this.button.getUrl());
            ((Activity)this.context).startActivityForResult(intent, 1);
        } else if (this.button.getName().equals("\u59d4\u6258")) {
            Intent intent = new Intent(this.context, VoaSelectPeopleActivity.class);
            // Request code 3 and the single flag travel only as extras; this screen is started
            // without a result request.
            intent.putExtra("voa_select_people_requestcode", 3);
            intent.putExtra("voa_select_people_single", true);
            intent.putExtra("url", this.button.getUrl());
            intent.putExtra("id", this.data.getId());
            this.context.startActivity(intent);
        } else if (this.button.getName().equals("\u5f81\u8be2")) {
            Intent intent = new Intent(this.context, VoaConsultActivity.class);
            intent.putExtra("ctData", this.data);
            this.context.startActivity(intent);
        }
        ((PopupWindow)view.getTag()).dismiss();
    }
}
