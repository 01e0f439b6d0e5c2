/*
 * A click listener with an empty body, so clicks on its view have no effect.
 */
package com.lorrazo.weexun.common;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override public void onClick(View view) {
    }
}
