/*
 * Lists saved talks whose sent flag is 0 or 4 and lets the user switch them into edit mode. The
 * list is rebuilt from TalkDraftManager on every resume with a fresh DraftAdapter. setEditMode
 * rewrites each draft's edit flag and then attaches a new adapter.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.DraftAdapter;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.List;

public class ShowDraftActivity extends Activity {

	DraftAdapter adapter;
	Button editButton, backButton;
	ListView draftList;
	boolean editable = true;
	/**
	 * Starts empty and is replaced with a new list on each resume.
	 */
	List drafts = new ArrayList();

	public final void setEditMode(boolean edit) {
		// With no drafts nothing changes, and the current adapter stays in place.
		if (drafts != null && drafts.size() > 0) {
			Talk d;
			for (int i = 0; i < drafts.size(); i++) {
				d = (Talk) drafts.get(i);
				if (d != null) {
					d.setEdit(edit);
				}
			}
			DraftAdapter da = new DraftAdapter(this, drafts);
			draftList.setAdapter(da);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_draft);
		backButton = (Button) findViewById(R.id.btn_fanhui);
		backButton.setOnClickListener(new DraftBackClickListener(this));
		editButton = (Button) findViewById(R.id.btn_edit);
		draftList = (ListView) findViewById(R.id.show_draft_lv);
		editButton.setOnClickListener(new DraftEditClickListener(this));
		List temp = TalkDraftManager.getDrafts();

		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				if (temp.get(i) != null) {
					int sentFlag = ((Talk) temp.get(i)).getSentFlag();
					// Only flags 0 and 4 count as drafts, and each one starts out of edit mode.
					if (sentFlag == 0 || sentFlag == 4) {
						((Talk) temp.get(i)).setEdit(false);
						drafts.add((Talk) temp.get(i));
					}
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the list shown always comes from this
		// rebuild and picks up drafts that changed while the screen was away.
		List temp = TalkDraftManager.getDrafts();
		drafts = new ArrayList();
		if (temp != null) {

			for (int i = 0; i < temp.size(); i++) {
				if (temp.get(i) != null) {
					int sentFlag = ((Talk) temp.get(i)).getSentFlag();
					if (sentFlag == 0 || sentFlag == 4) {
						((Talk) temp.get(i)).setEdit(false);
						drafts.add((Talk) temp.get(i));
					}
				}
			}
		}
		adapter = new DraftAdapter(this, drafts);
		this.draftList.setAdapter(adapter);
		this.draftList.setOnItemClickListener(new DraftItemClickListener(this));
	}

}
