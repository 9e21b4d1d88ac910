/*
 * Resolves where audiobook files live: under the app's internal files directory, or on an external
 * volume that prefers a second volume, such as an SD card, when one is present. It also measures
 * free space and folder sizes, so callers can check before downloading or before moving the
 * library between the two places. Recursive helpers count, size and delete directory trees.
 * getExternalStorageRoot, getAvailableExternalMemorySize and getAudiotrackFile all pick the same
 * volume, so paths and space figures agree.
 */
package ir.quadebex.android.util;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import ir.quadebex.android.App;
import ir.quadebex.android.R;
import ir.quadebex.android.model.enumeration.StorageMode;
import ir.quadebex.android.model.pojo.library.base.AudioBook;
import ir.quadebex.android.model.pojo.library.base.AudioBookChapter;

import java.io.File;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * On API 19 and later, index 1 of getExternalFilesDirs is the first secondary volume; its
     * entry is null when that volume is unavailable, which falls through to the primary external
     * files directory. Both choices add the subfolder named by R.string.external_storage_path.
     */
    public static File getExternalStorageRoot() {
        //from : API 19
        if (Build.VERSION.SDK_INT >= 19) {
            File[] files = App.d().getExternalFilesDirs(null);
            if (files.length > 1 && files[1] != null) {
                File file1 = new File(files[1].getAbsoluteFile(), App.d().getString(R.string.external_storage_path));
                return file1;
            }
        }
        return new File(App.d().getExternalFilesDir(null), App.d().getString(R.string.external_storage_path));
    }

    /**
     * Any mode other than INTERNAL goes to the external root.
     */
    public static File getStorageRoot(StorageMode mode) {
        if (mode == StorageMode.INTERNAL) {
            return new File(App.d().getFilesDir(), "audiobooks");
        } else {
            return getExternalStorageRoot();
        }
    }

    /**
     * Both factors are held as long before multiplying, so 4096-byte blocks times 1,000,000 free
     * blocks gives 4,096,000,000, which would overflow an int.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Returns 0 when external storage is not mounted, so the space checks that use it fail rather
     * than pass.
     */
    public static long getAvailableExternalMemorySize() {
        if (isExternalStorageMounted()) {
            StatFs stat;
            File path = App.d().getExternalFilesDir(null);
            //from : API 19
            if (Build.VERSION.SDK_INT >= 19) {
                File[] files = App.d().getExternalFilesDirs(null);
                if (files.length > 1 && files[1] != null) {
                    path = files[1].getAbsoluteFile();
                } else {
                    path = Environment.getExternalStorageDirectory();
                }
            }
            // getExternalFilesDir can return null, so the public external directory is measured
            // instead.
            if (path != null)
                stat = new StatFs(path.getPath());
            else
                stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return 0L;
        }
    }

    /**
     * Adds file lengths depth-first; a directory that cannot be listed contributes 0.
     */
    public static long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        if (files == null)
            return 0;
        for (File file : files) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    /**
     * True whenever a second external files entry exists, whether or not that entry is null.
     */
    public static boolean isSDCardInserted() {
        //from : API 19
        if (Build.VERSION.SDK_INT >= 19) {
            File[] files = App.d().getExternalFilesDirs(null);
            if (files.length > 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only regular files are counted; directories add just the files beneath them.
     */
    public static int countFilesInDirectoryRecursive(File directory) {
        int numberOfFiles = 0;
        File[] files = directory.listFiles();
        if (files == null)
            return 0;
        for (File file : files) {
            if (file.isFile()) {
                numberOfFiles++;
            } else if (file.isDirectory()) {
                numberOfFiles += countFilesInDirectoryRecursive(file);
            }
        }
        return numberOfFiles;
    }

    /**
     * Requires the external library size plus a 10 MiB margin (10,485,760 bytes) to be strictly
     * below free internal space; a missing external folder means nothing to copy, so the answer is
     * true.
     */
    public static boolean isInternalStorageHasEnoughSpaceForCopyExternalStorageFiles() {
        long allocationSize = 10 * 1024 * 1024;

        File externalStoragePath = getExternalStorageRoot();
        if (externalStoragePath.exists())
            return allocationSize + folderSize(externalStoragePath) < getAvailableInternalMemorySize();
        else
            return true;
    }

    /**
     * The same check in the other direction: the internal audiobooks folder plus 10 MiB must fit
     * in free external space.
     */
    public static boolean isExternalStorageHasEnoughSpaceForCopyInternalStorageFiles() {
        long allocationSize = 10 * 1024 * 1024;

        File internalStoragePath = new File(App.d().getFilesDir(), "audiobooks");
        if (internalStoragePath.exists())
            return allocationSize + folderSize(internalStoragePath) < getAvailableExternalMemorySize();
        else
            return true;
    }

    /**
     * Any failure during deletion is ignored, leaving whatever was not removed.
     */
    public static void deleteAppCacheDir() {
        try {
            File dir = App.d().getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty directory;
     * the first failure stops the walk and returns false, and a null or non-existent path also
     * returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * For example, a 50 MiB file needs more than 60 MiB free on the chosen storage; equality
     * counts as not enough.
     */
    public static boolean remainingStorage(long fileSize, StorageMode storageMode) {
        // keep 10 MB free on top of the requested size
        long remainingSpace = 10 * 1024 * 1024;

        if (storageMode == StorageMode.INTERNAL) {
            if (getAvailableInternalMemorySize() > (fileSize + remainingSpace))
                return true;
            else
                return false;
        } else {
            if (getAvailableExternalMemorySize() > (fileSize + remainingSpace))
                return true;
            else
                return false;
        }
    }

    /**
     * Unlike isExternalStorageMounted, a read-only mount also counts as readable.
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Looks under internal storage first; the external path is returned without an existence
     * check, so the result may not exist.
     */
    public static File getAudiotrackFile(AudioBook audioBook, AudioBookChapter audiotrack) {
        File audiotrackFile = new File(App.d().getFilesDir() + "/audiobooks/" + audioBook.getAudioBookId() + "/" + audiotrack.getChapterId());
        if (!audiotrackFile.exists())
            audiotrackFile = new File(getExternalStorageRoot() + "/" + audioBook.getAudioBookId() + "/" + audiotrack.getChapterId());
        return audiotrackFile;
    }
}
