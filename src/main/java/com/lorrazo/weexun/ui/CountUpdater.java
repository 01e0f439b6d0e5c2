package com.lorrazo.weexun.ui;

// Referenced classes of package com.lorrazo.weexun.ui:
//            WordCountWatcher, CountCallback

final class CountUpdater
    implements CountCallback {

	CountUpdater(WordCountWatcher watcher1) {
		this.watcher = watcher1;
	}

    @Override
    public final void onClear() {
        watcher.activity.pendingCount = 0;
    }

    @Override
	public final void onCount(int i, int j)
    {
        // Stores the second argument plus one as pendingCount, so onCount(x, 4) sets 5. onClear
        // resets it to 0.
        watcher.activity.pendingCount = j + 1;
    }

    final WordCountWatcher watcher;
}
