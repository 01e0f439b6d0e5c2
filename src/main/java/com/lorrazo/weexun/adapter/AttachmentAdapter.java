/*
 * Feeds a list of Attach records into rows of the attachment_item layout, one row per element.
 * getView picks an icon from the lowercased file type, then fills the type label, name and
 * formatted size. It blanks any field whose data is empty or the text "null". A recycled
 * convertView is reused as given, so every branch sets every view to keep an earlier row's values
 * from showing through.
 */
package com.lorrazo.weexun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.common.FileUtil;
import com.lorrazo.weexun.datatype.Attach;

import java.util.List;

public final class AttachmentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list whose elements getView casts to Attach.
	 */
	List attachments;
	LayoutInflater inflater;
	public AttachmentAdapter(List attachments, Context context) {
		this.attachments=attachments;
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	public final int getCount() {
		return attachments.size();
	}

	public final Object getItem(int position) {
		return attachments.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.attachment_item, null);
		}
		ImageView fileIconIv;
		TextView fileNameTv;
		TextView fileTypeTv;
		TextView fileSizeTv;
		fileIconIv=(ImageView)convertView.findViewById(R.id.file_icon_iv);
		fileNameTv=(TextView)convertView.findViewById(R.id.file_name_tv);
		fileTypeTv=(TextView)convertView.findViewById(R.id.file_type_tv);
		fileSizeTv=(TextView)convertView.findViewById(R.id.file_size_tv);
	    // The lowercased copy is only for matching. The label below keeps the original case, so
	    // type "PDF" gives icon file_pdf and label "PDF文件".
	    String filetype=((Attach)attachments.get(position)).getType().toLowerCase();
	    // Empty and literal "null" types get the generic attachment icon and no label.
	    if (filetype.equals("")||filetype.equals("null")) {
	    	fileIconIv.setImageResource(R.drawable.file_fujian);
	    	fileTypeTv.setText(""); 
		}else{
		  if(filetype.equals("xls")||filetype.equals("xlsx")){
			  fileIconIv.setImageResource(R.drawable.file_xls);
		  }else if (filetype.equals("ppt")||filetype.equals("pptx")) {
			  fileIconIv.setImageResource(R.drawable.file_ppt);
		  }else if(filetype.equals("doc")||filetype.equals("docx")){
			  fileIconIv.setImageResource(R.drawable.file_word);
		  } else if(filetype.equals("pdf")){
			  fileIconIv.setImageResource(R.drawable.file_pdf);
		  } else if(filetype.equals("zip")||filetype.equals("rar")){
			  fileIconIv.setImageResource(R.drawable.file_zip_rar);
		  } else if(filetype.equals("png")||filetype.equals("jpg")||filetype.equals("jpeg")||filetype.equals("gif")){
			  fileIconIv.setImageResource(R.drawable.file_img);
		  } else{
			  fileIconIv.setImageResource(R.drawable.file_fujian);
		  }
		  fileTypeTv.setText(((Attach)attachments.get(position)).getType()+"文件");
		}
	    if (((Attach)attachments.get(position)).getName().equals("")||((Attach)attachments.get(position)).getName().equals("null")) {
	    	fileNameTv.setText("");
		}else{
			fileNameTv.setText(((Attach)attachments.get(position)).getName());
		}
	    float filesize=((Attach)attachments.get(position)).getSize();
	    // A size of exactly 0 shows empty text rather than a formatted zero.
	    if (filesize!=0.0f) {
	    	fileSizeTv.setText(FileUtil.formatFileSize(filesize));
		}else{
			fileSizeTv.setText("");
		}
		return convertView;
	}
	}
