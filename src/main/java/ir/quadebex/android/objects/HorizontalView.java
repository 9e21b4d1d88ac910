package ir.quadebex.android.objects;

/**
 * A horizontal list on the older app's main page (MainPageContainer.horizontalViews). Nothing
 * reads its fields, so it declares none.
 */
public class HorizontalView {
}
