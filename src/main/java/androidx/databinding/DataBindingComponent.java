package androidx.databinding;

/**
 * The component the build writes for each app, with a getter per class holding binding adapters;
 * this app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
