/*
 * Removes a deleted rule from HomeActivity's home list and records its id. It then saves the list
 * to the per-user cache under "user_home_data" and binds a new adapter.
 */
package com.lorrazo.weexun.ui;

import com.lorrazo.app.main.MyApp;
import com.lorrazo.ewb.component.OnDeleteListener;
import com.lorrazo.weexun.adapter.HomeIndexAdapter;
import com.lorrazo.weexun.common.WeiXunHelper;
import com.lorrazo.weexun.datatype.Rules;

// 规则删除回调
final class HomeRulesRemoveCallback implements OnDeleteListener {
    final HomeActivity homeActivity;

    HomeRulesRemoveCallback(HomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public final void onDelete(int index) {
        // The index is one greater than the position in homeRules, so index 3 maps to element 2.
        // The id is read before removal because the element is gone afterwards.
        HomeActivity.addDeletedRuleId(((Rules) homeActivity.homeRules.get(index - 1)).getId());

        // 从内存列表中移除数据项
        homeActivity.homeRules.remove(index - 1);

        // 保存缓存并刷新适配器
        WeiXunHelper.saveCachedInfo(MyApp.getInstance().getUserId(), "user_home_data", homeActivity.homeRules);
        // A new HomeIndexAdapter built from the shortened homeRules and rowSize replaces the old
        // one.
        homeActivity.ruleListView.setAdapter(new HomeIndexAdapter(homeActivity, homeActivity.homeRules, homeActivity.rowSize));
    }
}
