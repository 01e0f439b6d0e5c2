/*
 * Shows a selectable, indented list of tasks, customers and contacts held as Job objects, and
 * builds an alphabetic index for the hosting AddRelevanceInfoActivity. The constructor writes that
 * index into the activity's extraParams and sectionLetters, so the context passed in must be that
 * activity. Ticking a row runs JobCheckListener, which flips the job's flag and rebuilds the
 * comma-separated summary in selectedView through appendSelected; getSelectedItems reads the same
 * flags back.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.ui.oa.AddRelevanceInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 任务和客户关联列表，联系人列表
 */
public final class JobListAdapter extends BaseAdapter {
	
	private int indentWidth = 35;
	private int maxIndentLevel = 7;	
	List jobs;
	Context context;	
	LayoutInflater inflater;
	AddRelevanceInfoActivity activity;
	TextView selectedView;
	
	public JobListAdapter(List  jobs,Context context ,TextView selectedView)
	{
		this.jobs = jobs;
		this.context = context;	
		this.selectedView = selectedView;
		inflater = LayoutInflater.from(this.context);
		activity = (AddRelevanceInfoActivity)context;						
		this.context = context;
		activity.extraParams = new HashMap();
		activity.sectionLetters = new String[jobs.size()];
		// Records each index letter only at the first position it appears: extraParams maps letter
		// to position and sectionLetters holds the letter there, leaving other slots null. For
		// pinyins an, bo, ai the letters are A, B, A, giving A to 0 and B to 1; the second A is
		// skipped because A is already recorded.
		for (int i = 0; i < jobs.size(); i++) {
			String currentStr = toIndexLetter(((Job) jobs.get(i)).getPinYin());
			String previewStr = (i - 1) >= 0 ? toIndexLetter(((Job) jobs.get(
					i - 1)).getPinYin()) : " ";
			if (!previewStr.equals(currentStr)) {
				boolean name = true;
				for (String oname : activity.sectionLetters) {
					if (oname != null && oname.equals(currentStr)) {
						name = false;
					}
				}
				if (name) {
					activity.extraParams.put(toIndexLetter(((Job) jobs.get(i))
							.getPinYin()), i);
					activity.sectionLetters[i] = toIndexLetter(((Job) jobs
							.get(i)).getPinYin());
				}
			}
		}
	}
	
	/**
	 * Returns the upper-cased first character of the trimmed text when it is an ASCII letter,
	 * otherwise #; null or blank input also gives #, so zhang gives Z.
	 */
	private static String toIndexLetter(String name) {
		String isLetter = "";
		if (name == null) {
			isLetter = "#";
		} else {
			if (name.trim().length() == 0) {
				isLetter = "#";
			} else {
				name = name.trim().substring(0, 1);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				char ch = name.charAt(0);
				String str = "" + ch;
				if (pattern.matcher(str).matches()) {
					isLetter = ("" + ch).toUpperCase();
				} else {
					isLetter = "#";
				}
			}
		}
		return isLetter;
	}
	
	/**
	 * 得到任务、客户、联系人列表
	 */
	public List getJobs() {
		return jobs;
	}

	/**
	 * The branch depends on the view's current text, so once JobCheckListener clears the view the
	 * next call restarts selectedText too; selecting A then B yields A,B in both.
	 */
	public void appendSelected(String selected) {		
		if(!(selectedView.getText().toString() == null) && !(selectedView.getText().toString().length() == 0))
		{
			selectedView.setText(selectedView.getText().toString() + "," + selected);
			selectedText = selectedText + "," + selected;
		}
		else
		{
			selectedView.setText(selected);
			selectedText = selected;
		}
	}
	
	String selectedText; 
	
	public void setJobs(List  jobs) {
		this.jobs = jobs;
	}

	/** The jobs whose checkbox is ticked. */
	public List getSelectedItems() {
		List selected = new ArrayList();
		for (int i = 0; i < jobs.size(); i++) {
			if (((Job) jobs.get(i)).isSelect())
				selected.add(jobs.get(i));
		}
		return selected;
	}
	@Override
	public int getCount() {
		return jobs.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
	    	// A fresh row is inflated on every call and convertView is not reused, so each row
	    	// starts from layout defaults and gets its own listener bound to its job.
	    	View view = inflater.inflate(R.layout.oa_link_item, null);
		View relativeLayout = view.findViewById(R.id.relative_oa_link_item);
		ImageView iv_checkbox = (ImageView)view.findViewById(R.id.iv_checkbox);
		ImageView ivLogo = (ImageView)view.findViewById(R.id.iv_logo);
		TextView tvContent = (TextView)view.findViewById(R.id.tv_content);        
		final Job job = (Job)jobs.get(position);
		iv_checkbox.setOnClickListener(new JobCheckListener(this, job));        
		if(job.isSelect() == true)
		{
			iv_checkbox.setBackgroundResource(R.drawable.tick_013b);
		}
		else
		{
			iv_checkbox.setBackgroundResource(R.drawable.tick_013a);
		}
		// The three size checks run in order and are not exclusive, so a later match overwrites
		// text set by an earlier one; task rows keep the layout's default logo.
		if(job.getRenwu_size()>0)
		{
			tvContent.setText(job.getRemark());
		}
		if(job.getCustomer_size()>0)
		{
			ivLogo.setBackgroundResource(R.drawable.icon_005);
			tvContent.setText(job.getName());
		}
		if(job.getContects_size() > 0)
		{
			if(job.getSex().equals("男"))
			{
				ivLogo.setBackgroundResource(R.drawable.head01);
			}
			else
			{
				ivLogo.setBackgroundResource(R.drawable.head02);				
			}
			tvContent.setText(job.getName());
		}
		// Left padding is the level capped at 7, times 35 pixels: level 3 gives 105, level 10
		// gives 245.
		relativeLayout.setPadding((job.getLevel() > maxIndentLevel ? maxIndentLevel : job.getLevel()) * indentWidth, 0, 0, 0);
		return view;
	}
}
