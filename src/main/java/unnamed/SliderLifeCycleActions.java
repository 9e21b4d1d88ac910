package unnamed;

/**
 * What the sliding player registers with the main activity while it is shown.
 */
public interface SliderLifeCycleActions {
}
