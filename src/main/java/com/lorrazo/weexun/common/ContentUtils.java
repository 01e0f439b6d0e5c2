/*
 * Static helpers for the message (Talk) screens. They read and reset notice counters kept in
 * MyApp's city info map, bind detail, picture, voice, attachment, vote and address views for a
 * talk, turn message text into spannable text with image and clickable spans, open activities with
 * intent extras, and queue server requests through MainServices. The counters are shared state:
 * getters read "NOTICE_NUM<n>" and "notice_group_count<rid>" keys, and the clear methods zero them
 * and then post a map whose "type" is 2. Message text flows dealContent → setTalkContentText →
 * buildSpannableContent, with truncateContent cutting texts over 200 characters. Many methods at
 * the end are one-line delegates to earlier ones.
 */
package com.lorrazo.weexun.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.ct.datatype.CtButton;
import com.lorrazo.ct.datatype.CtData;
import com.lorrazo.ewb.component.BadgeView;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.AttachmentAdapter;
import com.lorrazo.weexun.adapter.ButtonSpinnerAdapter;
import com.lorrazo.weexun.adapter.ImageGridAdapter;
import com.lorrazo.weexun.adapter.TalkAdapter3;
import com.lorrazo.weexun.adapter.VoiceListAdapter;
import com.lorrazo.weexun.adapter.list.VoteOptionAdapter;
import com.lorrazo.weexun.datatype.AppConstants;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.ItemViewHolder;
import com.lorrazo.weexun.datatype.Job;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.datatype.Rules;
import com.lorrazo.weexun.datatype.Talk;
import com.lorrazo.weexun.datatype.Values;
import com.lorrazo.weexun.datatype.Voice;
import com.lorrazo.weexun.fetch.BitmapLoader;
import com.lorrazo.weexun.listener.IndexCallback;
import com.lorrazo.weexun.ui.CommentActivity;
import com.lorrazo.weexun.ui.MoreActivity;
import com.lorrazo.weexun.ui.PersonalCenterIndexActivity;
import com.lorrazo.weexun.ui.ShowDraftNoticeActivity;
import com.lorrazo.weexun.ui.WriteNewActivity;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A final class holding only static methods; its single field is the timingEnabled switch read by
 * logTiming.
 */
public final class ContentUtils {
	// 耗时日志开关
	static boolean timingEnabled = false;
	
	/**
	 * Sums every city-info entry whose key contains "notice_group_count", so each per-group
	 * counter written as "notice_group_count" + rid is included. Values that are null, empty or
	 * the literal text "null" are skipped, and the rest are parsed from toString() with
	 * Integer.valueOf, so a non-numeric value throws NumberFormatException. Example: counters 2,
	 * "null" and 5 give 7.
	 */
	public static int getTotalGroupNoticeCount() {
		int count = 0;
	
		Map map = MyApp.getInstance().getCityInfoMap();
		if (map == null)
			return 0;
		Set<Entry<String, Object>> set = (Set<Entry<String, Object>>) map.entrySet();
		for (Iterator<Entry<String, Object>> it = set.iterator(); it.hasNext();) {
			Entry<String, Object> entry = it.next();
			String key = entry.getKey();
			if (key != null && key.contains("notice_group_count")) {
				Object obj = entry.getValue();
				if (obj == null || obj.toString().equals("") || obj.toString().equals("null")) {
					continue;
				}
				count += Integer.valueOf(obj.toString());
			}
		}
		return count;
	}

	/**
	 * The total is the per-group counters plus NOTICE_NUM3 only; the other NOTICE_NUM types are
	 * not added in.
	 */
	public static int getTotalNoticeCount() {
		int count = 0;
		count += getTotalGroupNoticeCount();
		count += getNoticeNum3();
		return count;
	}

	/**
	 * Unlike getNoticeNum8 and getNoticeNum15 there is no null check, so the key must already hold
	 * an Integer before this is called; the same holds for getNoticeNum1, getNoticeNum3,
	 * getNoticeNum4, getNoticeNum6 and getNoticeNum7.
	 */
	public static int getNoticeNum0() {
		return (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM0");
	}

	public static int getNoticeNum1() {
		return (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM1");
	}

	public static int getNoticeNum3() {
		return (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM3");
	}

	/**
	 * Returns 0 when the city info map is missing or the counter for this group was never stored;
	 * for rid 12 it reads key "notice_group_count12", whose value must be an Integer for the cast.
	 */
	public static int getGroupNoticeCount(int rid) {
		if(MyApp.getInstance().getCityInfoMap() == null)
			return 0;
		Object o = MyApp.getInstance().getCityInfoMap().get("notice_group_count" + rid);
		if (o != null) {
			return (Integer) o;
		}
		return 0;
	}

	/**
	 * Builds one entry per sourceId. Each round takes the last remaining talk as the head, resets
	 * its msgTalks to hold itself, and moves every earlier talk with the same sourceId into that
	 * list. The input list is copied and not changed, but the msgTalks lists of the Talk objects
	 * themselves are cleared and refilled. Example: [A(s1), B(s2), C(s1)] gives C with msgTalks
	 * [A, C] and B with [B]; after the reversal the result is [B, C].
	 */
	public static List groupTalksByThread(List talks) {
		List<Talk> sourceTalks = new ArrayList<Talk>();
		sourceTalks.addAll(talks);
		List<Talk> retTalks = new ArrayList<Talk>();
		int count;
		// 每轮取出最后一条，并把同一来源的消息归到它下面
		while ((count = sourceTalks.size() - 1) >= 0) {
			Talk talk = sourceTalks.get(count);
			talk.getMsgTalks().clear();
			// The head goes in first, and each earlier match is then inserted at index 0, so
			// msgTalks ends up in the same order as the input.
			talk.getMsgTalks().add(0, talk);
			sourceTalks.remove(count);
			// Walking backwards keeps the indices of the not-yet-visited talks valid after
			// remove(i).
			for (int i = sourceTalks.size() - 1; i >= 0; i--) {
				Talk tmp = sourceTalks.get(i);
				if (talk != null && tmp != null && talk.getSourceId() == tmp.getSourceId()) {
					talk.getMsgTalks().add(0, sourceTalks.get(i));
					sourceTalks.remove(i);
				}
			}
			retTalks.add(talk);
		}
		List<Talk> tmpTalks = new ArrayList<Talk>();
		// Groups were collected from the end of the input, so reversing them restores input order,
		// keyed by each group's last member.
		for (int i = retTalks.size() - 1; i >= 0; i--) {
			tmpTalks.add(retTalks.get(i));
		}
		return tmpTalks;
	}

	/**
	 * 更新每个Rules实体的消息通知数量
	 * 
	 * @param rules
	 */
	public static void refreshRulesNum(List rules) {
		// Null entries are skipped; each Rules object gets its counter from getGroupNoticeCount,
		// so groups without a stored counter get 0.
		for (int i = 0; i < rules.size(); i++) {
			Rules gl = (Rules) rules.get(i);
			if (gl != null) {
				gl.setNum(getGroupNoticeCount(gl.getId()));
			}
		}
	}

	public static void openCommentActivity(Context context, Talk talk) {
		// The talk id is sent twice, under "pid" and "talkId"; "write_param" and "type" are fixed
		// values that CommentActivity reads.
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("pid", talk.getId());
		intent.putExtra("write_param", 1);
		intent.putExtra("type", 5);
		intent.putExtra("talkId", talk.getId());
		context.startActivity(intent);
	}

	public static void showActionPopup(Context context, View parentView, CtData ctData) {
		String jsessionid = ";jsessionid=" + UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
		// Whatever was built on the first assignment is replaced here, so the value copied into
		// the "sessionId" cookie is the raw WEEXUN_HTTP_COOKIES cookie.
		jsessionid = UserApp.getApp().getCookie("WEEXUN_HTTP_COOKIES");
		UserApp.getApp().setCookie("sessionId", jsessionid);
		PopupWindow popupwindow = null;
		// 获取屏幕分辨率
		Display dp = ((Activity) context).getWindowManager().getDefaultDisplay();
		final List<CtButton> buttons = ctData.getButtons();
		// The three id arrays run in parallel: button i fills row item_ly_ids[i], label
		// item_tv_ids[i] and icon item_ib_ids[i]. With ten slots, ctData may carry at most ten
		// buttons, or indexing past the arrays throws ArrayIndexOutOfBoundsException.
		final int item_ly_ids[] = { R.id.item_ly1, R.id.item_ly2, R.id.item_ly3, R.id.item_ly4, R.id.item_ly5, R.id.item_ly6,
				R.id.item_ly7, R.id.item_ly8, R.id.item_ly9, R.id.item_ly10 };
		final int item_tv_ids[] = { R.id.item_tv1, R.id.item_tv2, R.id.item_tv3, R.id.item_tv4, R.id.item_tv5, R.id.item_tv6,
				R.id.item_tv7, R.id.item_tv8, R.id.item_tv9, R.id.item_tv10 };
		final int item_ib_ids[] = { R.id.item_ib1, R.id.item_ib2, R.id.item_ib3, R.id.item_ib4, R.id.item_ib5, R.id.item_ib6,
				R.id.item_ib7, R.id.item_ib8, R.id.item_ib9, R.id.item_ib10 };
		View view = LayoutInflater.from(context).inflate(R.layout.ct_message_popupwindow_item, null);
		LinearLayout item_ly = null;
		// 根据不同分辨率设置弹出框的大小
		if (dp.getWidth() >= 1280) {
			popupwindow = new PopupWindow(view, 600, 300, true);
		} else if (dp.getWidth() >= 720) {
			popupwindow = new PopupWindow(view, 500, 200, true);
		} else if (dp.getWidth() >= 480) {
			popupwindow = new PopupWindow(view, 400, 140, true);
		} else if (dp.getWidth() >= 320) {
			popupwindow = new PopupWindow(view, 280, 70, true);
		}
		// A background drawable is set together with setOutsideTouchable so that a touch outside
		// the focusable window dismisses it.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		popupwindow.setAnimationStyle(R.style.AnimationFade);
		// Only the first buttons.size() slots are filled and made visible; the remaining slots
		// keep the visibility they have in the layout.
		for (int index = 0; index < buttons.size(); index++) {
			item_ly = (LinearLayout) view.findViewById(item_ly_ids[index]);
			// The window is stored as the tag of both the row and the icon, and each row's
			// FlowMenuClickListener receives its own button and the whole CtData.
			item_ly.setTag(popupwindow);
			TextView name = (TextView) view.findViewById(item_tv_ids[index]);
			name.setText(buttons.get(index).getName());
			final CtButton ctButton = buttons.get(index);
			ImageView button = (ImageView) view.findViewById(item_ib_ids[index]);
			button.setBackgroundResource(buttons.get(index).getIconId());
			button.setTag(popupwindow);

			item_ly.setVisibility(View.VISIBLE);
			item_ly.setOnClickListener(new FlowMenuClickListener(ctButton, context, ctData));
		}
		if (popupwindow.isShowing()) {
			popupwindow.dismiss();
		} else {
			// The popup's right part overlaps the anchor and it is centred near the anchor's top.
			// Example: an anchor at (700, 400) with a 500×200 popup is shown at (250, 310).
			int[] location = new int[2];
			parentView.getLocationOnScreen(location);
			popupwindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] - popupwindow.getWidth() + 50, location[1]
					- popupwindow.getHeight() / 2 + 10);
		}
	}

	public static void showLongClickPopup(Context context, View parentView, Talk talk) {

		// 获取布局文件longclick_popupwindow_item的视图
		View longclick_popup_item = LayoutInflater.from(context).inflate(R.layout.longclick_popupwindow_item, null);
		// The popup is full width and wraps its content height; it is focusable, so it takes key
		// and touch input while shown.
		PopupWindow popupwindow = new PopupWindow(longclick_popup_item, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		popupwindow.setOutsideTouchable(true);
		// 复制按钮
		View copy = longclick_popup_item.findViewById(R.id.item_copy_ly);
		copy.setOnClickListener(new CopyClickListener(context, talk, popupwindow));

		// 分享按钮
		View share = longclick_popup_item.findViewById(R.id.item_share_ly);
		// Only the copy action is offered, because the share row is always hidden.
		share.setVisibility(View.GONE);
		int[] location = new int[2];

		View localeView = parentView;
		localeView.getLocationOnScreen(location);
		// measure(0, 0) passes UNSPECIFIED specs, so both views report their natural size even
		// though the popup content has not been laid out yet.
		localeView.measure(0, 0);
		longclick_popup_item.measure(0, 0);
		// 显示在parentView上方
		popupwindow.showAsDropDown(parentView, 0, -(longclick_popup_item.getMeasuredHeight() + localeView.getMeasuredHeight()));
	}

	/**
	 * Binds one of three detail layouts: approval when getSpObject() is non-null, task when the
	 * blog type equals AppConstants.blogTypeTask, and check-in otherwise. Holder fields are filled
	 * only in the first two branches.
	 */
	public static void bindTalkDetailView(Context context, View parentView, Talk t, final ItemViewHolder holder, float item_style) {
		if (t.getSpObject() != null) {
			parentView.findViewById(R.id.include_approval_detail).setVisibility(View.VISIBLE);
			holder.contentTitleTv = (TextView) parentView.findViewById(R.id.i_itemContent_title);
			holder.beginDateTv = (TextView) parentView.findViewById(R.id.i_itembeginDate);
			holder.endDateTv = (TextView) parentView.findViewById(R.id.i_itemEndDate);
			holder.attendanceTypeTv = (TextView) parentView.findViewById(R.id.i_itemAttendanceType);
			holder.spStatusTv = (TextView) parentView.findViewById(R.id.i_itemSpStatus);
			holder.leaveDayTv = (TextView) parentView.findViewById(R.id.i_itemleaveDay);
			holder.leaveTypeTv = (TextView) parentView.findViewById(R.id.i_itemleaveType);
			// The leave-day row is shown only when getLeaveDay() is not "0", and that value must
			// be non-null for equals to be called on it.
			if (t.getSpObject() != null && t.getSpObject().getAttendance() != null) {// 考勤事由
				String beginDate = t.getSpObject().getAttendance().getBeginDate();
				holder.beginDateTv.setText(Html.fromHtml("<font color=#97a8b8>起始日期:</font>" + beginDate));
				if (!t.getSpObject().getAttendance().getLeaveDay().equals("0")) {
					holder.leaveDayTv.setVisibility(View.VISIBLE);
					holder.leaveDayTv.setText(Html.fromHtml("<font color=#97a8b8>天数:</font>" + t.getSpObject().getAttendance().getLeaveDay()
							+ "天"));
				} else {
					holder.leaveDayTv.setVisibility(View.GONE);
				}

				// Only attendance type 1 shows the leave-type row; for every other type that row
				// is hidden.
				if (t.getSpObject().getAttendance().getAttendanceType() == 1) {// 请假
					String leaveType = t.getSpObject().getAttendance().getLeaveType();
					holder.leaveTypeTv.setText(Html.fromHtml("<font color=#97a8b8>请假类型:</font>" + leaveType));
				} else {
					holder.leaveTypeTv.setVisibility(View.GONE);
				}

				TextView head = (TextView) parentView.findViewById(R.id.i_itemContent_head);
				// The heading is the attendance type text followed by the reason label.
				head.setText(t.getSpObject().getAttendance().getAttendanceTypes() + "事由:");
				holder.endDateTv.setVisibility(View.GONE);
			} else {
				holder.beginDateTv.setVisibility(View.GONE);
				holder.endDateTv.setVisibility(View.GONE);
				holder.leaveDayTv.setVisibility(View.GONE);
				holder.leaveTypeTv.setVisibility(View.GONE);
			}
			// 审批标题
			String title = "通用审批";
			if (t.getDefaultTitle() != null) {
				title = t.getDefaultTitle();
			}
			holder.attendanceTypeTv.setText(title);
			holder.attendanceTypeTv.setVisibility(View.VISIBLE);
			TextView approval = holder.attendanceTypeTv;
			// The approval icon is used unless all three of these hold: the talk has a title icon,
			// the approval status is 2, and item_style is 1, 2 or 4. Because && binds tighter than
			// ||, the last clause is true only for other styles. Example: titleDrawId 5, status 2
			// and style 3.0 still show the approval icon.
			if (t.getTitleDrawId() == 0 || t.getSpObject().getStatus() != 2 || item_style != 1.0f && item_style != 2.0f
					&& item_style != 4.0f) {
				// getDrawableOrNull returns null for id 0, which leaves the view with no left
				// icon.
				approval.setCompoundDrawables(getDrawableOrNull(context, t.getSpObject().getSpDrawId()), null, null, null);
			} else {
				approval.setCompoundDrawables(getDrawableOrNull(context, t.getTitleDrawId()), null, null, null);
			}
			// 审批状态
			if (t.getSpObject() != null) {
				// The status colour comes from getSpStatussTextColor() and is placed into an HTML
				// font tag, so it must be in a form that Html.fromHtml accepts as a colour.
				holder.spStatusTv.setText(Html.fromHtml("<font color=#97a8b8>审批状态:</font>" + "<font color="
						+ t.getSpObject().getSpStatussTextColor() + ">" + t.getSpObject().getSpStatus() + "</font>"));
			} else {
				holder.spStatusTv.setVisibility(View.GONE);
			}
			// 审批内容
			if (t.getContent() != null) {
				if (t.getSpObject() != null) {
					// This changes the approval object: it takes a copy of the talk's content each
					// time the row is bound.
					t.getSpObject().setContent(t.getContent());
				}
			}
			// isShown() is true only if the begin-date view and all of its ancestors are visible,
			// so style 3 hides the status and heading only for leave records that show a date.
			if (item_style == 3.0f && holder.beginDateTv.isShown()) {
				holder.spStatusTv.setVisibility(View.GONE);
				TextView head = (TextView) parentView.findViewById(R.id.i_itemContent_head);
				head.setVisibility(View.GONE);
			}

		} else if (t.getBlogtype() == AppConstants.blogTypeTask) {// 任务
			parentView.findViewById(R.id.include_approval_detail).setVisibility(View.VISIBLE);
			Job job = t.getJobObject();
			holder.beginDateTv = (TextView) parentView.findViewById(R.id.i_itembeginDate);
			holder.endDateTv = (TextView) parentView.findViewById(R.id.i_itemEndDate);
			holder.attendanceTypeTv = (TextView) parentView.findViewById(R.id.i_itemAttendanceType);
			holder.spStatusTv = (TextView) parentView.findViewById(R.id.i_itemSpStatus);
			holder.leaveDayTv = (TextView) parentView.findViewById(R.id.i_itemleaveDay);
			holder.leaveTypeTv = (TextView) parentView.findViewById(R.id.i_itemleaveType);
			holder.contentTitleTv = (TextView) parentView.findViewById(R.id.i_itemContent_title);
			TextView head = (TextView) parentView.findViewById(R.id.i_itemContent_head);
			head.setText("任务详情:");
			if (job != null) {
				// Appending "" turns a null remark into the text "null" rather than throwing.
				holder.contentTitleTv.setText(job.getRemark() + "");
				holder.contentTitleTv.setCompoundDrawables(getDrawableOrNull(context, job.getSmallTitleImageId()), null, null, null);
				holder.contentTitleTv.setVisibility(View.VISIBLE);
				holder.beginDateTv.setText(Html.fromHtml("<font color=#97a8b8>启动日期:</font>" + job.getExecuteTime()));
				holder.endDateTv.setText(Html.fromHtml("<font color=#97a8b8>截止日期:</font>" + job.getEndTime()));
				holder.leaveDayTv.setText(Html.fromHtml("<font color=#97a8b8>发起人:</font>" + job.getAppointName()));
				holder.leaveTypeTv.setText(Html.fromHtml("<font color=#97a8b8>责任人:</font>" + job.getResPeople()));
			} else {
				holder.beginDateTv.setVisibility(View.GONE);
				holder.endDateTv.setVisibility(View.GONE);
				holder.leaveDayTv.setVisibility(View.GONE);
				holder.leaveTypeTv.setVisibility(View.GONE);
			}

			// 任务状态
			if (job != null) {
				holder.spStatusTv.setText(Html.fromHtml("<font color=#97a8b8>任务状态:</font>" + job.getStatusType()));
			} else {
				holder.spStatusTv.setVisibility(View.GONE);
			}
			// Style 3 keeps only the title, the dates and the responsible person; in this branch
			// leaveDayTv holds the initiator.
			if (item_style == 3.0f) {
				holder.leaveDayTv.setVisibility(View.GONE);
				head.setVisibility(View.GONE);
				holder.spStatusTv.setVisibility(View.GONE);
			}
		}
		// 签到
		else {
			// Check-in branch: the holder fields are not touched here, only views looked up
			// directly under parentView.
			parentView.findViewById(R.id.include_qiandao_detail).setVisibility(View.VISIBLE);
			// Blog type 4 adds the date row, and it adds the content label only when there is some
			// content.
			if (t.getBlogtype() == 4) {
				TextView tv_time1 = (TextView) parentView.findViewById(R.id.i_itemContent_date);
				tv_time1.setVisibility(View.VISIBLE);
				tv_time1.setText(Html.fromHtml("<font color=#97a8b8>时间日期:</font>" + t.getTime()));
				if (t.getContent() != null && t.getContent().length() > 0) {
					parentView.findViewById(R.id.i_itemContent_lable).setVisibility(View.VISIBLE);
				}
			}
			if (t.getDefaultTitle() != null) {
				TextView titleTV = (TextView) parentView.findViewById(R.id.tv_itemContent_title);
				titleTV.setVisibility(View.VISIBLE);
				titleTV.setText(t.getDefaultTitle() + "");
				titleTV.setCompoundDrawables(getDrawableOrNull(context, t.getTitleDrawId()), null, null, null);
			}
		}
	}

	/**
	 * 把表情、话题、@和网页链接替换成图片或可点击的文字
	 * 
	 * @param context
	 *            上下文
	 * @param content
	 *            需要正则匹配的文字
	 * @param value
	 *            @列表，用于取得被@用户的id
	 * @param useBack
	 *            是否把"回复"、"转发"前缀设置为灰色
	 * @param topicBased
	 *            是否处理话题
	 * @param atBased
	 *            是否处理@
	 */
	public static SpannableString buildSpannableContent(Context context, String content, List value, boolean useBack, boolean topicBased, boolean atBased) {
		// Spans are added in a fixed order: emoticon images, topics, @ mentions, {link} markers,
		// then grey prefixes. Every pass matches against the same unmodified text, so their
		// offsets all refer to the original content.
		SpannableString spannable = new SpannableString(content);
		// 把自定义表情模式替换成相应的图片

		Matcher matcher = Pattern.compile("\\[([0-9]+,)?[^\\]]+\\]").matcher(spannable);
		while (matcher.find()) {
			String gifName = matcher.group(0);
			Drawable da = null;
			WeiXunMarkerImpl m = new WeiXunMarkerImpl();
			// The icon cache is keyed by the whole bracketed token. On a miss, a
			// ResourceIconThread is started and no span is added on this pass, so the raw token
			// stays visible until the text is built again.
			da = (Drawable) BitmapLoader.getSecondaryCache().get(gifName);
			if (da == null) {
				new ResourceIconThread(gifName, context, new ListHandler(m, gifName)).start();
			}
			ImageSpan imageSpan = null;

			if (da != null) {
				imageSpan = new ImageSpan(da, ImageSpan.ALIGN_BASELINE);
				spannable.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		// 话题转发文字
		if (topicBased) {
			// [^#]+ stops at the next '#', so "#a# x #b#" yields "#a#" and "#b#".
			Matcher matcher_topic = Pattern.compile("\\#[^\\#]+\\#").matcher(spannable);
			while (matcher_topic.find()) {
				// The enable_topic_based string resource is read for every match. When it is
				// "true" the topic gets a bitmap span and a SearchTopicSpan; otherwise it gets
				// only a SearchTopicSpan2.
				if (context.getString(R.string.enable_topic_based).equals("true")) {
					// 表示允许使用话题转发功能
					String gifName = matcher_topic.group(0);
					String iconstr = "";
					Bitmap bmp = null;
					DataMarkerImpl m = new DataMarkerImpl();
					// The name handed to the loader has the outer '#' characters removed, so
					// "#news#" becomes "news", while the bitmap cache is still looked up with the
					// full "#news#".
					iconstr = gifName.substring(gifName.indexOf("#") + 1, gifName.lastIndexOf("#"));
					bmp = (Bitmap) BitmapLoader.getBitmapCache().get(gifName);
					if (bmp == null) {
						new ImageLoadThread(context, gifName, new DetailHandler(m, iconstr)).start();
					}

					ImageSpan imageSpan = null;
					if (bmp != null) {
						imageSpan = new ImageSpan(bmp, ImageSpan.ALIGN_BASELINE);
						spannable.setSpan(imageSpan, matcher_topic.start(), matcher_topic.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					// 话题的点击事件
					String key = matcher_topic.group(0);
					spannable.setSpan(new SearchTopicSpan(context, key), matcher_topic.start(), matcher_topic.end(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				} else {
					// 否则直接将其设置为蓝色，用户无法点击也无法转发数据
					String key = matcher_topic.group(0);

					spannable.setSpan(new SearchTopicSpan2(context, key), matcher_topic.start(), matcher_topic.end(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}
		// 处理@列表
		if (atBased && value != null) {
			// A mention runs from '@' up to whitespace, '<', '>' or an ASCII or full-width colon,
			// so "@Tom: hi" matches "@Tom".
			Matcher matcher_at = Pattern.compile("\\@[^\\s<>:：]*").matcher(spannable);
			while (matcher_at.find()) {
				String key = matcher_at.group(0);
				if (value != null) {
					for (int i = 0; i < value.size(); i++) {
						if (((Values) value.get(i)).getType() == 7) {// 7是@
							// The comparison includes the '@', so a type-7 Values entry is linked
							// only when its strValue holds the '@' as well; each matching entry
							// adds its own SearchIdSpan.
							if (key.equals(((Values) value.get(i)).getStrValue())) {
								String tmp_id = ((Values) value.get(i)).getSearchValue();
								spannable.setSpan(new SearchIdSpan(tmp_id, context), matcher_at.start(), matcher_at.end(),
										Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
						}
					}
				}
			}
		}
		// 处理URL正则，形如 {网址}
		
		Matcher matcher1 = Pattern.compile("\\{[a-zA-z]+[://]?[.]?[^{^\\s]*\\}").matcher(spannable);
		while (matcher1.find()) {
			// 字符串中可以插入网页
			if (context.getString(R.string.enable_link_based).equals("true")) {
				String gifName1 = matcher1.group(0);
				Drawable da1 = null;
				NoOpCallback m1 = new NoOpCallback();
				// Every link shares the one icon cached under a fixed key, and a cache miss starts
				// a DefaultIconThread.
				da1 = (Drawable) BitmapLoader.getSecondaryCache().get("网页");
				if (da1 == null) {
					new DefaultIconThread(new ItemHandler(m1, gifName1)).start();
				}
				ImageSpan imageSpan1 = null;
				if (da1 != null) {
					imageSpan1 = new ImageSpan(da1, ImageSpan.ALIGN_BASELINE);
					spannable.setSpan(imageSpan1, matcher1.start(), matcher1.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
			String key = matcher1.group(0);
			key = key.substring(1, key.length() - 1);
			spannable.setSpan(new WebPageSpan(context, key), matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		/**
		 * 标上灰色的选项有： 1.回复 2.转发
		 */
		if (useBack) {
			// Reply prefix: the span pieces together grey everything from the start up to and
			// including the first ASCII colon. Example: "回复Tom:ok" greys 0–2, 2–5 and 5–6.
			if (content.indexOf("回复") == 0) {// 回复(text)
				spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置灰色
				if (content.indexOf(":") > 0) {
					spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 2, content.indexOf(":"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置灰色
					spannable.setSpan(new ForegroundColorSpan(Color.GRAY), content.indexOf(":"), content.indexOf(":") + 1,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置灰色
				}
			}
			// The grey span always covers five characters, which equals the length of the prefix
			// when the N_Str0001 string has two characters.
			if (content.indexOf("转发" + context.getResources().getString(R.string.N_Str0001) + ":") == 0)// 转发(text)
				spannable.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置灰色
		}
		return spannable;
	}

	public static void setTalkContentText(Context context, TextView tv, Talk talk, String content) {
		// Carriage returns are removed before matching, so span offsets follow the text that is
		// shown. The talk's Values list drives the @ spans, and content must be non-null.
		tv.setText(buildSpannableContent(context, content.replaceAll("\r", ""), talk != null ? talk.getValues() : null, false, true, true));
	}

	public static void setContentText(Context context, TextView tv, String content) {
		// No Values list is passed, so @ mentions get no spans even though atBased is true.
		tv.setText(buildSpannableContent(context, content.replaceAll("\r", ""), null, false, true, true));
	}

	/**
	 * 显示内容，超过200字时截断并显示展开/收起按钮
	 */
	public static void dealContent(Context context, IndexCallback callback, int position, TextView contentTv, Talk talk,
			TextView collapseTv, TextView expandTv, View expandLayout, String content) {
		long time = System.currentTimeMillis();
		logTiming("dealContent 内容处理", true, time);
		// Only non-empty content gets a NoOpClickListener attached.
		if (content.length() > 0) {
			contentTv.setOnClickListener(new NoOpClickListener());
		}
		// The 200-character threshold matches truncateContent, which returns "" for shorter text
		// and so is only called above it. talk.isExpansion() picks the full text or the truncated
		// one.
		if (content.length() > 200) {
			expandLayout.setVisibility(View.VISIBLE);
			if (talk.isExpansion()) {
				setTalkContentText(context, contentTv, talk, content);
				expandTv.setVisibility(View.GONE);
				collapseTv.setVisibility(View.VISIBLE);
			} else {
				expandTv.setVisibility(View.VISIBLE);
				collapseTv.setVisibility(View.GONE);
				setTalkContentText(context, contentTv, talk, truncateContent(content));
			}
		} else {
			expandLayout.setVisibility(View.GONE);
			setTalkContentText(context, contentTv, talk, content);
		}
		if (content.length() <= 0) {
			contentTv.setVisibility(View.GONE);
		} else {
			contentTv.setVisibility(View.VISIBLE);
		}
		// Both listeners are set on every call and get the full text, the talk and the row
		// position, even when the expand layout is hidden.
		expandTv.setOnClickListener(new ExpandClickListener(context, contentTv, talk, content, collapseTv, callback, position));
		collapseTv.setOnClickListener(new CollapseClickListener(content, context, contentTv, talk, expandTv, callback, position));
		logTiming("dealContent 内容处理", false, time);
	}

	/**
	 * 截取前200个字符，不截断表情、话题、@和网页链接
	 */
	static String truncateContent(String content) {
		// The cut starts at 200 characters. For each of the four token patterns, the first token
		// that starts at or before 200 and ends after it moves the cut to that token's end; a
		// later pattern can replace an earlier result. Example: a 250-character text with a
		// 4-character "[ab]" starting at 198 is cut at 202, followed by "...".
		if (content != null && content.length() > 200) {
			SpannableString spannable = new SpannableString(content);
			int end = 200;
			Matcher matcher = Pattern.compile("\\[([0-9]+,)?[^\\]]+\\]").matcher(spannable);
			while (matcher.find()) {
				String key = matcher.group(0);
				int start = content.indexOf(key);
				if (start <= 200 && key.length() + start > 200) {
					end = key.length() + start;
					break;
				}
			}
			Matcher matcher_topic = Pattern.compile("\\#[^\\#]+\\#").matcher(spannable);
			while (matcher_topic.find()) {
				String key = matcher_topic.group(0);
				int start = content.indexOf(key);
				if (start <= 200 && key.length() + start > 200) {
					end = key.length() + start;
					break;
				}
			}
			Matcher matcher_at = Pattern.compile("\\@[^\\s<>:：]*").matcher(spannable);
			while (matcher_at.find()) {
				String key = matcher_at.group(0);
				int start = content.indexOf(key);
				if (start <= 200 && key.length() + start > 200) {
					end = key.length() + start;
					break;
				}
			}
			Matcher matcher_url = Pattern.compile("\\{[a-zA-z]+[://]?[.]?[^{^\\s]*\\}").matcher(spannable);
			while (matcher_url.find()) {
				String key = matcher_url.group(0);
				int start = content.indexOf(key);
				if (start <= 200 && key.length() + start > 200) {
					end = key.length() + start;
					break;
				}
			}
			return content.substring(0, end) + "...";
		}
		// null or text of 200 characters or fewer gives "", not the input.
		return "";
	}

	/**
	 * 生成话题的背景图片
	 */
	public static Bitmap createTopicBitmap(Context context, String text) {
		Resources resources = context.getResources();
		// The context must be an Activity, because the cast is needed to read the display width.
		Display dp = ((Activity) context).getWindowManager().getDefaultDisplay();
		Bitmap background = BitmapFactory.decodeResource(resources, R.drawable.topic_bg);
		int height;
		int textSize;
		// Height and text size are chosen in dp by display width, then converted with dipToPx.
		if (dp.getWidth() >= 1920) {
			height = dipToPx(context, 60.0f);
			textSize = dipToPx(context, 35.0f);
		} else if (dp.getWidth() >= 1080) {
			height = dipToPx(context, 50.0f);
			textSize = dipToPx(context, 30.0f);
		} else if (dp.getWidth() >= 720) {
			height = dipToPx(context, 40.0f);
			textSize = dipToPx(context, 26.0f);
			// Screens 720 px or wider but under 200 ydpi use much smaller sizes than other screens
			// in that width range.
			if (resources.getDisplayMetrics().ydpi < 200.0f) {
				height = dipToPx(context, 19.0f);
				textSize = dipToPx(context, 17.0f);
			}
		} else if (dp.getWidth() >= 480) {
			height = dipToPx(context, 30.0f);
			textSize = dipToPx(context, 19.0f);
		} else if (dp.getWidth() >= 320) {
			height = dipToPx(context, 21.0f);
			textSize = dipToPx(context, 15.0f);
		} else {
			height = dipToPx(context, 15.0f);
			textSize = dipToPx(context, 12.0f);
		}
		// The width is character count × text size in px; for example 4 characters at 40 px give
		// 160 px. Empty text gives width 0, which createScaledBitmap rejects with
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createScaledBitmap(background, text.length() * textSize, height, true);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xFF97A8B8);
		paint.setTextSize(textSize);
		paint.setShadowLayer(1.0f, 0.0f, 1.0f, Color.WHITE);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// The text is centred horizontally, and its baseline is placed near the vertical middle.
		// Example: a bitmap 80 px high with text bounds 30 px high draws at y = 53.
		int x = (bitmap.getWidth() - rect.width()) / 2;
		int bitmapHeight = bitmap.getHeight();
		canvas.drawText(text, x, (rect.height() + bitmapHeight) / 2 - 2, paint);
		return bitmap;
	}

	/**
	 * Scans from the end and returns the id of the last non-null talk; -1 is returned for a null
	 * or empty list, or when every entry is null.
	 */
	public static int getLastTalkId(List talks) {
		int id = -1;
		if (talks != null && talks.size() > 0) {
			for (int i = talks.size() - 1; i >= 0; i--) {
				if (talks.get(i) != null) {
					return ((Talk) talks.get(i)).getId();
				}
			}
			return id;
		}
		return id;
	}

	public static long getGroupLatestTimeStamp(int rid) {
		List<Talk> cent = null;
		// The cached list for the group is read with key "user_group_qcent", and only its first
		// element's timestamp is used; 0 means there was no cache, an empty list, or a null first
		// entry.
		cent = (List<Talk>) WeiXunHelper.loadCachedInfo(rid, "user_group_qcent");
		if (cent != null && cent.size() > 0) {
			Talk talk = cent.get(0);
			if (talk != null) {
				return talk.getTimeStamp();
			}
		}
		return 0;
	}

	public static void setNoticeNum15(int num) {
		MyApp.getInstance().putCityInfo("NOTICE_NUM15", num);
	}

	public static int getNoticeNum15() {
		// The null check makes this return 0 when NOTICE_NUM15 was never stored.
		return MyApp.getInstance().getCityObject("NOTICE_NUM15") != null ? (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM15") : 0;
	}

	/**
	 * Returns false after a toast when there is no network. Otherwise it returns true as soon as
	 * the request is queued, before the server answers; the talk's favourite flag is not changed
	 * here.
	 */
	public static boolean toggleFavorite(Context context, Talk talk) {

		if (!NetworkChecker.isNetworkAvailable(context)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
			return false;
		}
		Map fPara = new HashMap();
		fPara.put("id", talk.getId());
		// op 2 is sent when the talk is currently a favourite and op 1 otherwise, so each call
		// sends the opposite of the local state.
		if (talk.isFav()) {
			fPara.put("op", 2);
		} else {
			fPara.put("op", 1);
		}
		fPara.put("r", 12324343);
		fPara.put("t", 22);
		// The map is queued through MainServices.addTask as an IndexedMap built with 17; the "r"
		// and "t" entries are fixed values.
		MainServices.addTask(new IndexedMap(17, fPara));
		return true;
	}

	/**
	 * Works like toggleFavorite, but sends the id under "blogid" and queues the map with 18.
	 */
	public static boolean praiseTalk(Context context, Talk talk) {
		if (!NetworkChecker.isNetworkAvailable(context)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
			return false;
		}
		Map fPara = new HashMap();
		fPara.put("blogid", talk.getId());
		fPara.put("r", 1334546565);
		fPara.put("t", 28);
		MainServices.addTask(new IndexedMap(18, fPara));
		return true;
	}

	/**
	 * The pos argument is sent as "blogId" and queued with 130.
	 */
	public static void reportTalk(int pos) {
		Map fPara = new HashMap();
		fPara.put("t", 31);
		fPara.put("blogId", pos);
		MainServices.addTask(new IndexedMap(130, fPara));

	}

	public static long getLatestTimeStampByKey(String key) {

		// Only element 0 of the cached list is read; 0 is returned when the list is missing or
		// empty or its first entry is null.
		List<Talk> cent = MyApp.getCacheList(key);
		if (cent != null && cent.size() > 0) {
			Talk talk = cent.get(0);
			if (talk != null) {
				return talk.getTimeStamp();
			}
		}

		return 0;
	}

	public static long getLatestTimeStamp(List talks) {

		List<Talk> cent = talks;
		if (cent != null && cent.size() > 0) {
			Talk talk = cent.get(0);
			if (talk != null) {
				return talk.getTimeStamp();
			}
		}

		return 0;
	}

	public static Talk getLatestTalk(int rid) {

		// Returns element 0 as it is, which can be null even when the list is not empty.
		List<Talk> cent = (List<Talk>) WeiXunHelper.loadCachedInfo(rid, "user_group_qcent");
		if (cent != null && cent.size() > 0) {
			Talk talk = cent.get(0);
			return talk;
		}

		return null;
	}

	/* 返回第一条消息的摘要：昵称:内容 */
	public static String getLastTalkSummary(List cents) {

		List<Talk> cent = cents;
		if (cent != null && cent.size() > 0) {
			Talk talk = cent.get(0);
			if (talk != null) {
				String content = talk.getContent();
				if (content != null) {
					// Empty content is shown as the "[语音]" placeholder, e.g. nick "A" with ""
					// gives "A:[语音]"; a null talk or null content falls through to the no-messages
					// text.
					if (content.length() > 0) {
						return talk.getNick() + ":" + content;
					} else {
						return talk.getNick() + ":" + "[语音]";
					}
				}

			}
		}
		return "没有新消息";
	}

	/* 返回第一条消息的摘要：昵称:内容 */
	public static String getLastTalkSummaryByKey(String key) {

		// Same summary as getLastTalkSummary but read from the cache list for the key, and it
		// returns "" instead of the no-messages text.
		List<Talk> cent = MyApp.getCacheList(key);
		if (cent != null && cent.size() > 0) {
			Talk talk = cent.get(0);
			if (talk != null) {
				String content = talk.getContent();
				if (content != null) {
					if (content.length() > 0) {
						return talk.getNick() + ":" + content;
					} else {
						return talk.getNick() + ":" + "[语音]";
					}
				}

			}
		}
		return "";
	}

	// 检查是否需要显示历史聊天记录的提示
	public static void showHistoryToastIfNeeded(int rid, List dataToShow) {

		if (!MyApp.getInstance().getString(R.string.enable_history_toast).equals("true")) {
			return;
		}
		SharedPreferences sp = MyApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// This is the key that saveLastTimeStamp writes: base URL, user id and group id. A group
		// never saved gives 0.
		long lastTimestamp = sp.getLong(WeiXunHelper.getBaseUrl() + "_" + MyApp.getInstance().getUserId() + "_" + "last_time_" + rid, 0);
		markHistoryToast(lastTimestamp, dataToShow);
	}

	/**
	 * Only the first talk in list order whose timestamp is at or before the saved one is flagged;
	 * every other non-null talk is set to false. Example: saved 100 and timestamps [150, 120, 90,
	 * 80] flag only the 90 entry.
	 */
	private static void markHistoryToast(long timestamp, List data) {
		if (data == null) {
			return;
		}

		boolean firstStickMarked = false;
		for (Talk t : (List<Talk>) data) {
			if (t != null) {
				if (t.getTimeStamp() <= timestamp) {
					if (!firstStickMarked) {
						t.setShowHistoryToast(true);
						firstStickMarked = true;
					} else {
						t.setShowHistoryToast(false);
					}
				} else {
					t.setShowHistoryToast(false);
				}
			}
		}
	}

	public static void clearAllNotices() {
		// clearNoticeNum already posts one update; another is posted here after all group counters
		// and NOTICE_NUM3 are zeroed.
		clearGroupNoticeCounts();
		ContentUtils.clearNoticeNum(3, false);
		Map o = new HashMap();
		o.put("type", 2); // 通知中心
		MainServices.postTask(o);
	}

	/**
	 * The counter is always zeroed locally. The "hide" entry is added only when ignoreRequest is
	 * true, so type 3 with true posts {type=2, hide=3}.
	 */
	public static void clearNoticeNum(int messageType, boolean ignoreRequest) {
		MyApp.getInstance().putCityInfo("NOTICE_NUM" + messageType, 0);
		Map o = new HashMap();
		o.put("type", 2); // 通知中心
		if (ignoreRequest) {
			o.put("hide", messageType);
		}
		MainServices.postTask(o);
	}

	/**
	 * The clearNoticeType and updateNoticeType methods fix the type number passed to
	 * clearNoticeNum; types 4, 6, 7 and 8 always pass false.
	 */
	public static void clearNoticeType0(boolean ignoreRequest) {
		clearNoticeNum(0, ignoreRequest);
	}

	public static void clearNoticeType1(boolean ignoreRequest) {
		clearNoticeNum(1, ignoreRequest);
	}

	public static void clearNoticeType3(boolean ignoreRequest) {
		clearNoticeNum(3, ignoreRequest);
	}

	public static void clearNoticeType4() {
		clearNoticeNum(4, false);
	}

	public static void saveLastTimeStamp(int rid, long timeStamp) {
		SharedPreferences sp = MyApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(WeiXunHelper.getBaseUrl() + "_" + MyApp.getInstance().getUserId() + "_" + "last_time_" + rid, timeStamp);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		editor.commit();
	}

	/*
	 * 显示小红点
	 */
	public static void setBadgeCount(int count, BadgeView view, boolean showit) {
		// A positive count shows the badge in the top-right corner, with the number or two spaces
		// when showit is false. Zero or less hides it with GONE.
		if (count > 0) {
			view.setPositionTopRight();
			view.clearOffset();
			view.setBackgroundResource(R.drawable.oa_prompt);
			view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			view.setTextSize(10.0f);
			if (showit)
				view.setText(count + "");
			else
				view.setText("  ");
			view.show();
		} else {
			view.setVisibility(View.GONE);
		}
	}

	public static void saveOrgId(int rid, String id) {
		if (id != null) {
			SharedPreferences sp = MyApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// The key uses rid, while getSavedOrgId reads a key built from the current user id, so
			// the two meet only when rid is that user id. A null id writes nothing.
			editor.putString(WeiXunHelper.getBaseUrl() + "_" + rid + "_" + "orgid", id);
			editor.commit();
		}
	}

	/**
	 * 读取保存的orgid
	 * 
	 * @param defaultOrgId
	 *            为null时默认值为"1"
	 */
	public static String getSavedOrgId(String defaultOrgId) {
		SharedPreferences sp = MyApp.getInstance().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// When nothing is saved, the fallback is defaultOrgId, or "1" if that is null.
		return sp.getString(WeiXunHelper.getBaseUrl() + "_" + MyApp.getInstance().getUserId() + "_" + "orgid", defaultOrgId == null ? "1" : defaultOrgId);
	}

	/**
	 * Every key containing "notice_group_count" is set to 0; unlike clearGroupNotice, no update is
	 * posted.
	 */
	public static void clearGroupNoticeCounts() {
		Map map = MyApp.getInstance().getCityInfoMap();
		if (map == null)
			return;
		Set<Entry<String, Object>> set = (Set<Entry<String, Object>>) map.entrySet();
		// 使用迭代器遍历
		for (Iterator<Entry<String, Object>> it = set.iterator(); it.hasNext();) {
			Entry<String, Object> entry = it.next();
			String key = entry.getKey();
			if (key == null || !key.contains("notice_group_count")) {
				continue;
			}
			MyApp.getInstance().putCityInfo(key, 0);
		}
	}

	public static void clearGroupNotice(int rid) {
		// getCityInfoMap() must be non-null here. The update is posted only when the counter
		// exists and is above 0, so clearing an already-zero group posts nothing.
		if (MyApp.getInstance().getCityInfoMap().get("notice_group_count" + rid) != null
				&& (Integer) MyApp.getInstance().getCityObject("notice_group_count" + rid) > 0) {
			MyApp.getInstance().putCityInfo("notice_group_count" + rid, 0);
			Map o = new HashMap();
			o.put("type", 2); // 通知中心
			MainServices.postTask(o);
		}
	}

	public static Dialog createErrorDialog(Context ctx, String msg) {
		// The dialog is shown through UserApp.showDialog before it is returned, so callers get a
		// dialog that is already open.
		AlertDialog dialog = UserApp.newAlertBuilder(ctx).setTitle("错误提示").setMessage(msg).setPositiveButton("确定", new NoOpDialogListener()).create();
		UserApp.showDialog(dialog);
		return dialog;
	}

	/**
	 * 检查缓存时间是否已超过一小时
	 * 
	 * @param timestamp
	 * @return
	 * 
	 */
	public static boolean isCacheExpired(long timestamp) {
		// One hour is 3,600,000 ms, and the comparison itself is done by MyApp.isTimedOut.
		long oneHourMillis = 60 * 60 * 1000;
		return MyApp.isTimedOut(timestamp, oneHourMillis);
	}

	/**
	 * 把冒号后的部分设置为蓝色
	 */
	public static Spanned buildColoredHtml(Context context, String msg) {

		// Only the first two pieces of the split are used: "a:b:c" gives "a:" plus a blue "b", and
		// "c" is dropped. msg must contain a colon followed by text, or st[1] throws
		// ArrayIndexOutOfBoundsException.
		String[] st = msg.split(":");
		return Html.fromHtml(st[0] + ":" + "<font color=" + context.getResources().getColor(R.color.blue) + ">" + st[1] + "</font>");
	}

	/* 检查是否复合正则匹配的内容 */
	public static boolean matchesRegex(String content, String regex) {
		Pattern pattern = null;
		Matcher matcher = null;
		pattern = Pattern.compile(regex);
		matcher = pattern.matcher(content);
		boolean find = false;
		// The loop runs through every match, but the result is only whether at least one exists.
		// The pattern is compiled on each call.
		while (matcher.find()) {
			find = true;
		}
		return find;
	}

	/**
	 * 打开用户的个人中心或考评页
	 */
	public static void openPersonalCenter(Context context, Talk talk) {

		if (talk != null) {
			// The enable_kaoping resource picks the target. KaoPingActivity gets the nick plus the
			// owner id both as a string "pid" and as an int "userId"; PersonalCenterIndexActivity
			// gets getName() instead of the nick. A null talk does nothing.
			if (context.getString(R.string.enable_kaoping).equals("true")) {
				Intent intent = new Intent(context, KaoPingActivity.class);
				intent.putExtra("name", talk.getNick());
				intent.putExtra("pid", String.valueOf(talk.getOwnerId()));
				intent.putExtra("userId", talk.getOwnerId());
				intent.putExtra("sex", "");
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, PersonalCenterIndexActivity.class);
				intent.putExtra("pid", String.valueOf(talk.getOwnerId()));
				intent.putExtra("name", talk.getName());
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 按拼音首字母建立索引
	 * 
	 * @param list2
	 * @return 位置到首字母的map和首字母到位置的map
	 */
	public static List buildPinyinIndex(List list2) {
		// Only the first position of each initial is recorded. Example: pinyins ["an", "bo", "ba",
		// "ai"] give {0=A, 1=B} and {A=0, B=1}, because "ba" repeats the previous initial and "ai"
		// repeats an initial already seen. The list does not need to be sorted.
		List result = new ArrayList();
		Map<String, String> indexmap = new HashMap<String, String>();
		Map<String, String> listmap = new HashMap<String, String>();

		List<Operators> list = list2;

		// At most 27 distinct initials exist (A–Z and "#"), so 30 slots are enough.
		String[] flags = new String[30];
		int index = 0;

		for (int i = 0; i < list.size(); i++) {
			String pinyin = list.get(i).getPinYin();// 拿两边的首字母进行比较！
			String curr = getPinyinInitial(pinyin);
			String pre;
			int count;
			if (i - 1 >= 0) {
				// Both the previous and the current initial come from the pinyin. The flags check
				// below still guarantees each initial is recorded
				// only once.
				pre = getPinyinInitial(list.get(i - 1).getPinYin());
			} else {
				pre = " ";
			}

			// 比较之前的与当前的首字母是否相同，如果不相同则继续，拿缓存来判断是否已存在
			if (!pre.equals(curr)) {
				count = 1;// 标记一个false
				for (String string : flags) {// 判断是否已存在相同的字母
					if (string != null && string.equals(curr)) {
						count = 0;// 是相同的，则标记为true
					}
				}
				if (count != 0) {// 只有没有比较到 才进行操作
					String pinyin2 = getPinyinInitial(pinyin);
					indexmap.put(String.valueOf(i), pinyin2); // 位置 -> 首字母
					listmap.put(pinyin2, String.valueOf(i));
					flags[index] = pinyin2;// 此处操作是为了比较！标记一下

					index++;
				}
			}
		}
		result.add(indexmap);
		result.add(listmap);
		return result;
	}

	/* 得到大写首字母，不是字母时返回"#" */
	private static String getPinyinInitial(String name) {
		if (name == null) {
			return "#";
		}
		if (name.trim().length() == 0) {
			return "#";
		}
		// Only the first non-blank character counts; an ASCII letter is upper-cased and anything
		// else, including Chinese characters, gives "#".
		char c = name.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	public static String insertLineBreak(String content) {
		// Only one break is added, after the 15th character: a 20-character string becomes 15
		// characters, "\n", then 5. Strings of 15 characters or fewer are returned unchanged.
		if (content != null && content.length() > 15) {// 要换行
			String firstStr = content.substring(0, 15);
			String lastStr = content.substring(15, content.length());
			content = firstStr + "\n" + lastStr;
		}
		return content;
	}

	public static boolean recordFileExists(String name) {
		String dir = AppConstants.externalStoragePath + MyApp.getSavePath() + ".record/";
		// True only when the ".record/" directory under the save path is readable and the named
		// file exists in it.
		return new File(dir).canRead() && new File(dir + name).exists();
	}

	/**
	 * Returns false for an empty path, an unwritable file, a directory, or an exception during
	 * delete. A missing file counts as success and returns true. A null path throws
	 * NullPointerException.
	 */
	public static boolean deleteFile(String path) {
		boolean result = true;
		SecurityManager manager = new SecurityManager();
		if (!path.equals("")) {
			File file = new File(path);
			if (!file.exists()) {
				return result;
			}
			if (!file.canWrite()) {
				return false;
			}
			manager.checkDelete(file.toString());
			if (!file.isFile()) {
				return false;
			}
			try {
				result = file.delete();
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * synchronized on the class, so copies run one at a time. The target is truncated and
	 * overwritten, IOExceptions reach the caller, and both streams are closed in finally.
	 */
	public static synchronized boolean copyFile(File source, File target) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(source));
			out = new BufferedOutputStream(new FileOutputStream(target));
			byte[] buffer = new byte[5120];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} finally {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
		return false;
	}

	public static void clearNoticeType7() {
		clearNoticeNum(7, false);
	}

	public static int getNoticeNum4() {
		return (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM4");
	}

	public static void clearNoticeType8() {
		clearNoticeNum(8, false);
	}

	public static int getNoticeNum7() {
		return (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM7") + 0;
	}

	public static int getNoticeNum8() {
		return MyApp.getInstance().getCityObject("NOTICE_NUM8") != null ? (Integer) (MyApp.getInstance().getCityObject("NOTICE_NUM8")) : 0;
	}

	public static void clearNoticeType6() {
		clearNoticeNum(6, false);
	}

	public static int getNoticeNum6() {
		return (Integer) MyApp.getInstance().getCityObject("NOTICE_NUM6") + 0;
	}

	/**
	 * 显示投票区
	 * 
	 * @return 投票列表的adapter，没有投票时为null
	 */
	public static Adapter showVotes(Context context, Talk bm, final ListView voteLv) {
		VoteOptionAdapter adapter = null;
		// A null talk, or a talk with no votes, hides the list and returns null.
		if (bm == null || bm.getVotes() == null || bm.getVotes().size() <= 0) {
			voteLv.setVisibility(View.GONE);
		} else {
			adapter = new VoteOptionAdapter(context, bm.getVotes(), bm.getVoteType(), bm.isVote());
			voteLv.setAdapter(adapter);
			// Height is fitted to all rows with 3 px added per gap, so the list shows fully inside
			// a scrolling parent.
			ContentUtils.setListViewHeightBasedOnChildren(voteLv, 3, true, false);
			voteLv.setVisibility(View.VISIBLE);
		}
		return adapter;
	}

	public static String formatQuotedId(int id) {
		// Appends a double quote: 12 becomes 12".
		return id + "\"";
	}

	public static void refreshAdapterWithDialog(Context context, final TalkAdapter3 adapter, final ProgressDialog pd) {
		if (adapter != null) {

			// A null adapter is ignored; otherwise its content listener is replaced with a
			// TalkActionHandler bound to this context and dialog.
			adapter.setContentListener(new TalkActionHandler(context, adapter, pd));
		}
	}

	/**
	 * 解析是否需要规则的转发方式
	 * 
	 */
	public static void openForwardWithRule(Context context, TalkAdapter3 adapter, Talk t) {
		Intent intent = new Intent(context, WriteNewActivity.class);
		// The rule-based extras are used only when the calling context's class name contains
		// "GroupContentActivity" and enable_pdchina is "true"; every other caller gets
		// come_from_which 2.
		if (context.getClass().getName().contains("GroupContentActivity") && context.getString(R.string.enable_pdchina).equals("true")) {
			intent.putExtra("come_from_which", adapter.getFooterState());
			intent.putExtra("rule", adapter.getRules());
		} else {
			intent.putExtra("come_from_which", 2);
		}
		intent.putExtra("pid", t.getId());
		intent.putExtra("write_param", 2);
		intent.putExtra("type", 1);
		// A forwarded talk (relay id not 0) also carries its text as " //nick:content", and
		// strValue holds the nick followed by each type-7 value. Example: nick "A" with values
		// "@B" and "@C" gives "A,@B,@C". getContent() must be non-null here.
		if (t.getRelayId() != 0) {
			intent.putExtra("contents", " //" + t.getNick() + ":" + t.getContent().toString());
			List<Values> values = t.getValues();
			String str = t.getNick();
			if (values != null) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).getType() == 7) {// 7是@
						str += "," + values.get(i).getStrValue();
					}
				}
			}
			intent.putExtra("strValue", str);
		}
		intent.putExtra("uid", t.getOwnerId());
		context.startActivity(intent);
	}

	public static void openMoreActivity(Context context) {
		Intent intent = new Intent(context, MoreActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Same intent as openForwardWithRule, but come_from_which is always 2 and no rules are
	 * attached.
	 */
	public static void openForward(Context context, Talk t) {
		Intent intent = new Intent(context, WriteNewActivity.class);

		intent.putExtra("come_from_which", 2);

		intent.putExtra("pid", t.getId());
		intent.putExtra("write_param", 2);
		intent.putExtra("type", 1);
		if (t.getRelayId() != 0) {
			intent.putExtra("contents", " //" + t.getNick() + ":" + t.getContent().toString());
			List<Values> values = t.getValues();
			String str = t.getNick();
			if (values != null) {
				for (int i = 0; i < values.size(); i++) {
					if (values.get(i).getType() == 7) {// 7是@
						str += "," + values.get(i).getStrValue();
					}
				}
			}
			intent.putExtra("strValue", str);
		}
		intent.putExtra("uid", t.getOwnerId());
		context.startActivity(intent);
	}

	public static void shareTalk(Context context, Talk talk) {
		// Does nothing for a null talk or null content; otherwise the plain text is offered
		// through the system chooser.
		if (talk != null && talk.getContent() != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, talk.getContent());
			context.startActivity(Intent.createChooser(intent, "分享"));
		}
	}

	/**
	 * 根据Talk刷新图片区
	 * 
	 * @param imgWidth
	 *            单张图片的宽度
	 * @param width
	 *            多图时每张图片的宽度
	 */
	public static void showPictures(final Context context, final Talk t, final ItemViewHolder holder, BitmapLoader loader, ImageView iv,
			GridView gv, int imgWidth, int width) {
		long time = System.currentTimeMillis();
		logTiming("showPicAndEvent 显示多图", true, time);
		Display dp = ((Activity) context).getWindowManager().getDefaultDisplay();
		// A single non-empty image path uses the ImageView. No images, or one empty path, match
		// neither branch, so both views keep their previous visibility.
		if (t.getImage() != null && t.getImage().length == 1 && !t.getImage()[0].equals("")) {
			iv.setVisibility(View.VISIBLE);
			if (dp.getWidth() < 480) {
				imgWidth = 210;
			}

			// The request URL is the base URL plus the path plus "-160". The loader returns a
			// bitmap it already has, or null and later reports through BitmapLoadCallback.
			Bitmap bmp = loader.loadBitmap(iv, WeiXunHelper.getBaseUrl() + t.getImage()[0].toString() + "-160", false, true, new BitmapLoadCallback(
					imgWidth, holder));
			// On a miss, a centred loading image is shown until the callback delivers the bitmap.
			if (bmp == null) {
				iv.setScaleType(ImageView.ScaleType.CENTER);
				iv.setImageResource(R.drawable.pic_loading);
			} else {
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				BitmapLoader.setBitmapToView(bmp, iv, imgWidth);
				if (holder != null) {
					holder.addBitmap(bmp);
				}
			}
			iv.setVisibility(View.VISIBLE);
			gv.setVisibility(View.GONE);
			iv.setOnClickListener(new TalkImageClickListener(context, t));
		} else if (t.getImage() != null && t.getImage().length > 1) {
			// Narrow screens shrink the given width by 60 px, while 720 px and wider screens use
			// 80 dp instead.
			if (dp.getWidth() < 480) {
				width -= 60;
			} else if (dp.getWidth() >= 720) {
				width = dipToPx(context, 80);
			}
			ImageGridAdapter mAdapter = new ImageGridAdapter(context, 1, width);
			// 获取实际图片多少计算行数
			int rowNum = t.getImage().length / 3 + 1;
			if (t.getImage().length % 3 == 0) {
				rowNum = rowNum - 1;
			}

			// The grid's width is three cells plus 10 px each, and its height is one image size
			// plus 15 px per row.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width + 10) * 3, rowNum * (mAdapter.getImageSize() + 15));
			gv.setLayoutParams(lp);
			gv.setNumColumns(3);
			for (int i = 0; i < t.getImage().length; i++) {

				mAdapter.addImage(null, t.getImage()[i].toString());
			}
			gv.setAdapter(mAdapter);
			gv.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
			gv.setOnItemClickListener(new TalkImageItemClickListener(context, t));
		}
		logTiming("showPicAndEvent 显示多图", false, time);
	}

	/**
	 * 显示语音区
	 * 
	 * @param t
	 * @param sound_lv
	 */
	public static void showVoices(Context context, Talk t, final ListView sound_lv) {
		long time = System.currentTimeMillis();
		logTiming("showVoice 语音列表", true, time);
		// The list is shown only when the first voice has a positive length; the item click
		// listener is attached in every case.
		if (t != null && t.getVoices() != null && t.getVoices().size() > 0 && ((Voice) t.getVoices().get(0)).getTime() > 0) {
			sound_lv.setAdapter(new VoiceListAdapter(context, t.getVoices()));
			ContentUtils.setListViewHeightBasedOnChildren(sound_lv, 3, true, true);
			sound_lv.setVisibility(View.VISIBLE);
		} else {
			sound_lv.setVisibility(View.GONE);
		}
		sound_lv.setOnItemClickListener(new VoiceItemClickListener(context));
		logTiming("showVoice 语音列表", false, time);
	}

	/**
	 * 显示附件
	 * 
	 * @param t
	 * @param attach_lv
	 */
	public static void showAttachments(final Context context, final Talk t, final ListView attach_lv) {
		long time = System.currentTimeMillis();
		logTiming("showAttachment 附件列表", true, time);
		// With no attachments nothing is changed, so the list keeps whatever visibility it had.
		if (t.getAttaches() != null && t.getAttaches().size() > 0) {
			attach_lv.setVisibility(View.VISIBLE);
			attach_lv.setAdapter(new AttachmentAdapter(t.getAttaches(), context));
			attach_lv.setDivider(null);
			attach_lv.setOnItemClickListener(new AttachItemClickListener(context, t));
			ContentUtils.setListViewHeightBasedOnChildren(attach_lv, 3, true, false);
		}
		logTiming("showAttachment 附件列表", false, time);
	}

	/**
	 * 位置显示
	 * 
	 * @param context
	 * @param t
	 * @param location_ly
	 * @param location
	 * @param max
	 */
	public static void showAddress(Context context, Talk t, RelativeLayout location_ly, TextView location, int max, boolean isAddress) {
		if (t.getAddress() != null && !t.getAddress().equals("")) {
			location_ly.setVisibility(View.VISIBLE);
			// Text longer than max is cut to max characters plus "..."; e.g. max 10 and a
			// 14-character address give 10 characters and "...". An empty address leaves both
			// views as they were.
			if (t.getAddress().length() > max) {
				location.setText(t.getAddress().substring(0, max) + "...");
			} else {
				location.setText(t.getAddress());
			}

			location.setVisibility(View.VISIBLE);

			// The click listener is attached only when isAddress is true.
			if (isAddress) {
				location_ly.setOnClickListener(new ShowLocationClickListener(context, t));
			}
		}
	}

	/**
	 * 调节ListView高度
	 * 
	 * @param listView
	 * @param scaleHeight
	 * @param isBasedChildren
	 * @param changeWidth
	 * @return
	 */
	public static int setListViewHeightBasedOnChildren(ListView listView, int scaleHeight, boolean isBasedChildren, boolean changeWidth) {
		if (listView == null) {
			return 0;
		}

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		int totalWidth = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			if (listItem != null) {
				// UNSPECIFIED specs let each row report its natural size; the width kept is that
				// of the last row, not the widest one.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				totalWidth = listItem.getMeasuredWidth();
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		params.height = totalHeight + (scaleHeight + listView.getDividerHeight()) * (listAdapter.getCount() - 1);
		if (changeWidth) {
			params.width = totalWidth;
		}
		// When the height is not based on children, a list of fewer than two rows gets one extra
		// scaleHeight.
		if (isBasedChildren != true && listAdapter.getCount() < 2) {
			params.height += scaleHeight;
		}
		// params.height最后得到整个ListView完整显示需要的高度
		int resChildrenHeight = params.height;
		listView.setLayoutParams(params);
		return resChildrenHeight;
	}

	/*
	 * Dp装px
	 */
	public static int dipToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
		return (int) (dpValue * scale + 0.5F);
	}

	public static void requestTalkDetail(Talk t) {
		Map fPara = new HashMap();
		fPara.put("t", 31);
		fPara.put("blogId", t.getId());
		// Sends the talk's own id under "blogId" and queues it with 126.
		MainServices.addTask(new IndexedMap(126, fPara));
	}

	public static void sendBlogAction(Talk t, int op) {
		Map fPara = new HashMap();
		fPara.put("t", 31);
		// Unlike requestTalkDetail, this sends the source id, and the caller's op becomes the
		// IndexedMap code.
		fPara.put("blogId", t.getSourceId());
		MainServices.addTask(new IndexedMap(op, fPara));
	}

	public static void copyToClipboard(Context context, String copy) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The text is trimmed before copying, and copy must be non-null.
		manager.setText(copy.trim());
		MyApp.showAppShortToast("已复制到剪切板");
	}

	/**
	 * 日期选择
	 * 
	 * @param title
	 *            标题
	 * @param tv
	 *            显示所选择日期到文本框
	 */
	public static void showDatePicker(String title, TextView tv, Activity activity) {
		Calendar c = Calendar.getInstance();
		// The dialog opens on today's date; Calendar months start at 0, which is what
		// DatePickerDialog expects.
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerListener(tv), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
				.get(Calendar.DAY_OF_MONTH));

		dialog.setTitle(title);
		dialog.show();
	}

	public static SpannableString linkifyWebAddresses(Context context, String body) {
		SpannableString ss = new SpannableString(body);
		Pattern regex = Pattern.compile("www.[a-zA-z]+.[a-zA-z]+");
		Matcher m = regex.matcher(ss);
		while (m.find()) {
			String webAddress = m.group(0);
			if (!webAddress.contains("http")) {
				webAddress = "http://" + webAddress;
			}
			ExternalLinkSpan webLink = new ExternalLinkSpan(context, webAddress);
			ss.setSpan(webLink, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		return ss;
	}

	/**
	 * 显示时间转轮
	 * 
	 * @param title
	 * @param tv
	 * @param activity
	 */
	public static void showTimePicker(String title, TextView tv, Activity activity) {
		Calendar c = Calendar.getInstance();

		// Theme 0 and true give a 24-hour picker that starts at the current hour and minute.
		TimePickerDialog dialog = new TimePickerDialog(activity, 0, new TimePickerListener(tv), c.getTime()
				.getHours(), c.getTime().getMinutes(), true);

		dialog.setTitle(title);
		dialog.show();
	}

	/***
	 * 组装textview上的下拉框
	 */
	public static PopupWindow createSpinnerPopup(Context context, List spinner_task_data) {
		// 动态加载 R.layout.spinner_layout
		View spinner_view = LayoutInflater.from(context).inflate(R.layout.spinner_layout, null, true);
		final ListView spinners_lv = (ListView) spinner_view.findViewById(R.id.spinners_lv);
		ButtonSpinnerAdapter adapter = new ButtonSpinnerAdapter(context, spinner_task_data);
		spinners_lv.setAdapter(adapter);

		int width = 200;
		// The popup width ends up as the last item's measured width, or stays 200 px when the list
		// is empty.
		for (int i = 0; i < spinners_lv.getCount(); i++) {
			View listItem = adapter.getView(i, null, spinners_lv);

			if (listItem != null) {
				listItem.measure(0, 0);
				width = listItem.getMeasuredWidth();

				listItem.getMeasuredHeight();
			}
		}

		PopupWindow pw = new PopupWindow(spinner_view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setOutsideTouchable(true);
		return pw;
	}

	/***
	 * 创建语音notice的弹出框
	 */
	public static PopupWindow createVoiceNoticePopup(Context context, int ly_bgid, int bg_lyid, int textid, boolean voice_end) {
		View view = LayoutInflater.from(context).inflate(R.layout.voice_talk_notice, null);

		view.findViewById(R.id.bg_bg_ly).setBackgroundResource(ly_bgid);
		// When voice_end is true, the background panel is hidden and the progress bar shown;
		// otherwise the panel gets bg_lyid and the progress bar is hidden.
		if (voice_end) {
			view.findViewById(R.id.bg_ly).setVisibility(View.GONE);
			view.findViewById(R.id.talking_pb).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.bg_ly).setBackgroundResource(bg_lyid);
			view.findViewById(R.id.bg_ly).setVisibility(View.VISIBLE);
			view.findViewById(R.id.talking_pb).setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.notice_tv)).setText(context.getResources().getString(textid));
		// This constructor makes the popup non-focusable, so the window underneath keeps input.
		PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		return pw;
	}

	/**
	 * @param drawableId
	 *            可以使用R.drawable.keyname的形式
	 * @return drawableId为0时返回null
	 */
	public static Drawable getDrawableOrNull(Context context, int drawableId) {
		Drawable drawable = null;
		if (drawableId != 0) {
			drawable = context.getResources().getDrawable(drawableId);
			// Bounds are set here because setCompoundDrawables draws with the drawable's own
			// bounds rather than its intrinsic size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		return drawable;
	}

	public static void showDraftNoticeIfNeeded(Context context) {
		// The draft notice opens only when enable_draft_toast is "true" and TalkDraftManager
		// reports pending drafts.
		if (context.getString(R.string.enable_draft_toast).equals("true")) {
			int draftCount = TalkDraftManager.countPending();
			if (draftCount > 0) {
				context.startActivity(new Intent(context, ShowDraftNoticeActivity.class));
			}
		}
	}

	private static void logTiming(String operationName, boolean isBegin, long timestamp) {
		if (!timingEnabled) {
			return;
		}
		if (isBegin) {
			MyApp.logInfo("ContentUtils." + operationName + " start" + timestamp);
		} else {
			long end = System.currentTimeMillis();
			long gap = (end - timestamp);
			// The gap is logged in ms and in seconds, so 1500 ms is logged as 1.5s.
			MyApp.logInfo("ContentUtils." + operationName + " stop" + end + "    间隔:" + gap + "    时间:" + gap * 1.0f / 1000 + "s");
		}
	}
	/**
	 * A plain alias for dealContent with the same arguments.
	 */
	public static void bindContentWithExpand(Context context, IndexCallback callback, int position, TextView contentTv, Talk talk,
			TextView collapseTv, TextView expandTv, View expandLayout, String content) {
		dealContent(context, callback, position, contentTv, talk, collapseTv, expandTv, expandLayout, content);
	}

	public static void updateNoticeType0(boolean ignoreRequest) {
		clearNoticeType0(ignoreRequest);
	}

	public static void updateNoticeType1(boolean ignoreRequest) {
		clearNoticeType1(ignoreRequest);
	}

	public static void updateNoticeType3(boolean ignoreRequest) {
		clearNoticeType3(ignoreRequest);
	}

	/**
	 * Copies the talk's content through copyToClipboard, so the content must be non-null.
	 */
	public static void copyTalk(Context context, Talk talk) {
		copyToClipboard(context, talk.getContent());
	}

	public static void shareTalkContent(Context context, Talk talk) {
		shareTalk(context, talk);
	}

	public static int getLastValidTalkId(List talks) {
		return getLastTalkId(talks);
	}

	/** Runs the task once after the delay on a new Timer, whose thread ends once the task has run. */
	public static void runOnceAfter(final TimerTask task, long delay) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					// cancel() runs in finally so the timer's thread also ends when the task
					// throws. The given task is run directly rather than scheduled, so it is never
					// bound to this timer.
					task.run();
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}

	public static PopupWindow createVoicePopup(Context context, int ly_bgid, int bg_lyid, int textid, boolean voice_end) {
		return createVoiceNoticePopup(context, ly_bgid, bg_lyid, textid, voice_end);
	}

	public static void attachOperationDialog(Context context, TalkAdapter3 adapter, ProgressDialog pd) {
		refreshAdapterWithDialog(context, adapter, pd);
	}

	public static void initTalkAdapter(Context context, TalkAdapter3 adapter, ProgressDialog pd) {
		refreshAdapterWithDialog(context, adapter, pd);
	}

	public static void prepareTalkList(int rid, List dataToShow) {
		showHistoryToastIfNeeded(rid, dataToShow);
	}

	/**
	 * Despite the name, this only writes timeStamp as the group's last-read time, which is the
	 * value the List overload later compares against.
	 */
	public static void showHistoryToastIfNeeded(int rid, long timeStamp) {
		saveLastTimeStamp(rid, timeStamp);
	}

	public static void notifyTalksUpdated(Context context) {
		showDraftNoticeIfNeeded(context);
	}

	/**
	 * Reads NOTICE_NUM15 with a 0 default, and setNewWechatCount writes the same key.
	 */
	public static int getNewWechatCount() {
		return getNoticeNum15();
	}

	public static void setNewWechatCount(int num) {
		setNoticeNum15(num);
	}

	/**
	 * Adds one line break after 15 characters, as insertLineBreak does.
	 */
	public static String formatText(String content) {
		return insertLineBreak(content);
	}
}
