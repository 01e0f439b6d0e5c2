/*
 * Keeps a reference to the CommentActivity while acting as a DialogCallback. The class declares no
 * methods of its own.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.fetch.DialogCallback;

final class CommentActivityListener
        implements DialogCallback
{

    CommentActivityListener(CommentActivity commentactivity)
    {
        activity = commentactivity;
    }

    final CommentActivity activity;
}
