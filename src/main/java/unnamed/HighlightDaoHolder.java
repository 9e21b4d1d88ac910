/*
 * Holds one shared highlight DAO factory, created when the class initializes.
 */
package unnamed;

import ir.privazo.repository.dao.highlight.DefaultHighlightDao_Factory;

public abstract class HighlightDaoHolder {

    public static final DefaultHighlightDao_Factory factory = new DefaultHighlightDao_Factory();
}
