/*
 * Builds its children in code, left to right: an attach button, a text field that takes the
 * leftover width, and a send button. A send reads the field, hands the text to the listener if one
 * is set, then empties the field. onKeyboardStateChanged, onPause and onDestroy act only when
 * called from outside the view.
 */
package com.wellaren.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.best.france.iptv.R;
import com.wellaren.fragment.ComposerListener;

/**
 * A text field with a send button, and an attach button when attachments are allowed. Sending
 * hands the text to the listener and clears the field.
 */
public final class ComposerBar extends LinearLayout {

    private final EditText text;

    private final ImageButton attach;

    private ComposerListener listener;

    private View rootView;

    public ComposerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        attach = new ImageButton(context);
        attach.setImageResource(R.drawable.ic_add_image);
        addView(attach);
        text = new EditText(context);
        text.setHint(R.string.write_a_comment);
        // Width 0 with weight 1 makes the field take all the width left after the two buttons.
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        // The fixed id lets code outside the bar find the send button by R.id.composer_send.
        send.setId(R.id.composer_send);
        send.setText(R.string.send);
        send.setOnClickListener(view -> {
            if (listener != null) {
                // The text is passed exactly as typed, untrimmed and possibly empty; any check for
                // blank input is left to the listener.
                listener.onSend(text.getText().toString());
            }
            // The field is cleared even with no listener set, so in that case the typed text is
            // simply dropped.
            text.setText("");
        });
        addView(send);
    }

    public void setShowAttach(boolean showAttach) {
        attach.setVisibility(showAttach ? VISIBLE : GONE);
    }

    public void setComposerListener(ComposerListener listener) {
        this.listener = listener;
    }

    /** The screen's root, whose focus the bar takes back when the keyboard goes. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void onKeyboardStateChanged(boolean hidden) {
        // Acts only when the keyboard hides and a root view has been given: the field gives up
        // focus first, then the root takes it.
        if (hidden && rootView != null) {
            text.clearFocus();
            rootView.requestFocus();
        }
    }

    public Editable getText() {
        return text.getText();
    }

    /**
     * Hides the soft keyboard for this bar's window, whichever view in it has focus.
     */
    public void onPause() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void onDestroy() {
        // After this, send taps still clear the field but no longer reach any listener.
        listener = null;
    }
}
