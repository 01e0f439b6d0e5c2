/*
 * Opens a tapped CtData list item in VoaShowWebViewActivity, after retitling it, when the item has
 * a usable url.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ct.datatype.CtData;

// 列表项点击监听器 - 打开链接
final class HomeItemOpenUrlListener implements AdapterView.OnItemClickListener {
    final HomeActivity homeActivity;

    HomeItemOpenUrlListener(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Neither the cast nor the item is guarded. A null item throws NullPointerException, and a
        // non-CtData item throws ClassCastException.
        CtData ct = (CtData) parent.getItemAtPosition(position);
        if (ct.getUrl() != null && !ct.getUrl().equals("null")) {
            // The title is overwritten on the item object itself before the item is put into the
            // intent.
            ct.setTitle("详细信息");
            Intent intent = new Intent(homeActivity, VoaShowWebViewActivity.class);
            intent.putExtra("ctdata", ct);
            homeActivity.startActivity(intent);
        }
    }
}
