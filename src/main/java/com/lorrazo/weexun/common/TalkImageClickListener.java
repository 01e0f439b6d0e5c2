/*
 * Click listener bound to one Talk. It opens PhotoViewPagerActivity at position 0, with type
 * "qcent", an empty captions array and the talk's image as the filename extra, started from the
 * stored Context.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.PhotoViewPagerActivity;

final class TalkImageClickListener implements View.OnClickListener {
		private final Context context;
		private final Talk talk;

		TalkImageClickListener(Context context, Talk talk) {
			this.context = context;
			this.talk = talk;
		}

		@Override
		public final void onClick(View v) {

			Intent i = new Intent(context, PhotoViewPagerActivity.class);
			i.putExtra("type", "qcent");
			i.putExtra("position", 0);
			i.putExtra("captions", new String[]{});
			i.putExtra("filename", talk.getImage());
			context.startActivity(i);

		}
	}
