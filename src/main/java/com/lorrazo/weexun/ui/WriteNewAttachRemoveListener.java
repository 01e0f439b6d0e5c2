/*
 * Removes the tapped attachment from WriteNewActivity.attachList. It then redraws the attachment
 * list and rebuilds activity.attachFiles, so the files sent with a post follow the shortened list.
 */
package com.lorrazo.weexun.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.ba.util.ArrayMap;
import com.lorrazo.weexun.adapter.AttachmentAdapter;
import com.lorrazo.weexun.common.ContentUtils;
import com.lorrazo.weexun.datatype.Attach;

import java.io.File;
import java.util.List;

final class WriteNewAttachRemoveListener implements AdapterView.OnItemClickListener {
	final WriteNewActivity activity;

    WriteNewAttachRemoveListener(WriteNewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		 // getItemAtPosition supplies the Attach object itself, so removal goes by that object and
		 // not by the index i.
		 activity.attachList.remove((Attach)adapterview.getItemAtPosition(i));
		if(activity.attachList!=null){
	   	  	// A fresh adapter is built over the shortened list so the view shows the removal.
	   	  	AttachmentAdapter attachAdapter = new AttachmentAdapter(activity.attachList, activity);//附件列表
		  	activity.attachListView.setAdapter(attachAdapter);
			ContentUtils.setListViewHeightBasedOnChildren(activity.attachListView,5,false,false);
	   	  	activity.attachListView.setVisibility(View.VISIBLE);	
		}
	      
			/* 
			 * 按附件列表重建附件容器：键为附件路径，值为该路径对应的文件
			 */
			
		List<Attach> tempAttState = activity.attachList;
		// The container is rebuilt from attachList alone instead of deleting one key, so the
		// removed entry cannot linger.
		activity.attachFiles = new ArrayMap<String, File>();//new出这个容器。防止内容重复
		if(tempAttState!=null){
			for (int j = 0; j < tempAttState.size(); j++) {
				String tempUrl = tempAttState.get(j).getUrl();
				activity.attachFiles.put(tempUrl, new File(tempUrl));
			}
		}
		
	}
}
