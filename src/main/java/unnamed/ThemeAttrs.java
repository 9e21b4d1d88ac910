package unnamed;

public abstract class ThemeAttrs {
   /**
    * This array is shared and mutable, so writing any element changes it for every reader.
    */
   public static final int[] attrs = new int[]{2130969246, 2130969247};
}
