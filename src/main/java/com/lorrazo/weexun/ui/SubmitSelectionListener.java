/*
 * Click handler that returns the colleague selection to the caller. It builds an Intent addressed
 * to WriteNewActivity and may add a pkgs JSON array of the selected operators. It copies the
 * provider's map into extras and attaches the selected operators as a serializable bundle entry,
 * along with the select-all checkbox state. It then sets the result under resultCode and finishes.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrazo.weexun.datatype.Operators;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONStringer;

final class SubmitSelectionListener implements android.view.View.OnClickListener
{

	SubmitSelectionListener(ColleaguesActivity activity, int i, SelectionProvider selectionprovider, int j) {
		this.activity = activity;
		selectionType = i;
		provider = selectionprovider;
		resultCode = j;
	}

    public final void onClick(View view)
    {
    	Intent intent = new Intent(activity, WriteNewActivity.class);
    	Bundle bundle = new Bundle();
        // The array is built only when operators exist and selectionType is non-zero. Each
        // selected operator becomes {searchValue: id, strValue: name, type: selectionType}, so two
        // picks give a two-element array. If JSONStringer throws, the stack trace is printed and
        // pkgs is omitted.
        if(activity.operators != null && activity.operators.size() > 0 && selectionType != 0)
        {
        	JSONStringer jsonstringer = new JSONStringer();
            try
            {
                jsonstringer.array();
                for(int i = 0; i < activity.operators.size(); i++)
                {
                    if(!((Operators)activity.operators.get(i)).getSelect())
                        continue;
                    jsonstringer.object();
                    jsonstringer.key("searchValue");
                    jsonstringer.value(((Operators)activity.operators.get(i)).getId());
                    jsonstringer.key("strValue");
                    jsonstringer.value(((Operators)activity.operators.get(i)).getName());
                    jsonstringer.key("type");
                    jsonstringer.value(selectionType);
                    jsonstringer.endObject();
                }

                jsonstringer.endArray();
                intent.putExtra("pkgs", jsonstringer.toString());
            }
            catch(JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
        // A null provider adds no extras. Every value in the map must be non-null, because
        // toString is called on each one.
        if(provider != null)
        {
        	Map map = provider.getSelections();
            for(String s : (Set<String>) map.keySet())
            {
                // "idx" is passed as an int extra, everything else as a string
                if(s.equals("idx"))
                {
                    intent.putExtra("idx", Integer.parseInt(map.get(s).toString()));
                    continue;
                }
                intent.putExtra(s, map.get(s).toString());
            }
        }
        bundle.putSerializable("selections", ColleaguesActivity.getSelectedOperators(activity.operators));
        intent.putExtra("lianhe_approval", activity.selectAllBox.isChecked());
        intent.putExtras(bundle);
        // The result must be set before finish for the caller to receive resultCode and this
        // intent.
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    final ColleaguesActivity activity;
    private final int selectionType;
    private final SelectionProvider provider;
    private final int resultCode;
}
