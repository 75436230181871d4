/*
 * Holds the check-ROM screen's views as public final fields, each assigned once from the matching
 * constructor argument; nothing is looked up or checked here, so a null argument stays null.
 */
package org.emunix.unipatcher.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the check-ROM layout (fragment_check_rom), its views in the order of the
 * constructor.
 */
public final class FragmentCheckRomBinding {
    public final ConstraintLayout rootView;
    public final TextView actionText;
    public final CardView actionSheet;
    public final ProgressBar progress;
    public final CardView romCard;
    public final TextView romEyebrow;
    /**
     * Typed as plain View, so only View methods apply to the divider without a cast.
     */
    public final View romDivider;
    public final TextView romLabel;

    /**
     * Arguments must follow the field order, since several share a type and a swapped pair still
     * compiles.
     */
    public FragmentCheckRomBinding(ConstraintLayout rootView, TextView actionText, CardView actionSheet, ProgressBar progress,
            CardView romCard, TextView romEyebrow, View romDivider, TextView romLabel) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.actionSheet = actionSheet;
        this.progress = progress;
        this.romCard = romCard;
        this.romEyebrow = romEyebrow;
        this.romDivider = romDivider;
        this.romLabel = romLabel;
    }
}
