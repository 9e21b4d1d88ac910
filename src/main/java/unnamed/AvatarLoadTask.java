/*
 * A function object that takes the server's avatar response and reacts only when there is nothing
 * to choose from. A null response, a null avatar list and an empty list all run onEmpty, and a
 * response with at least one avatar triggers no action here. It always returns Unit, as a Kotlin
 * function of this type must when implemented in Java.
 */
package unnamed;

import ir.zennetro.mybook.dialogfragments.profileavatar.ChooseProfileAvatarViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the main activity does with the avatars the server offers (the view model has kept them):
 * with none to choose from it runs its fallback, as a failed load does.
 */
public final class AvatarLoadTask implements Function1<AvatarResponse, Object> {
    public final ChooseProfileAvatarViewModel viewModel;
    public final Function0<?> onEmpty;

    public AvatarLoadTask(ChooseProfileAvatarViewModel viewModel, Function0<?> onEmpty) {
        this.viewModel = viewModel;
        this.onEmpty = onEmpty;
    }

    @Override
    public Object invoke(AvatarResponse response) {
        if (response == null || response.getAvatars() == null || response.getAvatars().isEmpty()) {
            onEmpty.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
