package ir.privazo.generalwebview.article;

import ir.privazo.generalwebview.GeneralWebViewFragment;

/**
 * A generated base class for a Hilt fragment (written by hand, in the generated form). ArticleFragment
 * has no injected fields, so there is nothing to inject.
 */
public abstract class Hilt_ArticleFragment extends GeneralWebViewFragment {
}
