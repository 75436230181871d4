// Stand-in for Kotlin's Reflection.getOrCreateKotlinClass, handing on to kotlin-stdlib's.
package A1;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class q_2 {
    private q_2() {
    }

    public static KClass a(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
