/*
 * Deletes the current talk when the user is an admin or the talk's owner. It queues a delete task
 * with MainServices and shows a progress dialog; any other user only sees a toast. In both cases
 * the dialog given to the constructor is dismissed at the end.
 */
package com.lorrazo.weexun.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.Map;

final class ContentDeleteClickListener
        implements android.view.View.OnClickListener
{

    ContentDeleteClickListener(ContentActivity contentactivity, Dialog dialog)
    {
        activity = contentactivity;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        // ISADMIN is read as text and parsed with Boolean.parseBoolean. Any value other than
        // "true" (ignoring case), including null, counts as not an admin.
        if (!Boolean.parseBoolean(MyApp.getInstance().getUserInfo("ISADMIN")) && MyApp.getInstance().getUserId() != activity.talk.getOwnerId())
        {
        	UserApp.showAppShortToast("\u60a8\u6ca1\u6709\u6743\u9650\u5220\u9664\u6b64\u6761\u4fe1\u606f");
        } else
        {
            Map map = new HashMap();
            map.put("id", activity.talkId);
            map.put("r", Integer.valueOf(1232434));
            map.put("t", Integer.valueOf(13));
            // The task is queued before the progress dialog is shown. The progress dialog is
            // created on the first delete and reused on later ones.
            MainServices.addTask(new IndexedMap(19, map));
            if (activity.progressDialog == null)
                activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("\u64cd\u4f5c\u4e2d\u8bf7\u7a0d\u540e....");
            activity.progressDialog.show();
        }
        dialog.dismiss();
    }

    final ContentActivity activity;
    private final Dialog dialog;
}
