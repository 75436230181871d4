// Stand-in for Hilt's FragmentContextWrapper: the fragment's context, or its inflater's.
package k1;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

public final class j_2 extends ContextWrapper {
    public final d0.H_2 fragment;

    public j_2(Context base, d0.H_2 fragment) {
        super(base);
        this.fragment = fragment;
    }

    public j_2(LayoutInflater inflater, d0.H_2 fragment) {
        this(inflater.getContext(), fragment);
    }
}
