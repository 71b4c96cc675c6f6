/*
 * Lets a handler query and toggle a span's highlight state.
 */
package com.ixderia.ftsdk.privacy;

import android.view.View;

public interface HighlightedClickableSpan {
    boolean isSelected();

    void select(boolean select);

    void onClick(View widget);
}
