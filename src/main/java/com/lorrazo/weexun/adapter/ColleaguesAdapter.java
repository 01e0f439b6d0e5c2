/*
 * Lists colleagues (Operators) for a ColleaguesActivity, with letter headers and optional
 * checkboxes for multi- or single-select. Each constructor rebuilds the activity's letter index.
 * itemMap maps an initial letter to the first row holding it, and keys[i] holds the header shown
 * above row i, or null. Selection state lives on each Operators object: the checkbox listeners
 * change it, then call notifyDataSetChanged, notifyListener and refreshSummary. The context must
 * be a ColleaguesActivity, since both constructors cast it and write its fields.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.ui.ColleaguesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ColleaguesAdapter extends BaseAdapter {

    static int count=0;
    private LayoutInflater inflater;
    List operators;
    private Context context;

    /**
     * Read once per adapter. Only the first constructor uses these ids to preselect operators.
     */
    private String[] selectedIds = MainServices.getLabels();
    private TextView summaryView;
    private ColleaguesActivity activity;
    /**
     * 1 is multi-select through ColleagueCheckListener, 2 or 3 is single-select through
     * ColleagueSingleSelectListener. Any other value leaves the checkbox as the layout defines it.
     */
    int mode;
    SelectionListener2 listener;
    
    public ColleaguesAdapter(Context context,List operators,int mode){
    	this.inflater = LayoutInflater.from(context);
    	this.operators=operators;
    	activity = (ColleaguesActivity)context;
    	this.mode = mode;
    	this.context = context;
    	// Replaces the activity's index each time an adapter is built; keys is sized to the list
    	// as it is now.
    	activity.itemMap = new HashMap();
    	activity.keys = new String[operators.size()];
    	if(selectedIds!=null){
    		for(int i=0;i<this.operators.size();i++){
    			for(int j=0;j<selectedIds.length;j++){
    				// Ids are compared as strings, so operator id 42 matches label "42". Operators
    				// with no matching label keep whatever selection they already had.
    				if(selectedIds[j].equals(String.valueOf(((Operators)this.operators.get(i)).getId()))){
    					((Operators)this.operators.get(i)).setSelect(true);
    				}
    		    }
    		}
    	}
    	// A header is placed on a row whose initial letter differs from the previous row's and has
    	// not been placed before. For example, initials A, A, B give keys [A, null, B] and itemMap
    	// {A:0, B:2}.
    	for(int i=0;i<operators.size();i++){
    		String pinyin = ((Operators)operators.get(i)).getPinYin();
    		int pre = i-1;
    		// Row 0 is compared with a single space, so it gets a header unless its initial letter
    		// is itself a space.
    		String lastChar = pre>=0?ColleaguesActivity.initialLetter(((Operators)operators.get(pre)).getPinYin()):" ";
    		String curChar = ColleaguesActivity.initialLetter(pinyin);
    		if(!lastChar.equals(curChar)){
    			boolean add = true;
    			// Scans the whole keys array, so a letter that comes back later (A, B, A) gets no
    			// second header, and itemMap keeps its first row.
    			for(String key:activity.keys){
        			if(key!=null&&key.equals(curChar)){
        				add = false;
        			}
        		}
        		if(add){
        			String normalizedChar = ColleaguesActivity.initialLetter(pinyin);
        			activity.itemMap.put(normalizedChar, i);
        			activity.keys[i] = normalizedChar;
        		}
    		}
    	}
    }
    /**
     * Unlike the first constructor, this one does not preselect from selectedIds. It binds the
     * summary view and fills it at once from selections already on the operators, then builds the
     * letter index the same way.
     */
    public ColleaguesAdapter(Context context, List operators,int mode, TextView summaryView) {
    	this.inflater = LayoutInflater.from(context);
    	this.operators=operators;
    	activity = (ColleaguesActivity)context;
    	this.mode = mode;
    	this.context = context;
    	activity.itemMap = new HashMap();
    	activity.keys = new String[operators.size()];
    	this.summaryView = summaryView;
    	refreshSummary();
    	for(int i=0;i<operators.size();i++){
    		String pinyin = ((Operators)operators.get(i)).getPinYin();
    		int pre = i-1;
    		String lastChar = pre>=0?ColleaguesActivity.initialLetter(((Operators)operators.get(pre)).getPinYin()):" ";
    		String curChar = ColleaguesActivity.initialLetter(pinyin);
    		if(!lastChar.equals(curChar)){
    			boolean add = true;
    			for(String key:activity.keys){
        			if(key!=null&&key.equals(curChar)){
        				add = false;
        			}
        		}
        		if(add){
        			String normalizedChar = ColleaguesActivity.initialLetter(pinyin);
        			activity.itemMap.put(normalizedChar, i);
        			activity.keys[i] = normalizedChar;
        		}
    		}
    	}
    }
    public final Operators getOperator(int i){
    	return (Operators)operators.get(i);
    }
    public final List getOperators(){
    	return operators;
    }
    public final int getCount() {
        return operators.size();
    }

    public final Object getItem(int position) {
        return operators.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }
    /**
     * The adapter passed in is forwarded unchanged to the listener; nothing happens while no
     * listener is set.
     */
    public final void notifyListener(ColleaguesAdapter adapter){
    	if (listener!=null) {
			listener.onSelectionChanged(adapter);
		}
    }
    public final void setListener(SelectionListener2 listener){
    	this.listener=listener;
    	// Fires right away, so a newly set listener sees the current selection.
    	notifyListener(this);
    	
    }
    
    /**
     * Rebuilds the text from scratch on each call, joining the selected names in list order with
     * ";", as in "Li;Wang". Without a summary view, as with the first constructor, this does
     * nothing.
     */
    public final void refreshSummary(){
    	if (summaryView!=null) {
    		summaryView.setText("");
    		for(int i=0;i<operators.size();i++){
    			if(((Operators)operators.get(i)).getSelect()){
    				// The first selected name is written without a leading separator.
    				if(summaryView.getText().equals(null)||summaryView.getText().length()==0)
    				summaryView.setText(((Operators)operators.get(i)).getName());
    				else 
    				summaryView.setText(summaryView.getText()+";"+((Operators)operators.get(i)).getName());
    			}
    		}
    	}
    	
    }
    /**
     * Returns a new list of the selected operators in list order, empty when none are selected.
     */
    public final List getSelectedOperators(){
    	List costs = new ArrayList();
    	for(int i=0;i<operators.size();i++){
    		Operators operator = (Operators)operators.get(i);
    		if(operator.getSelect()){
    			costs.add(operator);
    		}
    	}
    	return costs;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Operators operator = (Operators) operators.get(position);
        ViewHolder holder;
		// The holder and the click listener are created only when a row is inflated. Listeners
		// read the operator from the checkbox tag, so one listener per row view is enough.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.act_organization_colleagues_item, null);
			holder = new ViewHolder(this);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.s_peopleSelect);
			if(mode ==1){
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setOnClickListener(new ColleagueCheckListener(this));
				convertView.findViewById(R.id.relative).setBackgroundResource(R.drawable.bg_msg_list);
			}
			if(mode==2||mode==3){
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setOnClickListener(new ColleagueSingleSelectListener(this));
				convertView.findViewById(R.id.relative).setBackgroundResource(R.drawable.bg_msg_list);
			}
			holder.letterView = (TextView)convertView.findViewById(R.id.letter);
			holder.nameView = (TextView)convertView.findViewById(R.id.Colleagues_name);
			holder.layout=(RelativeLayout)convertView.findViewById(R.id.relative);
			holder.sexIcon=(ImageView)convertView.findViewById(R.id.sex_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag and checked state are reset on every bind, because a recycled row still carries
		// the previous operator.
		holder.checkBox.setTag(operator);
		holder.checkBox.setChecked(operator.getSelect());
			holder.nameView.setText(operator.getName());
			
			if(operator.getSex()!=null&&operator.getSex().equals("男")){
        		holder.sexIcon.setBackgroundResource(R.drawable.head_man);
        	}else{
        		holder.sexIcon.setBackgroundResource(R.drawable.head_woman);
        	}
			
        // When the enable_qcent2 string resource is "true", this replaces the icons chosen just
        // above.
        if(context.getResources().getString(R.string.enable_qcent2).equals("true")){
        	if(operator.getSex()!=null&&operator.getSex().equals("男")){
        		holder.sexIcon.setBackgroundResource(R.drawable.head01);
        	}else{
        		holder.sexIcon.setBackgroundResource(R.drawable.head02);
        	}
        }
		// keys is indexed by position and sized at construction, so the operator list must not
		// grow while this adapter is in use.
		if(activity.keys[position]!=null) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(activity.keys[position]);
		}else {
			holder.letterView.setVisibility(View.GONE);
		}
        return convertView;
    }
}
