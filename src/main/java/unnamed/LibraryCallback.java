/*
 * Deletes each sample book's local file, when it has a storage path, and its cached cover, then
 * returns Unit.
 */
package unnamed;

import java.util.List;

import ir.privazo.dataprovider.data.BookFile;
import ir.privazo.dataprovider.data.BookWrapper;
import ir.privazo.library.fragment.library.LibraryViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library store callbacks by id; 16: the sample books were taken out of the library, so their files
 * and cached covers are deleted too.
 */
public final class LibraryCallback implements Function1<List<BookWrapper>, Unit> {
    private final LibraryViewModel viewModel;
    public final int id;

    public LibraryCallback(LibraryViewModel viewModel, int id) {
        this.viewModel = viewModel;
        this.id = id;
    }

    @Override
    public Unit invoke(List<BookWrapper> samples) {
        for (BookWrapper sample : samples) {
            BookFile file = sample.getLocalFile(true);
            if (file != null && file.getStoragePath() != null) {
                // The result of delete is ignored, so a file that is already gone does not stop
                // the loop.
                new java.io.File(file.getStoragePath()).delete();
            }
            // Runs even without a local file, so a sample that was never downloaded still loses
            // its cover.
            viewModel.bookCoverRepository.deleteCover(sample.getId());
        }
        return Unit.INSTANCE;
    }
}
