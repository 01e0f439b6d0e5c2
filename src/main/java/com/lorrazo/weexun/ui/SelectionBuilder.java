/*
 * Builds the map of operators selected on the colleagues screen. Each selected operator adds
 * "@name" to a space-separated mention string. It also adds an object with type 7, the @name, its
 * id and a running index to a comma-separated list without brackets. The results go under namestr,
 * pkgstj and idx (the count). For example, selecting A and B gives "@A @B", two objects with idx 0
 * and 1, and idx 2. With nothing selected, both strings are empty and idx is 0.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.datatype.Operators;

import java.util.HashMap;
import java.util.Map;

final class SelectionBuilder implements SelectionProvider {

	SelectionBuilder(ColleaguesActivity activity) {
		this.activity = activity;
    }

    @Override
    public final Map getSelections()
    {
        HashMap hashmap = new HashMap();
        int idx = 0;
        String mentionText = "";
        String mentionsJson = "";
        for(int j = 0; j < activity.operators.size(); j++)
            if(((Operators)activity.operators.get(j)).isSelect())
            {
                if(!mentionText.equals(""))
                    mentionText = (new StringBuilder(String.valueOf(mentionText))).append(" ").toString();
                mentionText = (new StringBuilder(String.valueOf(mentionText))).append("@").append(((Operators)activity.operators.get(j)).getName()).toString();
                if(!mentionsJson.equals(""))
                    mentionsJson = (new StringBuilder(String.valueOf(mentionsJson))).append(",").toString();
                mentionsJson = (new StringBuilder(String.valueOf(mentionsJson))).append("{\"type\":7,\"strValue\":\"@").append(((Operators)activity.operators.get(j)).getName()).append("\",\"searchValue\":\"").append(((Operators)activity.operators.get(j)).getId()).append("\",\"idx\":").append(idx).append("}").toString();
                idx++;
            }

        hashmap.put("namestr", mentionText);
        hashmap.put("pkgstj", mentionsJson);
        hashmap.put("idx", Integer.valueOf(idx));
        return hashmap;
    }

    final ColleaguesActivity activity;
}
