/*
 * Handles taps on the profile-header portrait: only when the adapter's account key converts to the
 * logged-in user's id does it call the adapter's action listener's onPortraitClick, and nothing
 * happens while that listener is unset.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.DataConverter;

final class PortraitClickListener implements View.OnClickListener {
    private final ImageView portrait;
    final TalkAdapter3 adapter;

    PortraitClickListener(TalkAdapter3 adapter, ImageView portrait) {
        this.adapter = adapter;
        this.portrait = portrait;
    }

    @Override
    public final void onClick(View v) {
        if (DataConverter.toInt(adapter.accountKey) == MyApp.getInstance().getUserId()) {
            if (adapter.actionListener != null) {
                adapter.actionListener.onPortraitClick();
            }
        }
    }
}
