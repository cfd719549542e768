/*
 * Pads the activity's content view away from system bars, display cutouts and, unless the window
 * uses adjustNothing, the on-screen keyboard, by installing a window-insets listener on it. If a
 * spacer view is given, the spacer takes the top inset instead of the content view.
 */
package de.taltedor.batconnectsms;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class SystemBarInsets {

    private SystemBarInsets() {}

    public static void apply(Activity activity) {
        apply(activity, null);
    }

    /**
     * The keyboard decision is read once here, so later changes to softInputMode are not seen by
     * the listener.
     */
    public static void apply(Activity activity, View topSpacerView) {
        // Pad for the keyboard unless the window uses adjustNothing (0x30)
        boolean shouldAvoidKeyboard =
                (activity.getWindow().getAttributes().softInputMode
                        & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) != 0x30;

        ViewGroup content = activity.findViewById(android.R.id.content);

        ViewCompat.setOnApplyWindowInsetsListener(content, (v, windowInsets) -> {
            Insets systemInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout());

            int bottomPadding = systemInsets.bottom;
            if (shouldAvoidKeyboard) {
                Insets imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
                // Larger value, not the sum: a bar inset of 48 and a keyboard inset of 800 give
                // 800.
                bottomPadding = Math.max(systemInsets.bottom, imeInsets.bottom);
            }

            if (topSpacerView != null) {
                topSpacerView.setPadding(
                        topSpacerView.getPaddingLeft(),
                        systemInsets.top,
                        topSpacerView.getPaddingRight(),
                        topSpacerView.getPaddingBottom());
                // The top is zero because the spacer already carries the top inset, and its own
                // side and bottom padding are kept.
                v.setPadding(systemInsets.left, 0, systemInsets.right, bottomPadding);
            } else {
                v.setPadding(
                        systemInsets.left,
                        systemInsets.top,
                        systemInsets.right,
                        bottomPadding);
            }
            // Returning CONSUMED stops child views from receiving these insets.
            return WindowInsetsCompat.CONSUMED;
        });
    }
}
