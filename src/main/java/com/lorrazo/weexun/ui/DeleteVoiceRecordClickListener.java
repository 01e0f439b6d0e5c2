/*
 * Click handler that deletes the activity's current voice recording and resets the recording UI.
 * The path is externalStoragePath + MyApp.getSavePath() + ".record/" + voiceName. When deletion
 * succeeds, the name leaves voiceFiles, the press-to-talk layout comes back with its short
 * background and prompt, the done layout hides, voiceTime becomes 0 and voiceName becomes empty.
 * When deletion fails, a fixed toast is shown and all state stays as it was.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.AppConstants;

final class DeleteVoiceRecordClickListener implements android.view.View.OnClickListener
{

	DeleteVoiceRecordClickListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(View view1)
    {
    	boolean deleteFile = ContentUtils.deleteFile((new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceName).toString());
    	if(deleteFile) {
            activity.voiceFiles.remove(activity.voiceName);
            activity.pressTalkLayout.setVisibility(View.VISIBLE);
            activity.talkDoneLayout.setVisibility(View.GONE);
            activity.pressTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_short_h);
            activity.voiceNoticeTv.setText(activity.getString(R.string.pressed_to_talk));
            activity.voiceTime = 0;
            activity.voiceName = "";
        } else
        {
            MyApp.showAppShortToast((new StringBuilder("\u5220\u9664\u6587\u4EF6\u5931\u8D25")).toString());
        }
    }

    final WriteNewActivity activity;
}
