/*
 * Two independent helpers. readText drains a stream in 8 KB chunks into memory and decodes only
 * once at the end, so a multibyte UTF-8 character split between two reads still comes out whole.
 * getShareImageFile builds a per-book image path under the app's external files and creates the
 * share folder when it is missing.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import ir.privazo.core.utils.StorageNotFoundException;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.quadebex.android.R;

/**
 * Files the app reads and writes: a stream read as text, and the image a book is shared with.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readText(InputStream stream) throws IOException {
        // The try-with-resources closes the caller's stream even when a read throws.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The book's share image, share/book_<id>.jpg in the app's external files (shared by its FileProvider). */
    public static File getShareImageFile(Context context, BookWrapper book) throws StorageNotFoundException {
        File base = context.getExternalFilesDir(null);
        File dir = base == null ? null : new File(base, "share");
        // Throws when external storage is unavailable, so getExternalFilesDir gives null, or when
        // the folder is neither present nor creatable.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new StorageNotFoundException(context.getString(R.string.v10_storage_not_found));
        }
        // Only the path is built, not the file, and one book id always maps to one name.
        return new File(dir, "book_" + book.getId() + ".jpg");
    }
}
