/*
 * When clicked, deletes the current voice recording from the .record folder under external storage
 * and, if that works, returns the voice area to its press-to-talk state.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.AppConstants;

final class VoiceDeleteClickListener implements
		View.OnClickListener {
	final VoaCommitActivity activity;
	VoiceDeleteClickListener(VoaCommitActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
        // 删除录音文件
        if (ContentUtils.deleteFile(AppConstants.externalStoragePath + MyApp.getSavePath()
            + ".record/" + activity.firstVoiceName)) {
            activity.voiceFileMap.remove(activity.firstVoiceName);
            activity.pressTalkLayout.setVisibility(View.VISIBLE);
            activity.talkDoneLayout.setVisibility(View.GONE);
            activity.pressTalkLayout
                    .setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);
            activity.voiceNoticeText
                    .setText(activity.getString(R.string.pressed_to_talk));
			// voiceCount 0 and an empty firstVoiceName match the reset that VoiceTouchListener
			// applies to a clip that is too short.
			activity.voiceCount = 0;
			activity.firstVoiceName = "";
        } else {
            MyApp.showAppShortToast("删除文件失败");
        }
	}
}
