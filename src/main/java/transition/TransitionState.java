package transition;

/** What a transition tells its listeners. */
public enum TransitionState {
    START,
    END,
    CANCEL
}
