/*
 * Declares local storage for the active User, read directly or through an RxJava Single.
 */
package ir.quadebex.android.dao;

import io.reactivex.Single;

import ir.quadebex.android.model.pojo.user.User;

public interface UsersDao {

    User getActiveUser();

    Single<User> getActiveUserSingle();

    void saveUser(User user);

    void updateUser(User user);
}
