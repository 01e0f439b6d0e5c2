/*
 * Shows the stored accounts in a list, with a return button that closes the screen. The views, the
 * list contents and the item listeners are all set up in onResume. As a result, the list is
 * rebuilt from AccountManager each time the screen returns to the front. Long-press handling is
 * attached unless account deletion is enabled and qcent2 is disabled.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.AccountListAdapter;
import com.lorrazo.weexun.common.AccountManager;

import java.util.List;

public class SwitchAccountActivity extends Activity implements OnClickListener {

	Button returnButton;
	LayoutInflater inflater;
	ListView accountListView;
	List accounts;

	/**
	 * Builds a fresh adapter from the current account list. accountListView must already be looked
	 * up, which onResume does before calling this.
	 */
	final void loadAccounts() {
		accounts = AccountManager.getAccounts();
		AccountListAdapter accountListAdapter = new AccountListAdapter(accounts, getApplicationContext());
		accountListView.setAdapter(accountListAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_switch_return) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_switchaccount);
		inflater = LayoutInflater.from(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.onResume();
		returnButton = (Button) findViewById(R.id.btn_switch_return);
		returnButton.setOnClickListener(this);
		accountListView = (ListView) findViewById(R.id.account_lv);
		loadAccounts();
		accountListView.setOnItemClickListener(new AccountItemClickListener(this));
		// The long-click listener is skipped only when enable_delete_account is "true" and
		// enable_qcent2 is not "true"; every other combination attaches it.
		if (getString(R.string.enable_delete_account).equals("true") && !getString(R.string.enable_qcent2).equals("true")) {
		} else {
			accountListView.setOnItemLongClickListener(new AccountLongClickListener(this));
		}
	}

}
