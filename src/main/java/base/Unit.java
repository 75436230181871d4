package base;

/**
 * The single value of a call that has no result.
 */
public final class Unit {
    public static final Unit Instance = new Unit();

    private Unit() {
    }
}
