/*
 * Holds one city row's container, name and code views.
 */
package com.lorrazo.common.switchcity;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CityViewHolder{
    RelativeLayout container;
    TextView nameView;
    TextView codeView;
}
