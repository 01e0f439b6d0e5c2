/*
 * Shows a menu of function entries filtered by configuration and by server rights. onCreate builds
 * the enabled flags, maps each known entry id to a target activity and queues task 202. It then
 * either passes an unexpired cached list to handleResults as task 139, or starts a pull refresh,
 * whose listener requests task 139. Case 139 keeps the allowed items and falls through to case 42,
 * which recomputes badge numbers. A click checks a permission code for some ids before launching,
 * and the item list is saved to the cache on destroy.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.ewb.component.PullToRefreshListener;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.OaUseAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.OaUseItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UseActivity extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener {

	private PullToRefreshListView listView;
	private OaUseAdapter adapter;

	private List items;
	/**
	 * Each inner array is a group of entry ids, and enabled[i] switches group i on or off; group 2
	 * holds both 21 and 27.
	 */
	private int groups[][] = { { 29 },{26},{21,27} };
	private boolean enabled[];
	private Map intentMap;

	/**
	 * Searches every group for the id. For example, 27 returns true only when enabled[2] is set,
	 * and an id found in no group returns false.
	 */
	private boolean isEnabled(int id) {
		for (int i = 0; i < groups.length; i++)
			for (int j = 0; j < groups[i].length; j++)
				if (id == groups[i][j] && enabled[i]){
					return true;
				}

		return false;
	}

	static void requestUseList() {
		Map pjson = new HashMap();
		pjson.put("t", 19);
		pjson.put("intfver", 2);
		IndexedMap indexm = new IndexedMap(139, pjson);
		MainServices.addTask(indexm);
	}

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

	}

	@Override
	public final void handleResults(Object... values) {
		// values[1] is the task id; onCreate also calls this directly with a cached list and 139.
		int taskId = (Integer) values[1];
		switch (taskId){
		case 139:
			if (values[0] != null) {
				List list = (List) values[0];
				List items2 = new ArrayList();
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					OaUseItem item = (OaUseItem) iterator.next();
					// An item is kept only if its group is enabled and the server reports
					// getHasRight() equal to 1.
					if (isEnabled(item.getId()) && item.getHasRight() == 1)
						items2.add(item);
				}
				items = items2;
				adapter = new OaUseAdapter(this, items);
				listView.setAdapter(adapter);
				listView.finishRefresh(true);
				// falls through to refresh the item counts
			} else {
				break;
			}
		// Only id 29 gets a count, from getNoticeNum15; every other item is reset to 0 on each
		// pass.
		case 42:
			if (items != null)
				for (Iterator iterator1 = items.iterator(); iterator1
						.hasNext();) {
					OaUseItem item1 = (OaUseItem) iterator1.next();
					int num = 0;
					switch (item1.getId()) {
					case 29:
						num = ContentUtils.getNoticeNum15();
						break;
					}
					item1.setNum(num);
				}
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public final void releaseResources() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_use);

		// Group 0 is always on; groups 1 and 2 are on only when their string resource is exactly
		// "true".
		enabled = (new boolean[] {
				true,
				getString(R.string.enable_qcent2_1).equals("true"),
				getString(R.string.enable_qcent2_2).equals("true") });
		// Only ids 21, 26, 27 and 29 get an intent; other ids are left out of the map, so clicks
		// on them are ignored.
		Map _intentMap = new HashMap();
		for (int i = 0; i < groups.length; i++)
			for (int j = 0; j < groups[i].length; j++)
				switch (groups[i][j]) {
				case 21: // 21：沟通计划
					_intentMap.put(groups[i][j], new Intent(this,
							PlanManagerMainActivity.class));
					break;
				case 26: // 26：单位客户
					_intentMap.put(groups[i][j], new Intent(this,
							OaUnitCustomerIndexActivity.class));
					break;
				case 27: // 27：个人客户
					_intentMap.put(groups[i][j], new Intent(this,
							CustomersIndividualActivity.class));
					break;
				case 29:
					_intentMap.put(groups[i][j], new Intent(this,
							FansActivity.class));
					break;
				default:
					break;
				}
		intentMap = _intentMap;
		listView = (PullToRefreshListView) findViewById(R.id.lv_item);
		adapter = new OaUseAdapter(this, new ArrayList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnRefreshListener(new UseActivityCallback());
		Map pjson = new HashMap();
		pjson.put("t", 23);
		pjson.put("intfver", 2);
		IndexedMap indexm = new IndexedMap(202, pjson);
		MainServices.addTask(indexm);
		boolean isCache = false;
		List<OaUseItem> UseList = (List<OaUseItem>)WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "use_list");
		if(UseList != null){
			long cacheTime = WeiXunHelper.getCachedInfoTime(MyApp.getInstance().getUserId(), "use_list");
			if(!ContentUtils.isCacheExpired(cacheTime)){
				isCache = true;
				// The cached list goes through the same filtering path as a server reply for task
				// 139.
				handleResults(UseList,139);
			}
		}
		if(isCache == false){
			listView.startRefresh();
		}
	}

	@Override
	protected void onDestroy() {
		// Whatever list is current is saved, including null if nothing was ever loaded.
		WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "use_list",items);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Removes the header rows from the position so that it indexes into items.
		position -= listView.getHeaderViewsCount();
		OaUseItem item = (OaUseItem) items.get(position);
		Intent intent = (Intent) intentMap.get(item.getId());
		if (intent != null){
			boolean hasRight=true;
			if(item.getId()==29){
				// Ids 29, 21 and 26 require the listed permission codes; every other mapped id is
				// allowed.
				hasRight = WeiXunHelper.hasPermission("003004001001")||WeiXunHelper.hasPermission("003004001002");
			}else if(item.getId()==21){
				hasRight = WeiXunHelper.hasPermission("003001001001");
			}
			else if(item.getId()==26){//单位客户
				hasRight = WeiXunHelper.hasPermission("003003001001");
			}
			// The item id doubles as the request code.
			if(hasRight)
				startActivityForResult(intent, item.getId());
			else MyApp.showAppShortToast(getString(R.string.N_Str0054));
		}
	}

	private class UseActivityCallback implements PullToRefreshListener {

		@Override
		public void onSwipeToLoadMore() {

		}

		@Override
		public void onSwipeToRefresh() {
			// A pull refresh always reloads the whole list as task 139; loading more does nothing.
			requestUseList();
		}

	}
}
