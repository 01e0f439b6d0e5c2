/*
 * Opens SelectTopicActivity for a result with request code 5, but only when activity.writeType is
 * 0; any other write type gets a toast instead.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

import com.lorrazo.ba.net.UserApp;

final class WriteNewTopicSelectListener implements View.OnClickListener{
	final WriteNewActivity activity;

    WriteNewTopicSelectListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
		if(activity.writeType != 0){
			 UserApp.showAppShortToast("目前不支持该功能");
			 return;
		}
		Intent i = new Intent(view.getContext(), SelectTopicActivity.class);//选择话题
		i.putExtra("NO_QUIT_HINT", "1");
		activity.startActivityForResult(i, 5);
	}
}
