/*
 * Selection callback that rewrites FileManageActivity's summary after each change. It shows the
 * selected count on the complete button and the total size of all selected Attach entries.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.weexun.common.FileUtil;
import com.lorrazo.weexun.datatype.Attach;

final class FileManageSelectionUpdater implements SelectionChangeListener {
	final FileManageActivity activity;
	FileManageSelectionUpdater(final FileManageActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged() {

		activity.completeButton.setText("完成(" + activity.selectedAttaches.size() + ")");
		// The size is summed as a float. For example, attaches of 1024 and 2048 bytes give 3072,
		// which FileUtil.formatFileSize formats. An empty selection skips the formatter and shows
		// "已选(0B)".
		float size = 0;
		for (int i = 0; i < activity.selectedAttaches.size(); i++)
		{
			final Attach attach = (Attach) activity.selectedAttaches.get(i);
			size += attach.getSize();
		}
		if (size > 0)
			activity.choiceCountView.setText("已选(" + FileUtil.formatFileSize(size) + ")");
		else
			activity.choiceCountView.setText("已选(0B)");
		
	}
}
