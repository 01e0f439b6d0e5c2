/*
 * Backs an account-switching list. The constructor copies the given accounts into its own list and
 * notes whether every account uses the current base URL. It then appends a trailing "添加账号" entry
 * unless the last entry already has that name. getView inflates a fresh row per position, picks a
 * single, top, middle or bottom background from the row's place in the list, shows the selected
 * mark and avatar, and adds a service number or server line under the nick. Right after
 * construction the add-account entry is last, and getView treats the last position as that row.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Account;

import java.util.ArrayList;
import java.util.List;

public final class AccountListAdapter extends BaseAdapter {

	/**
	 * Public and mutable; getCount, getItem and getView all read it, and a position indexes it
	 * directly.
	 */
	public List accounts = null; // 数据源
	public Context context; // 上下文环境
	LayoutInflater inflater; // 加载布局

	/**
	 * Cleared when any non-null account has a non-null service URL that differs from
	 * WeiXunHelper.getBaseUrl(); only the non-WIZPI_ANDROID branch of getView reads it.
	 */
	boolean sameServiceUrl = true;

	/**
	 * 构造方法
	 * 
	 * @param accounts
	 *            数据源
	 * @param context
	 *            上下文环境
	 */
	public AccountListAdapter(List accounts, Context context) {
		// Working on a new list keeps the placeholder appended below out of the caller's list.
		this.accounts = new ArrayList();
		this.accounts.addAll(accounts);
		// Null entries and accounts without a service URL leave the flag alone; e.g. with base URL
		// A, accounts at A, null and B give false.
		for (int i = 0; i < this.accounts.size(); i++) {
			Account account = (Account) this.accounts.get(i);
			if (account != null && account.getServiceUrl() != null
					&& !WeiXunHelper.getBaseUrl().equals(account.getServiceUrl())) {
				sameServiceUrl = false;
			}
		}
		this.context = context;
		// 在用户信息结尾添加一个新建账户的item
		if (this.accounts.size() == 0
				|| !((Account) this.accounts
						.get(this.accounts.size() - 1)).getName().equals("添加账号")) {
			// An empty list, or one whose last entry is not named 添加账号, gets the placeholder; a
			// list already ending in it is left as is, so the entry is never doubled.
			Account account = new Account();
			account.setName("添加账号");
			account.setNick("添加账号");
			this.accounts.add(account);

		}
		// 初始化布局
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// Includes the add-account entry, so an empty input list still yields a count of 1.
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AccountViewHolder viewHolder = new AccountViewHolder(this);

		// convertView is overwritten by a new inflation on every call, so no row is recycled.
		convertView = inflater.inflate(R.layout.act_switchaccount_item, null);

		LinearLayout gerenxinxi = (LinearLayout) convertView
				.findViewById(R.id.gerenxinxi);
		viewHolder.selectedMark = (ImageView) convertView
				.findViewById(R.id.iv_ch);
		viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.numText = (TextView) convertView.findViewById(R.id.tv_num);
		viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_pic);

		// 设置listview的背景图片
		if (accounts.size() == 1) {
			// A single entry, which right after construction is the placeholder alone, gets the
			// standalone background.
			gerenxinxi.setBackgroundResource(R.drawable.more_bg_01a);
		} else if (accounts.size() == 2) {
			// With two entries, position 0 gets the top background and position 1 the bottom one.
			if (position == 0) {
				gerenxinxi.setBackgroundResource(R.drawable.btn_bg_top_gray);
			} else {
				gerenxinxi.setBackgroundResource(R.drawable.btn_bg_bottom_gray);
			}
		} else {
			// With three or more, e.g. 4 entries, positions 0, 1, 2 and 3 get top, middle, middle
			// and bottom.
			if (position == 0) {
				gerenxinxi.setBackgroundResource(R.drawable.btn_bg_top_gray);
			} else if (position == accounts.size() - 1) {
				gerenxinxi.setBackgroundResource(R.drawable.btn_bg_bottom_gray);
			} else {
				gerenxinxi
						.setBackgroundResource(R.drawable.btn_bg_middle_gray);
			}
		}

		Account account = (Account) accounts.get(position);

		// 如果当前账户被选中 则显示选中标记
		if (account.isSelect()) {
			viewHolder.selectedMark.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedMark.setVisibility(View.GONE);
		}
		// 如果当前用户不是新建账户则显示头像
		if (position != accounts.size() - 1) {
			// Every position but the last loads the account picture with the default portrait; the
			// last, the add-account entry, gets a fixed icon.
			ImageUtil.showPortrait(viewHolder.avatar,
					account.getPicture(), R.drawable.portrait);
		} else {
			viewHolder.avatar.setImageResource(R.drawable.title_icon_04);
		}

		// 显示用户名与 服务端的服务号
		String serviceNum = UserApp.getApp().getUserInfoMap()
				.get("SERVICENUM").toString();
		// serviceNum is the current user's SERVICENUM entry; WIZPI_ANDROID builds label rows by
		// service number, other builds by server URL.
		if (MyApp.getAppType().equals("WIZPI_ANDROID")) {

			// Shown only when the account has a service number that differs from the current one,
			// e.g. current 100 and account 200 shows 服务号:200; an equal or null number hides the
			// line.
			if (account.getServiceNum() != null
					&& !serviceNum.equals(account.getServiceNum())) {
				viewHolder.numText.setVisibility(View.VISIBLE);
				viewHolder.numText.setText("服务号:" + account.getServiceNum());
			} else {
				viewHolder.numText.setVisibility(View.GONE);
			}
		} else {
			// Shown for any account with a URL once the constructor found mixed URLs; when all
			// URLs match, every row hides it.
			if (account.getServiceUrl() != null
					&& !sameServiceUrl) {
				viewHolder.numText.setVisibility(View.VISIBLE);
				viewHolder.numText.setText("服务器:" + account.getServiceUrl());
			} else {
				viewHolder.numText.setVisibility(View.GONE);
			}
		}

		// The nick is displayed, not the name; the placeholder has both set to 添加账号.
		viewHolder.nameText.setText(account.getNick());

		convertView.setTag(viewHolder);

		return convertView;
	}

}
