package android.arch.lifecycle;

/** Stand-in: no registry here serves android.arch.lifecycle. */
public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
