/*
 * Lists vote records passed in by the caller. onCreate reads a count and that many serialized Vote
 * extras, then binds them to the list in the act_show_zan layout through a VotePeopleAdapter. The
 * back button and the Back key both finish the screen, and the task callbacks are empty.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.VotePeopleAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.datatype.Vote;

import java.util.ArrayList;
import java.util.List;

public class ShowVotePeopleActivity extends BaseActivity implements
		View.OnClickListener {
	int blogId;
	@Override
	public final void refreshData() {
		
	}
	@Override
	public final void handleResult(Object result) {
		
	}
	@Override
	public final void handleResults(Object... results) {
		
		
	}
	@Override
	public final void releaseResources() {
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_fanhui)
		{
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_zan); 
		((TextView)findViewById(R.id.inf_title)).setText("查看投票");
		
		// 初始化
		blogId = this.getIntent().getIntExtra("blogId", 0);	
		// With no "size" extra one vote is still read. Votes come from the keys "zan0" up to "zan"
		// plus size-1; for example, size 2 reads zan0 and zan1. A missing key yields null, which
		// is added to the list as is.
		int size = this.getIntent().getIntExtra("size", 1);
		List<Vote> voteList = new ArrayList<Vote>();
		for(int i=0; i<size; i++)
		{
			voteList.add((Vote)this.getIntent().getSerializableExtra("zan"+i));
		}
		VotePeopleAdapter adapter = new VotePeopleAdapter(voteList, this);
		findViewById(R.id.show_zan_lv).setVisibility(View.VISIBLE);
		((ListView)findViewById(R.id.show_zan_lv)).setAdapter(adapter);		
		
		findViewById(R.id.btn_fanhui).setOnClickListener(this);
	}
	@Override	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{			
		switch (keyCode) 
		{			
			case KeyEvent.KEYCODE_BACK:		
				finish();			
				return true;
		}			
		return super.onKeyDown(keyCode, event);		
	}
}
