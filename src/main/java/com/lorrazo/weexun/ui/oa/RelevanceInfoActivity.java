/*
 * Shows the relevance list for one blog entry. onCreate queues a request under task id 147 through
 * MainServices, and handleResults later receives the list, hides the progress layout and binds the
 * list to the ListView through an OaRelevanceAdapter. The back button and the Back key both just
 * finish the screen.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.OaRelevanceAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.List;

public class RelevanceInfoActivity extends BaseActivity
{
    ListView listView;
    OaRelevanceAdapter adapter;
    View progressLayout;
    @Override
    public final void refreshData() {        
        
    }
    @Override
    public final void handleResult(Object result) {        
        
    }
    @Override
    public final void handleResults(Object... results) {        
        // results[1] carries the task id and results[0] the payload; the progress layout is hidden
        // for any task id, even when no list arrives.
        int taskId = (Integer)results[1];
        progressLayout.setVisibility(View.GONE);
        switch (taskId) {
        case 147: // 关联列表
        {
            // A null payload leaves the list view untouched and sets no adapter, so no rows
            // appear.
            if(results[0] != null)
            {
                List nlist = (List)results[0];
                listView.setVisibility(View.VISIBLE);
                adapter = new OaRelevanceAdapter(nlist, RelevanceInfoActivity.this);
                listView.setAdapter(adapter);
            }
        }
            break;
        
      default:
          break;
        }
    }

    @Override
    public final void releaseResources() {
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {					
        super.onCreate(savedInstanceState);	
        setContentView(R.layout.act_unit_info);	
        listView = (ListView)findViewById(R.id.listview);
        progressLayout = findViewById(R.id.layout_tjprogress);
        findViewById(R.id.btn_fanhui).setOnClickListener(new RelevanceInfoCloseListener(this));
        ((TextView)findViewById(R.id.more_title)).setText("关联");	
        // The parameters go to MainServices as an IndexedMap keyed by task id 147, the same id
        // handleResults matches on; the blog id comes from the "bolgId" extra and is 0 when that
        // extra is absent.
        HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("t", 21);
		map.put("rt", 0);
		map.put("intfver", 2);
		map.put("blogId", this.getIntent().getIntExtra("bolgId", 0));
		MainServices.addTask(new IndexedMap(147, map));
    }
    @Override	
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {			
        switch (keyCode) {			
            case KeyEvent.KEYCODE_BACK:
                finish();			
                return true;
        }			
        // Back is consumed above; all other keys get the default handling.
        return super.onKeyDown(keyCode, event);		
    }
	
}
