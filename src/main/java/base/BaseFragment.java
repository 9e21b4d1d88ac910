package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the registration fragments. Each subclass builds its own component from the hosting
 * RegisterationActivity, injects itself and binds its presenter in onActivityCreated.
 */
public abstract class BaseFragment extends Fragment {
}
