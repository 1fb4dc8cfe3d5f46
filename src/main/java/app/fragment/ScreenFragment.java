package app.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stands for the screen once the app may read the storage: each time it resumes it runs the
 * action it was given.
 */
public final class ScreenFragment extends Fragment {
    public final Runnable onShown;

    public ScreenFragment(Runnable onShown) {
        this.onShown = onShown;
    }

    /**
     * How the FragmentManager restores it in a re-created activity, which then shows a new one.
     */
    public ScreenFragment() {
        this(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onShown != null) {
            onShown.run();
        }
    }
}
