package transition;

/** A transition that is played by seeking: the last play time set, and whether it has started. */
public final class PendingPlay {
    public final Transition transition;
    public long lastPlayTime;
    public boolean started;

    public PendingPlay(Transition transition) {
        this.transition = transition;
    }
}
