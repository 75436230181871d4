package base;

/**
 * A function object; its sub-interfaces say how many operands it takes.
 */
public interface Transform {
}
