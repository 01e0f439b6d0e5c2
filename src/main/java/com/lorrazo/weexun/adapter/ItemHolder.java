/*
 * Holds one rule row's check box, label and logo views together with the RuleListAdapter given at
 * construction.
 */
package com.lorrazo.weexun.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder
{

    CheckBox checkBox;
    TextView label;
    ImageView logo;
    final RuleListAdapter owner;

    ItemHolder(RuleListAdapter rulelistadapter)
    {
        owner = rulelistadapter;
    }
}
