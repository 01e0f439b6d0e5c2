/*
 * Handles a tap on a colleague row by the activity's mode flags. Receive types 1 and 3 ignore
 * taps. In publish mode the tapped operator's selection is flipped, and the adapter is redrawn,
 * its listener notified and its summary refreshed. Outside publish mode and not opened from main,
 * the same flip runs on the list view's adapter. Opened from main, the tap opens KaoPingActivity
 * when the enable_kaoping string resource equals "true", otherwise PersonalCenterIndexActivity,
 * passing the operator's name and id.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ColleaguesAdapter;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.ui.oa.KaoPingActivity;

import java.util.List;

final class ColleagueItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	ColleagueItemClickListener(ColleaguesActivity colleaguesactivity) {
		activity = colleaguesactivity;
	}

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.receiveType == 1 || activity.receiveType == 3)
            return;
        final Operators operator = ((ColleaguesAdapter)adapterview.getAdapter()).getOperator(i);
        if(activity.publishMode)
        {
            if(activity.listType == 2 || activity.listType == 3)
            {
                // For list types 2 and 3, every operator is cleared, the tapped one included. The
                // flip below then always turns the tapped row on. Tapping an already selected row
                // leaves it selected, and after any tap exactly one row is selected.
                for(int j = 0; j < ((ColleaguesAdapter)adapterview.getAdapter()).getOperators().size(); j++)
                {
                    ((Operators)((ColleaguesAdapter)adapterview.getAdapter()).getOperators().get(j)).setSelect(false);
                }

            }
            boolean flag;
            if(!operator.getSelect())
                flag = true;
            else
                flag = false;
            operator.setSelect(flag);
            ((ColleaguesAdapter)adapterview.getAdapter()).notifyDataSetChanged();
            ((ColleaguesAdapter)adapterview.getAdapter()).notifyListener((ColleaguesAdapter)adapterview.getAdapter());
            ((ColleaguesAdapter)adapterview.getAdapter()).refreshSummary();
        } else
        if(!activity.fromMain)
        {
            // This branch reads the adapter from activity.listView rather than from the
            // AdapterView argument, indexes it by position i, and calls notifyDataSetChanged last.
            List list = ((ColleaguesAdapter)activity.listView.getAdapter()).getOperators();
            if(((Operators)list.get(i)).isSelect())
                ((Operators)list.get(i)).setSelect(false);
            else
                ((Operators)list.get(i)).setSelect(true);
            ((ColleaguesAdapter)activity.listView.getAdapter()).notifyListener((ColleaguesAdapter)activity.listView.getAdapter());
            ((ColleaguesAdapter)activity.listView.getAdapter()).refreshSummary();
            ((ColleaguesAdapter)activity.listView.getAdapter()).notifyDataSetChanged();
        } else
        if(activity.getString(R.string.enable_kaoping).equals("true"))
        {
            Intent intent1 = new Intent(activity, KaoPingActivity.class);
            intent1.putExtra("name", operator.getName());
            // pid is sent as the id turned into a string, and userId is sent as the raw id value.
            intent1.putExtra("pid", String.valueOf(operator.getId()));
            intent1.putExtra("userId", operator.getId());
            intent1.putExtra("sex", operator.getSex());
            activity.startActivity(intent1);
        } else
        {
            Intent intent = new Intent(activity, PersonalCenterIndexActivity.class);
            intent.putExtra("name", operator.getName());
            // Only name and pid are passed on this path; pid is the id converted to a string.
            intent.putExtra("pid", (new StringBuilder(String.valueOf(operator.getId()))).toString());
            activity.startActivity(intent);
        }        
    }

    final ColleaguesActivity activity;
}
