/*
 * Static helpers that each forward one call to the Parcel read overload taking an expected Class,
 * so values are type-checked as they are read. @DoNotInline keeps every such platform call inside
 * its own small method instead of letting it be copied into callers. Parcel data is positional, so
 * these readers must be called in the same order as the matching writes. Some helpers return a new
 * container, while readList and readMap fill the caller's collection.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TypedParcelReader
{
    @DoNotInline
    public static <T> T[] readArray(final Parcel parcel, final ClassLoader classLoader, final Class<T> clazz) {
        return parcel.readArray(classLoader, clazz);
    }
    
    @DoNotInline
    public static <T> ArrayList<T> readArrayList(final Parcel parcel, final ClassLoader classLoader, final Class<? extends T> clazz) {
        return parcel.readArrayList(classLoader, clazz);
    }
    
    @DoNotInline
    public static <V, K> HashMap<K, V> readHashMap(final Parcel parcel, final ClassLoader classLoader, final Class<? extends K> clazz, final Class<? extends V> clazz2) {
        return parcel.readHashMap(classLoader, clazz, clazz2);
    }
    
    @DoNotInline
    public static <T> void readList(@NonNull final Parcel parcel, @NonNull final List<? super T> list, @Nullable final ClassLoader classLoader, @NonNull final Class<T> clazz) {
        // Appends into the given list instead of returning a new one, so the caller owns and
        // supplies the container.
        parcel.readList(list, classLoader, clazz);
    }
    
    @DoNotInline
    public static <K, V> void readMap(final Parcel parcel, final Map<? super K, ? super V> map, final ClassLoader classLoader, final Class<K> clazz, final Class<V> clazz2) {
        // Puts the entries into the caller's map; keys already present are overwritten by Map.put
        // semantics.
        parcel.readMap(map, classLoader, clazz, clazz2);
    }
    
    @DoNotInline
    public static <T extends Parcelable> T readParcelable(@NonNull final Parcel parcel, @Nullable final ClassLoader classLoader, @NonNull final Class<T> clazz) {
        // The cast only narrows the declared type; the Class argument is what restricts which type
        // may be read.
        return (T) parcel.readParcelable(classLoader, clazz);
    }
    
    @DoNotInline
    public static <T> T[] readParcelableArray(@NonNull final Parcel parcel, @Nullable final ClassLoader classLoader, @NonNull final Class<T> clazz) {
        return parcel.readParcelableArray(classLoader, clazz);
    }
    
    @DoNotInline
    public static <T> Parcelable.Creator<T> readParcelableCreator(final Parcel parcel, final ClassLoader classLoader, final Class<T> clazz) {
        return parcel.readParcelableCreator(classLoader, clazz);
    }
    
    @DoNotInline
    public static <T> List<T> readParcelableList(@NonNull final Parcel parcel, @NonNull final List<T> list, @Nullable final ClassLoader classLoader, @NonNull final Class<T> clazz) {
        // Returns the list passed in, now filled with the elements read.
        return parcel.readParcelableList(list, classLoader, clazz);
    }
    
    @DoNotInline
    public static <T extends Serializable> T readSerializable(@NonNull final Parcel parcel, @Nullable final ClassLoader classLoader, @NonNull final Class<T> clazz) {
        // The cast narrows to T; the class argument limits the deserialized type.
        return (T) parcel.readSerializable(classLoader, clazz);
    }
    
    @DoNotInline
    public static <T> SparseArray<T> readSparseArray(final Parcel parcel, final ClassLoader classLoader, final Class<? extends T> clazz) {
        return parcel.readSparseArray(classLoader, clazz);
    }
}
