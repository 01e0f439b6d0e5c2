/*
 * Clickable text span for one topic. A click opens SearchListActivity with the topic and a param
 * extra of 2. The span draws its text in the R.color.at color with the underline turned off.
 */
package com.lorrazo.weexun.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.ui.SearchListActivity;

final class SearchTopicSpan extends ClickableSpan {
		private final Context context;
		private final String topic;

		SearchTopicSpan(Context context, String topic) {
			this.context = context;
			this.topic = topic;
		}

		@Override
		public final void onClick(View view) {
			Intent i = new Intent(context, SearchListActivity.class);
			i.putExtra("topic", topic);
			i.putExtra("param", 2);
			context.startActivity(i);
		}

		@Override
		public final void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.at));
			ds.setUnderlineText(false);
		}
	}
