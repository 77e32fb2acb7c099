package android.arch.lifecycle;

/** Stand-in: no registry here serves android.arch.lifecycle. */
public class LifecycleRegistry extends Lifecycle {
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
    }

    /**
     * Only stores the state, whereas the library's registry also moves its observers through the
     * matching events.
     */
    public void markState(State state) {
        this.state = state;
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
