/*
 * Item click listener for an adapter view showing a Talk's images. A click opens
 * PhotoViewPagerActivity with type "qcent", an empty captions array and the talk's image as
 * filename, starting at the position of the clicked item.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.PhotoViewPagerActivity;

final class TalkImageItemClickListener implements
		AdapterView.OnItemClickListener {
		private final Context context;
		private final Talk talk;

		TalkImageItemClickListener(Context context, Talk talk) {
			this.context = context;
			this.talk = talk;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent,
				View view, int position, long id) {

			Intent i = new Intent(context, PhotoViewPagerActivity.class);
			i.putExtra("type", "qcent");
			i.putExtra("position", position);
			i.putExtra("captions", new String[]{});
			i.putExtra("filename", talk.getImage());
			context.startActivity(i);

		}
	}
