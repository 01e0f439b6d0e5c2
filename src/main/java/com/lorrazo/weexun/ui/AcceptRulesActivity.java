/*
 * Shows a list of rules in a RuleListAdapter. It takes them from a per-user cache when that cache
 * is fresh and non-empty, and otherwise queues task 54 with MainServices. The intent extra
 * come_from_which picks the source: 1 uses the group cache key "rules_qun" plus gid, and 2 to 5
 * use "rules_all". Fetched lists arrive in handleResults, where results[1] holds the task id and
 * results[0] the list. Types 1 and 2 cache the list before it is shown. Item clicks go to
 * AcceptRulesItemClickListener, and a reply with request code 4 is passed back to this activity's
 * caller before it finishes.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.RuleListAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class AcceptRulesActivity extends BaseActivity implements View.OnClickListener{
	private List rules;
	private String groupId="", position="";
	private ListView listView;
	private View progressView;
	int sourceType;
	@Override
	public final void refreshData() {}
	@Override
	public final void handleResult(Object result) {
		// A single-result callback only hides the spinner; its payload is not read.
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}
	@Override
	public final void handleResults(Object... results) {
		progressView.setVisibility(View.GONE);
		switch ((Integer) results[1]) {
		case 54:
			rules=(List) results[0];
			if (rules != null && rules.size()>0) {
				// Only types 1 and 2 write the cache here; types 3 to 5 show the fetched list
				// without storing it.
				if(sourceType==1)
					WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),"rules_qun"+groupId,rules);
				else if(sourceType==2)
					WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),"rules_all",rules);
				listView.setAdapter(new RuleListAdapter(this,rules,position));
			} 
			break;
		}
	}

	@Override
	public final void releaseResources() {
		if (progressView != null)
			progressView.setVisibility(View.GONE);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String idStr = "";
		int result = 0;
		if (requestCode == 4 && data!=null) {
			Bundle bundle  =data.getExtras();
			// Result code 4 carries an id string and 5 an int; any other code still returns s as
			// "" and r as "0". For example, code 5 with r=3 returns s="" and r="3".
			if (resultCode == 4) {
				idStr = bundle.getString("idstr");
			} else if (resultCode == 5) {
				result = bundle.getInt("r");
			}
			Bundle data2 = new Bundle();
			data2.putString("s", idStr);
			data2.putString("r", String.valueOf(result));
			// The caller's own intent is reused as the reply, always with result code 4.
			setResult(4, getIntent().putExtras(data2));
			finish();
		}
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_fanhui) {
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_newwrite_accepts);
		// A missing extra counts as 2, the "rules_all" path.
		sourceType=getIntent().getIntExtra("come_from_which", 2);
		if(sourceType==1)
			groupId=getIntent().getStringExtra("gid");
		position=getIntent().getStringExtra("position");
		((Button) findViewById(R.id.btn_fanhui)).setOnClickListener(this);
		progressView = findViewById(R.id.search_progress);
		((TextView) findViewById(R.id.inf_title)).setText("接收对象");
		listView=(ListView) findViewById(R.id.accepts_listview);
		Map param=new HashMap();
		// Cached rules are reused for 30 minutes before they are fetched again
		if(sourceType==1){
			param.put("lt", 1);
			// gid must parse as a decimal integer, or Integer.valueOf throws.
			param.put("gid", Integer.valueOf(groupId));
			// Example: a cache 1,800,001 ms old is refetched, while one exactly 1,800,000 ms old
			// is shown from the cache.
			if(System.currentTimeMillis()-WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(),"rules_qun"+groupId)>30*60*1000){
				MainServices.addTask(new IndexedMap(54, param));
			}else{
				List list=(List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "rules_qun"+groupId);
				// An empty or missing cached list is fetched as if it had expired.
				if(list!=null && list.size()>0){
					listView.setAdapter(new RuleListAdapter(this,list,position));
					progressView.setVisibility(View.GONE);
				}else{
					MainServices.addTask(new IndexedMap(54, param));
				}
			}
		}else if (sourceType==2 || sourceType==3 || sourceType==4 || sourceType==5) {
			param.put("lt", 0);
			if(System.currentTimeMillis()-WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "rules_all")>30*60*1000){
				MainServices.addTask(new IndexedMap(54, param));
			}else{
				List list=(List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "rules_all");
				if(list!=null && list.size()>0){
					listView.setAdapter(new RuleListAdapter(this,list,position));
					progressView.setVisibility(View.GONE);
				}else{
					MainServices.addTask(new IndexedMap(54, param));
				}
			}
		}
		listView.setOnItemClickListener(new AcceptRulesItemClickListener(this));
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without calling setResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
