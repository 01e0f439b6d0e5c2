/*
 * A hold-to-talk control made of two containers. The first shows a prompt and passes touches to
 * PressTalkTouchListener. The second holds a time label and a delete button. A talk prompt popup
 * and a retry popup are built through ContentUtils when the view is created. resetState returns
 * the view to the first container with its original background and prompt, and the delete button
 * triggers it. scheduleNoticeHide starts a one-shot timer whose task gets a handler bound to this
 * button.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;

public class PressTalkButton extends LinearLayout implements View.OnClickListener {
    Context context;
    PopupWindow noticePopup;
    PopupWindow failPopup;
    LinearLayout container1;
    LinearLayout container2;
    TextView noticeText;
    TextView timeText;
    private Button deleteButton;
    PressTalkMarker listener;

    public PressTalkButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(R.layout.part_press_talk, this, true);

        if (!isInEditMode()) {
            container1 = (LinearLayout) rootView.findViewById(R.id.ll_container1_presstalk);
            noticeText = (TextView) rootView.findViewById(R.id.tv_notice_presstalk);

            container2 = (LinearLayout) rootView.findViewById(R.id.ll_container2_presstalk);
            // These two are found through this view's own findViewById rather than rootView. With
            // attachToRoot true, both refer to this button, so the result is the same.
            timeText = (TextView) findViewById(R.id.tv_time_presstalk);
            deleteButton = (Button) findViewById(R.id.btn_delete_presstalk);

            // Must run after the lookups above, since it uses container1, container2 and
            // noticeText.
            resetState();

            noticePopup = ContentUtils.createVoiceNoticePopup(context, R.drawable.voice_noticebg_big,
                    R.drawable.voice_smoll_talk, R.string.notice_please_talk, true);
            failPopup = ContentUtils.createVoiceNoticePopup(context, R.drawable.voice_noticebg_big,
                    R.drawable.voice_smoll_talk_fail, R.string.notice_please_talk_again, false);

            // Touches on the first container drive the press-to-talk interaction through a
            // listener given this button. Clicks on the delete button come back to onClick.
            container1.setOnTouchListener(new PressTalkTouchListener(this));
            deleteButton.setOnClickListener(this);
        }
    }

    final void resetState() {
        container1.setVisibility(View.VISIBLE);
        container2.setVisibility(View.GONE);
        container1.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);
        // Puts back the fixed prompt text, replacing anything other code wrote into noticeText.
        noticeText.setText("\u6309\u4f4f\u8bf4\u8bdd");
    }

    /**
     * Synchronized on this button. Each call builds a fresh handler and task, so repeated calls
     * each schedule their own run 1100 ms later.
     */
    final synchronized void scheduleNoticeHide() {
        PressTalkDismissHandler handler = new PressTalkDismissHandler(this);
        ContentUtils.runOnceAfter(new DismissTimerTask(this, handler), 1100);
    }

    @Override
    public void onClick(View btn) {
        // The delete button is the only view given this listener; the id check keeps any other
        // view from resetting the state.
        if (btn.getId() == R.id.btn_delete_presstalk) {
            resetState();
        }
    }
}
