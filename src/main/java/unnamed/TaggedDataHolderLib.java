// Library half of the R8-merged TaggedDataHolder: Glide image readers (types 7, 11, 12), the Realm native-library
// loader (type 25, a ReLinker copy), a ToStringHelper (type 21), a Kotlin regex match (type 20), a frame callback
// (type 1) and a code map. Left out of the build; the real libraries do this work.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Choreographer;
import androidx.viewbinding.ViewBinding;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.getkeepsafe.relinker.MissingLibraryException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One holder class plays several unrelated roles chosen by type: each constructor sets type and
 * fills primary, secondary and tertiary with that role's objects, and decodeBitmap,
 * parseOrientation, parseImageType and toString switch on type to read them back with matching
 * casts. Calling a method meant for another role fails with a ClassCastException or reads the
 * wrong objects, so each constructor's field layout and the branches that read it must be changed
 * together.
 */
public final class TaggedDataHolderLib
        implements ResultCallback,
                BitmapDecoder,
                TaskHandler,
                ViewBinding,
                ViewRenderer,
                ImageTypeParser,
                ThemeSyncable,
                ErrorReporter,
                Resettable {

    /**
     * Filled on the first call to getInstance and returned from then on.
     */
    public static TaggedDataHolderLib instance;
    /**
     * Picks the role, and with it what the three slots hold: type 12 keeps the array pool, the
     * parser list and the descriptor rewinder, while the type-11 branches read the byte buffer
     * from primary and the pool from tertiary.
     */
    public int type;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        // Type 11 decodes from the start of its byte buffer; every other type takes the default
        // branch, which needs tertiary to hold a ParcelFileDescriptorRewinder, as the type-12
        // constructor sets up, and rewinds it so decoding starts at offset 0.
        switch (this.type) {
            case 11:
                ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
                return BitmapFactory.decodeStream(new ByteBufferInputStream(byteBuffer), null, options);
            default:
                return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.tertiary).rewindAndGet().getFileDescriptor(), null, options);
        }
    }

    /**
     * Synchronized so concurrent first callers build just one default holder.
     */
    public static synchronized TaggedDataHolderLib getInstance() {
        if (instance == null) {
            instance = createDefault();
        }
        return instance;
    }

    public static TaggedDataHolderLib createDefault() {
        IntKeyMap map = new IntKeyMap();
        map.put(2, null);
        map.put(4, null);
        map.put(9, null);
        map.put(17, null);
        map.put(341, null);

        IntKeyMap obbFiles = new IntKeyMap();
        obbFiles.put(102, null);
        obbFiles.put(190, null);
        obbFiles.put(412, null);

        // Both maps carry keys with null values; the constructor leaves primary null, puts the
        // first map in secondary and the second in tertiary.
        return new TaggedDataHolderLib(null, map, obbFiles, null, null, null);
    }

    public static void logFormat(String tag, Object... args) {
        String.format(Locale.US, tag, args);
    }

    /**
     * Maps each item's nonzero code to the set of its nonzero subcodes, or returns null when items
     * is missing or empty. optInt gives 0 for a missing or non-numeric value, so such entries are
     * dropped. For items [{code:5, subcodes:[1,0,2]}, {code:0}, {code:7}] the result is {5=[1, 2],
     * 7=null}; a repeated code keeps only its last entry, and an item with no subcodes array maps
     * to null rather than an empty set.
     */
    public static HashMap parseCodeMap(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("items");
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return null;
        }
        HashMap hashMap = new HashMap();
        for (int i = 0; i < optJSONArray.length(); i++) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                int optInt = optJSONObject.optInt("code");
                if (optInt != 0) {
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("subcodes");
                    HashSet hashSet = null;
                    if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                        hashSet = new HashSet();
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            int optInt2 = optJSONArray2.optInt(i2);
                            if (optInt2 != 0) {
                                hashSet.add(Integer.valueOf(optInt2));
                            }
                        }
                    }
                    hashMap.put(Integer.valueOf(optInt), hashSet);
                }
            }
        }
        return hashMap;
    }

    @Override
    public int parseOrientation() throws IOException {
        // Asks each parser in secondary in turn and returns the first orientation other than -1,
        // or -1 when none knows it.
        switch (this.type) {
            case 11:
                ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
                ArrayPool arrayPool = (ArrayPool) this.tertiary;
                int i = -1;
                // A null buffer skips the parsers entirely and gives -1.
                if (byteBuffer != null) {
                    ArrayList arrayList = (ArrayList) this.secondary;
                    int size = arrayList.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ImageParser imageParser = (ImageParser) arrayList.get(i2);
                        // Each parser reads from position 0 because the finally block resets the
                        // buffer after every attempt, even one that throws.
                        try {
                            int orientation = imageParser.getBufferOrientation(byteBuffer, arrayPool);
                            if (orientation != -1) {
                                return orientation;
                            }
                        } finally {
                            ((Buffer) byteBuffer).position(0);
                        }
                    }
                }
                return i;
            default:
                // Every parser gets a fresh buffered stream over the rewound descriptor, drawing
                // buffers from the pool in primary.
                ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.tertiary;
                ArrayPool arrayPool2 = (ArrayPool) this.primary;
                ArrayList arrayList2 = (ArrayList) this.secondary;
                int size2 = arrayList2.size();
                for (int i3 = 0; i3 < size2; i3++) {
                    ImageParser imageParser2 = (ImageParser) arrayList2.get(i3);
                    RecyclableBufferedInputStream stream = null;
                    int orientation;
                    try {
                        stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool2);
                        orientation = imageParser2.getStreamOrientation(stream, arrayPool2);
                    } catch (Throwable th) {
                        // On failure the stream is released and the descriptor rewound before
                        // rethrowing, so pooled buffers return and a later read starts at offset
                        // 0.
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    // The same cleanup runs on success, before the result is checked.
                    stream.release();
                    rewinder.rewindAndGet();
                    if (orientation != -1) {
                        return orientation;
                    }
                }
                return -1;
        }
    }

    @Override
    public ImageHeaderParser.ImageType parseImageType() throws IOException {
        int i = 0;
        switch (this.type) {
            case 11:
                ByteBuffer byteBuffer = ByteBufferUtil.rewind((ByteBuffer) this.primary);
                return ImageTypes.getType((ArrayList) this.secondary, byteBuffer);
            default:
                // Mirrors the descriptor branch of parseOrientation: parsers run in order over
                // fresh streams, each stream is released and the descriptor rewound after use, and
                // UNKNOWN comes back only when every parser gives UNKNOWN or the list is empty.
                ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.tertiary;
                ArrayPool arrayPool = (ArrayPool) this.primary;
                ArrayList arrayList = (ArrayList) this.secondary;
                int size = arrayList.size();
                while (i < size) {
                    ImageParser imageParser = (ImageParser) arrayList.get(i);
                    RecyclableBufferedInputStream stream = null;
                    ImageHeaderParser.ImageType imageType;
                    try {
                        stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                        imageType = imageParser.getType(stream);
                    } catch (Throwable th) {
                        if (stream != null) {
                            stream.release();
                        }
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream.release();
                    rewinder.rewindAndGet();
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        return imageType;
                    }
                    i++;
                }
                return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 21:
                // Prints the name in primary, then the chained values comma-separated inside
                // braces; name Foo with values 1 and null gives Foo{1, null}.
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.primary);
                sb.append('{');
                // secondary is the empty node made by the type-21 constructor, so reading starts
                // at its next.
                ValueNode valueNode = (ValueNode) ((ValueNode) this.secondary).next;
                String str = "";
                while (valueNode != null) {
                    Object obj = valueNode.value;
                    sb.append(str);
                    if (obj != null && obj.getClass().isArray()) {
                        // An array is wrapped in a one-element array so deepToString prints its
                        // contents, then the outer brackets are cut off: an int array {1, 2} gives
                        // [[1, 2]] and is appended as [1, 2].
                        String deepToString = Arrays.deepToString(new Object[]{obj});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb.append(obj);
                    }
                    valueNode = (ValueNode) valueNode.next;
                    // The separator is empty before the first value and a comma after it.
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                // Other types keep Object's default text.
                return super.toString();
        }
    }

    public TaggedDataHolderLib(int i) {
        this.type = i;
        // Only type 25 fills the slots, with an empty set of loaded library names, a loader config
        // and a NativeLibraryUtils instance that loadRealmNative reads; for any other value all
        // three stay null.
        switch (i) {
            case 25:
                LoaderConfig loaderConfig = new LoaderConfig(13);
                NativeLibraryUtils libraryLoader = new NativeLibraryUtils(4);
                this.primary = new HashSet<>();
                this.secondary = loaderConfig;
                this.tertiary = libraryLoader;
                break;
        }
    }

    /**
     * The three string arguments are ignored; the maps are stored as given.
     */
    public TaggedDataHolderLib(HashMap obbFiles, HashMap patches, HashMap libs, String str, String str2, String str3) {
        this.type = 0;
        this.primary = obbFiles;
        this.secondary = patches;
        this.tertiary = libs;
    }

    /**
     * secondary and tertiary start as one shared empty node; toString reads from its next, so that
     * node only marks where the chain begins.
     */
    public TaggedDataHolderLib(String str) {
        this.type = 21;
        ValueNode valueNode = new ValueNode(23, false);
        this.secondary = valueNode;
        this.tertiary = valueNode;
        this.primary = str;
    }

    public TaggedDataHolderLib(ChoreographerHolder choreographerRef) {
        this.type = 1;
        this.primary = choreographerRef;
        // Choreographer.getInstance returns the calling thread's choreographer and throws when the
        // thread has no Looper, so this holder must be built on a looper thread.
        this.secondary = Choreographer.getInstance();
        this.tertiary = new androidx.dynamicanimation.animation.a(this);
    }

    public TaggedDataHolderLib(ParcelFileDescriptor fileDescriptor, ArrayList arrayList, ArrayPool arrayPool) {
        this.type = 12;
        // The pool and parser list are checked before being stored, so a null fails here rather
        // than in a later parse; the descriptor is wrapped so each read can rewind it.
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        this.primary = arrayPool;
        ArgumentChecks.checkNotNull(arrayList, "Argument must not be null");
        this.secondary = arrayList;
        this.tertiary = new ParcelFileDescriptorRewinder(fileDescriptor);
    }

    public TaggedDataHolderLib(Matcher matcher, String str) {
        this.type = 20;
        this.primary = matcher;
        // The string argument is not kept; the group collection receives this holder, whose
        // primary already holds the matcher.
        this.secondary = new MatchGroupCollection(this);
    }

    public TaggedDataHolderLib(Engine engine, LoadCallback callback, LoadJob job) {
        this.type = 7;
        // The order is reversed relative to the parameters: the engine goes in tertiary and the
        // job in primary.
        this.tertiary = engine;
        this.secondary = callback;
        this.primary = job;
    }

    /**
     * Gives the library's file in the app's private lib directory: with no suffix it is the
     * platform's mapped name, otherwise a name joined from that name, a dot and the suffix.
     */
    public File getNativeLibFile(Context context, String suffix) {
        LoaderConfig configuration = (LoaderConfig) this.secondary;
        String mapped = System.mapLibraryName("realm-jni");
        return (suffix == null || suffix.length() == 0)
                ? new File(context.getDir("lib", 0), mapped)
                : new File(context.getDir("lib", 0), TextFormat.concat(mapped, ".", suffix));
    }

    /**
     * Loads realm-jni at most once per holder: first by System.loadLibrary, and if that fails by
     * extracting a zip entry that findLibrary locates into the lib directory under a
     * version-suffixed name and loading that file by path. The set in primary records success, and
     * any throwable, checked or not, leaves through sneakyThrow.
     */
    public void loadRealmNative(Context context, String version) {
        try {
            LoaderConfig config = (LoaderConfig) this.secondary;
            HashSet loadedLibraries = (HashSet) this.primary;

            // A name already in the set means this holder loaded it before, so nothing else
            // happens.
            if (loadedLibraries.contains("realm-jni")) {
                logFormat("%s already loaded previously!", "realm-jni");
                return;
            }
            try {
                // getClass only makes a missing config fail at once with a NullPointerException.
                config.getClass();
                System.loadLibrary("realm-jni");
                loadedLibraries.add("realm-jni");
                logFormat("%s (%s) was loaded normally!", "realm-jni", version);
                return;
            } catch (UnsatisfiedLinkError e1) {
                logFormat("Loading the library normally failed: %s", Log.getStackTraceString(e1));
                logFormat("%s (%s) was not loaded normally, re-linking...", "realm-jni", version);
                File nativeLibFile = getNativeLibFile(context, version);
                // An existing versioned file is reused as it stands; extraction runs only when it
                // is absent.
                if (!nativeLibFile.exists()) {
                    File libDir = context.getDir("lib", 0);
                    File myLibFile = getNativeLibFile(context, version);
                    config.getClass();
                    String libraryFileName = System.mapLibraryName("realm-jni");
                    File[] files = libDir.listFiles(new LibFileFilter(libraryFileName));
                    if (files != null) {
                        for (File f : files) {
                            // Remove every other copy of the library, keeping only the target file
                            if (!f.getAbsolutePath().equals(myLibFile.getAbsolutePath())) {
                                //noinspection ResultOfMethodCallIgnored
                                f.delete();
                            }
                        }
                    }
                    // When SUPPORTED_ABIS is empty, the search falls back to CPU_ABI, followed by
                    // CPU_ABI2 when that is non-empty.
                    String[] abis = Build.SUPPORTED_ABIS;
                    if (abis.length <= 0) {
                        String secondaryAbi = Build.CPU_ABI2;
                        if (secondaryAbi != null && secondaryAbi.length() != 0) {
                            abis = new String[]{Build.CPU_ABI, secondaryAbi};
                        } else {
                            abis = new String[]{Build.CPU_ABI};
                        }
                    }
                    String mappedName = System.mapLibraryName("realm-jni");
                    ((NativeLibraryUtils) this.tertiary).getClass();

                    LibraryLocation location = null;
                    try {
                        // A null location means no entry matched; the exception then names the
                        // ABIs searched and the entries listApkLibraries reports, or the error it
                        // threw.
                        location = NativeLibraryUtils.findLibrary(context, abis, mappedName, this);
                        if (location == null) {
                            String[] apkLibraries;
                            try {
                                apkLibraries = NativeLibraryUtils.listApkLibraries(context, mappedName);
                            } catch (Exception e) {
                                apkLibraries = new String[]{e.toString()};
                            }
                            throw new MissingLibraryException(TextBuilders.finish(TextBuilders.start("Could not find '", mappedName,
                                    "'. Looked for: ").append(Arrays.toString(abis)).append(", but only found: "),
                                    Arrays.toString(apkLibraries), "."));
                        }
                        ZipFile zipFile = (ZipFile) location.zipFile;
                        // Up to five extraction attempts; a failed attempt is retried
                        for (int attempt = 0; attempt < 5; attempt++) {
                            logFormat("Found %s! Extracting...", mappedName);
                            try {
                                // A file that cannot be created uses up an attempt.
                                if (!nativeLibFile.exists() && !nativeLibFile.createNewFile()) {
                                    continue;
                                }
                            } catch (IOException e) {
                                continue;
                            }
                            InputStream inputStream = null;
                            FileOutputStream fileOutputStream = null;
                            try {
                                inputStream = zipFile.getInputStream((ZipEntry) location.entry);
                                fileOutputStream = new FileOutputStream(nativeLibFile);
                                // Copies in 4 KB chunks and syncs to disk before comparing the
                                // bytes copied with the file length, so a short write is caught
                                // and retried.
                                byte[] buffer = new byte[4096];
                                int read;
                                long copiedCount = 0L;
                                while ((read = inputStream.read(buffer)) != -1) {
                                    fileOutputStream.write(buffer, 0, read);
                                    copiedCount += read;
                                }
                                fileOutputStream.flush();
                                fileOutputStream.getFD().sync();
                                if (copiedCount != nativeLibFile.length()) {
                                    continue;
                                }
                            } catch (IOException e) {
                                continue;
                            } finally {
                                NativeLibraryUtils.closeQuietly(inputStream);
                                NativeLibraryUtils.closeQuietly(fileOutputStream);
                            }
                            //noinspection SetWorldReadable,ResultOfMethodCallIgnored
                            nativeLibFile.setReadable(true, false);
                            //noinspection SetWorldExecutable,ResultOfMethodCallIgnored
                            nativeLibFile.setExecutable(true, false);
                            //noinspection ResultOfMethodCallIgnored
                            nativeLibFile.setWritable(true);
                            // Reached only after a verified copy and the permission changes, so
                            // the remaining attempts are skipped.
                            break;
                        }
                    } finally {
                        // The zip is closed whether extraction succeeded, failed or threw; an
                        // error while closing is ignored.
                        if (location != null) {
                            ZipFile zipFile = (ZipFile) location.zipFile;
                            if (zipFile != null) {
                                try {
                                    zipFile.close();
                                } catch (IOException e) {
                                    // Lets do nothing
                                }
                            }
                        }
                    }
                }
                // System.load takes this absolute path directly instead of searching by name as
                // loadLibrary did.
                String libPath = nativeLibFile.getAbsolutePath();
                config.getClass();
                System.load(libPath);
                loadedLibraries.add("realm-jni");
                logFormat("%s (%s) was re-linked!", "realm-jni", version);
            }
        } catch (Throwable thrown) {
            // sneakyThrow itself throws; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void reset() {
        int a = this.type;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
