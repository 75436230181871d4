package U0;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.emunix.unipatcher.R;

/**
 * View binding of the patch screen (fragment_files): the patch card and label (c, g), the ROM
 * card and label (d, l), the output card and label (e, b) and the progress bar (h).
 */
public final class k_2 {
    public final View a;
    public final TextView b;
    public final View c;
    public final View d;
    public final View e;
    public final TextView g;
    public final ProgressBar h;
    public final TextView l;

    public k_2(View root) {
        this.a = root;
        this.c = root.findViewById(R.id.card1);
        this.g = root.findViewById(R.id.label1);
        this.d = root.findViewById(R.id.card2);
        this.l = root.findViewById(R.id.label2);
        this.e = root.findViewById(R.id.card3);
        this.b = root.findViewById(R.id.label3);
        this.h = root.findViewById(R.id.progress);
    }
}
