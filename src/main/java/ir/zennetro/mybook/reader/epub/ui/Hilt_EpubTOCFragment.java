package ir.zennetro.mybook.reader.epub.ui;

import androidx.fragment.app.Fragment;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form). EpubTOCFragment
 * has no injected fields, so there is nothing to inject.
 */
public abstract class Hilt_EpubTOCFragment extends Fragment {
}
