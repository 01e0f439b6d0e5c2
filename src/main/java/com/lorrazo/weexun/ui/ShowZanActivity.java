/*
 * Lists praise entries passed in through the intent and closes when the back button is tapped.
 * "size" gives the entry count, and each entry is stored under an extra named "zan" plus its
 * index, such as "zan0" and "zan1". The entries are handed to a PraiseListAdapter on the list
 * view.
 */
package com.lorrazo.weexun.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.PraiseListAdapter;
import com.lorrazo.weexun.datatype.PraiseInf;

import java.util.ArrayList;
import java.util.List;

public class ShowZanActivity extends Activity implements OnClickListener {

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_fanhui){
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_zan);
		// A missing "size" defaults to 1, so "zan0" is still read; an absent extra adds a null
		// element to the list.
		int size = getIntent().getIntExtra("size", 1);
		List<PraiseInf> praiseInfList = new ArrayList<PraiseInf>();
		for(int i = 0 ; i < size ; i++){
			praiseInfList.add((PraiseInf)getIntent().getSerializableExtra("zan"+i));
		}
		PraiseListAdapter praiseListAdapter = new PraiseListAdapter(praiseInfList, this);
		findViewById(R.id.show_zan_lv).setVisibility(View.VISIBLE);
		((ListView) findViewById(R.id.show_zan_lv)).setAdapter(praiseListAdapter);
		findViewById(R.id.btn_fanhui).setOnClickListener(this);
	}

}
