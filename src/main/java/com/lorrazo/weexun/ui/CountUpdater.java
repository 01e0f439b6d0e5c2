package com.lorrazo.weexun.ui;

final class CountUpdater
    implements CountCallback {

	CountUpdater(WordCountWatcher watcher) {
		this.watcher = watcher;
	}

    @Override
    public final void onNoTopic() {
        watcher.activity.pendingCount = 0;
    }

    @Override
	public final void onTopic(int openIndex, int closeIndex)
    {
        // Stores the length up to and including 】 as pendingCount, so onTopic(x, 4) sets 5.
        // onNoTopic resets it to 0.
        watcher.activity.pendingCount = closeIndex + 1;
    }

    final WordCountWatcher watcher;
}
