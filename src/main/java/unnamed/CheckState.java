/*
 * Three check states, where INDETERMINATE is a third value besides checked and unchecked.
 */
package unnamed;

public enum CheckState {
   UNCHECKED,
   CHECKED,
   INDETERMINATE
}
