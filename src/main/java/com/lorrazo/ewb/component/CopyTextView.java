/*
 * An EditText with a transparent background, set up for selecting and copying text. It removes the
 * input-method switch from the context menu and shows the cursor only while a selection is being
 * handled. selectionStart tracks a selection between touches. It is reset to -1 by any key press,
 * by copy, or by a second touch on a selection.
 */
package com.lorrazo.ewb.component;

import android.content.Context;
import android.graphics.Color;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

public class CopyTextView extends EditText {

    /**
     * -1 means no selection is being tracked. Otherwise it holds the selection start noted on the
     * first ACTION_DOWN over a selection.
     */
    int selectionStart;

    public CopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionStart = -1;
        // An alpha of zero makes the field blend into its parent.
        setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return super.getDefaultMovementMethod();
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        super.onCreateContextMenu(menu);
        if (this.isInputMethodTarget()) {
            menu.removeItem(android.R.id.switchInputMethod);
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean result = super.onKeyDown(keycode, event);
        // Any key press hides the cursor and forgets the tracked selection, whatever the key did.
        setCursorVisible(false);
        selectionStart = -1;
        return result;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The cursor is shown while a menu action runs. An input-method switch is refused without
        // reaching super. A copy hides the cursor again and clears the tracked selection.
        setCursorVisible(true);
        if (id == android.R.id.switchInputMethod) {
            setCursorVisible(false);
            return false;
        }
        boolean b = super.onTextContextMenuItem(id);
        if (id == android.R.id.copy) {
            setCursorVisible(false);
            selectionStart = -1;
        }
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // Checked after super has handled the event, so hasSelection reflects the current state.
        // Successive downs over a selection toggle between showing the cursor with the start noted
        // and hiding it with the mark cleared.
        if (event.getAction() == MotionEvent.ACTION_DOWN && hasSelection()) {
            if (selectionStart == -1) {
                setCursorVisible(true);
                selectionStart = getSelectionStart();
            } else {
                setCursorVisible(false);
                selectionStart = -1;
            }
        }
        return result;
    }
}
