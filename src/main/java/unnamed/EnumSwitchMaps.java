/*
 * Static initializer that builds int tables mapping enum ordinals to consecutive switch case
 * numbers starting at 1, one table each for ItemType, LibraryItemAction, AcquisitionSource and
 * SelectionMode. Each table has one slot per enum constant, and slots left unwritten stay 0, which
 * matches no case. Every write sits in its own try that catches NoSuchFieldError, so a constant
 * absent at runtime leaves only its own slot at 0.
 */
package unnamed;

public abstract class EnumSwitchMaps {
    /**
     * ItemType ordinal to case number: ordinals 2, 10, 8, 3, 5, 9 and 6 give 1 through 7 in that
     * order, so ordinal 10 yields 2 and ordinal 4 yields 0.
     */
    public static final int[] $SwitchMap$unnamed$ItemType;

    static {
        // Fixed indices mean ItemType needs at least 11 constants; otherwise the write to index 10
        // throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not catch,
        // and class initialization fails.
        int[] typeMap = new int[ItemType.values().length];
        try {
            typeMap[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            typeMap[10] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            typeMap[8] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            typeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            typeMap[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            typeMap[9] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ItemTypeCompanion companion = ItemType.Companion;
            typeMap[6] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$ItemType = typeMap;
        int[] actionMap = new int[LibraryItemAction.values().length];
        try {
            // Unlike the ItemType table, these indices come from each constant's ordinal, so the
            // table follows the enum's declaration order: MARK_AS_READ gives 1 and DELETE_SAMPLE
            // gives 7.
            actionMap[LibraryItemAction.MARK_AS_READ.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[LibraryItemAction.HIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[LibraryItemAction.EDIT_SHELF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[LibraryItemAction.REMOVE_FROM_SHELF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[LibraryItemAction.RESTORE_TO_LIBRARY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[LibraryItemAction.DELETE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            actionMap[LibraryItemAction.DELETE_SAMPLE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Fixed ordinals 0, 1 and 2 become 1, 2 and 3; AcquisitionSource and SelectionMode each
        // need at least three constants for these writes.
        int[] sourceMap = new int[AcquisitionSource.values().length];
        try {
            sourceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AcquisitionSource source = AcquisitionSource.ORGANIC;
            sourceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AcquisitionSource source = AcquisitionSource.ORGANIC;
            sourceMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] modeMap = new int[SelectionMode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SelectionMode mode = SelectionMode.MULTIPLE;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SelectionMode mode = SelectionMode.MULTIPLE;
            modeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
