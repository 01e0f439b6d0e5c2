package com.lorrazo.ba.ctact;

import com.lorrazo.ba.net.DataConverter;

import java.util.Comparator;
import java.util.Map;

public class ListSortComparator implements Comparator {
	private String fieldName;
	private boolean descending;
	public ListSortComparator(String fldName,boolean desc) {
		fieldName = fldName;
		descending = desc;
	}
	@Override
	public int compare(Object head, Object tail) {
		try{ 
			Map headMap = (Map)head;
			Map tailMap = (Map)tail;
			// A missing field counts as ""; a non-String value or a row that is not a Map throws
			// ClassCastException, which makes the pair compare as equal.
			String headvalue = headMap.get(fieldName)==null?"":(String)headMap.get(fieldName);
			String tailvalue = tailMap.get(fieldName)==null?"":(String)tailMap.get(fieldName);
			try{
				double h = DataConverter.toDouble(headvalue);
				double t = DataConverter.toDouble(tailvalue);
				int rc=0;
				// Example: "9" and "10" give -1 ascending, where text order would give a positive
				// value.
				if (h>t)
					rc = 1;
				else if (h<t)
					rc = -1;
				if (descending)
					return 0-rc;
				else
					return rc;
			}catch(Exception ex){
				int rc = headvalue.compareTo(tailvalue);
				if (descending)
					return 0-rc;
				else
					return rc;
			}
		}catch(Exception e){
			return 0;
		}
	}
}
