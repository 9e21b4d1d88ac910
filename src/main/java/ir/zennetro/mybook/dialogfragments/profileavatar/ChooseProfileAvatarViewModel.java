/*
 * Asks the server, through the repository's api, for the avatars the user can pick. Each
 * successful answer is stored in the avatars LiveData for observers and is also passed to
 * onLoaded. A failure leaves avatars unchanged, drops the error text and runs onFailure. Hilt
 * supplies the repository.
 */
package ir.zennetro.mybook.dialogfragments.profileavatar;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;
import ir.privazo.repository.model.repo.PrivazoAppRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import unnamed.AvatarResponse;
import unnamed.ResponseCallback;

/**
 * The avatars the user can choose for their profile, asked of the server: the answer is kept in
 * avatars and handed to onLoaded; a failed request runs onFailure.
 */
@HiltViewModel
public class ChooseProfileAvatarViewModel extends ViewModel {
    public final MutableLiveData<AvatarResponse> avatars = new MutableLiveData<>();
    private final PrivazoAppRepository repository;

    @Inject
    public ChooseProfileAvatarViewModel(PrivazoAppRepository repository) {
        this.repository = repository;
    }

    public void loadAvatar(Function1<? super AvatarResponse, ?> onLoaded, Function0<?> onFailure) {
        repository.api.getAvatars(new ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // setValue is only allowed on the main thread, so this relies on getAvatars
                // calling back there.
                avatars.setValue((AvatarResponse) response);
                // Each loadAvatar call makes a new request; the value already stored in avatars is
                // not reused.
                onLoaded.invoke((AvatarResponse) response);
            }

            @Override
            public void onError(String message) {
                onFailure.invoke();
            }
        });
    }
}
