package android.arch.lifecycle;

/** Stand-in: no registry here serves android.arch.lifecycle. */
public abstract class Lifecycle {
    public abstract State getCurrentState();

    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
