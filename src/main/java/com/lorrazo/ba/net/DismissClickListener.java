/*
 * Click handler for dialog buttons that dismisses the clicked dialog through UserApp. The
 * constructor always sets finishOnClick to false, so the branch that finishes the Activity is
 * never taken.
 */
package com.lorrazo.ba.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    DismissClickListener(Context context)
    {
        finishOnClick = false;
        mContext = context;
    }

    private final boolean finishOnClick;
    private final Context mContext;

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        UserApp.dismissDialog(dialog);
        if(finishOnClick && (mContext instanceof Activity))
        {
            ((Activity)mContext).finish();
        }
    }
}
