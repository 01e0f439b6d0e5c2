/*
 * Filters the colleague list that ColleaguesActivity shows as the user types. On each text change
 * it rebuilds the list from activity.operators and passes the result to showOperators, and empty
 * input restores the full list.
 */
package com.lorrazo.weexun.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lorrazo.weexun.datatype.Operators;

import java.util.ArrayList;
import java.util.List;

final class ColleaguesSearchWatcher implements TextWatcher{
	final ColleaguesActivity activity;

	ColleaguesSearchWatcher(ColleaguesActivity colleaguesActivity) {
		this.activity=colleaguesActivity;
	}

	public void afterTextChanged(Editable arg0) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count){
		// Nothing can be filtered until the activity has loaded its operators list.
		if (activity.operators == null) return;
		if (s==null||s.length()==0){
			activity.showOperators(activity.operators);
			return;
		}
		List<Operators> tempList = new ArrayList<Operators>();
		for (int i=0;i<activity.operators.size();i++){
			String name = ((Operators) activity.operators.get(i)).getName();
			String pinYin = ((Operators) activity.operators.get(i)).getPinYin();
			// A colleague matches if the name contains the typed text, or if the first letter of
			// its pinyin equals the whole input ignoring case, so pinyin "chen" matches input "c"
			// or "C" but not "ch".
			if(name.contains(s)){
				tempList.add((Operators) activity.operators.get(i));
			}else if (pinYin.toUpperCase().substring(0,1).equals(s.toString().toUpperCase())){
				tempList.add((Operators) activity.operators.get(i));
			}
		}
		// When nothing matches, the list keeps what it showed before instead of being emptied.
		if(tempList.size()>0){
			activity.showOperators(tempList);	
		}	
	}
}
