/*
 * A picker for linking tasks, customers and contacts, with three tabs that share one ListView.
 * Each tab requests its data through MainServices.addTask with action 148 and a "param" of 1, 2 or
 * 3; handleResults uses that param to build and keep one adapter per tab, and later tab switches
 * reuse it. The current selection lives in selectedJobs, seeded from the "pkgs" JSON extra; each
 * Job carries a type code (9 task, 11 customer, 10 contact). markSelected copies that selection
 * onto freshly shown lists, and buildSelectedJson turns one type back into JSON and a summary.
 * Customers load as a tree: after each batch, loadSubJobs requests the children of the next
 * parent, and those children are inserted after it one level deeper.
 */
package com.lorrazo.weexun.ui.oa;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.ewb.component.JobPinYinComparator;
import com.lorrazo.ewb.component.MyLetterListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.JobListAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Job;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AddRelevanceInfoActivity extends BaseActivity {
    /**
     * Chooses the field filterJobs matches on: 0 matches the remark, 1 and 2 match the name.
     */
    protected int searchType = 0;
    // 联系人，客户，任务标签栏列表
    List tabLayouts = new ArrayList();
    // 联系人，客户，任务标签
    List tabButtons = new ArrayList();
	// 搜索文本框,联系人,客户,任务,确定
    EditText searchInput;// 搜索文本框
	private Button  btnTask, btnCustomer, btnContacts;
    private Button btnOk;
	private LinearLayout lyTask,lyCustomer,lyContacts;

    // 任务，客户的联系人名字显示
	private TextView customerSelectName, contactsSelectName, taskSelectName;
	// 初始化传递过来的数据
	String selectedPkgs = null;
	// 选择的任务、客户、联系人的名字
	String summaryText = "";

	String lastKeyword = "";
    String lastQuery = null;
	TextView linkNumText;
	private View layoutLinkNum;
	/**
	 * Each adapter stays null until its tab's first result arrives; after that, loadTasks,
	 * loadCustomers and loadContacts reuse it instead of sending a new request.
	 */
	JobListAdapter taskAdapter, customerAdapter, contactAdapter;
	Handler handler;
	AddRelevanceHideHintRunnable eventListener;
	// 联系人字符串
	String tmpText = "";
	/**
	 * taskList and contactList hold the last result for their tab, while customerList builds up
	 * the whole customer tree across many results.
	 */
	List taskList, customerList, contactList;
	/**
	 * Holds the selection for all three tabs together, told apart by Job type, so every read of it
	 * must filter by type.
	 */
	List selectedJobs;
	/**
	 * These codes are also written to and read from the JSON "type" key, and buildSelectedJson
	 * treats 9 as the task type.
	 */
	int taskType = 9; // 任务
	int customerType = 11; // 客户
	int contactType = 10; // 联系人
    boolean firstLoad = true;
	ListView listView;
	private View searchProgress;

    private View.OnClickListener tabClickListener = new AddRelevanceTabClickListener(this);
	/**
	 * When it is non-null, every selectedJobs entry of this type is replaced by the selected items
	 * of it, and then only that type is serialized. Example: selectedJobs holds two tasks and one
	 * customer, and it holds three tasks with one selected, with type 9. The result is the
	 * customer plus that task, a one-object array, and summaryText "任务(1)、". The Job objects from
	 * it are stored as they are, and setType changes them in place.
	 */
	String buildSelectedJson(List it, int type) {
		if (selectedJobs == null)
			selectedJobs = new ArrayList();
		if (it != null) {
			// The i-- after each removal keeps the element that shifted into slot i from being
			// skipped.
			for (int i = 0; i < selectedJobs.size(); i++) {
				if (((Job) selectedJobs.get(i)).getType() == type) {
					selectedJobs.remove(i);
					i--;
				}
			}
			for (int i = 0; i < it.size(); i++) {
				Job job = (Job) it.get(i);
				if (((Job) it.get(i)).isSelect()) {
					job.setType(type);
					selectedJobs.add(job);
				}
			}
		}
		JSONStringer jstr = new JSONStringer();
		try {
			jstr.array();
			int cnt = 0;
			for (int i = 0; i < selectedJobs.size(); i++) {
				Job job = (Job) selectedJobs.get(i);
				if (type == job.getType()) {
					cnt++;
					jstr.object();
					jstr.key("searchValue");
					jstr.value(job.getId());
					// Tasks send their remark (their name if none) here and other types their name. parseSelectedPkgs
					// reads this value back into the name.
					jstr.key("strValue");
					// 任务保存的备注
					if (type == 9)
						jstr.value(job.getRemark() != null ? job.getRemark() : job.getName());
					else {
						jstr.value(job.getName());
					}
					jstr.key("type");
					jstr.value(type);
					jstr.endObject();
				}
			}
			// A task count replaces summaryText while contact and customer counts append to it.
			// Calling with 9, then 10, then 11 gives, for example, "任务(1)、联系人(2)、客户(1)、".
			if (type == 9 && cnt > 0)
				summaryText = "任务("+cnt+")、";
			if (type == 10 && cnt > 0)
				summaryText += "联系人("+cnt+")、";
			if (type == 11 && cnt > 0)
				summaryText+="客户("+cnt+")、";
			jstr.endArray();
			// Returns null only when building the JSON throws.
			return jstr.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Marks where loadSubJobs resumes its scan and where the next child batch is inserted into
	 * customerList. It starts at 0, so the top-level batch goes at the front.
	 */
	private int loadIndex = 0;
	/**
	 * The first customer batch creates the adapter over customerList; later batches only notify
	 * it, because they mutate the same list.
	 */
	private boolean firstCustomerLoad = true;
	/**
	 * The level that setJobLevels gives to the next incoming batch.
	 */
	private int taskLevel = 0;
	/**
	 * IdentityHashMap compares keys by reference, so a parent's level is found only through the
	 * same Job instance that setJobLevels stored.
	 */
	private Map jobLevels = new IdentityHashMap();

	/**
	 * Walks the customer list from loadIndex, requests the children of the first job with counts >
	 * 0, then stops. The loop increment still runs, so loadIndex ends just past that parent, which
	 * is where case 2 of handleResults inserts the children. Each parent sets taskLevel to its own
	 * level plus one.
	 */
	private void loadSubJobs(List it) {
		// Example: customerList is [A(counts 2), B(0)] with loadIndex 0. A is requested, and
		// loadIndex becomes 1. Its children C and D come back and are inserted at 1, giving [A, C,
		// D, B], and the next call resumes the scan at C.
		for (boolean hasSubJob = true; loadIndex < it.size() && hasSubJob; loadIndex++) {
			Job job = (Job) it.get(loadIndex);
			if (job.getCounts() > 0) {
				Integer parentLevel = (Integer) jobLevels.get(job);
				taskLevel = (parentLevel == null ? 0 : parentLevel.intValue()) + 1;
				int jobId = job.getId();
				hasSubJob = false;
				Map params = new HashMap();
				// param 2 sends the reply to the customer branch of handleResults, and parentId
				// chooses whose children come back.
				params.put("param", 2);
				params.put("t", 13);
				params.put("parentId", jobId);
				MainServices.addTask(new IndexedMap(148, params));
			} else {
				// taskLevel never drops below 0 here, and it is set afresh from jobLevels whenever
				// a parent is found.
				taskLevel = taskLevel == 0 ? 0 : taskLevel - 1;
			}
		}
	}

	/**
	 * Strips one trailing separator if present, so "a,b," becomes "a,b". Null and empty input come
	 * back unchanged. Only the last character is compared, so a separator longer than one
	 * character never matches.
	 */
	static String trimTrailingSeparator(String uri, String sp) {
		if (uri != null && uri.length() > 0) {
			String suffix = uri.substring(uri.length() - 1);
			if (sp.equals(suffix))
				uri = uri.substring(0, uri.length() - 1);
		}
		return uri;
	}

	/**
	 * Stores the level on the Job itself and in jobLevels, so loadSubJobs can later find the level
	 * of a row that turns out to be a parent.
	 */
	private void setJobLevels(List jobs) {
		for (Job j : (List<Job>) jobs) {
			j.setLevel(taskLevel);
			jobLevels.put(j, taskLevel);
		}
	}
    /**
     * Only sets the select flag, never clears it, by matching type and id against every selected
     * job.
     */
    private void markSelected(List aList, int jobType) {
        if (selectedJobs == null) return;
        for (int idx=0; idx<selectedJobs.size(); idx++) {
            Job j = (Job)selectedJobs.get(idx);
            for (int ii=0; ii<aList.size(); ii++) {
                if (j.getType()==jobType && j.getId()==((Job)aList.get(ii)).getId())
                    ((Job)aList.get(ii)).setSelect(true);
            }
        }
    }
	/**
	 * Needs selectedJobs to be non-null, which onCreate ensures before its first call. Example:
	 * selected tasks "A" and "B" give "A,B," before trimming, then "A,B".
	 */
	private void refreshSelectNames() {
		// 拼写任务等的名字
		String taskName = "";
		String contactName = "";
		String customerName = "";
		for (int i = 0; i < selectedJobs.size(); i++) {
			if (((Job) selectedJobs.get(i)).getType() == taskType)
				taskName += ((Job) selectedJobs.get(i)).getName() + ",";
			if (((Job) selectedJobs.get(i)).getType() == customerType)
				customerName += ((Job) selectedJobs.get(i)).getName() + ",";
			contactName = ((Job) selectedJobs.get(i)).getType() == contactType ? (contactName
					+ ((Job) selectedJobs.get(i)).getName() + ",") : contactName;
		}
		// 显示已选择的任务、联系人、客户的名字
		taskSelectName.setText(trimTrailingSeparator(taskName, ","));
		customerSelectName.setText(trimTrailingSeparator(customerName, ","));
		contactsSelectName.setText(trimTrailingSeparator(contactName, ","));
	}

	/**
	 * Returns null when there is no extra or when any entry is malformed; null array slots are
	 * skipped.
	 */
	private List parseSelectedPkgs() {
		List jobs = null;
		if (selectedPkgs != null) {
			jobs = new ArrayList();
			try {
				JSONArray retList = new JSONArray(selectedPkgs);
				Job job;
				for (int i = 0; i < retList.length(); i++) {
					if (!retList.isNull(i)) {
						JSONObject json = retList.getJSONObject(i);
						job = new Job();
						job.setId(json.getInt("searchValue"));
						job.setType(json.getInt("type"));
						job.setName(json.getString("strValue"));
						jobs.add(job);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				jobs = null;
			}
		}
		return jobs;
	}

	// 按关键字过滤列表，关键字为空时返回原列表
	List filterJobs(List jobs, String keyword) {
		List result = new ArrayList();
		if (keyword.trim().length() > 0) {
			for (int i = 0; i < jobs.size(); i++) {
				Job job = (Job) jobs.get(i);
				if (searchType == 0 && job.getRemark().contains(keyword))
					result.add(job);
				else if (searchType == 1 && job.getName().contains(keyword))
					result.add(job);
				else if (searchType == 2 && job.getName().contains(keyword))
					result.add(job);
			}
		}
		// An empty keyword leaves result empty, so the original list comes back; a non-empty
		// keyword with no matches gives an empty list.
		return result.size() != 0 || keyword.trim().length() != 0 ? result : jobs;
	}

	// 切换标签栏的选中状态
	void selectTab(int index) {
		// An out-of-range index leaves every tab as it was.
		if (index < tabLayouts.size()) {
			for (int i = 0; i < tabLayouts.size(); i++) {
				if (i == index) {
					((LinearLayout) tabLayouts.get(i)).setBackgroundResource(R.drawable.mes_tab);
					((Button) tabButtons.get(i)).setTextColor(getResources().getColor(R.color.white));
				} else {
					((LinearLayout) tabLayouts.get(i)).setBackgroundResource(0);
					((Button) tabButtons.get(i)).setTextColor(getResources().getColor(R.color.message_item_gray));
				}
			}
		}
	}

	// 把新的 JSON 数组合并到已选择的数据中
	void appendSelectedPkgs(String pkgs) {
		// Merges two JSON arrays by string splicing. Example: "[{x}]" plus "[{y}]" gives
		// "[{x},{y}]"; empty or "[]" input is ignored.
		if (!pkgs.equals(null) && pkgs.trim().length() != 0 && !pkgs.equals("[]")) {
			if (selectedPkgs != null && !selectedPkgs.equals("[]") && selectedPkgs.length() > 0) {
				selectedPkgs = selectedPkgs.substring(0, selectedPkgs.lastIndexOf("]"));
				String items = pkgs.substring(1, pkgs.lastIndexOf("]"));
				selectedPkgs = selectedPkgs + "," + items + "]";
			} else {
				selectedPkgs = pkgs;
			}
		}
	}

	void clearSelectedPkgs() {
		selectedPkgs = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_add_relevance_info);
		handler = new Handler();
		eventListener = new AddRelevanceHideHintRunnable(this);
		// Created here because customer results are added into this list instead of replacing it.
		customerList = new ArrayList();
		listView = (ListView) findViewById(R.id.listview);
		searchProgress = findViewById(R.id.search_progress);
		// 搜索文本框
		searchInput = (EditText) findViewById(R.id.et_search);
		// 获取任务按钮
		btnTask = (Button) findViewById(R.id.btn_renwu);
		// 获取客户按钮
		btnCustomer = (Button) findViewById(R.id.btn_customer);
		// 获取联系人按钮
		btnContacts = (Button) findViewById(R.id.btn_contects);

		// 获取确定按钮
		btnOk = (Button) findViewById(R.id.btn_queding);

		linkNumText = (TextView) findViewById(R.id.tv_link_num);
		layoutLinkNum = findViewById(R.id.layout_link_num);
		// 获取任务，联系人，客户的名字
		taskSelectName = (TextView) findViewById(R.id.tv_renwu_selectname);
		customerSelectName = (TextView) findViewById(R.id.tv_customer_selectname);
		contactsSelectName = (TextView) findViewById(R.id.tv_contects_selectname);
		// 获取传递过来的数据
		selectedPkgs = getIntent().getStringExtra("pkgs");
		// Everything passed in counts as already selected before any list loads.
		selectedJobs = parseSelectedPkgs();
		if (selectedJobs == null)
			selectedJobs = new ArrayList();
		// 显示任务，联系人，客户的名字
		refreshSelectNames();
		// Buttons and layouts are added in the same task, customer, contact order, so selectTab
		// can pair them by index.
		tabButtons.add(btnTask);
        tabButtons.add(btnCustomer);
        tabButtons.add(btnContacts);

		// tablayout 任务，联系人，客户
		lyTask = (LinearLayout) findViewById(R.id.ly_renwu);
		lyCustomer = (LinearLayout) findViewById(R.id.ly_customer);
		lyContacts = (LinearLayout) findViewById(R.id.ly_contects);
		tabLayouts.add(lyTask);
		tabLayouts.add(lyCustomer);
		tabLayouts.add(lyContacts);
		btnTask.setOnClickListener(tabClickListener);
		btnCustomer.setOnClickListener(tabClickListener);
		btnContacts.setOnClickListener(tabClickListener);
		lyTask.setOnClickListener(tabClickListener);
		lyCustomer.setOnClickListener(tabClickListener);
		lyContacts.setOnClickListener(tabClickListener);

        btnOk.setVisibility(View.VISIBLE);
		btnOk.setOnClickListener(new AddRelevanceConfirmClickListener(this));
		// The task tab is the first content requested.
		loadTasks(); // load the first column content
		findViewById(R.id.btn_fanhui).setOnClickListener(new AddRelevanceCloseClickListener(this));
		((TextView) findViewById(R.id.more_title)).setText("关联");

        //搜索文本框搜索其任务列表
		searchInput.addTextChangedListener(new AddRelevanceSearchWatcher(this));

		// 联系人上首字母功能
		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView);
		letterListView.setOnLetterChangedListener(new AddRelevanceIndexListener(this));

	}

    /**
     * With a cached adapter, the selection is reapplied and the list is shown at once; otherwise
     * the progress view shows and a request goes out with param 1 for the task branch.
     */
    final void loadTasks() {
        if (taskAdapter != null){
            markSelected(taskAdapter.getJobs(), taskType);
            listView.setAdapter(taskAdapter);
            linkNumText.setText("关联任务(" + taskAdapter.getCount() + ")");
        }else{
            showProgress();
            Map params = new HashMap();
            params.put("status", -1);
            params.put("lt",7);
            params.put("param",1);
            MainServices.addTask(new IndexedMap(148, params));
        }

    }

    /**
     * Same pattern as loadTasks; param 2 sends the reply to the tree-building customer branch.
     */
    void loadCustomers() {
        if (customerAdapter != null){
            markSelected(customerAdapter.getJobs(), customerType);
            listView.setAdapter(customerAdapter);
            linkNumText.setText("关联客户(" + customerAdapter.getCount() + ")");
        }else{
            showProgress();
            Map params = new HashMap();
            params.put("t", 4);
            params.put("param", 2);
            MainServices.addTask(new IndexedMap(148, params));
        }
    }

    /**
     * Same pattern; param 3 sends the reply to the contact branch.
     */
    void loadContacts() {
        if (contactAdapter != null){
            markSelected(contactAdapter.getJobs(), contactType);
            listView.setAdapter(contactAdapter);
            linkNumText.setText("联系人(" + contactAdapter.getCount() + ")");
        }else{
            showProgress();
            Map params = new HashMap();
            params.put("t", 18);
            params.put("param", 3);
            MainServices.addTask(new IndexedMap(148, params));
        }
    }

    /**
     * The list and its count stay hidden until handleResults shows them again.
     */
    final void showProgress() {
        listView.setVisibility(View.GONE);
        layoutLinkNum.setVisibility(View.GONE);
        searchProgress.setVisibility(View.VISIBLE);
    }

	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

	}

	@Override
	public final void handleResults(Object... results) {
		// results[1] is the action code, and results[0] is a map that carries back the request's
		// "param" along with the fetched "job_List".
		Integer action = (Integer) results[1];
		Map removedTask = (Map) results[0];
		int param = ((Integer)removedTask.get("param")).intValue();
		List jobs = new ArrayList();
		// Without a job_List, jobs stays an empty list, so the tab still builds an empty adapter.
		if(removedTask.get("job_List") != null){
			layoutLinkNum.setVisibility(View.VISIBLE);
			jobs = (List) removedTask.get("job_List");
		}
		findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		switch (action.intValue()) {
		case 148: {
				switch(param){
					case 1:{
						taskList = jobs;
						listView.setVisibility(View.VISIBLE);
						searchProgress.setVisibility(View.GONE);
						markSelected(jobs, taskType);
						taskAdapter = new JobListAdapter(jobs, this, taskSelectName);
						listView.setAdapter(taskAdapter);
						linkNumText.setText("关联任务(" + taskAdapter.getCount() + ")");
						break;
					}
					case 2:{
						listView.setVisibility(View.VISIBLE);
						searchProgress.setVisibility(View.GONE);
						markSelected(jobs, customerType);
						Collections.sort(jobs, new JobPinYinComparator());
						setJobLevels(jobs);
						// Inserting at loadIndex puts a child batch right after its parent row.
						customerList.addAll(loadIndex, jobs);
						if(firstCustomerLoad){
							customerAdapter = new JobListAdapter(customerList, this, customerSelectName);
							listView.setAdapter(customerAdapter);
						}else{
							customerAdapter.notifyDataSetChanged();
						}
						linkNumText.setText("关联客户(" + customerAdapter.getCount() + ")");
						firstCustomerLoad = false;
						// Each customer batch starts the next child request, which chains until
						// the scan reaches the end of customerList.
						this.loadSubJobs(customerList);
						break;
					}
					case 3:{
						contactList = jobs;
						listView.setVisibility(View.VISIBLE);
						searchProgress.setVisibility(View.GONE);
						markSelected(jobs, contactType);
						Collections.sort(jobs, new JobPinYinComparator());
						contactAdapter = new JobListAdapter(jobs, this, contactsSelectName);
						listView.setAdapter(contactAdapter);
						linkNumText.setText("联系人(" + contactAdapter.getCount() + ")");
						break;
					}
				}
				break;
			}
        }
	}


    @Override
	public final void releaseResources() {

    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back closes the screen; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    //联系人首字母索引标记处理
    protected MyLetterListView letterListView; // A-Z listview
    public HashMap extraParams;
    public String[] sectionLetters;
    public TextView overlay;
}
