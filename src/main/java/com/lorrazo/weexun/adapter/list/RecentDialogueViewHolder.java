/*
 * Caches a recent-conversation row's views on its tag so recycled rows skip findViewById.
 */
package com.lorrazo.weexun.adapter.list;

import android.widget.ImageView;
import android.widget.TextView;

final class RecentDialogueViewHolder {
	
	ImageView headIcon;
	TextView nameView;
	TextView msgView;
	TextView timeView;
	TextView countView;
}
