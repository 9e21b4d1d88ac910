package unnamed;

import android.content.res.TypedArray;

import java.lang.reflect.Field;

public abstract class TypedArrayUtils {
   public static TypedArrayCompat implementation;

   static {
      // The implementation is chosen once, at class load, from CompatFlags.enabled.
      if (CompatFlags.enabled) {
         implementation = new TypedArrayCompatApi();
      } else {
         implementation = new TypedArrayCompat();
      }
   }

   // Each entry in the raw data spans six ints; type 2 marks an attribute reference.
   // Such entries are cleared to type 0 and the referenced ids are returned by index,
   // or null if there are none.
   public static int[] extractIndices(TypedArray array) {
      int[] attributeIds = null;
      int[] data;
      try {
         // Reads the private mData field by reflection; a missing field or denied access yields
         // null.
         Field dataField = array.getClass().getDeclaredField("mData");
         dataField.setAccessible(true);
         data = (int[])dataField.get(array);
      } catch (NoSuchFieldException e) {
         e.printStackTrace();
         data = null;
      } catch (IllegalAccessException e) {
         e.printStackTrace();
         data = null;
      }

      if (data == null) {
         return null;
      }

      int length = array.length();
      for (int index = 0; index < length; index++) {
         // Index 3 starts at offset 18, and its referenced id sits at offset 19.
         int offset = index * 6;
         if (data[offset] == 2) {
            // This clears the TypedArray's own data in place, not a copy.
            data[offset] = 0;
            offset++;
            int attributeId = data[offset];
            if (attributeId != 0) {
               if (attributeIds == null) {
                  // Allocated only on the first nonzero id; indices without a reference stay 0.
                  attributeIds = new int[length];
               }
               attributeIds[index] = attributeId;
            }
         }
      }
      return attributeIds;
   }
}
