package unnamed;

/** The companion object of BulkShelfPickerBottomSheet; it holds nothing the code reads. */
public final class ShelfPickerCompanion {
}
