// Stand-in for AndroidX's owner-producer lambdas of viewModels(): kind 5 gives the fragment,
// kind 6 its activity.
package androidx.fragment.app;

import kotlin.jvm.functions.Function0;

public final class ViewModelOwnerProducer implements Function0 {
    private final int kind;
    private final Fragment fragment;

    public ViewModelOwnerProducer(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        if (kind == 5) {
            return fragment;
        }
        if (fragment.getActivity() == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to an activity.");
        }
        return fragment.getActivity();
    }
}
