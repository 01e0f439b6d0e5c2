/*
 * Lets the user browse device storage and pick files, starting from a list of storage roots.
 * onCreate asks StorageManager for volume paths by reflection, and showRoots combines them with
 * the internal root "/" and, when reflection failed, the external storage directory. Root taps go
 * to FileManageItemClickListener; showDirectory builds the file adapter, which openDirectory later
 * refills as the user descends. goBack climbs to the parent, restoring saved scroll positions,
 * until currentDir equals a root's url, then returns to the root list. Picked files are held in
 * selectedAttaches as Attach entries matched by name and path; completing and closing are handled
 * by separate listener classes.
 */
package com.lorrazo.weexun.ui.oa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.FileUtil;
import com.lorrazo.weexun.datatype.Attach;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FileManageActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Read once when the class loads; it is shown as a root only when includeSdCard is set.
	 */
	private static final File externalStorage = Environment
			.getExternalStorageDirectory();
	Intent intent;
	ListView dirListView;
	LinearLayout dirListLayout;
	LinearLayout fileListLayout;
	TextView titleView;
	Button completeButton;
	ListView fileListView;
	TextView choiceCountView;

	/**
	 * Null while the root list is showing; goBack finishes the activity in that state.
	 */
	File currentDir;
	/**
	 * The files the list shows; click handlers index it directly by list position, so it must stay
	 * in step with fileAdapter.
	 */
	File[] currentFiles;
	String filter;
	/**
	 * Root entries; goBack compares currentDir's path with their urls to detect the top of a root.
	 */
	List attachList;
	List selectedAttaches = new ArrayList();
	/**
	 * Stack of first visible positions, pushed by onItemClick before entering a subdirectory and
	 * popped by goBack.
	 */
	List scrollPositions = new ArrayList();
	/**
	 * Set by getStoragePaths when volume paths cannot be read, which adds the external storage
	 * directory as a root.
	 */
	boolean includeSdCard = false;
	private StorageManager storageManager;
	private Method volumePathsMethod;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.file_manage_main);

		intent = getIntent();

		List inMemoryPaths = null;
		// Must run before showRoots, because it sets includeSdCard.
		String[] storagePaths = getStoragePaths();
		// Stays null when no paths come back, so showRoots adds only the fixed roots.
		if (storagePaths != null && storagePaths.length > 0) {
			inMemoryPaths = new ArrayList();
			inMemoryPaths.clear();
			for (int i = 0; i < storagePaths.length; i++) {
				inMemoryPaths.add(storagePaths[i]);
			}
		}

		// 控件初始化
		dirListView = (ListView) this.findViewById(R.id.dir_list_lv);
		dirListLayout = (LinearLayout) this.findViewById(R.id.dir_list_ly);
		fileListLayout = (LinearLayout) this.findViewById(R.id.file_list_ly);
		titleView = (TextView) this.findViewById(R.id.title_tv);
		fileListView = (ListView) this.findViewById(R.id.listShow);
		addressBar = (TextView) this.findViewById(R.id.addressbar_local_text);
		Button backButton = (Button) this
				.findViewById(R.id.btn_fanhui);
		backButton.setOnClickListener(this);
		Button closeButton = (Button) this
				.findViewById(R.id.btn_menu);
		closeButton.setOnClickListener(new FileManageCloseListener(this));
		// 已选数量
		choiceCountView = (TextView) this.findViewById(R.id.have_choice_tv);
		// 完成
		completeButton = (Button) this.findViewById(R.id.btn_complete);
		completeButton.setOnClickListener(new FileManageSubmitListener(this));
		// 显示根目录列表
		showRoots(inMemoryPaths);
	}

	/**
	 * show root lists, Include external and internal sdcard if possible.
	 * 
	 * @param inMemoryPaths
	 *            the volume paths reported by the storage manager, may be null.
	 */
	private void showRoots(List inMemoryPaths) {
		// Order: "/" first, the external directory if includeSdCard, then volume paths. A path
		// containing "ext" gets the extension label; otherwise one containing "sdcard" gets a
		// numbered label; any other path is dropped. Example: "/storage/sdcard0",
		// "/storage/extSdCard", "/mnt/usbdisk" give "SD卡1内存", "扩展卡内存" and nothing for the third.
		attachList = new ArrayList();

		Attach internalSdCard = new Attach();
		internalSdCard.setName("手机内存");
		internalSdCard.setUrl("/");
		attachList.add(internalSdCard);

		if (includeSdCard) {
			Attach externalSdCard = new Attach();
			externalSdCard.setName("SD卡内存");
			externalSdCard.setUrl(externalStorage.getPath());
			attachList.add(externalSdCard);
		}

		if (inMemoryPaths != null && inMemoryPaths.size() > 0) {
			int j = 1;
			for (int i = 0; i < inMemoryPaths.size(); i++) {
				String path = (String) inMemoryPaths.get(i);
				if (path.contains("ext")) {
					Attach attach = new Attach();
					attach.setName("扩展卡内存");
					attach.setUrl(path);
					attachList.add(attach);
				} else {
					if (path.contains("sdcard")) {
						Attach attach = new Attach();
						attach.setName("SD卡" + j + "内存");
						j++;
						attach.setUrl(path);
						attachList.add(attach);
					}
				}
			}
		}

		FolderListAdapter adapter = new FolderListAdapter(this, this,
				attachList);
		dirListView.setAdapter(adapter);
		dirListLayout.setVisibility(View.VISIBLE);
		fileListLayout.setVisibility(View.GONE);
		dirListView.setOnItemClickListener(new FileManageItemClickListener(this));
	}

	/**
	 * getVolumePaths is looked up by reflection on the manager's runtime class; any lookup or call
	 * failure prints the trace, sets includeSdCard and returns null.
	 */
	private String[] getStoragePaths() {
		storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
		try {
			volumePathsMethod = storageManager.getClass().getMethod(
					"getVolumePaths");
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			includeSdCard = true;
		}
		try {
			// After a failed lookup the method is null and the call is skipped.
			if (volumePathsMethod != null)
				return (String[]) volumePathsMethod.invoke(storageManager);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			includeSdCard = true;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			includeSdCard = true;
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			includeSdCard = true;
		}
		return null;
	}

	private TextView addressBar;

	/**
	 * Needs a non-null currentDir; on IOException the error is logged and the bar keeps its
	 * previous text.
	 */
	final void updateAddressBar() {
		try {
			addressBar.setText(currentDir.getCanonicalPath());
		} catch (IOException ex) {
			Log.e("FileManager", ex.getMessage(), ex);
		}
	}

	/**
	 * An entry matches only when the file name equals the Attach name and the file path equals its
	 * url; the loop checks every entry.
	 */
	final boolean isSelected(File file) {
		boolean selected = false;
		for (int i = 0; i < selectedAttaches.size(); i++) {
			Attach attach = (Attach) selectedAttaches.get(i);
			if (file.getName().equals(attach.getName())
					&& file.getPath().equals(attach.getUrl())) {
				selected = true;
			}
		}
		return selected;
	}

	// 根据文件类型设置图标
	static void setFileIcon(ImageView view, String name) {
		String type = FileUtil.getMimeType(name);
		if ("image/*".equalsIgnoreCase(type)) {
			view.setImageResource(R.drawable.file_img);
		} else {
			if (!"audio/*".equalsIgnoreCase(type)
					&& !"video/*".equalsIgnoreCase(type)
					&& !"txt/*".equalsIgnoreCase(type)) {
				if ("application/zip".equalsIgnoreCase(type) || "application/x-rar-compressed".equalsIgnoreCase(type)) {
					view.setImageResource(R.drawable.file_zip_rar);
					return;
				}
				// Unlike the other checks, this prefix test is case-sensitive.
				if (type.startsWith("application/vnd.openxmlformats") || "application/vnd.ms-works".equalsIgnoreCase(type)) {
					view.setImageResource(R.drawable.file_word);
					return;
				}
				if ("application/vnd.ms-powerpoint".equalsIgnoreCase(type)) {
					view.setImageResource(R.drawable.file_ppt);
					return;
				}
				if ("application/vnd.ms-excel".equalsIgnoreCase(type)) {
					view.setImageResource(R.drawable.file_xls);
					return;
				}
				if ("application/pdf".equalsIgnoreCase(type)) {
					view.setImageResource(R.drawable.file_pdf);
					return;
				}
			}
			view.setImageResource(R.drawable.file);
		}
	}

	// 根据选中状态设置勾选背景
	void setTickBackground(ImageView view, File file) {
		if (isSelected(file)) {
			view.setBackgroundResource(R.drawable.tick_011b2);
		} else {
			view.setBackgroundResource(R.drawable.tick_011a2);
		}
	}

	// 从已选列表中移除该文件
	void removeSelected(File file) {
		// Uses the same name-and-path match as isSelected.
		for (int i = 0; i < selectedAttaches.size(); i++) {
			Attach attach = (Attach) selectedAttaches.get(i);
			if (file.getName().equals(attach.getName())
					&& file.getPath().equals(attach.getUrl())) {
				selectedAttaches.remove(attach);
			}
		}
	}

	// 进入目录并切换到文件列表
	void showDirectory(File directory) {
		// Builds a new FileListAdapter and wires its selection listener and item clicks;
		// openDirectory only swaps files into fileAdapter, so this must run before it.
		currentDir = directory;
		updateAddressBar();
		File[] files = currentDir.listFiles();
		if (files != null && files.length != 0) {
			this.currentFiles = files;
			FileUtil.sortFiles(this.currentFiles, this.filter);
		} else {
			// An empty or unreadable directory (listFiles returns null) shows one placeholder "."
			// entry instead.
			currentFiles = new File[] { new File(directory.getParentFile(), ".") };
		}
		fileAdapter = new FileListAdapter(this, this, currentFiles);
		fileListView.setAdapter(fileAdapter);
		fileAdapter.setListener(new FileManageSelectionUpdater(this));
		fileListView.setOnItemClickListener(this);
		fileListLayout.setVisibility(View.VISIBLE);
		dirListLayout.setVisibility(View.GONE);
	}

	/**
	 * Same listing rules as showDirectory, but reuses the existing fileAdapter.
	 */
	private void openDirectory(File directory) {
		currentDir = directory;
		updateAddressBar();
		File[] files = currentDir.listFiles();
		if (files == null || files.length == 0) {// 不可访问或空目录时只显示占位项
			currentFiles = new File[1];
			currentFiles[0] = new File(directory.getParentFile(), ".");
		} else {
			this.currentFiles = files;
			// Sort the files.
			FileUtil.sortFiles(this.currentFiles, this.filter);
		}

		fileAdapter.setFiles(currentFiles);
	}

	FileListAdapter fileAdapter;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes currentFiles directly. A directory is opened and scrolled to the
		// top; a file is passed with its name to fileAdapter.addFile.
		File f = currentFiles[position];
		if (f.isDirectory()) {
			// Saved so goBack can restore the parent's scroll position.
			scrollPositions.add(fileListView.getFirstVisiblePosition());
			openDirectory(f);
			fileListView.setSelection(0);
		} else {
			File file = (File) parent.getItemAtPosition(position);
			String path = file.getName();
			fileAdapter.addFile(file, path);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		// A long press on a file opens it with a viewer for its MIME type, and the event is
		// consumed either way; a directory does nothing.
		File file = currentFiles[position];
		if (file.isFile()) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String type = FileUtil.getMimeType(file.getName());
			if ("*/*".equals(type)) {
				Toast.makeText(this, "\ufffd\ufffd\u05a7\ufffd\u05b5\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\u02bd", Toast.LENGTH_SHORT).show();
			} else {
				intent.setDataAndType(Uri.fromFile(file), type);
				startActivity(intent);
				Toast.makeText(this, file.getPath(), Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	/**
	 * 返回到上级目录.
	 */
	private void goBack() {
		// Example: a root "/storage/sdcard0" is opened, then DCIM, then Camera. Back from Camera
		// opens DCIM and pops the second saved position; back from DCIM opens the root and pops
		// the first; the next back shows the root list.
		if (currentDir == null) {
			finish();
		} else {
			boolean isRootDirectory = false;
			File directory = currentDir;
			if (attachList != null) {
				for (int i = 0; i < attachList.size(); i++) {
					Attach attach = (Attach) attachList.get(i);
					if (directory.getPath().equals(attach.getUrl())) {
						isRootDirectory = true;
					}
				}
			}
			if (isRootDirectory) {
				titleView.setText("本地文件");
				dirListLayout.setVisibility(View.VISIBLE);
				fileListLayout.setVisibility(View.GONE);
				// Cleared so the next back finishes the activity.
				currentDir = null;
			} else {
				File parent = currentDir.getParentFile();
				openDirectory(parent);
				// Applies and pops the most recently saved scroll position. onItemClick pushes one
				// before each directory it opens.
				if (scrollPositions != null && scrollPositions.size() > 0) {
					fileListView.setSelection((Integer) scrollPositions
							.get(scrollPositions.size() - 1));
					scrollPositions.remove(scrollPositions.size() - 1);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back climbs through directories instead of closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the back button uses this listener; close has its own.
		if (id == R.id.btn_fanhui) {
			goBack();
		}
	}
}
