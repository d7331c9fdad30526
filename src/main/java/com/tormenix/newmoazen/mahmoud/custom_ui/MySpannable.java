package com.tormenix.newmoazen.mahmoud.custom_ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable label inside a text, drawn in the link colour and underlined only when asked.
 */
public abstract class MySpannable extends ClickableSpan {

    private final boolean isUnderline;

    public MySpannable(boolean isUnderline) {
        this.isUnderline = isUnderline;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The link colour is kept even with underline off, so the label still reads as clickable.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(isUnderline);
    }
}
