/*
 * Declares the one method the application's singleton component offers for filling
 * UserCategoriesManagerBottomSheet's injected members; Hilt_UserCategoriesManagerBottomSheet casts
 * the component to it.
 */
package ir.privazo.library.dialogfragments.usercategoriesmanager;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UserCategoriesManagerBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface UserCategoriesManagerBottomSheet_GeneratedInjector {
  void injectUserCategoriesManagerBottomSheet(UserCategoriesManagerBottomSheet userCategoriesManagerBottomSheet);
}
