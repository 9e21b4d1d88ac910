/*
 * Binds the settings screen's views: the storage choice as a RadioGroup with internal and external
 * RadioButtons, a free-space text for each, and the version text. They are looked up once under
 * the root in the constructor, and inflate and bind reach this through DataBindingUtil.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import ir.quadebex.android.R;

/**
 * Binding of fragment_settings, the settings screen (storage of downloaded books, app version),
 * written in the style of the generated one (the layout has no variables): the views the code
 * uses, found by id.
 */
public class FragmentSettingsBinding extends NoVariablesBinding {
  @NonNull
  public final TextView externalFreeSpace;

  @NonNull
  public final TextView internalFreeSpace;

  @NonNull
  public final RadioButton storageExternal;

  /**
   * RadioGroup keeps only its own RadioButton children mutually exclusive, so the two storage
   * buttons switch each other off only when they sit directly inside it.
   */
  @NonNull
  public final RadioGroup storageGroup;

  @NonNull
  public final RadioButton storageInternal;

  @NonNull
  public final TextView storageTitle;

  @NonNull
  public final TextView versionText;

  /**
   * Each assignment casts to its field's type, so a view of the wrong class under an id throws
   * ClassCastException, and an absent id leaves the field null.
   */
  public FragmentSettingsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
    super(component, root);
    this.externalFreeSpace = root.findViewById(R.id.external_free_space);
    this.internalFreeSpace = root.findViewById(R.id.internal_free_space);
    this.storageExternal = root.findViewById(R.id.storage_external);
    this.storageGroup = root.findViewById(R.id.storage_group);
    this.storageInternal = root.findViewById(R.id.storage_internal);
    this.storageTitle = root.findViewById(R.id.storage_title);
    this.versionText = root.findViewById(R.id.version_text);
    setRootTag(root);
    // Only schedules a rebind; no text or checked state is set here.
    invalidateAll();
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
