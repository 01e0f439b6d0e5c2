/*
 * Handles taps on the list in DongTaiActvity. A tap on the footer row shows a loading state and
 * asks the activity for more rows. A tap on any other row opens ContentActivity. The activity's
 * firstLoad flag picks the data set: when true, more rows come from loadMoreDongtai and the tapped
 * Talk is passed on as is; when false, more rows come from loadMoreNewReview and the Talk named by
 * the row's source id is looked up first. The listener writes the activity's loadMoreProgress and
 * talkProgressDialog fields.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.ContentActivity;

final class DongTaiItemClickListener implements AdapterView.OnItemClickListener {

    DongTaiItemClickListener(DongTaiActvity activity) {
        this.activity = activity;
    }

    final DongTaiActvity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // id -1 is the "load more" footer row
        if (id == -1L) {
            TextView alertText = (TextView) activity.findViewById(R.id.more_item);
            if (alertText != null)
                alertText.setText(R.string.loading);
            // The bar is looked up in the tapped footer view and stored on the activity, so code
            // outside this listener can reach it.
            activity.loadMoreProgress = (ProgressBar) view.findViewById(R.id.click_to_refresh_progress);
            if (activity.loadMoreProgress != null) {
                activity.loadMoreProgress.setVisibility(View.VISIBLE);
            }
            if (activity.firstLoad) {
                activity.loadMoreDongtai();
            } else {
                activity.loadMoreNewReview();
            }
            return;
        } else {

            if (activity.firstLoad) {

                Intent i = new Intent(activity, ContentActivity.class);
                // The adapter must supply Talk objects, or this cast throws ClassCastException.
                Talk talk = (Talk) parent.getItemAtPosition(pos);
                i.putExtra("talk", talk);
                i.putExtra("comefrom", 2.0F);
                if (!activity.firstLoad) {
                    i.putExtra("intentFrom", 0);
                }
                activity.startActivity(i);


            } else {
                Talk t = (Talk) parent.getItemAtPosition(pos);
                if (t != null) {
                    // A null result means no Talk with the row's source id was found, so the code
                    // falls through to a request.
                    Talk mt = WeiXunHelper.findTalkById(t.getSourceId());
                    if (mt != null) {
                        Intent i = new Intent(activity, ContentActivity.class);
                        i.putExtra("talk", mt);
                        i.putExtra("intentFrom", 1);
                        activity.startActivity(i);
                    } else {
                        // The dialog is shown only when the enable_wizpi string resource is
                        // anything other than "true".
                        if (!activity.getString(R.string.enable_wizpi).equals("true")) {
                            // The dialog is created once and then reused on later taps.
                            if (activity.talkProgressDialog == null) {
                                activity.talkProgressDialog = ProgressDialog.show(activity, "查看原" + activity.getResources().getString(R.string.N_Str0001), "加载中请稍后....", false, true);
                            } else {
                                activity.talkProgressDialog.setIndeterminate(false);
                                activity.talkProgressDialog.setCancelable(true);
                                activity.talkProgressDialog.show();
                            }
                        }
                        // The request with action code 129 is sent whether or not the dialog was
                        // shown.
                        ContentUtils.sendBlogAction(t, 129);

                    }
                }
            }


        }
    }

}
