/*
 * Shows the conversation with one fan, who is taken from the "fansInfo" extra, in a
 * pull-to-refresh list. With pageType 1 a CommentActivity is embedded below the list for replying;
 * otherwise the tool area is hidden. onCreate shows talks cached under the user id and
 * "talkwhitchfan" plus the blog id, and then starts a refresh. loadFansTalks queues task 64, and
 * that result either replaces and caches the list (loadMode 1) or prepends older talks. A
 * successful send (code 15) sets loadMode to 0 and refreshes again, and onDestroy queues task 160.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ewb.component.PullToRefreshListView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.list.TalkAdapter;
import com.lorrazo.weexun.common.BaseActivity;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.ui.CommentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkWithFansActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Read from the intent; 1 embeds the reply view in toolLayout.
	 */
	public  int pageType = 0;
	
	LinearLayout toolLayout;
	private String nickName;
	@Override
	public final void refreshData() {}

	@Override
	public final void handleResult(Object otmp) {}

	@Override
	public final void handleResults(Object... results) {
		// Parsing through String.valueOf accepts the code as an Integer or as a digit string.
		int msgWhat = Integer.valueOf(String.valueOf(results[1]));
		Map result;
		switch (msgWhat) {
		case 64:
			// The fan's unread count is taken off the global count and then zeroed before the
			// reply is checked, so this happens even when the load fails.
			ContentUtils.setNewWechatCount(ContentUtils.getNewWechatCount()-fan.getNewWechatCount());
			fan.setNewWechatCount(0);
			HashMap res = (HashMap)results[0];
			if(res != null){
				List talks = (List)res.get("talks");
				if (talks!=null){
					talkListView.finishRefresh(true);
					if (talks.size()>0){
						List mtalks;
						Talk talk;
						if (loadMode==1){
							mtalks = new ArrayList();
							// The talks are copied in reverse order, so [a, b, c] becomes [c, b,
							// a].
							for (int t=talks.size()-1;t>=0;t--){
								talk = (Talk)talks.get(t);
								mtalks.add(talk);
							}
							talkAdapter.setMessages(mtalks);
							// The list is cached under the same key that onCreate reads, and the
							// list then scrolls to its last message.
							WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "talkwhitchfan"+fan.getBlogId(), mtalks);
							talkListView.setSelection(talkAdapter.getMessageCount());											
						}else{
							mtalks = new ArrayList();
							for (int t=talks.size()-1;t>=0;t--){
								talk = (Talk)talks.get(t);
								mtalks.add(talk);
							}
							// Other modes insert the batch above the current messages and scroll
							// to the top.
							talkAdapter.prependMessages(mtalks);
							talkListView.setSelection(0);
						}
						// The cursor is kept only when 20 or more talks arrive; with 19 or fewer,
						// lastTalkId becomes -1.
						if (talks.size()>19){
							talk = WeiXunHelper.getLastTalk(talks);
							if(talk != null)
								lastTalkId = talk.getId();
						}else{
							lastTalkId = -1;
						}
					}else{
						// An empty batch clears the list only in mode 1; in prepend mode the shown
						// messages stay.
						if (loadMode==1){
							List mtalks = new ArrayList();
							talkAdapter.setMessages(mtalks);
						}
						lastTalkId = -1;						
					}	
				}else{
					// A reply map without a "talks" entry clears the list and ends the refresh as
					// failed.
					talkListView.finishRefresh(false);
					List mtalks = new ArrayList();
					talkAdapter.setMessages(mtalks);
				}
			}else{
				talkListView.finishRefresh(false);
				lastTalkId = -1;					
			}
			break;
		case 15:
			// Code 15 carries a nested "return" map whose "result" value is "0" on success.
			result = (Map)((Map)results[0]).get("return");
			if(result.get("result").toString().equals("0")){
				UserApp.showAppShortToast("消息发送成功");
				// After a successful send, loadMode is set to 0 before the refresh, so the fetched
				// talks are prepended rather than replacing the list.
				loadMode = 0;
				talkListView.startRefresh();
			}
			else
			{
				UserApp.showAppShortToast("消息发送失败");
			}
			break;
		case 138:
		{
			List talks = (List)results[0];
			if(talks != null)
			{
				// Code 138 swaps in a new adapter built from the given list and scrolls to its
				// end.
				talkAdapter = new TalkAdapter(TalkWithFansActivity.this,talks,fan.getPic());
				talkListView.setAdapter(talkAdapter);
				talkListView.finishRefresh(true);				
				talkListView.setSelection(talkAdapter.getMessageCount());					
			}else{
				talkListView.finishRefresh(false);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void releaseResources() {	}

	/**
	 * Set from the "fansInfo" extra in onCreate; the refresh and result paths read it, so it must
	 * not be null.
	 */
	Operators fan;
	private Button backButton;
	private PullToRefreshListView talkListView;
	private TalkAdapter talkAdapter;
	
	/**
	 * loadMode 是用来在数据刷新的时候标识刷新模式的变量
	 * 1 用加载的消息替换列表并缓存
	 * 其他 将加载的消息插入到列表的前面
	 */
	int loadMode = 0;
	/**
	 * -1 means there is no older-page cursor.
	 */
	int lastTalkId = -1;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id==R.id.btn_fanhui){
			finish();
		}
	}

	/**
	 * 按页加载与粉丝的对话
	 * @param pageIndex
	 */
	void loadFansTalks(int pageIndex){
		Map params = new HashMap();
		params.put("pageIndex", pageIndex);
		params.put("blogId", fan.getBlogId());
		params.put("fanId", fan.getId());
		params.put("order", 1);
		params.put("t", 48);
		// Queued under index 64, which handleResults reads back.
		MainServices.addTask(new IndexedMap(64, params));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_talkwithfans);		
		Bundle b = getIntent().getExtras();	
		fan = (Operators)b.getSerializable("fansInfo");
		pageType = b.getInt("pageType");
		nickName = fan.getNickName();
		talkListView = (PullToRefreshListView)findViewById(R.id.lv_talk);		
		((TextView)this.findViewById(R.id.optional_release_text)).setText(nickName);
		this.findViewById(R.id.btn_refresh).setVisibility(View.INVISIBLE);
		
		backButton = (Button)findViewById(R.id.btn_fanhui);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		toolLayout = (LinearLayout) findViewById(R.id.talk_tool_ly);
		if(pageType == 1){
			LinearLayout main=toolLayout;
			Intent intent=new Intent(this, CommentActivity.class);
			Bundle args=new Bundle();
			args.putInt("write_param", 6);
			args.putString("openId", fan.getOpenId());
			args.putInt("talkId", fan.getBlogId());
			args.putString("msg", "hello");
	        intent.putExtras(args);
	        // The CommentActivity is started inside this screen under the id "talk", and its
	        // window's decor view is added to toolLayout at full width and wrap-content height.
	        View aView=getLocalActivityManager().startActivity("talk", intent).getDecorView();	        
	        aView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	        main.addView(aView);
		}else{
		
			toolLayout.setVisibility(View.GONE);
		}
		
		talkListView.setOnRefreshListener(new TalkWithFansLoadMoreListener(this));
		// Cached talks are shown at once, before the refresh started below completes.
		List tmpTalks = (List) WeiXunHelper.loadCachedInfo(MyApp.getInstance().getUserId(), "talkwhitchfan"+fan.getBlogId());
		if (tmpTalks!=null){
			talkAdapter = new TalkAdapter(this, tmpTalks,fan.getPic());
		}else{
			talkAdapter = new TalkAdapter(this, new ArrayList<Talk>(),fan.getPic());		
		}
		talkListView.setAdapter(talkAdapter);
		talkListView.startRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen queues task 160 with t 6 and intfver 2.
		HashMap params = new HashMap();
		params.put("t", 6);
		params.put("intfver", 2);
		MainServices.addTask(new IndexedMap(160, params));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and menu are consumed here; back finishes the screen and menu does nothing.
		boolean bRet = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}		
}
