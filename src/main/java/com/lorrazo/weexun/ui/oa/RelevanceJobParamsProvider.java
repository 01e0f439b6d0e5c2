/*
 * Builds submit extras from the activity's list, keeping only operators whose isSelect is true, in
 * list order.
 */
package com.lorrazo.weexun.ui.oa;

import com.lorrazo.weexun.datatype.Operators;

import java.util.HashMap;
import java.util.Map;

/** 参数构建器，基于当前列表中选中的同事生成名称串和 pkgstj 串 */
final class RelevanceJobParamsProvider implements ParamsProvider {
    final RelevanceJobActivity activity;
    RelevanceJobParamsProvider(RelevanceJobActivity a){activity=a;}

	@Override
	public Map buildParams() {
		Map map=new HashMap();
		String pkgstj = "";
		String namestr = "";
		int idx = 0; // pkgstj序号
		for (int i = 0; i < activity.list.size(); i++) {
			Operators op = (Operators) activity.list.get(i);
			if (op.isSelect()) {
				if (!namestr.equals(""))
					namestr += " ";
				namestr += "@" + op.getName();
				if (!pkgstj.equals(""))
					pkgstj += ",";

				// Example: selected A (id 4) and then B (id 7) give namestr "@A @B", and give
				// pkgstj two entries with idx 0 and 1, joined by ','.
				pkgstj += "{\"type\":7,\"strValue\":\"@" + op.getName()
						+ "\",\"searchValue\":\"" + op.getId() + "\",\"idx\":"
						+ idx + "}";
				idx++;
			}
		}
		map.put("namestr",namestr);
		map.put("pkgstj", pkgstj);
		// idx ends equal to the number of selected operators, and is 0 when none are selected.
		map.put("idx", idx);
		return map;
	}	
}
