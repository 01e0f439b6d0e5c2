/*
 * Renders a list of Talk entries plus one trailing footer row. The row content depends on mode: 0
 * for comment, forward and reply templates, 1 for approval statuses, 2 for task sub-types. A null
 * element renders as a transparent notice row. setTalks and addTalks replace or extend the list
 * and trigger a refresh. getView inflates a fresh row for every position instead of reusing
 * convertView, and asks MyApp's helper for the portrait, passing PortraitLoadCallback for
 * delivery.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.List;

public final class TalkAdapter2 extends BaseAdapter {
	private List talks = new ArrayList();
	/**
	 * Overwritten on each getView, so it refers to the icon of the most recently bound talk row.
	 */
	ImageView iconView;
	private Context context;
	boolean hasMore = true;
	int mode;
	public TalkAdapter2(Context context,int mode) {
		this.context = context;
		this.mode = mode;
	}
	public final void setTalks(List talks) {
		// The adapter takes the passed list as its own; a different, previously held list object
		// is emptied before being dropped.
		if(this.talks!=talks){
			this.talks.clear();
		}
		this.talks = talks;
		notifyDataSetChanged();
	}
	public final void addTalks(List talks) {
		// Appends into the list currently held, which may be the caller's list given to setTalks.
		for(int i=0;i<talks.size();i++){
			this.talks.add((Talk)talks.get(i));
		}
		notifyDataSetChanged();
	}
	public final int getCount() {
		// The extra position is the footer: 5 talks give 6 rows, and an empty list gives 0 rows
		// with no footer.
		return this.talks.size() == 0 ? 0 : this.talks.size() + 1;
	}

	/**
	 * Valid only for positions below talks.size(); the footer position has no backing item.
	 */
	public final Object getItem(int position) {
		return this.talks.get(position);
	}

	public final long getItemId(int position) {
		if (position == 0) {
			// Talk rows use their position as id and the footer returns -1. With 3 talks,
			// positions 0–2 give 0–2 and position 3 gives -1.
			return getCount() - 1 > 0 ? 0 : -1;
		} else {
			return position == getCount() - 1 ? -1 : position;
		}
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View result;
		// The last position is always the footer row.
		if (position == getCount() - 1) {
			if(getCount()>1){
				result = LayoutInflater.from(this.context).inflate(R.layout.common_listfooter_more, null);
				int count = talks.size();
				// trailing null placeholders do not count as loaded talks
				for(int i=talks.size()-1;i>0&&talks.get(i)==null;i--){
					count--;
				}
				// The footer appears only when there are at least 19 non-null talks after trailing
				// nulls are removed. The loop never subtracts index 0. For example, 25 talks
				// ending in 2 nulls give count 23 and a visible footer, while 10 talks keep it
				// invisible.
				if(count+1<20){
					result.setVisibility(View.INVISIBLE);
				}else {
					result.setVisibility(View.VISIBLE);
				}
			}else {
				result = LayoutInflater.from(this.context).inflate(R.layout.common_listfooter_nomore, null);
				result.setVisibility(View.INVISIBLE);
			}
			
		} else {
			Talk talk = (Talk)talks.get(position);
			// Null entries act as placeholders and show a transparent row.
			if(talk == null){
				result = LayoutInflater.from(this.context).inflate(R.layout.listview_item_transparent, null);
				// The notice text appears only on the first row and only when the list ends with a
				// null, as in [null].
				if(position==0&&talks.get(talks.size()-1)==null){
					((TextView)result.findViewById(R.id.notice_tv)).setText(context.getResources().getString(R.string.no_new_message));
				}
			}else{
				result = LayoutInflater.from(this.context).inflate(R.layout.act_comment_item, null);
				TextView tvName = (TextView) result.findViewById(R.id.inf_commentname);
				TextView tvDate = (TextView) result.findViewById(R.id.inf_commenttime);
				TextView tvContent = (TextView) result.findViewById(R.id.inf_commentlist);
				TextView spStatus = (TextView) result.findViewById(R.id.inf_comment_Spstatue);
				TextView deleteTv=(TextView)result.findViewById(R.id.inf_comment_delete);
				TextView fromView =(TextView)result.findViewById(R.id.inf_commentFrom);
				TextView tishiTv=(TextView)result.findViewById(R.id.showTishi_tv);
				iconView = (ImageView) result.findViewById(R.id.pl_image);
				fromView.setText(talk.getFrom());
				// These two app types hide the source line.
				if(MyApp.getAppType().equals("FRIEND_ANDROID")||MyApp.getAppType().equals("QCENT_ANDROID")){
					fromView.setVisibility(View.GONE);
				}else{
					fromView.setVisibility(View.VISIBLE);
				}
				iconView.setTag(String.valueOf(position));
				
				// The delete control is shown only for the user's own talks; modes 1 and 2 hide it
				// again below.
				if(MyApp.getInstance().getUserId()==talk.getOwnerId()){
					deleteTv.setVisibility(View.VISIBLE);
				}else{
					deleteTv.setVisibility(View.GONE);
				}
				// Each row is freshly inflated, so hiding views here never needs undoing for
				// another talk.
				if(talk.getNick()!=null&&!talk.getNick().equals("")){
					tvName.setText(talk.getNick());
				}else{
					tvName.setVisibility(View.GONE);
				}
				// Relative time is preferred, then absolute time; with neither, the date view is
				// hidden.
				if (talk.getReltime()!=null&&!talk.getReltime().equals("")) {
					tvDate.setText(talk.getReltime());
				}else if (talk.getTime()!=null&&!talk.getTime().equals("")) {
					tvDate.setText(talk.getTime());
				}else {
					tvDate.setVisibility(View.GONE);
				}
				if(talk.getFrom()!=null){
					result.findViewById(R.id.relatlayout).setVisibility(View.VISIBLE);
				}else{
					result.findViewById(R.id.relatlayout).setVisibility(View.GONE);
				}
				
				ListView lvVoices = (ListView)result.findViewById(R.id.inf_voiceslist);
				ContentUtils.showVoices(context, talk, lvVoices);
				 if(mode==0){
					// Template 1 is a plain comment, and its icon is swapped when enable_qcent2 is
					// "true".
					if(talk.getTemplatId()==1){
						iconView.setBackgroundResource(R.drawable.icon_01_pinglun);
						if(context.getString(R.string.enable_qcent2).equals("true")){
							iconView.setBackgroundResource(R.drawable.tc_icon08);
						}
						String revact = talk.getContent();
						if(revact!=null&&!revact.equals("")){
							tvContent.setText(ContentUtils.buildSpannableContent(context,revact, null, false, false, true));
						}else{
							tvContent.setText(revact);
							tvContent.setVisibility(View.GONE);
						}
					}else if(talk.getTemplatId()==3){
						iconView.setBackgroundResource(R.drawable.icon_02_zhuanfa);
						String revact = talk.getContent();
						String moren="转发"+context.getResources().getString(R.string.N_Str0001);
						String moren_zhuanfa="转发"+context.getResources().getString(R.string.N_Str0001)+":";
						if(revact!=null&&!revact.equals("")){
							revact = moren_zhuanfa+revact;
							tvContent.setText(ContentUtils.buildSpannableContent(context,revact, null, true, false, true));
						}else{
							revact = moren;
							tvContent.setText(ContentUtils.buildSpannableContent(context,revact, null, true, false, true));
						}
					}else if(talk.getTemplatId()==2){
						 String revact = talk.getContent();
						revact = "回复"+talk.getRuleName()+":"+(revact==null?"":revact);
						tvContent.setText(ContentUtils.buildSpannableContent(context,revact, null, true, false, true));
					}else{
						iconView.setBackgroundResource(0);
						tishiTv.setText(talk.getContent());
						tishiTv.setVisibility(View.VISIBLE);
					}
				}else if(mode==1){
					String content = talk.getContent();
					String revact = content;
					// Statuses 0, 1 and 2 map to comment, reject and approve. Any other status
					// keeps the layout's icon and label and leaves the content unprefixed.
					if(talk.getSpStatus()==0){
						iconView.setBackgroundResource(R.drawable.tc_icon08);
						spStatus.setText("评论");
						// The prefix separates the status label from the content: status 2 with
						// content "ok" shows "同意" followed by ",  ok".
						revact = ",  "+revact;
					}else if(talk.getSpStatus()==1){
						iconView.setBackgroundResource(R.drawable.tc_icon07);
						spStatus.setText("驳回 ");
						revact = ",  "+revact;
					}else if(talk.getSpStatus()==2){
						iconView.setBackgroundResource(R.drawable.tc_icon06);
						revact = ",  "+revact;
						spStatus.setText("同意");
					}
					// Tests the original content, not the prefixed text, so an empty comment hides
					// the content view.
					if(content!=null&&!content.equals("")){
						tvContent.setText(ContentUtils.buildSpannableContent(context,revact, null, false, false, true));
					}else{
						tvContent.setText(content);
						tvContent.setVisibility(View.GONE);
					}
					deleteTv.setVisibility(View.GONE);
				}else if(mode==2){
					String content = talk.getContent();
					String revact = content;
					// Sub-types 0 to 3 map to communicate, start, complete and terminate, each
					// with its own icon.
					if(talk.getSubType()==0){
						iconView.setBackgroundResource(R.drawable.tc_icon08);
						spStatus.setText("沟通");
						revact = ",  "+revact;
					}else if(talk.getSubType()==3){
						iconView.setBackgroundResource(R.drawable.tc_icon07);
						spStatus.setText("终止 ");
						revact = ",  "+revact;
					}else if(talk.getSubType()==2){
						iconView.setBackgroundResource(R.drawable.tc_icon06);
						revact = ",  "+revact;
						spStatus.setText("完成");
					}else if(talk.getSubType()==1){
						iconView.setBackgroundResource(R.drawable.nav_icon31b);
						revact = ",  "+revact;
						spStatus.setText("启动");
					}
					if(content!=null&&!content.equals("")){
						tvContent.setText(ContentUtils.buildSpannableContent(context,revact, null, false, false, true));
					}else{
						tvContent.setText(content);
						tvContent.setVisibility(View.GONE);
					}
					deleteTv.setVisibility(View.GONE);
				}
				String checkContent = talk.getContent();
				// While content contains "数据刷新中", the icon is hidden but keeps its space.
				if(checkContent!=null&&checkContent.contains("数据刷新中")){
					iconView.setVisibility(View.INVISIBLE);
				}
				ImageView ivPortrait = (ImageView) result.findViewById(R.id.inf_itemPortrait);
				// A portrait is requested only when pic is non-null and not the text "null"; its
				// URL is WeiXunHelper's base URL followed by pic.
				if (talk.getPic() != null&&!talk.getPic().equals(null)&&!talk.getPic().equals("null")) {
					Bitmap bmp;
					bmp = MyApp.getHelper().loadImageWithThumbnail(ivPortrait, WeiXunHelper.getBaseUrl()+talk.getPic(), false, true,new PortraitLoadCallback(this));
					// A null result shows the default portrait, which PortraitLoadCallback
					// replaces if a bitmap is delivered later.
					if (bmp == null) {
						ivPortrait.setImageResource(R.drawable.portrait);
					} else {
						ivPortrait.setImageBitmap(bmp);
					}
				} else {
					ivPortrait.setVisibility(View.GONE);
				}
			}
		}
		return result;
	}
}
