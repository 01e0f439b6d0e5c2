/*
 * Drives a hold-to-talk button. A press stamps the time, changes the first container's background
 * and shows the notice popup 150 dp above the view. Release or cancel measures the hold in whole
 * seconds. Under two seconds it shows the fail popup, restores the prompt, schedules the notice to
 * hide and resets the button. Otherwise it shows ContentUtils.formatQuotedId(duration) and swaps
 * the first container for the second.
 */
package com.lorrazo.ewb.component;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;

import java.util.Date;

final class PressTalkTouchListener implements View.OnTouchListener {

	final PressTalkButton button;
	private long downTime;
	private long upTime;
	private int duration;
	
	PressTalkTouchListener(final PressTalkButton simpleTalkButton) {
		this.button = simpleTalkButton;
	}

	PressTalkTouchListener(final PressTalkButton simpleTalkButton, final byte unused) {
		this(simpleTalkButton);
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		final int[] location = new int[2];
		view.getLocationOnScreen(location);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = new Date().getTime();
			button.container1.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_n);
			
			// 松开结束
			button.noticeText.setText("松开结束");
			button.noticePopup.showAtLocation(view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, location[1] - (int)(button.context.getResources().getDisplayMetrics().density * 150));
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			upTime = new Date().getTime();
			// Integer division truncates, so 1999 ms gives 1 and counts as too short, while 2000
			// ms gives 2.
			duration = (int) ((upTime - downTime) / 1000);
			
			if (button.noticePopup != null) button.noticePopup.dismiss();
			// 只有在长按时, 才结束语音输入
			if (duration < 2) {
				// 按住时间太短, 不提交
				button.failPopup.showAtLocation(view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, location[1] - (int)(button.context.getResources().getDisplayMetrics().density * 150));
				button.noticeText.setText("按住说话");
				button.scheduleNoticeHide();
				button.resetState();
				break;
			}
			
			// 正常语音输入完毕
			button.timeText.setText(ContentUtils.formatQuotedId(duration));
			button.container2.setVisibility(View.VISIBLE);
			button.container1.setVisibility(View.GONE);
			break;
		}

		// Consuming every event, including down, keeps the rest of the gesture coming to this
		// listener.
		return true;
	}
}
