/*
 * Forwards a click on a LetterView to the callback stored on that view, if one is set.
 */
package app.ui.result.anim;

import android.view.View;

import com.valnolin.mobile.widgetview.LetterView;

public class LetterClickListener implements View.OnClickListener {

    public final LetterView letterView;

    public LetterClickListener(LetterView letterView) {
        this.letterView = letterView;
    }

    @Override
    public void onClick(View v) {
        // The callback is read when the click happens, so one set or replaced after construction
        // is still used. A null callback makes the click do nothing.
        LetterView.OnLetterClickListener listener = letterView.listener;
        if (listener != null) {
            listener.onLetterClick();
        }

    }
}
