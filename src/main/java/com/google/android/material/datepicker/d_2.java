package com.google.android.material.datepicker;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the check-ROM layout (fragment_check_rom), its views in the order of the
 * constructor.
 */
public final class d_2 {
    public final ConstraintLayout a;
    public final TextView b;
    public final CardView c;
    public final ProgressBar d;
    public final CardView e;
    public final TextView f;
    public final View g;
    public final TextView h;

    public d_2(ConstraintLayout root, TextView actionText, CardView actionSheet, ProgressBar progress, CardView romCard,
            TextView romEyebrow, View romDivider, TextView romLabel) {
        this.a = root;
        this.b = actionText;
        this.c = actionSheet;
        this.d = progress;
        this.e = romCard;
        this.f = romEyebrow;
        this.g = romDivider;
        this.h = romLabel;
    }
}
