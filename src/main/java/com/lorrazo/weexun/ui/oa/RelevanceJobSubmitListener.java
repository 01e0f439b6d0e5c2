/*
 * On click, caches the activity's colleague list under the user id and fills an Intent for
 * WriteNewActivity with extras from the optional ParamsProvider and the lianhe_approval checkbox
 * state. It then returns that Intent as the result with the configured code and finishes the
 * activity.
 */
package com.lorrazo.weexun.ui.oa;

import android.content.Intent;
import android.view.View;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.ui.WriteNewActivity;

import java.util.Iterator;
import java.util.Map;

/** 保存选中的同事并将结果返回，支持额外参数构建器 */
final class RelevanceJobSubmitListener implements View.OnClickListener {
    final RelevanceJobActivity activity;
    private final ParamsProvider paramsProvider;
    private final int resultCode;
    /**
     * Cache key for the list; null falls back to "org_colleagues".
     */
    private final String groupKey;

    RelevanceJobSubmitListener(RelevanceJobActivity a, String groupKey,
                               ParamsProvider paramsProvider, int resultCode) {
        activity=a; 
        this.groupKey = groupKey;
        this.paramsProvider = paramsProvider;
        this.resultCode = resultCode;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WriteNewActivity.class);
		// A null or empty list skips the cache write.
		if (activity.list != null && activity.list.size() > 0) {
			if (groupKey == null) {
				WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
						"org_colleagues", activity.list);
			} else {
				WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(),
						groupKey, activity.list);
			}
		}

		if (paramsProvider != null) {
			Map map = paramsProvider.buildParams();
			Iterator it = map.keySet().iterator();
			String key = null;
			while (it.hasNext()) {
				key = (String) it.next();
				// Every value is sent as its toString text, so the Integer idx arrives as a String
				// extra.
				intent.putExtra(key, map.get(key).toString());
			}
		}
		intent.putExtra("lianhe_approval", activity.selectCheckBox.isChecked());
		activity.setResult(resultCode, intent);
		activity.finish();
	}
}
