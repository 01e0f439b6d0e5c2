/*
 * Opens the popup menu for one talk when the row's menu control is tapped. It builds the popup
 * through TalkAdapter3, locks refresh on the owner while the menu is up, and sets the favorite
 * icon to match the talk's favorite state. It then binds each action view in the row holder to a
 * listener that carries this popup and talk. The dismiss listener and the menu listeners shown
 * here clear the lock again, so the lock lasts only while the menu is open.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Talk;

final class TalkMenuClickListener implements View.OnClickListener {

	private final Talk talk;
	private final ItemViewHolder info;
	private final int position;
	/**
	 * Read by the menu listeners to reach the context, the refresh lock and the content listener.
	 */
	final TalkAdapter3 owner;

	TalkMenuClickListener(TalkAdapter3 owner, Talk talk, ItemViewHolder info, int position) {
		this.owner = owner;
		this.talk = talk;
		this.info = info;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// check the popup window
		final PopupWindow pw = TalkAdapter3.createPopupWindow(owner.context, talk,info);
		// Locked straight away; MenuDismissListener and the menu actions unlock it.
		owner.setRefreshLocked(true);

		// 收藏后将iamgBotton背景换成黄星
		if (talk.isFav()) {
			// The enable_qcent2 string resource chooses between two icon sets, and only the exact
			// text true selects the second set.
			if(owner.context.getString(R.string.enable_qcent2).equals("true"))
				info.favoriteButton.setBackgroundResource(R.drawable.icon_bg_collect_yes2);
			else
				info.favoriteButton.setBackgroundResource(R.drawable.icon_bg_collect_yes);
		} else {
			if(owner.context.getString(R.string.enable_qcent2).equals("true"))
				info.favoriteButton.setBackgroundResource(R.drawable.icon_bg_collect_no2);
			else
				info.favoriteButton.setBackgroundResource(R.drawable.icon_bg_collect_no);
		}

		// Set before the popup is shown, so any later dismissal releases the lock, including the
		// one in the isShowing branch.
		pw.setOnDismissListener(new MenuDismissListener(this));

		// popup the window
		if (pw.isShowing()) {
			pw.dismiss();
			owner.setRefreshLocked(false);

		} else {
			// showAsDropDown(v, x, y) 相对于v的修正值
			int[] location = new int[2];
			v.getLocationOnScreen(location);// 获得控件在屏幕中的相对位置
			// x shifts the popup left by its own width. For example, with a 300-pixel popup and a
			// 100-pixel view, y is -200, which lifts the popup 200 pixels above where it would
			// drop down.
			pw.showAsDropDown(v, -pw.getWidth(), -(pw.getHeight() - v.getHeight()));
			owner.setRefreshLocked(true);
		}

		// Rebinding on each open points the row views at this popup and talk. favoriteButton's handler
		// is replaced too, so its next tap runs CopyPopupClickListener rather than this listener.
		info.commentLayout.setOnClickListener(new DeleteMenuClickListener(this,pw,talk));
		info.forwardLayout.setOnClickListener(new CollectMenuClickListener(this,pw,talk));
		info.praiseLayout.setOnClickListener(new ReplyPopupClickListener(this,pw,talk));
		info.favoriteLayout.setOnClickListener(new ForwardPopupClickListener(this,pw,talk));
		info.favoriteButton.setOnClickListener(new CopyPopupClickListener(this,pw,talk));
		info.copyLayout.setOnClickListener(new DeletePopupClickListener(this,pw,talk));
		info.shareLayout.setOnClickListener(new SharePopupClickListener(this,pw,talk));
		info.agreeLayout.setOnClickListener(new ReportPopupClickListener(this,pw,talk));
		info.rejectLayout.setOnClickListener(new ForwardMenuClickListener(this,pw,talk));
		info.communicateLayout.setOnClickListener(new CommentMenuClickListener(this,pw,talk));
	}

}
