/*
 * Opens AcceptRulesActivity for a result under request code 4. The current ruleId is passed as
 * position, along with comeFromWhich, gid and publishRules, so the answer returns to the
 * activity's onActivityResult under code 4.
 */
package com.lorrazo.weexun.ui;

import android.content.Intent;
import android.view.View;

final class OpenAcceptRulesListener implements android.view.View.OnClickListener
{

	OpenAcceptRulesListener(WriteNewActivity activity) {
		this.activity = activity;
    }

    public final void onClick(View view1)
    {
        Intent intent = new Intent(activity, AcceptRulesActivity.class);
        intent.putExtra("position", activity.ruleId);
        intent.putExtra("come_from_which", activity.comeFromWhich);
        intent.putExtra("gid", activity.gid);
        intent.putExtra("publishRules", activity.publishRules);
        activity.startActivityForResult(intent, 4);
    }

    final WriteNewActivity activity;
}
