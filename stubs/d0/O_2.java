// Stand-in for AndroidX's FragmentLifecycleCallbacksHolder: a registered callback and whether child managers' events reach it.
package d0;

public final class O_2 {
    public final g.f_2 a;
    public final boolean b;

    public O_2(g.f_2 callback, boolean recursive) {
        a = callback;
        b = recursive;
    }
}
