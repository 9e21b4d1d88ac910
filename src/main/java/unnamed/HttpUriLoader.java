/*
 * Adapts Uri models to another ModelSourceLoader. handles accepts only the http and https schemes,
 * and buildLoadData wraps the Uri's string form in a UrlModel and delegates with the same width,
 * height and options.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader implements ModelSourceLoader {
    public static final Set<String> supportedSchemes = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[]{"http", "https"})));
    public final ModelSourceLoader wrappedLoader;

    public HttpUriLoader(ModelSourceLoader wrappedLoader) {
        this.wrappedLoader = wrappedLoader;
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // Matching is case-sensitive, so a scheme of "HTTP" is rejected; a Uri with no scheme
        // gives null, which the set does not contain.
        return supportedSchemes.contains(uri.getScheme());
    }

    @Override
    public final LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options) {
        Uri uri = (Uri) model;
        return this.wrappedLoader.buildLoadData(new UrlModel(uri.toString()), width, height, options);
    }
}
