/*
 * Routes a tap on an OA home grid item to the matching screen of OaHomeActivity, chosen by the
 * item's type string. Approval first checks WeiXunHelper.hasPermission and shows a toast instead
 * when that fails. Opening groups first clears the stored group notice counts. Items with a null
 * type or a type not listed do nothing.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.OaHomeItem;

final class OaHomeItemClickListener implements AdapterView.OnItemClickListener {
    // 需要上下文
    final OaHomeActivity activity;

    OaHomeItemClickListener(OaHomeActivity activity) {
        this.activity = activity;
    }


    /**
     * 对应点击事件
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The try covers the cast of the adapter item as well as every open call, so any exception
        // among them ends the tap with only a log line.
        try {
            OaHomeItem homeitem = (OaHomeItem) parent.getItemAtPosition(position);
            if (homeitem == null || homeitem.getType() == null) {
                return;
            }
            if (homeitem.getType().equals("oahome_shenpi")) {

                if (WeiXunHelper.hasPermission("002002")) {
                    activity.openApproval();
                } else {
                    MyApp.showAppShortToast(activity.getString(R.string.N_Str0054));
                    return;
                }

            } else if (homeitem.getType().equals("oahome_job")) {
                activity.openJob();
            } else if (homeitem.getType().equals("oahome_notice")) {
                activity.openAnnouncement();
            } else if (homeitem.getType().equals("oahome_senttome")) {
                activity.openMsg();
            } else if (homeitem.getType().equals("oahome_sentbyme")) {
                activity.openSponsor();
            } else if (homeitem.getType().equals("oahome_collect")) {
                activity.openTypeQcent();
            } else if (homeitem.getType().equals("oahome_group")) {
                ContentUtils.clearGroupNoticeCounts();
                activity.openGroups();
            } else if (homeitem.getType().equals("oahome_trend")) {
                activity.openDongTai();
            }
        } catch (Exception e) {
            MyApp.logInfo("ClassCastException" + e.getMessage());
            return;
        }

    }
}
