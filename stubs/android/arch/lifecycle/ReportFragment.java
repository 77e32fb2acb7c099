package android.arch.lifecycle;

import android.app.Activity;
import android.app.Fragment;
import android.arch.lifecycle.Lifecycle.State;

/** Stand-in: no registry here serves android.arch.lifecycle. */
public class ReportFragment extends Fragment {

    public static void injectIfNeededIn(Activity activity) {
        if (activity.getFragmentManager().findFragmentByTag("ReportFragment") == null) {
            activity.getFragmentManager().beginTransaction().add(new ReportFragment(), "ReportFragment").commit();
            activity.getFragmentManager().executePendingTransactions();
        }
    }

    /**
     * Casts without the library's instanceof checks, and nothing marks CREATED before onStart,
     * unlike the library's onActivityCreated.
     */
    private void dispatch(State state) {
        ((LifecycleRegistry) ((LifecycleOwner) getActivity()).getLifecycle()).markState(state);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(State.RESUMED);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatch(State.STARTED);
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatch(State.CREATED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispatch(State.DESTROYED);
    }
}
