package unnamed;

/**
 * Property that also gives access to its delegate.
 */
public interface PropertyDelegate extends KPropertyAccessor, BooleanCallback {
    /**
     * Returns the property value for the given receiver.
     */
    Object get(Object receiver);

    /** The delegate itself. */
    Object getDelegate(Object thisRef);

    PropertyGetter getGetter();
}
