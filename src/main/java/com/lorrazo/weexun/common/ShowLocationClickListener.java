/*
 * Click listener bound to one Talk. A click opens ShowLocationActivity with that Talk in the
 * "talk" extra, started from the Context given at construction.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ShowLocationActivity;

final class ShowLocationClickListener implements View.OnClickListener {
		private final Context context;
		private final Talk talk;

		ShowLocationClickListener(Context context, Talk talk) {
			this.context = context;
			this.talk = talk;
		}

		@Override
		public final void onClick(View v) {
			Intent i = new Intent(context, ShowLocationActivity.class);
			i.putExtra("talk", talk);
			context.startActivity(i);
		}
	}
