package fragment;

import androidx.fragment.app.Fragment;

/** A fragment kept by a FragmentHost, which names it in its description. */
public class HostFragment extends Fragment {
}
