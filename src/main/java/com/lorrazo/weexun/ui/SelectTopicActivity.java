/*
 * Builds a checkable topic tree from three filtered data sets and returns the checked leaf names
 * to the calling activity. onCreate loads each set into the shared topics field, grows a tree
 * under a titled root with buildTree, and merges the roots into one TreeAdapter on the list. The
 * confirm button reads the adapter's checked nodes and hands them back as one string. The back key
 * either finishes or defers to a parent activity.
 */
package com.lorrazo.weexun.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.tree.Node;
import com.lorrazo.ewb.tree.TreeAdapter;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Topics;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class SelectTopicActivity extends BaseActivity implements OnClickListener{


	private View progressView;
	Button sureButton,backButton;
	/**
	 * Holds whichever topic set was loaded last. buildTree reads it, so each tree must be built
	 * before the next load overwrites it.
	 */
	private List topics;
	WeiXunHelper helper = new WeiXunHelper();
	/**
	 * True only when the starting intent carries NO_QUIT_HINT equal to "1"; it decides how the
	 * back key behaves.
	 */
	private boolean noQuitHint = false;
	private ListView topicsList;
	@Override
	public final void refreshData() {

	}

	@Override
	public final void handleResult(Object result) {

		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}


	@Override
	public final void handleResults(Object... results) {

	}

	@Override
	public final void releaseResources() {

	}
	/**
	 * 根据节点值,将所有的子节点添加到树形结构中去.
	 */
	private Node buildTree(Node parent){
		for(int i=0;i<topics.size();i++){
			Topics t = (Topics)topics.get(i);
			if(t.getParentId() == parent.getValue()){
				Node child = new Node(t.getName(), t.getId(),0);
				child.setBg(R.drawable.list_bg02);
				if(parent !=null){
					child.setParent(parent);
				}
				parent.add(child);
				buildTree(child);
			}
		}
		return parent;

	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_back){
			finish();
		}else if(v.getId() == R.id.btn_sure){
			TreeAdapter adapter =(TreeAdapter)topicsList.getAdapter(); 
			// With no adapter set, nothing counts as checked and the empty-selection toast is
			// shown.
			List ls = adapter == null ? Collections.EMPTY_LIST : adapter.getCheckedNodes();
			String topics = "";
			for(int i=0;i<ls.size();i++){
				Node node = (Node)ls.get(i);
				// Only leaves count, so checked group nodes add nothing. Each name is wrapped in
				// #, so leaves "A" and "B" give "#A##B#".
				if(node.isLeaf()){
					topics += "#" + node.getText() + "#";
				}
			}
			if(topics.equals("")){
				UserApp.showAppShortToast("没有选中任何项");
			}else{
				Bundle bundle = new Bundle(); 
				bundle.putString("topics", topics);
				// Result code 5 and the topics extra go back to the caller on the original intent.
				this.setResult(5, this.getIntent().putExtras(bundle));
				finish();
			}
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String showQuitHint = getIntent().getStringExtra("NO_QUIT_HINT");
		this.noQuitHint = (showQuitHint != null && showQuitHint.equals("1"));
		setContentView(R.layout.act_select_theme);
		topicsList = (ListView)findViewById(R.id.topics_list);
		progressView = findViewById(R.id.search_progress);
		sureButton = (Button)findViewById(R.id.btn_sure);
		backButton = (Button)findViewById(R.id.btn_back);	
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		topicsList.setOnItemClickListener(new TopicSelectItemClickListener(this));

		// Any failure while loading leaves topics null, which skips this group instead of aborting
		// the screen. The two loads below work the same way.
		try{
			topics = helper.getAllDataFiltered("topicOrg");
		}catch(JSONException e){
			topics = null;
			e.printStackTrace();
		}catch(Throwable e){
			topics = null;
			e.printStackTrace();
		}
		TreeAdapter adapter1 = null;
		if(topics!=null){
			Node parent = new Node(getResources().getString(R.string.topic_1), 0,0);
			parent.setCheckBox(true);
			parent.setBg(R.drawable.list_bg01);
			parent = buildTree(parent); 
			adapter1 = new TreeAdapter(this, parent, 0);
		}

		try{
			topics = helper.getAllDataFiltered("topicjob");
		}catch(JSONException e){
			topics = null;
			e.printStackTrace();
		}catch(Throwable e){
			topics = null;
			e.printStackTrace();
		}
		if(topics!=null){
			Node parent = new Node(getResources().getString(R.string.topic_2), 0,0);
			parent.setCheckBox(true);
			parent.setBg(R.drawable.list_bg01);
			parent = buildTree(parent); 
			// The first group that loads creates the adapter, and later groups are appended as
			// further roots.
			if(adapter1==null){
				adapter1 = new TreeAdapter(this, parent, 0);
			}else{
				adapter1.addNode(parent);
			}		
		}
		try{
			topics = helper.getAllDataFiltered("topicself");
		}catch(JSONException e){
			topics = null;
			e.printStackTrace();
		}catch(Throwable e){
			topics = null;
			e.printStackTrace();
		}
		if(topics!=null){
			Node parent = new Node(getResources().getString(R.string.topic_3), 0,0);
			parent.setCheckBox(true);
			parent.setBg(R.drawable.list_bg01);
			parent = buildTree(parent); 
			if(adapter1==null){
				adapter1 = new TreeAdapter(this, parent, 0);
			}else{
				adapter1.addNode(parent);
			}
		}
		// The adapter is attached only when some group loaded and it has rows; otherwise the list
		// stays empty.
		if(adapter1!=null&&adapter1.getCount()>0){
			adapter1.setCheckBoxVisible(true);
			adapter1.setIcons(R.drawable.arrow_a_bottom, R.drawable.arrow_a_right);
			// Which tree level is opened at first depends on the app type.
			if(UserApp.getAppType().equals("QCENT_ANDROID"))
				adapter1.showLevel(0);
			else
				adapter1.showLevel(1);
			topicsList.setAdapter(adapter1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Without the flag and without a parent activity, the back key is consumed and nothing
			// happens.
			if (this.noQuitHint) {
				finish();
			} else if (getParent() != null) {
				ret = getParent().onKeyDown(keyCode, event);
			}
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	@Override
	protected void onResume() {

		super.onResume();
		progressView.setVisibility(View.GONE);

	}

}
