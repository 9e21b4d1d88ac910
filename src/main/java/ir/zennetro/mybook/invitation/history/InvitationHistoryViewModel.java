/*
 * Holds the invitation history's paged list and the screen's state for the fragment. The
 * constructor builds a Pager of 20-item pages whose sources read the server through the object
 * passed in as the ApiProvider. The pages are cached in the view model's scope, so they survive
 * configuration changes. uiState forwards every value it is given into either actionResult or
 * loading.
 */
package ir.zennetro.mybook.invitation.history;

import android.content.res.Configuration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import ir.privazo.repository.model.repo.PrivazoAppRepository;
import unnamed.ApiProvider;
import unnamed.ErrorState;
import unnamed.InvitationItem;
import unnamed.InvitationRepository;
import unnamed.LoadingState;
import unnamed.PaginationViewModel;
import unnamed.UpdateChecker;
import kotlin.jvm.functions.Function1;

/**
 * The invitation history: its pages (the prizes the user's invitations earned, whose total goes to
 * totalPrizeListener), the invitation just used (its id, -1 when the request failed), the screen's
 * loading and configuration, and the app-update check an update prize asks for.
 */
public class InvitationHistoryViewModel extends ViewModel implements PaginationViewModel<InvitationItem> {
    public final ApiProvider apiProvider;
    public final InvitationRepository repository;
    public final UpdateChecker updateChecker;
    /**
     * The update check's state, as the screen observes it: a LoadingState goes to loading, an
     * ErrorState's message to actionResult.
     */
    public final MutableLiveData<Object> uiState = new MutableLiveData<Object>() {
        @Override
        public void setValue(Object value) {
            super.setValue(value);
            if (value instanceof ErrorState) {
                actionResult.setValue(((ErrorState) value).message);
            } else {
                // Any value other than an ErrorState is cast to LoadingState. A null value casts
                // without error and sets loading to null.
                loading.setValue((LoadingState) value);
            }
        }
    };
    public final MutableLiveData<Integer> usedInvitationId = new MutableLiveData<>();
    public final MutableLiveData<Object> actionResult = new MutableLiveData<>();
    public final MutableLiveData<Configuration> configuration = new MutableLiveData<>();
    public final MutableLiveData<LoadingState> loading = new MutableLiveData<>();
    /**
     * Read when the pager creates a source, so set it before pages is first observed. A later
     * change reaches only sources made after a refresh.
     */
    public Function1<Object, ?> totalPrizeListener;
    private final LiveData<PagingData<InvitationItem>> pages;

    public InvitationHistoryViewModel(ApiProvider apiProvider, PrivazoAppRepository appRepository) {
        this.apiProvider = apiProvider;
        // The same object serves as both ApiProvider and InvitationRepository. The cast fails
        // here, at construction, if it is not both.
        this.repository = (InvitationRepository) apiProvider;
        this.updateChecker = new UpdateChecker(appRepository.api);
        Pager<String, InvitationItem> pager = new Pager<>(new PagingConfig(20), () -> new InvitationPageSource(repository, totalPrizeListener));
        pages = PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(this));
    }

    @Override
    public LiveData<PagingData<InvitationItem>> getPages() {
        return pages;
    }
}
