/*
 * An enum with one constant, WARNING, so there is no other level to choose.
 */
package unnamed;

/**
 * The level of a message shown to the user.
 */
public enum MessageLevel {
    WARNING
}
