// Stand-in for Kotlin's Unit: the single value that a function with no result returns.
package o1;

public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
