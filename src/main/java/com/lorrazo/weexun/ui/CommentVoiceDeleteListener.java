/*
 * Deletes the current voice comment file from the ".record/" folder under the app's save path. If
 * the delete succeeds, CommentActivity goes back to its press-to-talk state with no clip kept.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.AppConstants;

final class CommentVoiceDeleteListener
        implements View.OnClickListener
{

    CommentVoiceDeleteListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    public final void onClick(View view)
    {
        // The path is external storage path, then save path, then ".record/", then voiceFileName.
        // This is the same path the touch and play listeners build.
        if (ContentUtils.deleteFile((new StringBuilder(String.valueOf(AppConstants.externalStoragePath))).append(MyApp.getSavePath()).append(".record/").append(activity.voiceFileName).toString()))
        {
            // voiceFileMap is keyed by the file name, so the entry must be removed before
            // voiceFileName is cleared to the empty string below.
            activity.voiceFileMap.remove(activity.voiceFileName);
            activity.pressToTalkLayout.setVisibility(View.VISIBLE);
            activity.talkDoneLayout.setVisibility(View.GONE);
            activity.pressToTalkLayout.setBackgroundResource(R.drawable.write_comment_voice_ly_bg_h);
            activity.voiceNoticeText.setText(activity.getString(R.string.pressed_to_talk));
            activity.voiceDuration = 0;
            activity.voiceFileName = "";
            return;
        } else
        {
            // If the delete fails, a short toast is shown and no layout or field changes.
            MyApp.showAppShortToast("\u5220\u9664\u6587\u4ef6\u5931\u8d25");
            return;
        }
    }

    private final CommentActivity activity;
}
