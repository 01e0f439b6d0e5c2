/*
 * Handles taps on the colleague list. In finishOnBack mode a tap toggles the operator's selection.
 * Otherwise it opens a screen for that operator: KaoPingActivity when the enable_kaoping string
 * resource equals "true", and PersonalCenterIndexActivity in every other case.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.R;
import com.lorrazo.weexun.adapter.ColleaguesAdapter;
import com.lorrazo.weexun.datatype.Operators;
import com.lorrazo.weexun.ui.PersonalCenterIndexActivity;

/** 同事列表点击处理，根据模式决定勾选或跳转考评/个人中心 */
final class RelevanceJobItemClickListener implements AdapterView.OnItemClickListener {
    final RelevanceJobActivity activity;
    RelevanceJobItemClickListener(RelevanceJobActivity a){activity=a;}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Operators op = ((ColleaguesAdapter) parent.getAdapter())
				.getOperator(position);
		// After flipping the flag, the rows are redrawn and notifyListener is called so selection
		// listeners see the new state.
		if (activity.finishOnBack) {
			op.setSelect(!op.getSelect());
			((ColleaguesAdapter) parent.getAdapter()).notifyDataSetChanged();
			((ColleaguesAdapter) parent.getAdapter())
					.notifyListener((ColleaguesAdapter) parent.getAdapter());
		} else {
			if (activity.getString(R.string.enable_kaoping).equals("true")) {
				Intent intent = new Intent(activity,
						KaoPingActivity.class);
				intent.putExtra("name", op.getName());
				// pid is sent as a String, while userId keeps the type that getId returns.
				intent.putExtra("pid", String.valueOf(op.getId()));
				intent.putExtra("userId", op.getId());
				intent.putExtra("sex", op.getSex());
				activity.startActivity(intent);
			} else {
				Intent i = new Intent(activity,
						PersonalCenterIndexActivity.class);
				i.putExtra("name", op.getName());
				i.putExtra("pid", String.valueOf(op.getId()));
				activity.startActivity(i);
			}

		}
	}
}
