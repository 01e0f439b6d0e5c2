/*
 * Toggles one Job's selection when its checkbox is tapped, then rebuilds JobListAdapter's summary
 * text from scratch: it clears the view and, in list order, appends each selected job's name, or
 * its remark when the name is null. notifyDataSetChanged then redraws the tick icons.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

import com.lorrazo.weexun.datatype.Job;

final class JobCheckListener implements View.OnClickListener {
	final JobListAdapter adapter;
	private final Job job;
	
    JobCheckListener(JobListAdapter adapter, Job job) {
    	this.adapter = adapter;
    	this.job = job;
    }
	@Override
	public void onClick(View v) {
		if(job.isSelect() == true)
		{
			job.setSelect(false);
		}
		else
		{
			job.setSelect(true);
		}
		adapter.selectedView.setText("");
		for(int i=0; i < adapter.jobs.size(); i++)
		{
			if(((Job)adapter.jobs.get(i)).isSelect() == true)
			{
				if(((Job)adapter.jobs.get(i)).getName() != null)
				{
					adapter.appendSelected(((Job)adapter.jobs.get(i)).getName());
				}
				else
				{
					adapter.appendSelected(((Job)adapter.jobs.get(i)).getRemark());
				}
			}
		}
		adapter.notifyDataSetChanged();	                					
	}
}
