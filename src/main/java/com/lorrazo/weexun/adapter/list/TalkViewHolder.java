/*
 * Holds the views of one chat row, attached as the row's tag by TalkAdapter.
 */
package com.lorrazo.weexun.adapter.list;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

final class TalkViewHolder {

	ImageView portraitView;
	TextView contentView;
	TextView timeView;
	ListView voiceList;
	ImageView pictureView;
	GridView pictureGrid;
}
