/*
 * Handles taps on SwitchAccountActivity's account list. The "添加账号" row opens a confirmation dialog
 * wired to AddAccountConfirmListener and AddAccountCancelListener. Any other row is compared with
 * the current server URL and user id. If it is the active account, the activity simply closes. If
 * not, a switch dialog opens, wired to SwitchAccountConfirmListener and
 * SwitchAccountCancelListener. Both dialogs reuse dialog_logout_layout and change only its title
 * and message. The button listeners reach the activity through this listener's field.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Account;

// 账户列表项点击：添加账户或切换账户
final class AccountItemClickListener implements
        AdapterView.OnItemClickListener {
    /**
     * Owning activity: its inflater builds the dialog views, and the button listeners use it for
     * preferences, starting LoginActivity and finishing.
     */
    final SwitchAccountActivity activity;

    AccountItemClickListener(final SwitchAccountActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent,
                                  final View view, final int position, final long id) {
        // A null item at this position leads to no action at all.
        Account account = (Account) parent.getItemAtPosition(position);
        if (account != null) {
            // The add row is recognised only by its name text. The name is null-checked first, so
            // accounts without a name fall through to the switch branch.
            if (account.getName() != null && account.getName().equals("添加账号")) {
                final Dialog dialog = new Dialog(parent.getContext(), R.style.dialog);
                // Inflated with a null root because setContentView then attaches the view to the
                // dialog.
                final View view2 = activity.inflater.inflate(R.layout.dialog_logout_layout, null);
                dialog.setContentView(view2);
                ((TextView) view2.findViewById(R.id.txt_title)).setText("添加账户");
                ((TextView) view2.findViewById(R.id.txt_msg)).setText("您确定要添加账户吗？");
                final Button btn_sure = ((Button) view2.findViewById(R.id.btn_sure));
                Button btn_cancel = ((Button) view2.findViewById(R.id.btn_cancel));
                btn_cancel.setOnClickListener(new AddAccountCancelListener(this, dialog));
                btn_sure.setOnClickListener(new AddAccountConfirmListener(this, dialog));
                dialog.show();
            } else {
                final Account account2 = (Account) parent
                        .getItemAtPosition(position);
                // True only when the account's URL equals the current base URL and its id equals
                // the logged-in user id. For example, the same URL with a different id gives false
                // and shows the switch dialog. getServiceUrl() must not be null here.
                final boolean flag = account2.getServiceUrl().equals(
                        WeiXunHelper.getBaseUrl())
                        && account2.getId() == MyApp.getInstance().getUserId();
                if (flag) {
                    // Tapping the account already in use just closes the switcher without any
                    // dialog.
                    activity.finish();
                } else {
                    final Dialog dialog = new Dialog(parent.getContext(),
                            R.style.dialog);
                    final View view2 = activity.inflater.inflate(
                            R.layout.dialog_logout_layout, null);
                    dialog.setContentView(view2);
                    ((TextView) view2.findViewById(R.id.txt_title)).setText("切换账户");
                    ((TextView) view2.findViewById(R.id.txt_msg)).setText("您确定要切换账户吗？");
                    final Button btn_sure = ((Button) view2
                            .findViewById(R.id.btn_sure));
                    final Button btn_cancel = ((Button) view2
                            .findViewById(R.id.btn_cancel));
                    btn_cancel.setOnClickListener(new SwitchAccountCancelListener(this, dialog));
                    // The chosen account is handed on, so the confirm listener can pass its name,
                    // password and URL to the login screen.
                    btn_sure.setOnClickListener(new SwitchAccountConfirmListener(this, account2, dialog));
                    dialog.show();
                }

            }
        }
    }
}
