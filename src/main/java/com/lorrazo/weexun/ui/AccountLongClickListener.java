/*
 * Handles long presses on account rows by offering deletion. The row must have a non-null name
 * other than the add row. For such a row, the shared dialog layout is shown with a delete title,
 * wired to DeleteAccountConfirmListener (with the pressed account) and
 * DeleteAccountCancelListener. Null, unnamed and add rows get no dialog.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Account;

/**
 * 切换账户长按监听类
 *
 */
final class AccountLongClickListener implements AdapterView.OnItemLongClickListener {
    /**
     * Owning activity: its inflater is used here, and the delete listeners use it to reload the
     * list or finish.
     */
    final SwitchAccountActivity activity;

    AccountLongClickListener(final SwitchAccountActivity act) {
        this.activity = act;
    }

    @Override
    public final boolean onItemLongClick(final AdapterView<?> parent,
                                         final View view, final int position, final long id) {
        final Account account = (Account) parent.getItemAtPosition(position);
        // Unlike the tap handler, an account with a null name is excluded here too.
        if (account != null && account.getName() != null
                && !account.getName().equals("添加账号")) {
            final Dialog dialog = new Dialog(parent.getContext(),
                    R.style.dialog);
            final View view2 = activity.inflater.inflate(
                    R.layout.dialog_logout_layout, null);
            dialog.setContentView(view2);
            ((TextView) view2.findViewById(R.id.txt_title)).setText("删除账号");
            ((TextView) view2.findViewById(R.id.txt_msg)).setText("您确定要删除账号吗？");
            final Button btn_sure = ((Button) view2.findViewById(R.id.btn_sure));
            final Button btn_cancel = ((Button) view2
                    .findViewById(R.id.btn_cancel));
            DeleteAccountCancelListener cancelClickListener = new DeleteAccountCancelListener(this, dialog);
            btn_cancel.setOnClickListener(cancelClickListener);
            DeleteAccountConfirmListener btnClickListener = new DeleteAccountConfirmListener(this, account, dialog);
            btn_sure.setOnClickListener(btnClickListener);
            dialog.show();
            // Returning true consumes the long press, so the tap handler does not also fire.
            return true;
        }
        // Returns false when no dialog is shown, so the long press is not consumed and the
        // item click may fire as well.
        return false;
    }
}
