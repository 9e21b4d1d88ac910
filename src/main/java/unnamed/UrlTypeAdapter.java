/*
 * JSON adapter that reads a string token into a URL and writes a URL as its external-form string,
 * handling null in both directions.
 */
package unnamed;

import java.net.URL;

public final class UrlTypeAdapter extends JsonTypeAdapter {
   @Override
   public final Object read(JsonInput reader) {
      try {
         int token = reader.peekToken();
         URL url = null;
         // Token 9 is a JSON null.
         if (token == 9) {
            reader.skipNull();
         } else {
            String value = reader.readString();
            // The literal string "null" also reads as a null URL.
            if (!"null".equals(value)) {
               url = new URL(value);
            }
         }
         return url;
      } catch (Throwable thrown) {
         // A malformed string's MalformedURLException escapes unchecked through sneakyThrow.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   @Override
   public final void write(JsonOutput writer, Object value) {
      URL url = (URL)value;
      // A null URL is passed to writeString as null.
      if (url == null) {
         value = null;
      } else {
         value = url.toExternalForm();
      }

      writer.writeString((String)value);
   }
}
