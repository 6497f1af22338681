package common;

/**
 * Process-wide lock state shared by the screens behind the PIN. A new process starts locked.
 */
public final class LockState {
    /** Set by the lock screen after a correct PIN or biometric check. */
    public static volatile boolean unlocked;

    /** Epoch milliseconds of the last activity in an unlocked screen; 0 before the first. */
    public static volatile long lastActivityAt;

    private LockState() {
    }
}
