/*
 * Declares the method that the application's singleton component implements to fill a
 * BulkShelfPickerBottomSheet's injected fields. Hilt_BulkShelfPickerBottomSheet casts the
 * component to this type to call it.
 */
package ir.privazo.library.selection;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BulkShelfPickerBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface BulkShelfPickerBottomSheet_GeneratedInjector {
  void injectBulkShelfPickerBottomSheet(BulkShelfPickerBottomSheet bulkShelfPickerBottomSheet);
}
