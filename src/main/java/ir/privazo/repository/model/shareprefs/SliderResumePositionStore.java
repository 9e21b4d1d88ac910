/*
 * Keeps scroll positions in a plain HashMap keyed by slider, with one instance for the whole app,
 * so they last only as long as the process.
 */
package ir.privazo.repository.model.shareprefs;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Where each horizontal book slider of the home screen was scrolled to, by slider, while the app runs. */
@Singleton
public class SliderResumePositionStore {
    public final Map<String, Integer> positions = new HashMap<>();

    @Inject
    public SliderResumePositionStore() {
    }
}
