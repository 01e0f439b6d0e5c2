/*
 * Validates and submits the compose screen when clicked. Checks run in a fixed order, and each
 * failure shows a toast and returns. The order is network, vote section, the per-mode fields
 * chosen by the write_param extra, receive range, then text content and length. After the photo
 * count check, the enable_background_post resource picks the path. The background path stores a
 * Talk as a draft, queues it as task 74 and closes the screen, while the foreground path shows
 * progress and starts uploading the recording or the images.
 */
package com.lorrazo.weexun.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ba.net.NetworkChecker;
import com.lorrazo.ba.net.UserApp;
import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.MainServices;
import com.lorrazo.weexun.common.TalkDraftManager;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.IndexedMap;
import com.lorrazo.weexun.datatype.Talk;

import java.util.HashMap;
import java.util.Map;

final class WriteNewSubmitListener implements android.view.View.OnClickListener {
	final WriteNewActivity activity;
	WriteNewSubmitListener(WriteNewActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkChecker.isNetworkAvailable(activity)) {
			UserApp.showAppShortToast(MyApp.getInstance().getApplicationContext().getString(R.string.error_msg4));
			return;
		}			
		// writeParam is reread from the intent on every click, defaulting to 0, and selects which
		// of the mode-specific checks below apply.
		activity.writeParam = activity.getIntent().getIntExtra("write_param", 0);
		// Vote checks run only while the vote layout is visible; the end date and time are joined
		// with a space before isFutureDate tests them.
		if(activity.findViewById(R.id.vote_ly).isShown()){
			if(activity.voteEndDateTv.getText().toString().length()<=0){
				 UserApp.showLongToast(activity, "请选择结束日期");
				 return;
			}
			if(activity.voteAdapter.getValidVotes().size()<2){
				 UserApp.showLongToast(activity, "投票项至少有两项");
				 return;
			}
			if(!WriteNewActivity.isFutureDate(activity.voteEndDateTv.getText().toString() + " " + activity.voteEndTimeTv.getText().toString())){
				UserApp.showLongToast(activity, "截至时间不能低于当前时间");
				return;
			}
		}		
		
		// Mode 17 requires both nameEdit and phone1Edit to be non-empty.
		if(activity.writeParam == 17){
	    	if(activity.nameEdit.getText().toString().length()<=0){
		    	   	UserApp.showLongToast(activity, "请输入联系人名称");
		    		return;
	    	}
		    if(activity.phone1Edit.getText().toString().length()<=0){
		    	UserApp.showLongToast(activity, "请输入电话号码1");
		    	return;
		    }
	    }
		// Mode 16 requires all four looked-up fields to be non-empty, checked in the order shown.
		if(activity.writeParam == 16){
	    	EditText name = (EditText)activity.findViewById(R.id.renwu_title_edittext);//名称
			TextView cyry = (TextView)activity.findViewById(R.id.people_tv);//客户状态
			TextView startDate = (TextView)activity.findViewById(R.id.begin_date_tv);//客户关系
			TextView endDate = (TextView)activity.findViewById(R.id.end_date_tv);//客户代表
	    	if(name.getText().toString().length()<=0){
		    	   	UserApp.showLongToast(activity, "请输入客户名称");
		    		return;
	    	}
		    if(cyry.getText().toString().length()<=0){
		    	UserApp.showLongToast(activity, "请选择客户状态");
		    	return;
		    }
	    	if(startDate.getText().toString().length()<=0){
		    	   	UserApp.showLongToast(activity, "请选择客户关系");
		    		return;
	    	}
		    if(endDate.getText().toString().length()<=0){
		    	UserApp.showLongToast(activity, "请选择客户代表");
		    	return;
		    }
		}
		
		// For modes 12 to 15 a field is required only while it is visible, so hidden parts of the
		// form are skipped.
		if(activity.writeParam == 12 || activity.writeParam == 13||activity.writeParam == 14||activity.writeParam == 15){
			TextView leavetype = (TextView)activity.findViewById(R.id.leavetype_tv);//请假类型
			TextView beginTime_tv = (TextView)activity.findViewById(R.id.begin_time_tv);//起始时间
			TextView begin_date2_tv = (TextView)activity.findViewById(R.id.begin_date2_tv);//起始日期
			EditText leavedays_et = (EditText)activity.findViewById(R.id.leavedays_et);//请假天数
			EditText leavehours_et = (EditText)activity.findViewById(R.id.leavehours_et);//小时
			TextView approval_tv = (TextView)activity.findViewById(R.id.approval_tv2);//审批人
			
	    	if(leavetype.isShown()&&(leavetype.getText().toString().length()<=0)){
		    	UserApp.showLongToast(activity, "请假类型不能为空");
	    		return;
	    	}
		    if(begin_date2_tv.isShown()&&(begin_date2_tv.getText().toString().length()<=0)){
		    	UserApp.showLongToast(activity, "起始日期不能为空");
		    	return;
		    }
	    	if(leavedays_et.isShown()&&(leavedays_et.getText().toString().length()<=0)){
		    	UserApp.showLongToast(activity, "请假天数不能为空");
	    		return;
	    	}
		    if(leavehours_et.isShown()&&(leavehours_et.getText().toString().length()<=0)){
		    	UserApp.showLongToast(activity, "小时不能为空");
		    	return;
		    }
	    	if(approval_tv.isShown()&&(approval_tv.getText().toString().length()<=0)){
		    	UserApp.showLongToast(activity, "审批人不能为空");
	    		return;
	    	}
		    if(beginTime_tv.isShown()&&(beginTime_tv.getText().toString().length()<=0)){
		    	UserApp.showLongToast(activity, "起始时间不能为空");
		    	return;
		    }
		}
		
		// Modes 4 and 5 require name, person, end date and end time, and the joined date-time must
		// lie in the future.
		if(activity.writeParam == 5 || activity.writeParam == 4){
	    	EditText name = (EditText)activity.findViewById(R.id.renwu_title_edittext);//名称
			TextView cyry = (TextView)activity.findViewById(R.id.people_tv);//责任人
			TextView endDate = (TextView)activity.findViewById(R.id.end_date_tv);//结束日期
			TextView endTime = (TextView)activity.findViewById(R.id.end_time_tv);//结束时间
	    	if(name.getText().toString().length()<=0){
		    	   	UserApp.showLongToast(activity, "任务名称不能为空");
		    		return;
	    	}
		    if(cyry.getText().toString().length()<=0){
		    	UserApp.showLongToast(activity, "责任人不能为空");
		    	return;
		    }
			if(endDate.getText().toString().length()<=0){
		    	UserApp.showLongToast(activity, "截至日期不能为空");
		    	return;
		    }
			if(endTime.getText().toString().length()<=0){
		    	UserApp.showLongToast(activity, "截至时间不能为空");
		    	return;
		    }
			if(!WriteNewActivity.isFutureDate(endDate.getText().toString() + " " + endTime.getText().toString())){
				UserApp.showLongToast(activity, "截至时间不能低于当前时间");
				return;
			}
		}
		// A receive range is required only when layout_rules is visible; a null ruleId and an
		// empty one both count as unset.
		if(activity.findViewById(R.id.layout_rules).isShown()&&(activity.ruleId==null||activity.ruleId.equals(""))){
			  UserApp.showAppShortToast("请选择接收范围");
			  return;
		}
		
	    // A recording counts only when voiceName is non-empty and voiceTime is positive; the voice
	    // touch listener resets both to "" and 0 for rejected clips.
	    if(activity.voiceName.equals("")||activity.voiceTime<=0){//没有录音时才校验文字内容
	    	if(activity.contentEdit.getText().toString().trim().equals("")) {
	    		// A blank box is first filled from the postParams title when one exists; after
	    		// that, every mode except 17, 6, 7 and 3 stops here with a prompt and the
	    		// keyboard.
	    		if(activity.postParams!=null&&activity.postParams.get("title")!=null){
	        		activity.contentEdit.setText(activity.postParams.get("title").toString());
	        	}
	    		if(activity.writeParam!=17
        				&&activity.writeParam!=6
        				&&activity.writeParam!=7
	    				&&activity.writeParam!=3){
	    			UserApp.showAppShortToast("请输入内容");
	        		activity.showKeyboard();
	        		return;
				}
	    	}
	    	if(activity.contentEdit.getText().length() > activity.maxLength){
	    		UserApp.showAppShortToast("输入超出了范围");
	    		activity.showKeyboard();
	    		return;
	    	}
	    }
	    // More than 9 photos only shows a toast, and nothing is submitted.
	    if(activity.photoFiles.size()>9){
	    	UserApp.showAppShortToast("上传图片已超出9张");
	    }else{
	    	String enable_background_post=activity.getString(R.string.enable_background_post);
	    	// The flag is compared to the string "true", so any other resource value selects the
	    	// foreground path.
	    	if(enable_background_post.equals("true")){//后台异步提交
	    		if (NetworkChecker.isNetworkAvailable(activity)) {
	    			activity.buildParams(false);
	    			String enable_my_intro=activity.getString(R.string.enable_my_intro);
	    			// When the flag is on and writeParam is 0 with comeFromWhich 4, "#简介#" is
	    			// prefixed: content "hi" becomes "#简介#hi", and missing content leaves just the
	    			// tag.
	    			if (enable_my_intro.equals("true")&&activity.writeParam==0&&activity.comeFromWhich==4){
	    				String newcontent="#简介#";
	    				if(activity.postParams.get("content")!=null)
	    					newcontent+=activity.postParams.get("content").toString();
	    				activity.postParams.put("content", newcontent);
	    			}
	    			Talk w = WeiXunHelper.buildTalk(activity.postParams, activity.comeFromWhich);
		    		Map<String, Object> taskParams = new HashMap<String, Object>();
	    			// A null Talk from buildTalk ends the click silently, before posting is set.
	    			if (w==null) return;
	    			// The posting flag blocks a second background submission while one is in
	    			// progress, and the second click only refreshes the posting state.
	    			if (activity.posting) {
	    				activity.refreshPostingState();
	    				return;
	    			}
	    			activity.posting = true;
	    			activity.refreshPostingState();
	    			if(w!=null){
	    				w.setSentFlag(1);//设置为正在发送中
    					TalkDraftManager.addDraft(w);
	    			}
    				// Task 74 is queued with only the Talk's GUID, after the Talk has been saved
    				// as a draft with sent flag 1.
    				taskParams.put("GUID", w.getGUID());
    				MainServices.addTask(new IndexedMap(74, taskParams));
	    			
	    			if( activity.sentGuid!=null&&!activity.sentGuid.equals("")){//如果草稿发送后，应该把草稿的标志去掉
	    				Talk temptalk = activity.sentTalk;
	    				// The Talk resent from drafts gets sent flag 5, while the new copy carries
	    				// flag 1.
	    				TalkDraftManager.updateSentFlag(temptalk, 5);
	    			}
	    			activity.clearSavedObject();//发送发布后，清除存储
	    			activity.finish();
		    	}
	    	}else{
	    		// The foreground path reuses one ProgressDialog per activity, creating it on first
	    		// use, and does not finish the screen here.
	    		if(activity.progressDialog == null){
		        	activity.progressDialog = new ProgressDialog(activity);
		        }
		        activity.progressDialog.setMessage("正在提交...");
		        activity.progressDialog.show();
		        // The loading animation view is shown for every app type except QCENT_ANDROID.
		        if(!MyApp.getAppType().equals("QCENT_ANDROID")){
		        	activity.progressView.setVisibility(View.VISIBLE);//loading动画
		        }
	    		activity.posting = true;
	    		activity.refreshPostingState();
	    		// With a recording, this click queues only the voice upload as task 72, carrying
	    		// form fields p, files m and the upload URL; without one it goes straight to
	    		// activity.uploadImages().
	    		if(!activity.voiceName.equals("")&&activity.voiceTime>0){//有录音时先上传录音
			    	Map<String,Object> params = new HashMap<String,Object>();
					params.put("ajax", "1");
					params.put("type", "voice");
					Map<String,Object> voiceParams = new HashMap<String,Object>();
					voiceParams.put("p", params);
					voiceParams.put("m", activity.voiceFiles);
					voiceParams.put("actionUrl", activity.uploadUrl);
			    	//传录音
			    	if (NetworkChecker.isNetworkAvailable(activity)) {
			    		MainServices.addTask(new IndexedMap(72, voiceParams));
			    	}
			    }else{//否则上传图片
			    	activity.uploadImages();
			    }
	    	}
	        System.out.println(" in writenew !!!");
	    }
	}
}
