/*
 * Styles a clickable text span with an optional fixed link color, an optional underline and a
 * background highlight while selected. select() only sets a flag, which the next updateDrawState
 * call reads.
 */
package com.ixderia.ftsdk.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickableLinkSpan extends ClickableSpan implements HighlightedClickableSpan {

    public final int linkColor;
    private final int selectedColor;
    private final boolean colored;
    private final boolean underlined;

    private boolean selected;

    /**
     * With colored false, linkColor is stored as 0 and never used; the paint's own theme link
     * color applies instead.
     */
    public ClickableLinkSpan(int selectedColor) {
        this(selectedColor, 0, false, false);
    }

    public ClickableLinkSpan(int selectedColor, int linkColor, boolean underlined) {
        this(selectedColor, linkColor, true, underlined);
    }

    public ClickableLinkSpan(int selectedColor, int linkColor, boolean colored, boolean underlined) {
        this.linkColor = linkColor;
        this.selectedColor = selectedColor;
        this.colored = colored;
        this.underlined = underlined;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (colored) {
            paint.setColor(linkColor);
        } else {
            paint.setColor(paint.linkColor);
        }
        if (selected) {
            paint.bgColor = selectedColor;
        } else {
            // Resetting to 0 clears a highlight left from an earlier draw once the span is
            // deselected.
            paint.bgColor = 0;
        }
        // Underline is only ever turned on here, never forced off.
        if (underlined) {
            paint.setUnderlineText(true);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void select(boolean selected) {
        this.selected = selected;
    }
}
