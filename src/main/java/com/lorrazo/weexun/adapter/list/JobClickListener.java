/*
 * Toggles a job section between collapsed and full, keyed by the clicked Job's status. Each branch
 * needs at least one row in the section it collapses.
 */
package com.lorrazo.weexun.adapter.list;

import android.view.View;

import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.List;

// collapses a job section to its header row, or restores the saved rows
final class JobClickListener implements View.OnClickListener {
	final JobAdapter adapter;
    private final Job job;

    JobClickListener(JobAdapter ja, Job j) {
    	adapter = ja;
        job = j;
    }

    public final void onClick(View view) {
    	if(job.getStatus()==3){
    		// Restoring replaces subList before mainList, so replaceMainList sees completed rows
    		// and leaves closed rows unmarked. Collapsing snapshots both lists, empties subList
    		// and keeps only the first closed row, which gets the header because subList is then
    		// empty.
    		if (job.isTopClick()) {
				adapter.replaceSubList(adapter.savedSubList);
				adapter.replaceMainList(adapter.savedMainList);
			} else {
				adapter.savedSubList.clear();
				adapter.savedSubList.addAll(adapter.subList);
				adapter.savedMainList.clear();
				adapter.savedMainList.addAll(adapter.mainList);
				List tmpList = new ArrayList();
				tmpList.add((Talk) adapter.mainList.get(0));
				adapter.subList.clear();
				adapter.replaceMainList(tmpList);
			}
			job.setTopClick(!job.isTopClick());
        }else if(job.getStatus()==2){
        	if (job.isTopClick()) {
				adapter.replaceSubList(adapter.savedSubList);
				adapter.replaceMainList(adapter.savedMainList);
			} else {
				// Collapsing keeps only the first completed row and empties mainList;
				// replaceSubList marks that row first, so its header stays.
				adapter.savedSubList.clear();
				adapter.savedSubList.addAll(adapter.subList);
				adapter.savedMainList.clear();
				adapter.savedMainList.addAll(adapter.mainList);
				List tmpList = new ArrayList();
				tmpList.add((Talk) adapter.subList.get(0));
				adapter.mainList.clear();
				adapter.replaceSubList(tmpList);
			}
			job.setTopClick(!job.isTopClick());
        }else if(job.getStatus()==1){
        	// Only topList is saved and reduced here; the other sections are untouched.
        	if (job.isTopClick()) {
				adapter.replaceTopList(adapter.savedTopList);
			} else {
				adapter.savedTopList.clear();
				adapter.savedTopList.addAll(adapter.topList);
				List tmpList = new ArrayList();
				tmpList.add((Talk) adapter.topList.get(0));
				adapter.replaceTopList(tmpList);
			}
			job.setTopClick(!job.isTopClick());
        }
    }
}
