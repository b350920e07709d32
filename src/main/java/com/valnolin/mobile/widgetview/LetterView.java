/*
 * Installs a LetterClickListener on itself from either constructor, so the view is clickable from
 * creation; listener is a plain public field and may be set at any time afterwards.
 */
package com.valnolin.mobile.widgetview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.ui.result.anim.LetterClickListener;

/**
 * A tappable letter; a tap goes to listener, if one is set.
 */
public class LetterView extends AppCompatTextView {

    public interface OnLetterClickListener {
        void onLetterClick();
    }

    public OnLetterClickListener listener;

    public LetterView(Context context) {
        super(context);
        setOnClickListener(new LetterClickListener(this));
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new LetterClickListener(this));
    }
}
