/*
 * Feeds a ListView of message-rule rows, where each row is a Rules entry or a null placeholder.
 * The constructor and updateRules both copy the caller's list, append a "my_nogroup" entry when
 * the list is short, and then run WeiXunHelper.removeNullItems and padList with the stored mode.
 * getView then reads the result. It binds each row by the entry's type and afterwards applies
 * feature flags read as string resources, each compared with "true". Because of that last step,
 * the final visibility of the arrow and time views depends on enable_pdchina and not only on the
 * type.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.TimeFormatter;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Rules;

import java.util.ArrayList;
import java.util.List;

public final class RulesAdapter extends BaseAdapter {

    /**
     * Adapter-owned copy of the caller's list; it may hold null placeholders and an appended
     * my_nogroup entry.
     */
    List rules;
    LayoutInflater inflater;
    Context context;
    /**
     * Passed to WeiXunHelper.padList on every rebuild.
     */
    int mode;

    public RulesAdapter(Context context1, List list, int i)
    {
        rules = new ArrayList();
        context = context1;
        rules.clear();
        rules.addAll(list);
        // A my_nogroup entry is appended when the list holds fewer than noGroup+1 items. With
        // enable_pdchina "true" that means fewer than 4, so 3 rules gain one and 4 do not;
        // otherwise it means fewer than 3.
        int noGroup = 2;
        String enable_pdchina = context.getString(R.string.enable_pdchina);
		if(enable_pdchina.equals("true"))
			noGroup = noGroup+1;
        if (rules.size() < noGroup+1){
            Rules rules1 = new Rules();
            rules1.setType("my_nogroup");
            rules.add(rules1);
        }
        mode = i;
        WeiXunHelper.removeNullItems(rules);
        WeiXunHelper.padList(rules, mode);
        inflater = LayoutInflater.from(context);
    }

    public final void updateRules(List list)
    {
        rules.clear();
        rules.addAll(list);
        // The threshold here is a fixed 3, whatever enable_pdchina says, so 3 rules gain no
        // my_nogroup entry even when pdchina is enabled.
        if (rules.size() < 3)
        {
            Rules rules1 = new Rules();
            rules1.setType("my_nogroup");
            rules.add(rules1);
        }
        WeiXunHelper.removeNullItems(rules);
        WeiXunHelper.padList(rules, mode);
        notifyDataSetChanged();
    }

    public final int getCount()
    {
        return rules.size();
    }

    public final Object getItem(int i)
    {
        return rules.get(i);
    }

    /**
     * Position 0 yields 0 whenever the list is non-empty and -1 otherwise; every other position
     * maps to itself.
     */
    public final long getItemId(int i)
    {
        long id;
        if (i == 0)
        {
            if (getCount() > 0)
                id = 0L;
            else
                id = -1L;
        } else
        {
            id = i;
        }
        return id;
    }

    /**
     * Every row is inflated fresh and convertView is ignored. Null entries become transparent
     * placeholders. Other entries are bound by type, and then the newest-content and pdchina flags
     * override parts of that binding.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
    	View linearlayout = null;
        if (this.rules.get(i) == null)
        {
            linearlayout = LayoutInflater.from(context).inflate(R.layout.listview_item_transparent, null);
            // Position 0 shows the no-data text only when the last entry is also null.
            if (i == 0 && rules.get(-1 + rules.size()) == null)
            {
                TextView textview1 = (TextView)linearlayout.findViewById(R.id.notice_tv);
                textview1.setText("没有数据");
            }
        } else
        {
        	linearlayout = inflater.inflate(R.layout.act_msg_index_item, null);
            Rules rules1 = (Rules)rules.get(i);
            TextView textview = (TextView)linearlayout.findViewById(R.id.title_tv);
            ImageView imageview = (ImageView)linearlayout.findViewById(R.id.more_iv);
            ImageView imageview1 = (ImageView)linearlayout.findViewById(R.id.logo_iv);
            TextView textview1 = (TextView)linearlayout.findViewById(R.id.bottom_tv);
            TextView textview2 = (TextView)linearlayout.findViewById(R.id.num_tv);
            TextView noGroupView = (TextView)linearlayout.findViewById(R.id.no_group_tv);
            TextView contentView = (TextView)linearlayout.findViewById(R.id.content_tv);
            TextView timeView = (TextView)linearlayout.findViewById(R.id.time_tv);
            // The three fixed inbox types show name, logo and the more arrow, and hide the
            // no-group text and the bottom bar.
            if(rules1.getType().equals("sent_to_me")
         		   || rules1.getType().equals("relate_to_me")
         		   || rules1.getType().equals("all_msg")){
            	textview.setText(rules1.getName());
                imageview1.setBackgroundResource((((Rules)rules.get(i))).getLogoId());
                noGroupView.setVisibility(View.GONE);
                textview1.setVisibility(View.GONE);
                //提醒 跳转icon显示
                imageview.setVisibility(View.VISIBLE);
                //如果有满足条件的消息 显示相应条数
                if(rules1.getNum()>0){
                	// With a positive count the badge is shown either way. If
                	// enable_noshow_newcontentnum is "true" the badge stays empty; otherwise a
                	// count of 5 shows "5".
                	if(context.getString(R.string.enable_noshow_newcontentnum).equals("true")){
                		textview2.setText("");
                    	}else{
                    		textview2.setText(rules1.getNum()+ "");  
                		}
                		textview2.setVisibility(View.VISIBLE);
                }else {
                	textview2.setVisibility(View.GONE);
                }
        	}else  if (rules1.getType().equals("my_group"))
            {
        	   //name是subgroup时 显示标题 logo,最下面边栏显示
                textview.setText(rules1.getName());
                imageview1.setBackgroundResource((((Rules)rules.get(i))).getLogoId());
                // Only a group flagged isFirst shows the bottom bar.
                if (rules1.isFirst())
                {
                    textview1.setVisibility(View.VISIBLE);
                } else
                {
                    textview1.setVisibility(View.GONE);
                }
                noGroupView.setVisibility(View.GONE);
                //icon不显示
                imageview.setVisibility(View.INVISIBLE);
                if (rules1.getNum() > 0)
                {
                	if(context.getString(R.string.enable_noshow_newcontentnum).equals("true")){
                		textview2.setText("");
                	}else{
                		textview2.setText(rules1.getNum() + "");
                		
                	}
                    textview2.setVisibility(View.VISIBLE);
                } else
                {
                    textview2.setVisibility(View.GONE);
                }
            } else
            //name=my_nogroup 读取无组数据
            if (rules1.getType().equals("my_nogroup"))
            {
                // my_nogroup rows hide the whole item body and divider, keeping just the no-group
                // text and the bottom bar. Types that match no branch get no type-specific
                // binding.
                noGroupView.setVisibility(View.VISIBLE);
                //只显示最下边栏
                textview1.setVisibility(View.VISIBLE);
                linearlayout.findViewById(R.id.item_ly).setVisibility(View.GONE);
                linearlayout.findViewById(R.id.line_iv).setVisibility(View.GONE);
            }
           
            //显示最新评论
            if(context.getString(R.string.enable_noshow_newcontent).equals("true")){
            	// When enable_noshow_newcontent is "true", both content and time are hidden for
            	// every type.
            	contentView.setVisibility(View.GONE);
            	timeView.setVisibility(View.GONE);
            }else{
            	// Null or empty newest info hides the content line.
            	if (rules1.getNewInfo() != null && !rules1.getNewInfo().equals(""))
                {
                    contentView.setVisibility(View.VISIBLE);
                    SpannableString spStr = ContentUtils.buildSpannableContent(this.context, rules1.getNewInfo(), null, false, false, false);
                    contentView.setText(spStr);
                } else
                {
                    contentView.setVisibility(View.GONE);
                }
                //显示时间 更新时间
                if (rules1.getTimeStamp() > 0L)
                {
                    // Time is shown only for a positive timestamp, though the pdchina step below
                    // may hide it again.
                    timeView.setText(TimeFormatter.formatTime(rules1.getTimeStamp()));
                    timeView.setVisibility(View.VISIBLE);
                } else
                {
                    timeView.setVisibility(View.GONE);
                }
            }
            //pdChina 隐藏跳转图标
            if(context.getString(R.string.enable_pdchina).equals("true")){
            	imageview.setVisibility(View.GONE);
            }else{
            	timeView.setVisibility(View.GONE);
            	if (rules1.getType().equals("my_group")) 
            		imageview.setVisibility(View.GONE);
            	else
                    imageview.setVisibility(View.VISIBLE);
            }
            
            
        }
        return linearlayout;
    }
}
