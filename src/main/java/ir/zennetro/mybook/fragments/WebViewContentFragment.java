/*
 * Shows a titled page whose body is HTML text passed in, not fetched from a URL.
 * setBundleArguments stores the title and the HTML in the arguments, and onCreateView reads them
 * back, so it must be called before the fragment is shown.
 */
package ir.zennetro.mybook.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ir.privazo.generics.base.BaseFragment;
import ir.quadebex.android.R;

/** A page of HTML content the server sent with a destination: its title and its message. */
public class WebViewContentFragment extends BaseFragment {

    public void setBundleArguments(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v10_screen_web, container, false);
        // requireArguments throws IllegalStateException when setBundleArguments was never called.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.v10_title)).setText(args.getString("title"));
        // The HTML is already in hand, so no load is awaited and the progress view is hidden at
        // once.
        view.findViewById(R.id.v10_progress).setVisibility(View.GONE);
        // A missing "content" renders as an empty page rather than handing null to the WebView.
        String content = args.getString("content");
        ((WebView) view.findViewById(R.id.v10_web)).loadDataWithBaseURL(null, content == null ? "" : content,
            "text/html", "utf-8", null);
        return view;
    }
}
