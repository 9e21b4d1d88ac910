/*
 * Adds no members to BaseHandler, so instances behave exactly as the base class defines.
 */
package unnamed;

public final class NoOpHandler extends BaseHandler {

}
