/*
 * Handles a tap in the rule list of AcceptRulesActivity. The item with id 0 opens
 * OptionalPublishActivity and waits for its result. Any other rule is sent back to the caller as a
 * result carrying its name, id and type, and the activity then finishes.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorrazo.weexun.datatype.Rules;

final class AcceptRulesItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{

    AcceptRulesItemClickListener(AcceptRulesActivity acceptrulesactivity)
    {
        activity = acceptrulesactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Rules rules = (Rules)adapterview.getItemAtPosition(i);
        // Id 0 is not returned as a chosen rule. Instead it launches OptionalPublishActivity with
        // request code 4 and passes on the activity's own "publishRules" extra.
        if (rules.getId() == 0)
        {
            Intent intent = new Intent(activity, com.lorrazo.weexun.ui.OptionalPublishActivity.class);
            intent.putExtra("param", 4);
            intent.putExtra("publishRules", activity.getIntent().getStringExtra("publishRules"));
            activity.startActivityForResult(intent, 4);
        } else
        {
            Bundle bundle = new Bundle();
            bundle.putString("ruleName", rules.getName());
            bundle.putString("ruleId", String.valueOf(rules.getId()));
            bundle.putString("ruleType", String.valueOf(rules.getType()));
            // The extras are added to the activity's launching intent, so the result keeps its
            // existing extras plus the three strings. Id and type are sent as text, so id 12
            // becomes "12". The result code is 5.
            Intent resultIntent = activity.getIntent().putExtras(bundle);
            activity.setResult(5, resultIntent);
            activity.finish();
        }
    }

    final AcceptRulesActivity activity;
}
