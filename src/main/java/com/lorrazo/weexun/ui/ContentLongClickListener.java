/*
 * A long click shows ContentUtils' popup for the current talk, anchored to the pressed view.
 * Returning true marks the long press as consumed, so no ordinary click follows when the finger is
 * lifted.
 */
package com.lorrazo.weexun.ui;

import android.view.View;

import com.lorrazo.weexun.common.ContentUtils;

final class ContentLongClickListener
        implements android.view.View.OnLongClickListener
{

    ContentLongClickListener(ContentActivity contentactivity)
    {
        activity = contentactivity;
    }

    public final boolean onLongClick(View view)
    {
        ContentUtils.showLongClickPopup(view.getContext(), view, activity.talk);
        return true;
    }

    final ContentActivity activity;
}
