/*
 * Converts a raw config value into a Long for a measurement flag that is built from a source, a
 * key and a default value.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzgv;
import com.google.android.gms.internal.measurement.zzhd;

public final class LongValueConverter extends zzgv {
   public LongValueConverter(zzhd source, String key, Object defaultValue) {
      super(source, key, defaultValue);
   }

   @Override
   public final Object a(Object value) {
      Long result;
      // A Long passes through and a String is parsed, so "42" gives 42. Unparsable strings and all
      // other types fall through to zzb() and yield null.
      if (value instanceof Long) {
         result = (Long)value;
      } else if (value instanceof String) {
         try {
            return Long.parseLong((String)value);
         } catch (NumberFormatException ignored) {
         }

         this.zzb();
         String.valueOf(value);
         result = null;
      } else {
         this.zzb();
         String.valueOf(value);
         result = null;
      }

      return result;
   }
}
