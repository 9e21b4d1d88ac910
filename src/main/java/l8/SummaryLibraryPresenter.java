/*
 * Holds what the summary-based tabs share. loadSummary asks a given interactor for the summary by
 * genre and routes the answer through show(), or a failure through the overridable
 * onSummaryFailed. Subclasses pick the interactor in load() and may replace the failure path, as
 * the purchased tab does.
 */
package l8;

import java.util.List;

import io.reactivex.observers.DisposableSingleObserver;
import ir.quadebex.android.interactor.SingleInteractor;
import ir.quadebex.android.model.enumeration.WarningTypeLibrary;
import ir.quadebex.android.model.pojo.library.summarylist.Division;
import ir.quadebex.android.model.pojo.library.summarylist.SummaryApiLibraryModel;
import ir.quadebex.android.model.request.LibraryRequsestWrap;

/**
 * What the presenters of the tabs of the library (purchased, wish list, offline) do alike: they
 * show their books by genre, and the purchased and wish list tabs load the server's summary of
 * them.
 */
public abstract class SummaryLibraryPresenter extends BaseLibraryPresenter<SummaryLibraryPresenter.SummaryView> {

    public interface SummaryView extends LibraryView {
        void showDivisions(List<Division> divisions);
    }

    /**
     * The server's summary by genre, in the chosen order; a failure goes to onSummaryFailed.
     */
    protected void loadSummary(SingleInteractor<SummaryApiLibraryModel, LibraryRequsestWrap> interactor) {
        // With no view, nothing is asked for, and no loading indicator is shown.
        if (view == null) {
            return;
        }
        // Logged out: the list is emptied and NO_LOGIN is shown without asking the server.
        if (!isLoggedIn()) {
            view.hideLoading();
            view.showDivisions(null);
            view.showWarning(WarningTypeLibrary.NO_LOGIN);
            return;
        }
        view.showLoading();
        LibraryRequsestWrap request = new LibraryRequsestWrap();
        request.setOrderBy(getOrderBy());
        interactor.execute(request, new DisposableSingleObserver<SummaryApiLibraryModel>() {
            @Override
            public void onSuccess(SummaryApiLibraryModel summary) {
                // loadFailed is set before show() or onSummaryFailed runs, so it already holds
                // this outcome when they do.
                loadFailed = false;
                // Divisions pass through withoutEmpty(); if none are left, show() empties the list
                // with EMPTY_PAGE.
                show(withoutEmpty(summary.getItems()), WarningTypeLibrary.EMPTY_PAGE);
            }

            @Override
            public void onError(Throwable e) {
                loadFailed = true;
                onSummaryFailed(e);
            }
        });
    }

    /**
     * Without the summary the list is empty and tells why.
     */
    protected void onSummaryFailed(Throwable error) {
        show(null, warningFor(error));
    }

    /**
     * Shows the genres; where there are none, an empty list with the warning.
     */
    protected void show(List<Division> divisions, WarningTypeLibrary warning) {
        if (view == null) {
            return;
        }
        view.hideLoading();
        // Null and empty are treated alike; an empty list reaches the view as null.
        if (divisions == null || divisions.isEmpty()) {
            view.showDivisions(null);
            view.showWarning(warning);
        } else {
            view.hideWarning();
            view.showDivisions(divisions);
        }
    }
}
