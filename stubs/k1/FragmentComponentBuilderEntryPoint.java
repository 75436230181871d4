// Stand-in for Hilt's FragmentComponentBuilderEntryPoint: the app's component makes a fragment's.
package k1;

public interface FragmentComponentBuilderEntryPoint {
    Object fragmentComponent(Object fragment);
}
