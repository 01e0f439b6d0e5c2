/*
 * Records the outcome of a CtDataLoader fetch in the first slot of a shared String array, as [OK],
 * [CANCELED], or [ERROR] followed by the message. Each write locks the array, so other threads
 * that lock it read a complete value.
 */
package com.lorrazo.ba.net;

import com.lorrazo.ba.ctact.CtDataLoader;

final class StatusCallback implements CtDataLoader.OnCtDataEvent
{
    StatusCallback(String[] statusHolder)
    {
        this.statusHolder = statusHolder;
    }
    private final String[] statusHolder;

    @Override
    public final void afterFetchData()
    {
    }

    @Override
    public final void onDataCanceled()
    {
        synchronized(statusHolder)
        {
            statusHolder[0] = "[CANCELED]";
        }
    }

    @Override
    public final void onDataError(String message)
    {
        synchronized(statusHolder)
        {
            statusHolder[0] = ("[ERROR]" + message);
        }
    }

    @Override
    public final void onDataLoaded(CtDataLoader ctdatacaller)
    {
        synchronized(statusHolder)
        {
            statusHolder[0] = "[OK]";
        }
    }
}
