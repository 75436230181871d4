package org.emunix.unipatcher.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.emunix.unipatcher.R;

/**
 * View binding of the patch screen (fragment_files): the patch card and label (card1, label1), the
 * ROM card and label (card2, label2), the output card and label (card3, label3) and the progress bar.
 */
public final class FragmentFilesBinding {
    public final View root;
    public final TextView label3;
    public final View card1;
    public final View card2;
    public final View card3;
    public final TextView label1;
    public final ProgressBar progress;
    public final TextView label2;

    public FragmentFilesBinding(View root) {
        this.root = root;
        this.card1 = root.findViewById(R.id.card1);
        this.label1 = root.findViewById(R.id.label1);
        this.card2 = root.findViewById(R.id.card2);
        this.label2 = root.findViewById(R.id.label2);
        this.card3 = root.findViewById(R.id.card3);
        this.label3 = root.findViewById(R.id.label3);
        this.progress = root.findViewById(R.id.progress);
    }
}
