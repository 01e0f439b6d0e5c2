package com.lorrazo.ba.ctact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lorrazo.ba.net.DataConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Binds each item map to a row inflated from itemLayoutId, using the loader's field-to-view ids.
 */
public class CtActivity$CtListViewAdapter extends ArrayAdapter{
	
	CtActivity ctActivity;
	public List dataArray;
	private CtDataLoader ctDataLoader;
	public int itemLayoutId;
	public String bandName;
	final CtActivity outerActivity;
	public CtActivity$CtListViewAdapter(CtActivity theOuter,CtActivity ctActivity, String bndName,
	        List objects,int loId) {
		// Resource 0 is never used, because getView inflates rows itself.
		super(ctActivity, 0, objects);
		outerActivity= theOuter;
		dataArray = objects;
		this.ctActivity = ctActivity;
		this.ctDataLoader = this.ctActivity.ctDataLoader;
		itemLayoutId = loId;
		bandName = bndName;
	}

	@Override
	public View getView(final int position, View convertView,
	        ViewGroup parent) {
		Map itemData = null;
		View rowView = null;
		// New rows save their view template. Recycled rows restore it first, so the previous
		// item's values do not carry over.
		if (convertView==null)
		{
			rowView = ctActivity.getLayoutInflater().inflate(itemLayoutId, null);
			CtActEnvHelper.saveViewValueTemplate(ctActivity,rowView);
		}
		else 
		{
			rowView = convertView;
			CtActEnvHelper.restoreViewValueTemplate(ctActivity,rowView);
		}
		// The tag is read before the row tag is replaced by the item map. It stays reachable under
		// "ListView.item.convertView.Tag".
		Object oldTagObj = rowView.getTag();
		itemData = (Map)dataArray.get(position);
		// 将原来的tag保存在临时属性中
		if (itemData==null) 
		{
			itemData = new HashMap();
			dataArray.set(position, itemData);
		}
		itemData.put("ListView.item.convertView.Tag", oldTagObj);
		rowView.setTag(itemData);
		outerActivity.beforeListItemViewRefresh(this, position, rowView, parent, itemData);
		ctActivity.checkViewTextTags(rowView,itemData);
		
		int viewId = 0;
		View viewListField;
		Set fieldSet = itemData.keySet();
		for(String fieldName : (Set<String>)fieldSet) {
			viewId = ctDataLoader.getFieldViewId(fieldName);
			if (viewId > 0) viewListField = rowView.findViewById(viewId);
			else viewListField = null;
			if (viewListField != null) {
				Object value = itemData.get(fieldName);
				if (fieldName.startsWith("IMG") && viewListField instanceof ImageView) {
					ImageView vImg = (viewListField instanceof ImageView) ? (ImageView) viewListField : null;
					if (vImg != null) CtWebImageLoader.setImageDrawable(vImg, DataConverter.toStr(value));
					continue;
				}
				CtActEnvHelper.setCtViewValue(this.ctActivity,viewListField, fieldName, value,ctDataLoader,itemData);
			}
		}
		
		// The old tag serves as the click URL only if it contains "://" and neither "imgurl" nor
		// "[NO_CT_CMD]"; otherwise the item's CLICKURL is used.
		String tmpClkUrl = null;
		if (oldTagObj instanceof String 
				&& ((String)oldTagObj).indexOf("://")>=0
				&& ((String)oldTagObj).indexOf("imgurl") < 0
				&& ((String)oldTagObj).indexOf("[NO_CT_CMD]") < 0){
			tmpClkUrl = (String)oldTagObj;
		}
		if(tmpClkUrl == null || tmpClkUrl.length() == 0){
			tmpClkUrl = (String)itemData.get("CLICKURL");
		}
		final String clickUrl = tmpClkUrl;
		if (clickUrl!= null && clickUrl.length()>0) {
			rowView.setOnClickListener(new CtActivity$CtListViewAdapter$1(this, position,itemData, clickUrl));
		} else {
			rowView.setOnClickListener(null);
			rowView.setClickable(false);
		}
		// Set after the URL listener, so a doItemClick tag replaces it.
		if (oldTagObj != null && oldTagObj.toString().indexOf("cmd://doItemClick")>= 0) {
			rowView.setOnClickListener(new CtActivity$CtListViewAdapter$2(this, position,itemData));
		}
		outerActivity.afterListItemViewRefresh(this, position, rowView, parent, itemData);
		return rowView;
	}}
