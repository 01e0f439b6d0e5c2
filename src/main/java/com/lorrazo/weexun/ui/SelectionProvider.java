/*
 * Supplies the selection map that SubmitSelectionListener copies into result intent extras.
 */
package com.lorrazo.weexun.ui;

import java.util.Map;

interface SelectionProvider {
    public abstract Map getSelections();
}
