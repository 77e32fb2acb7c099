package android.arch.lifecycle;

/** Stand-in: no registry here serves android.arch.lifecycle. */
public class ViewModelStore {
    /**
     * Does nothing, unlike the library's clear.
     */
    public final void clear() {
    }
}
