/*
 * Click handler that opens the personal center for one Talk through
 * ContentUtils.openPersonalCenter, using the owning TalkAdapter3's context.
 */
package com.lorrazo.weexun.adapter;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Talk;

final class TalkDetailClickListener implements View.OnClickListener {

    final TalkAdapter3 outer;

    @Override
    public final void onClick(View v) {
        ContentUtils.openPersonalCenter(this.outer.context, talk);
    }

    TalkDetailClickListener(TalkAdapter3 outer, Talk talk) {
        this.outer = outer;
        this.talk = talk;
    }

    private final Talk talk;
}
