package com.lorrazo.weexun.ui;

import com.lorrazo.weexun.datatype.Operators;

import java.util.HashMap;
import java.util.Map;

// Referenced classes of package com.lorrazo.weexun.ui:
//            ColleaguesActivity

final class SelectionBuilder implements SelectionProvider {

	SelectionBuilder(ColleaguesActivity activity) {
		this.activity = activity;
    }

    @Override
    public final Map getSelections()
    {
        HashMap hashmap = new HashMap();
        int i = 0;
        String s = "";
        String s1 = "";
        for(int j = 0; j < activity.operators.size(); j++)
            if(((Operators)activity.operators.get(j)).isSelect())
            {
                if(!s.equals(""))
                    s = (new StringBuilder(String.valueOf(s))).append(" ").toString();
                s = (new StringBuilder(String.valueOf(s))).append("@").append(((Operators)activity.operators.get(j)).getName()).toString();
                if(!s1.equals(""))
                    s1 = (new StringBuilder(String.valueOf(s1))).append(",").toString();
                // idx numbers the entries 0, 1, ... in list order. pkgstj carries no surrounding
                // array brackets.
                s1 = (new StringBuilder(String.valueOf(s1))).append("{\"type\":7,\"strValue\":\"@").append(((Operators)activity.operators.get(j)).getName()).append("\",\"searchValue\":\"").append(((Operators)activity.operators.get(j)).getId()).append("\",\"idx\":").append(i).append("}").toString();
                i++;
            }

        hashmap.put("namestr", ((Object) (s)));
        hashmap.put("pkgstj", ((Object) (s1)));
        hashmap.put("idx", Integer.valueOf(i));
        return hashmap;
    }

    final ColleaguesActivity activity;
}
