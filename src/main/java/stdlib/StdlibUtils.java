package stdlib;

import java.util.Arrays;
import java.util.List;

import kotlin.ResultKt;

public final class StdlibUtils {
    private StdlibUtils() {
    }

    // A result that holds a failure throws its exception; any other value passes.
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return Arrays.asList(elements);
    }
}
