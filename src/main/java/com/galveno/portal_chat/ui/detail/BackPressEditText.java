/*
 * An EditText that passes every key event to an optional listener before the input method gets it,
 * then runs the normal pre-IME handling unchanged. The listener is set after construction and may
 * stay null, in which case events go straight through.
 */
package com.galveno.portal_chat.ui.detail;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class BackPressEditText extends AppCompatEditText {
    private KeyImeChange keyImeChangeListener;

    public BackPressEditText(Context context) {
        super(context);
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyImeChangeListener(KeyImeChange listener) {
        keyImeChangeListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyImeChangeListener != null) {
            keyImeChangeListener.onKeyIme(keyCode, event);
        }
        // Whatever the listener does, it cannot consume the event, because the result always comes
        // from the superclass.
        return super.onKeyPreIme(keyCode, event);
    }


    public interface KeyImeChange {
        void onKeyIme(int keyCode, KeyEvent event);
    }
}
