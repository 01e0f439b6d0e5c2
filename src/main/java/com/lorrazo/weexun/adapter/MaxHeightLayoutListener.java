/*
 * Layout callback that lets a TalkAdapter row's source text grow to fit. Once the content view is
 * taller than minHeight, the target's max height becomes that height plus 20: a minHeight of 150
 * and a content height of 200 give 220. Otherwise the target keeps its earlier limit.
 */
package com.lorrazo.weexun.adapter;

import android.view.ViewTreeObserver;
import android.widget.TextView;

final class MaxHeightLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final TalkAdapter adapter;
    private final TextView contentView;
    private final int minHeight;
    private final TextView targetView;
    
    MaxHeightLayoutListener(TalkAdapter talkadapter, TextView textview, int i, TextView textview1)
    {
        adapter = talkadapter;
        contentView = textview;
        minHeight = i;
        targetView = textview1;
    }

    public final void onGlobalLayout()
    {
        final int height = contentView.getHeight();
        if (height>minHeight){
        	targetView.setMaxHeight(height+20);
        	targetView.postInvalidate();
        }
    }
}
