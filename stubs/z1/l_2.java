// Stand-in for Kotlin's Function1.
package z1;

public interface l_2 {
    Object f(Object value);
}
