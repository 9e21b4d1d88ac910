/*
 * One Function0 class serves several deferred actions of a library book view. It picks its work by
 * the id fixed at construction and reads the view's context and bound book only when invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A library book view's deferred parts and sheet buttons, by id: 0 makes its audio cover, 1 its text
 * cover; 2 (extend subscription) opens the subscription page; 3 and 5 (buy the book) and 4 (see the
 * book's page) open the book's page.
 */
public final class SheetCallbackFactory implements Function0<Object> {
    private final LibraryBookItemView view;
    private final int id;

    public SheetCallbackFactory(LibraryBookItemView view, int id) {
        this.view = view;
        this.id = id;
    }

    @Override
    public Object invoke() {
        // Ids 0 and 1 return new views built on the view's context; every other id acts for its
        // effect and returns Unit.
        switch (id) {
            case 0:
                return new AudioCoverView(view.getContext());
            case 1:
                return new BookCoverView(view.getContext());
            case 2:
                // In a context that is not an IMainActivity the subscription page is not opened,
                // yet Unit is still returned.
                if (view.getContext() instanceof IMainActivity) {
                    ((IMainActivity) view.getContext()).startSubscription(false, null);
                }
                return kotlin.Unit.INSTANCE;
            // Any id other than 0, 1 or 2 lands here; with no book bound, nothing opens.
            default:
                if (view.book != null) {
                    LibraryBookItemView.openBookDetails(view, view.book);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
