// Stand-in for Kotlin's kotlin.jvm.internal.Lambda, handing on to kotlin-stdlib's.
package A1;

public abstract class j_2 extends kotlin.jvm.internal.Lambda<Object> {
    public j_2(int arity) {
        super(arity);
    }
}
