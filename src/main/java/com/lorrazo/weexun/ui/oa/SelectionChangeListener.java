/*
 * Callback that FileListAdapter.addFile fires after the selection changes and the rows are
 * refreshed.
 */
package com.lorrazo.weexun.ui.oa;

// 选中文件增加或移除后回调
	public interface SelectionChangeListener{
		void onSelectionChanged();
	}
