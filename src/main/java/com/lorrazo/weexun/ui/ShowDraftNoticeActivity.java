/*
 * Shows a notice that a failed send was saved to drafts. It puts a click listener on the layout
 * and schedules a timer task, handed this activity, to run after 3 seconds.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrazo.weexun.R;

import java.util.Timer;

public class ShowDraftNoticeActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_draft_notice);
		findViewById(R.id.show_notice_ly).setOnClickListener(new DraftNoticeClickListener(this));
		TextView draftTV=(TextView)findViewById(R.id.draft_notice_tv);
		draftTV.setText("有新"+getResources().getString(R.string.N_Str0001)+"发送失败,已存入草稿箱");
		// The 3000 ms task runs on the Timer's own background thread, not the UI thread.
		Timer draftTimer = new Timer();
		draftTimer.schedule(new DraftNoticeTimerTask(this), 3000);
	}
	
}
