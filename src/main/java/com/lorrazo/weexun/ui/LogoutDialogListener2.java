/*
 * Click handler on MoreActivity that builds and shows the logout confirmation dialog. It inflates
 * dialog_logout_layout with the activity's inflater5 and fills in the title and message. It wires
 * the sure button to ConfirmLogoutListener and the cancel button to CancelLogoutListener; each
 * receives this listener and the same dialog, so either one can dismiss it.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrazo.weexun.R;

final class LogoutDialogListener2 implements View.OnClickListener {
    final MoreActivity activity;

    LogoutDialogListener2(MoreActivity act) { this.activity = act; }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(v.getContext(), R.style.dialog);
        View layout = activity.inflater5.inflate(R.layout.dialog_logout_layout, null);
        dialog.setContentView(layout);

        TextView title = (TextView) layout.findViewById(R.id.txt_title);
        title.setText("删除登录信息");
        TextView msg = (TextView) layout.findViewById(R.id.txt_msg);
        msg.setText("您确定要注销登录并删除\n本机保存的登录信息吗？");
        ((Button) layout.findViewById(R.id.btn_sure)).setOnClickListener(new ConfirmLogoutListener(this, dialog));
        ((Button) layout.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelLogoutListener(this, dialog));
        dialog.show();
    }
}
