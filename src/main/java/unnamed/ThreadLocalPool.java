/*
 * Sets ZERO_INDEX to 0 and, in the same static initializer, creates four ThreadLocal instances
 * held in a local array.
 */
package unnamed;

public abstract class ThreadLocalPool {
  public static final int ZERO_INDEX;

  static {
    ZERO_INDEX = 0;

    ThreadLocal[] threadLocals = new ThreadLocal[4];
    for (int i = 0; i < 4; i++) {
      threadLocals[i] = new ThreadLocal();
    }
  }
}
