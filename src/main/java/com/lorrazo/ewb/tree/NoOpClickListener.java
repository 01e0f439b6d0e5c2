/*
 * Click handler whose onClick is empty, so clicks on the view it is attached to have no effect.
 */
package com.lorrazo.ewb.tree;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final OrgTreeAdapter outer;

	NoOpClickListener(OrgTreeAdapter onGatransadapter) {
		outer = onGatransadapter;
	}

	public final void onClick(View view) {
	}
}
