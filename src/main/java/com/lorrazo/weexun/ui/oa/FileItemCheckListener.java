/*
 * Click handler for one file row's checkbox. FileListAdapter.getView builds one per file row,
 * holding that File and its name. A click passes both to FileListAdapter.addFile, which toggles
 * the file in or out of the selection.
 */
package com.lorrazo.weexun.ui.oa;

import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;

final class FileItemCheckListener implements OnClickListener {
	private final FileListAdapter adapter;
	private final File file;
	private final String name;

	FileItemCheckListener(final FileListAdapter adapter, final File fileItem, final String fileName){
		this.adapter = adapter;
		file = fileItem;
		name = fileName;
	}

	@Override
	public final void onClick(final View v) {
		adapter.addFile(file, name);
	}
}
