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

    @Override
    public void onResume() {
        super.onResume();
        onShown.run();
    }
}
