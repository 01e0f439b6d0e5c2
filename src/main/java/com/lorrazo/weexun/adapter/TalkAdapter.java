/*
 * Feeds a ListView of Talk entries in one of three modes, always ending with one footer row past
 * the items. Mode 0 strips nulls, pads the list with nulls to 20 entries, and shows each talk with
 * its source text below; MaxHeightLayoutListener sizes that source text on layout. Mode 1 hides
 * the talk's own row, shows its source, and embeds a nested mode 2 TalkAdapter over its reply
 * talks. Clicks in that nested list go through TalkItemClickListener to the listener set by
 * setListener. Mode 2 shows bare talk rows with no source block.
 */
package com.lorrazo.weexun.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.common.ImageUtil;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.List;

public final class TalkAdapter extends BaseAdapter {
    /**
     * Read by TalkItemClickListener. It stays null until setListener is called, and while it is
     * null, nested-list clicks are ignored.
     */
    TalkClickListener listener;
    /**
     * The values 0, 1 and 2 select the row layout in getView; only mode 0 strips and re-pads nulls
     * when items change.
     */
    int mode = 0;
    /**
     * The adapter's own copy of the data; null entries are placeholders and render as transparent
     * rows.
     */
    public List items = new ArrayList();
    public Context context;
    /**
     * Taken from the Activity's window manager; its width drives the width and max height of the
     * source box.
     */
    Display display;
    Resources resources;

    /**
     * Appends nulls until the list holds 20 entries: 7 items gain 13 nulls, and a list of 20 or
     * more gains none.
     */
    private static void padWithNulls(List list) {
        int size = list.size();
        for (int i = 0; i < 20 - size; i++)
            list.add(null);
    }

    /**
     * Walks from the end so that each removal shifts only indices already visited.
     */
    private static void removeNulls(List list) {
        for (int i = list.size() - 1; i >= 0; i--)
            if (list.get(i) == null)
                list.remove(i);
    }

    /**
     * The context must be an Activity or the cast fails. This constructor leaves mode at 0 without
     * padding the copy.
     */
    public TalkAdapter(List list, Context context1)
    {
        items.clear();
        items.addAll(list);
        context = context1;
        resources = context.getResources();
        display = ((Activity)context).getWindowManager().getDefaultDisplay();
    }

    /**
     * Mode 0 normalizes the copy at once; modes 1 and 2 keep it exactly as given.
     */
    public TalkAdapter(List list, Context context, int i)
    {
        this(list, context);
        mode = i;
        if (mode == 0)
        {
            removeNulls(items);
            padWithNulls(items);
        } else
        if (mode == 2)
        {
        }
    }

    /**
     * Fills the shared header fields: portrait, nick, time, origin and voices. Only when a source
     * talk exists does it also set the action icon, label and content text; with a null source
     * those views keep their layout defaults.
     */
    private void bindTalkItem(View view, ItemViewHolder itemholder, Talk talk, Talk source)
    {
        //如果启用了qcent2
        if(context.getString(R.string.enable_qcent2).equals("true")){
            itemholder.actionIcon.setVisibility(View.VISIBLE);
        }else{
            itemholder.actionIcon.setVisibility(View.GONE);
        }
        ImageUtil.showPortrait(itemholder.portraitImage, talk.getPic(), R.drawable.portrait);
        itemholder.nickView.setText(talk.getNick()); //name
        itemholder.dateView.setText(talk.getReltime()); //reltime
        itemholder.fromView.setText(talk.getFrom());
        // Origin text is shown only when enable_wizpi is "true".
        if(context.getString(R.string.enable_wizpi).equals("true")){
            itemholder.fromView.setVisibility(View.VISIBLE);
        }else{
            itemholder.fromView.setVisibility(View.GONE);
        }
        ContentUtils.showVoices(context, talk, itemholder.voiceList);
        if (source != null)
        {
            ContentUtils.bindTalkDetailView(context, view, source, itemholder, 3F);
            // For blogtype 2 the action label comes from the talk's own spStatus: 0 comment, 1
            // reject, 2 agree. Any other value hides the label but leaves the icon as it was.
            if (source.getBlogtype() == 2)
            {
            	//日志item
                if (talk.getSpStatus() == 0)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon08);
                    itemholder.actionLabel.setText("评论, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (talk.getSpStatus() == 1)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon07);
                    itemholder.actionLabel.setText("驳回 , ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (talk.getSpStatus() == 2)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon06);
                    itemholder.actionLabel.setText("同意, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                {
                    itemholder.actionLabel.setVisibility(View.GONE);
                }
                bindContent(itemholder, talk);
            } else
            if (source.getBlogtype() == AppConstants.blogTypeTask)
            {
            	//任务item
                if (talk.getSubType() == 0)
                {
                    // Task sources map subType 0 to communicate, 1 to start, 3 to terminate and 2
                    // to complete, each with its own icon.
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon08);
                    itemholder.actionLabel.setText("沟通, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (talk.getSubType() == 1)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.nav_icon31b);
                    itemholder.actionLabel.setText("启动, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (talk.getSubType() == 3)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon07);
                    itemholder.actionLabel.setText("终止, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (talk.getSubType() == 2)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon06);
                    itemholder.actionLabel.setText("完成, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                {
                    itemholder.actionLabel.setVisibility(View.GONE);
                }
                bindContent(itemholder, talk);
            } else
            if (talk.getSpStatus() == 0)
            {
                // Other source types with a talk spStatus of 0 pick the content by template id: 1
                // plain, 3 forward, 2 reply, 4 like. Any other id leaves the content view unset.
                // These branches set the icon's image source, whereas the status branches set its
                // background.
                itemholder.actionLabel.setVisibility(View.GONE);
                if (talk.getTemplatId() == 1)
                { //页面模板类型 普通
                    bindContent(itemholder, talk);
                    itemholder.actionIcon.setImageResource(R.drawable.tc_icon08);
                } else
                if (talk.getTemplatId() == 3)
                { //转发
            		List keys = talk.getValues();
        			// Forward text is a resource prefix plus the talk content with carriage
        			// returns removed; unlike bindContent, it passes true as the first flag.
        			String sourceContent = resources.getString(R.string.msg_zhuanfa_qcen)+talk.getContent().toString();
        			sourceContent = sourceContent.replaceAll("\r", ""); //去掉\r
                	SpannableString spStr = ContentUtils.buildSpannableContent(context, sourceContent, keys, true, false, false);
                	itemholder.contentView.setText(spStr);
                    itemholder.actionIcon.setImageResource(R.drawable.icon_02_zhuanfa_2);
                } else
                if (talk.getTemplatId() == 2)
                { //回复 
                	// Reply text joins msg_huifu, the talk's rule name, msg_maohao and the
                	// content, with carriage returns removed.
                	String where = "";
                	List keys = null;
                	if(source!=null){
                		where = resources.getString(R.string.msg_huifu)+talk.getRuleName()+resources.getString(R.string.msg_maohao)+talk.getContent().toString();
                		where = where.replaceAll("\r", ""); //去掉\r
        				keys = talk.getValues();
                	}
                   SpannableString spStr = ContentUtils.buildSpannableContent(context, where,keys, true, false, false);
                   itemholder.contentView.setText(spStr);
                   itemholder.actionIcon.setImageResource(R.drawable.tc_icon08);
                } else if(talk.getTemplatId()==4){
                	//赞
        			itemholder.contentView.setText(resources.getString(R.string.msg_zan_this_qcen));
        			// The like row shows a fixed resource string instead of the talk content.
        			itemholder.contentView.setVisibility(View.VISIBLE);
        			itemholder.actionIcon.setImageResource(R.drawable.icon_04_zang_2);
                }
            } else
            {
                // When the talk's own spStatus is non-zero, the label follows the source's
                // spStatus instead, using the same 0/1/2 mapping as blogtype 2.
                int i = source.getSpStatus();
                if (i == 0)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon08);
                    itemholder.actionLabel.setText("评论, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (i == 1)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon07);
                    itemholder.actionLabel.setText("驳回 , ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                if (i == 2)
                {
                    itemholder.actionIcon.setBackgroundResource(R.drawable.tc_icon06);
                    itemholder.actionLabel.setText("同意, ");
                    itemholder.actionLabel.setVisibility(View.VISIBLE);
                } else
                {
                    itemholder.actionLabel.setVisibility(View.GONE);
                }
                bindContent(itemholder, talk);
            }
        }
    }

    /**
     * Sets the width to 30% of the display width and the height to wrap content (-2); a display
     * 720 pixels wide gives 216.
     */
    private void setLayoutWidth(LinearLayout linearlayout)
    {
        linearlayout.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int)((double)display.getWidth() * 0.29999999999999999D), -2));
    }

    /**
     * In mode 0 the new items are added after the padding, then nulls are stripped and the list is
     * re-padded, so real items stay together at the front. For example, 7 real items plus 13
     * nulls, after appending 5, become 12 real items plus 8 nulls.
     */
    public final void appendItems(List list)
    {
        items.addAll(list);
        if (mode == 0)
        {
            removeNulls(items);
            padWithNulls(items);
        } else
        if (mode == 2)
        {
        }
        notifyDataSetChanged();
    }

    /**
     * Visibility follows the raw content length, so content made only of carriage returns still
     * leaves an empty view visible.
     */
    private void bindContent(ItemViewHolder itemholder, Talk talk){
    	String sourceContent = talk.getContent().replaceAll("\r", ""); //去掉\r
    	List keys = talk.getValues();
    	SpannableString spStr = ContentUtils.buildSpannableContent(context, sourceContent,keys, false, false, false);
    	itemholder.contentView.setText(spStr);
    	if(talk.getContent().length()>0){
    		itemholder.contentView.setVisibility(View.VISIBLE);
    	}else{
    		itemholder.contentView.setVisibility(View.GONE);
    	}
    }
    
    /**
     * The source text is always made visible, even for a null source, in which case a null string
     * and null keys are passed to buildSpannableContent.
     */
    private void bindSourceContent(ItemViewHolder itemholder, Talk talk){
    	String sourceContent = null;
    	List keys = null;
    	if(talk!=null){
    		sourceContent = talk.getContent();
    		// Talks with attached voices get the N_Str0023 string appended before carriage returns
    		// are stripped.
    		if(talk.getVoices()!=null && talk.getVoices().size()>0){
    			sourceContent += context.getResources().getString(R.string.N_Str0023);
    		}
    		sourceContent = sourceContent.replaceAll("\r", ""); //去掉\r
    		keys = talk.getValues();
    	}
    	
    	SpannableString spStr = ContentUtils.buildSpannableContent(context,sourceContent, keys,false, false, false);
    	itemholder.sourceView.setText(spStr);
    	itemholder.sourceView.setVisibility(View.VISIBLE);
    }

    /**
     * The one extra position past the items is the footer row built in getView.
     */
    public final int getCount()
    {
        return 1 + items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    /**
     * Position 0 maps to 0 only when items exist, the footer maps to -1, and every other position
     * maps to itself.
     */
    public final long getItemId(int i)
    {
        long id = -1L;
        if (i == 0)
        {
            if (getCount() - 1 > 0)
                id = 0L;
        } else
        if (i != getCount() - 1)
        {
            id = i;
        }
        return id;
    }

    /**
     * Every row is inflated fresh and convertView is ignored. The ItemViewHolder built here only
     * gathers views for the bind helpers and is not attached to the row.
     */
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1;
        // The footer is the "more" layout only when items exist; otherwise it is an invisible "no
        // more" footer.
        if (i == getCount() - 1) {
        	//如果条目大于1
            if (1 + (getCount() - 1) > 1) {
            	//获得条目layout
                view1 = LayoutInflater.from(context).inflate(R.layout.common_listfooter_more, null);
                // Counts entries up to the last non-null one by dropping trailing nulls, never
                // examining index 0. With 7 real items padded to 20, j ends at 7.
                int j = items.size();
                for (int k = -1 + items.listIterator(items.size()).nextIndex(); k >
                items.listIterator(0).nextIndex() && items.get(k) == null; k--)
                    j--;
                // With fewer than 19 counted entries the footer stays invisible, except that
                // enable_wizpi "true" shows it outside mode 2. At 19 or more it is shown in every
                // mode.
                if (j + 1 < 20) {
                    view1.setVisibility(View.INVISIBLE);
                    if(context.getString(R.string.enable_wizpi).equals("true")){
                    	if(mode!=2){  
	                		view1.setVisibility(View.VISIBLE);
                    	}
                	}
                } else
                {
                    if(mode!=2){
                    	view1.setVisibility(View.VISIBLE);
                    }else{
                    		view1.setVisibility(View.VISIBLE);
                    }
                    //加载更多
                }
            } else
            {
            	//如果条目小于1
                view1 = LayoutInflater.from(context).inflate(R.layout.common_listfooter_nomore, null);
                 view1.setVisibility(View.INVISIBLE);
            }
        } else
        if (items.get(i) == null)
        {
            // Null padding renders as a transparent row; position 0 shows the no-data text when
            // the last entry is null too.
            view1 = LayoutInflater.from(context).inflate(R.layout.listview_item_transparent, null);
            //第一条没有数据
            if (i == 0 && items.get(-1 + items.size()) == null)
                ((TextView)view1.findViewById(R.id.notice_tv)).setText("没有数据");
        } else
        {
            ItemViewHolder itemholder = new ItemViewHolder();
            Talk talk = (Talk)items.get(i);
            view1 = LayoutInflater.from(context).inflate(R.layout.msgitem_related_to_me, null);
            //附件布局
            itemholder.extraLayout = (LinearLayout)view1.findViewById(R.id.listview_content_ly);
            //附件listview
            itemholder.itemList = (ListView)view1.findViewById(R.id.listview_content_lv);
            //时间轴item左边布局
            itemholder.leftLayout = (LinearLayout)view1.findViewById(R.id.msg_logo_ly);
            //item整体区域
            itemholder.rightLayout = (LinearLayout)view1.findViewById(R.id.content_ly);
            //绑定的内容
            LinearLayout sourceLayout = (LinearLayout)view1.findViewById(R.id.msg_i_itemSourceContent_ly);
            //消息类型
            itemholder.actionIcon = (ImageView)view1.findViewById(R.id.msg_i_logo);
            itemholder.actionLabel = (TextView)view1.findViewById(R.id.msg_i_notice);
            //头像
            itemholder.portraitImage = (ImageView)view1.findViewById(R.id.msg_i_itemPortrait);
            //名字
            itemholder.nickView = (TextView)view1.findViewById(R.id.msg_i_itemName);
            itemholder.nickView.getPaint().setFakeBoldText(true);
            //交互时间
            itemholder.dateView = (TextView)view1.findViewById(R.id.msg_i_itemDate);
            //发布消息信息
            itemholder.contentView = (TextView)view1.findViewById(R.id.msg_i_itemContent_handle);
            //来自
            itemholder.fromView = (TextView)view1.findViewById(R.id.msg_i_item_From);

            //绑定消息
            itemholder.sourceView = (TextView)view1.findViewById(R.id.msg_i_itemSourceContent);
            //附件listview
            itemholder.voiceList = (ListView)view1.findViewById(R.id.msg_i_voiceslist);
            LinearLayout bottomLine = (LinearLayout)view1.findViewById(R.id.bottom_line_ly);
            LinearLayout itemLayout = (LinearLayout)view1.findViewById(R.id.msg_item);
            //source term
            Talk source = talk.getSource();
            // Mode 0 builds the full timeline row: the talk header, its content, and the source
            // text in a box 30% of the display wide.
            if (mode == 0)
            {
                itemholder.extraLayout.setVisibility(View.GONE);
                itemholder.leftLayout.setVisibility(View.VISIBLE);
                itemholder.rightLayout.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.VISIBLE);
                //绑定item内容数据
                bindTalkItem(view1, itemholder, talk, source);
                //绑定底边内容数据
                bindSourceContent(itemholder, source);
                setLayoutWidth(sourceLayout);
                //intValue为可见最大高度
                int intValue = (int)((double)display.getWidth() * 0.3D);
                //宽：480 720
                display = ((Activity)context).getWindowManager().getDefaultDisplay();
                // The source max height starts at 30% of the display width, then becomes exactly
                // 150 for a width of 480 and 240 for 720 or wider. A display 600 wide keeps 180.
                if(display.getWidth() == 480)
                	intValue = 150;
                else 
                if(display.getWidth() >= 720)
                	intValue = 240;
                //如果启用qcent2
                if(context.getString(R.string.enable_qcent2).equals("true")){
                	itemholder.sourceView.setSingleLine(true);
                }
                itemholder.sourceView.setMaxHeight(intValue);
                final int ftRealHeight = intValue;
                final TextView ftSourceView = itemholder.sourceView;
                final TextView ftContentView = itemholder.contentView;
                ViewTreeObserver vto = ftContentView.getViewTreeObserver();
                // The listener never removes itself. On each layout where the content is taller
                // than this limit, it raises the source max height to the content height plus 20.
                vto.addOnGlobalLayoutListener(new MaxHeightLayoutListener(this, ftContentView, ftRealHeight, ftSourceView));
                itemLayout.setBackgroundResource(R.drawable.listview_item_bg_selector);
            } else
                if (mode == 1)
                {
                	//type msg
                    itemholder.extraLayout.setVisibility(View.VISIBLE);
                    // Mode 1 builds a grouped row that shows only the source text above a nested
                    // reply list.
                    sourceLayout.setVisibility(View.VISIBLE);
                    itemholder.leftLayout.setVisibility(View.GONE);
                    itemholder.rightLayout.setVisibility(View.GONE);
                    bindSourceContent(itemholder, source);
                    //下边listview利用一个新的adapter（mode=2）绑定
                    itemholder.itemList.setAdapter(new TalkAdapter(talk.getMsgTalks(), context, 2));

                    //获得上面的回复列表高度
                    int replyListHeight = ContentUtils.setListViewHeightBasedOnChildren(itemholder.itemList, 10, true, false);
                    // The height returned by setListViewHeightBasedOnChildren for the nested list
                    // becomes the source text's max height.
                    itemholder.sourceView.setMaxHeight(replyListHeight);
                    itemholder.sourceView.postInvalidate();
                    setLayoutWidth(sourceLayout);
                    itemLayout.setBackgroundResource(R.drawable.listview_item_bg_selector);
                    //全焦点问题 防止点击时被listview消费掉了焦点导致listitem的点击事件触发不了
                    itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    // A click on any nested reply reports this outer talk, not the reply that was
                    // clicked.
                    itemholder.itemList.setOnItemClickListener(new TalkItemClickListener(this, talk));
                }
            else
            if (mode == 2)
            {
                // Mode 2 builds the nested reply row: talk header and content only, with no source
                // box and no bottom line.
                itemholder.extraLayout.setVisibility(View.GONE);
                itemholder.leftLayout.setVisibility(View.VISIBLE);
                itemholder.rightLayout.setVisibility(View.VISIBLE);
                sourceLayout.setVisibility(View.GONE);
                bindTalkItem(view1, itemholder, talk, source);
                bottomLine.setVisibility(View.GONE);
            }
            // The source talk may be null here; its blogtype is read only when present.
            if(source!=null && source.getBlogtype()==AppConstants.blogTypeTask){ 
            	// For task sources the source text is hidden in every mode, after the mode
            	// branches have filled or shown it.
            	itemholder.sourceView.setVisibility(View.GONE);
            }else{
            if(talk.getSpObject()!=null){
            	if(itemholder.spStatusTv!=null && itemholder.spStatusTv.isShown()){
            	itemholder.sourceView.setVisibility(View.GONE);
            }
        	}
            }
        }
        return view1;
    }

    /**
     * Replaces the data wholesale, applying the same mode 0 strip-and-pad as appendItems before
     * refreshing.
     */
    public final void replaceItems(List list)
    {
        items.clear();
        items.addAll(list);
        if (mode == 0)
        {
            removeNulls(items);
            padWithNulls(items);
        } else
        if (mode == 2)
        {
        }
        notifyDataSetChanged();
    }

    /**
     * Nested reply-list clicks in mode 1 reach this listener through TalkItemClickListener;
     * passing null silences them.
     */
    public final void setListener(TalkClickListener talkclicklistener)
    {
        listener = talkclicklistener;
    }
}
