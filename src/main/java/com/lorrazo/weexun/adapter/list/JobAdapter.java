/*
 * Shows jobs, each a Talk carrying a Job, in three sections: topList, subList and mainList, fed by
 * the uncompleted, completed and closed setters. Every replace or append rebuilds items in this
 * order: topList, then moreTalk when topList holds 20 or more entries, then subList, then
 * mainList, and then redraws. getView draws null entries as placeholders, moreTalk as a more row,
 * and jobs as cards with a section header on Jobs marked first. One extra position after items is
 * the footer.
 */
package com.lorrazo.weexun.adapter.list;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.datatype.Talk;

import java.util.ArrayList;
import java.util.List;

public final class JobAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	/**
	 * The flattened rows the list shows; cleared and rebuilt from the three sections on every
	 * change.
	 */
	List items = new ArrayList();
	List mainList = new ArrayList();
	/**
	 * The saved lists hold snapshots taken by JobClickListener when a section is collapsed, so it
	 * can be restored later.
	 */
	List savedMainList = new ArrayList();
	List subList = new ArrayList();
	List topList = new ArrayList();
	List savedSubList = new ArrayList();
	List savedTopList = new ArrayList();
	int type = 0;
	// placeholder entry shown as a "more" row after a full top list
	Talk moreTalk;
	TextView moreText;
	ProgressBar progressBar;

	public JobAdapter(Context context, int type) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.type = type;
		moreTalk = new Talk();
		moreTalk.setContent("更多");
		moreTalk.setId(-1000);
	}

	/**
	 * Sets the first flag on the Job at index 0 and clears it on every later Job, skipping null
	 * entries and Talks without a Job. If index 0 is null or has no Job, no entry is marked first.
	 */
	private static void markFirstItems(List dataSets) {
		if (dataSets == null)
			return;
		Job j;
		for (int i = 0; i < dataSets.size(); i++) {
			if (dataSets.get(i) == null)
				continue;
			if ((j = ((Talk) dataSets.get(i)).getJobObject()) == null)
				continue;
			if (i == 0)
				j.setFirst(true);
			else
				j.setFirst(false);
		}
	}

	public void setUncompletedJobs(List dataSets) { replaceTopList(dataSets); }
	public void appendUncompletedJobs(List dataSets) { appendTopList(dataSets); }
	public void setCompletedJobs(List dataSets) { replaceSubList(dataSets); }
	public void appendCompletedJobs(List dataSets) { appendSubList(dataSets); }
	public void setClosedJobs(List dataSets) { replaceMainList(dataSets); }
	public void appendClosedJobs(List dataSets) { appendMainList(dataSets); }

	/**
	 * Appending does not call markFirstItems, so appended rows keep whatever first flag their Job
	 * already has.
	 */
	public void appendMainList(List dataSets) {
		mainList.addAll(dataSets);
		items.clear();
		items.addAll(topList);
		if (topList.size() >= 20)
			items.add(moreTalk);
		items.addAll(subList);
		items.addAll(mainList);
		notifyDataSetChanged();
	}

	/**
	 * Counts read from the first entry of the latest completed and closed lists; getView adds them
	 * for the shared completed header.
	 */
	int excuteNum = 0;
	int closeNum = 0;

	public void replaceMainList(List dataSets) {
		mainList.clear();
		mainList.addAll(dataSets);
		items.clear();
		items.addAll(topList);
		if (topList.size() >= 20)
			items.add(moreTalk);
		items.addAll(subList);
		// Closed rows get the first mark only when no completed rows exist, so completed and
		// closed jobs share one header on the earliest of them.
		if (subList.size() <= 0)
			markFirstItems(dataSets);
		items.addAll(dataSets);
		// An empty list leaves closeNum unchanged; a non-empty one must carry a Job on its first
		// entry.
		if (dataSets != null && dataSets.size() > 0) {
			closeNum = ((Talk) dataSets.get(0)).getJobObject()
					.getCloseNum();
		}
		notifyDataSetChanged();
	}

	public void appendSubList(List dataSets) {
		subList.addAll(dataSets);
		items.clear();
		items.addAll(topList);
		if (topList.size() >= 20)
			items.add(moreTalk);
		items.addAll(subList);
		items.addAll(mainList);
		notifyDataSetChanged();
	}

	public void replaceSubList(List dataSets) {
		subList.clear();
		subList.addAll(dataSets);
		if (dataSets != null && dataSets.size() > 0) {
			excuteNum = ((Talk) dataSets.get(0)).getJobObject()
					.getExcuteNum();
		}
		// Completed rows are always re-marked, so the first completed row carries the header.
		markFirstItems(subList);
		items.clear();
		items.addAll(topList);
		if (topList.size() >= 20)
			items.add(moreTalk);
		items.addAll(subList);
		items.addAll(mainList);
		notifyDataSetChanged();
	}

	public void replaceTopList(List dataSets) {
		topList.clear();
		topList.addAll(dataSets);
		markFirstItems(topList);
		items.clear();
		items.addAll(topList);
		if (topList.size() >= 20)
			items.add(moreTalk);
		items.addAll(subList);
		items.addAll(mainList);
		notifyDataSetChanged();
	}

	public void appendTopList(List dataSets) {
		topList.addAll(dataSets);
		items.clear();
		items.addAll(topList);
		if (topList.size() >= 20)
			items.add(moreTalk);
		items.addAll(subList);
		items.addAll(mainList);
		notifyDataSetChanged();
	}


	/**
	 * One more than items, for the footer row built in getView; items has no entry at that last
	 * position, so getItem must not be called for it.
	 */
	@Override
	public int getCount() {
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Returns -1 for the footer and for position 0 when items is empty; otherwise returns the
	 * position itself.
	 */
	@Override
	public long getItemId(int position) {
		if (position == 0) {
			if ((getCount() - 1) > 0)
				return 0L;
			else
				return -1L;
		} else if (position != (getCount() - 1))
			return position;
		else
			return -1L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// With any items, a more footer is built and its text and progress views are stored in
		// moreText and progressBar; with none, an invisible nomore footer is used.
		if (position == (getCount() - 1)) {
			if (getCount() > 1) {
				view = LayoutInflater.from(context).inflate(
						R.layout.common_listfooter_more, null);
				// Trailing null placeholders are not counted, index 0 excepted. For example, 20
				// entries whose last two are null give showN 18; 19 is below 20, so the footer
				// stays invisible.
				int showN = items.size();
				for (int i = items.size() - 1; i > 0; i--) {
					if (items.get(i) == null)
						showN--;
					else
						break;
				}
				if ((showN + 1) < 20) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
				moreText = (TextView) view
						.findViewById(R.id.more_item);
				progressBar = (ProgressBar) view
						.findViewById(R.id.click_to_refresh_progress);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.common_listfooter_nomore, null);
				view.setVisibility(View.INVISIBLE);
			}
		} else {
			// A null entry is a placeholder row; only at position 0 with a null last entry does it
			// show the no-data text.
			if (items.get(position) == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.listview_item_transparent, null);
				if (position == 0 && items.get(items.size() - 1) == null) {
					TextView tv = (TextView) view
							.findViewById(R.id.notice_tv);
					tv.setText("没有数据");
				}
			} else {
				Talk talkObj = (Talk) items.get(position);
				if (talkObj != null) {
					// The moreTalk entry is recognised by its -1000 id and its content text, and
					// drawn as a more row.
					if (talkObj.getId() == -1000
							&& ((Talk) talkObj).getContent().equals("更多")) {
						view = LayoutInflater.from(context).inflate(
								R.layout.common_listfooter_more, null);
					} else {

						view = inflater.inflate(R.layout.act_oajob_item, null);
						Job job = ((Talk) items.get(position)).getJobObject();

						TextView peopleTypeTextV = (TextView) view
								.findViewById(R.id.people_type_tv);
						TextView peopleTextV = (TextView) view
								.findViewById(R.id.people_tv);
						if (type == 0) {
							peopleTypeTextV.setText("发起人:");
							peopleTextV.setText(job.getAppointName());
						} else if (type == 1) {
							peopleTypeTextV.setText("责任人:");
							peopleTextV.setText(job.getResName());
						}

						ImageView topClickImageView = (ImageView) view
								.findViewById(R.id.toplogo_iv);
						TextView contentText = (TextView) view
								.findViewById(R.id.title_tv);
						TextView endTimeText = (TextView) view
								.findViewById(R.id.endtime_tv);
						LinearLayout itemLayout = (LinearLayout) view
								.findViewById(R.id.item_ly);
						ImageView moreImageView = (ImageView) view
								.findViewById(R.id.more_iv);
						ImageView logoImageView = (ImageView) view
								.findViewById(R.id.logo_iv);
						TextView bottomTextView = (TextView) view
								.findViewById(R.id.bottom_tv);
						LinearLayout topLayout = (LinearLayout) view
								.findViewById(R.id.top_ly);

						moreImageView.setVisibility(View.GONE);
						// An end time longer than ten characters is cut to its first ten. A
						// yyyy-MM-dd prefix then becomes year, month and day joined by 年, 月 and 日.
						String time=job.getEndTime();
						if(time!=null && time.length()>10){
							time=time.substring(0,10);
							String[] str=time.split("-");
							if(str.length==3){
								time=str[0]+"年"+str[1]+"月"+str[2]+"日";
							}
						}
						// Only status-1 jobs with negative overTime get the overdue icon. Treating
						// overTime as milliseconds, -172800000 gives 2 days in the red suffix,
						// while less than one day gives 0, so only the icon changes.
						if (job.getOverTime() != null
								&& job.getOverTime() < 0
								&& job.getStatus() == 1) {
							Long day = -job.getOverTime() / 1000 / 60 / 60 / 24;
							if (day > 0){
								time+="<font color=red>(超期:"+day+"天)</font>";
							}
							logoImageView
									.setBackgroundResource(R.drawable.icon_big_overtime);
						}else{
							logoImageView
							.setBackgroundResource(job.getBigTitleImageId());
						}
						endTimeText.setText(Html.fromHtml(time));

						// Status 2 and 3 share a header counting closeNum plus excuteNum, status 1
						// shows the preset count, and any other status hides the header; the click
						// listener is attached in every case.
						if (job.isFirst()) {
							topLayout.setVisibility(View.VISIBLE);
							if (job.getStatus() == 2 || job.getStatus() == 3) {
								job.getExcuteNum();
								bottomTextView.setText("已完成 ( "
										+ (this.closeNum + this.excuteNum) + " )");
							} else if (job.getStatus() == 1) {
								bottomTextView.setText("未完成 ( "
										+ job.getPreinstallNum() + " )");
							} else {
								topLayout.setVisibility(View.GONE);
							}
							topLayout
									.setOnClickListener(new JobClickListener(this,job));
						} else {
							topLayout.setVisibility(View.GONE);
						}

						contentText.setText(job.getRemark());

						// A collapsed job hides its body and shows the up arrow.
						if (job.isTopClick()) {
							itemLayout.setVisibility(View.GONE);
							topClickImageView
									.setBackgroundResource(R.drawable.job_arrow_up);
						} else {
							itemLayout.setVisibility(View.VISIBLE);
							topClickImageView
									.setBackgroundResource(R.drawable.job_arrow_down);
						}

						TextView num = (TextView) view
								.findViewById(R.id.num_tv);
						num.setVisibility(View.GONE);
					}
				}
			}
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
