package func;

/**
 * Casts an element to the type of a polymorphic context key.
 */
public interface KeyCaster {
}
