/*
 * Contract for objects that expose a fragment's numeric ID and a display title.
 */
package unnamed;

public interface FragmentInfo {
   int getFragmentID();

   CharSequence getFragmentTitle();
}
