/*
 * Feeds an endless list fragment one page at a time, with type choosing the source. Types 0, 1 and
 * 2 serve a CommentsListFragment: loadCachedPage yields nothing and loadNextPage starts a remote
 * fetch for all comments, one owner's comments, or one target's comments. Any other type serves
 * MyNotificationsFragment from the local Realm database, 18 notifications per page, with nothing
 * fetched remotely. The offset field is the paging cursor shared by these calls, and reset sets it
 * back to 0 for every type.
 */
package ir.zennetro.mybook.fragments;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import ir.zennetro.mybook.core.MyBookApplication;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.generics.base.EndlessSpinnerListFragment;
import ir.privazo.repository.model.db.DbRepository;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarRefreshTask;
import unnamed.AnalyticsHolder;
import unnamed.EndlessDataSource;
import unnamed.ListResultCallback;
import unnamed.SubscriptionChecker;

public final class PagedDataLoader implements EndlessDataSource {
    /**
     * For notifications it advances by 18 after each non-empty page; the comment types pass it to
     * their fetch calls.
     */
    public int offset = 0;
    public final int type;
    public final EndlessSpinnerListFragment fragment;

    public PagedDataLoader(EndlessSpinnerListFragment endlessSpinnerListFragment, int i) {
        this.type = i;
        this.fragment = endlessSpinnerListFragment;
    }

    @Override // unnamed.EndlessDataSource
    public final List loadCachedPage() {
        switch (this.type) {
            case 0:
            case 1:
            case 2:
                // Comment lists have no local page, so null is returned.
                return null;
            default:
                MyNotificationsFragment myNotificationsFragment = (MyNotificationsFragment) this.fragment;
                // A detached fragment gets null before any database access happens.
                if (!myNotificationsFragment.isAdded()) {
                    return null;
                }
                MyNotificationsFragment myNotificationsFragment2 = (MyNotificationsFragment) this.fragment;
                DbRepository dbRepository = (DbRepository) myNotificationsFragment2.repository.local;
                int userId = myNotificationsFragment2.commonServiceProxy.getAccount().id;
                int start = this.offset;
                List list;
                // Locking the repository serializes this read with other code that synchronizes on
                // it.
                synchronized (dbRepository) {
                    Realm realm = ((DefaultRealmDB) dbRepository.dbProvider).getRealm();
                    try {
                        RealmQuery query = realm.where(NewNotificationWrapper.class);
                        // Notifications with userId 0 or -1 are always included; the current
                        // user's id is added only when it is not -1.
                        if (userId == -1) {
                            query.in("userId", new Integer[]{Integer.valueOf(0), Integer.valueOf(-1)});
                        } else {
                            query.in("userId", new Integer[]{Integer.valueOf(0), Integer.valueOf(-1), Integer.valueOf(userId)});
                        }
                        // Unseen notifications come first, then newer creation dates, then higher
                        // ids.
                        String[] fields = {"seen", "creationDate", "id"};
                        Sort[] sorts = {Sort.ASCENDING, Sort.DESCENDING, Sort.DESCENDING};
                        RealmResults results = query.sort(fields, sorts).findAll();
                        // Pages hold 18 notifications
                        if (start < results.size()) {
                            // With 40 matches, offset 18 gives items 18 to 35 and offset 36 gives
                            // items 36 to 39, while offset 54 is past the end and yields an empty
                            // list. copyFromRealm detaches the items so they stay usable after the
                            // realm is closed below.
                            list = realm.copyFromRealm(results.subList(start, Math.min(start + 18, results.size())));
                        } else {
                            list = new ArrayList();
                        }
                    } catch (Exception e) {
                        // Any query error is logged and reported as an empty page.
                        AnalyticsHolder.logException(e);
                        list = new ArrayList();
                    } finally {
                        // The realm is closed on every path, including errors.
                        realm.close();
                    }
                }
                if (list == null || list.isEmpty()) {
                    // An empty first page posts an ActionBarRefreshTask on the UI thread; an empty
                    // later page changes nothing, so the offset stays where it is.
                    if (this.offset == 0) {
                        MyBookApplication.runOnUIThread(new ActionBarRefreshTask(this, 5));
                    }
                } else {
                    // The offset grows by 18 even for a short page: 4 items at offset 36 move it
                    // to 54, where the next call returns an empty list.
                    this.offset += 18;
                }
                return list;
        }
    }

    @Override // unnamed.EndlessDataSource
    public final void loadNextPage() {
        int i = this.type;
        EndlessSpinnerListFragment endlessSpinnerListFragment = this.fragment;
        switch (i) {
            case 0:
                CommentsListFragment commentsListFragment = (CommentsListFragment) endlessSpinnerListFragment;
                // When the fragment reports nothing more to load, appending stops and no request
                // is made.
                if (!CommentsListFragment.canLoadMore(commentsListFragment)) {
                    commentsListFragment.stopAppending();
                    return;
                } else if (!SubscriptionChecker.isNetworkAvailable()) {
                    String string = commentsListFragment.getResources().getString(2131952610);
                    commentsListFragment.stopAppending();
                    if (this.offset == 0) {
                        CommentsListFragment.showError(commentsListFragment, string);
                        return;
                    }
                    return;
                } else {
                    CommentsListFragment.onLoadingStarted(commentsListFragment);
                    // Results arrive in a ListResultCallback tagged 3; the owner and target
                    // branches use tags 4 and 5.
                    commentsListFragment.repository.remote.fetchComments(this.offset, new ListResultCallback(this, 3));
                    return;
                }
            case 1:
                CommentsListFragment commentsListFragment2 = (CommentsListFragment) endlessSpinnerListFragment;
                if (!CommentsListFragment.canLoadMore(commentsListFragment2)) {
                    commentsListFragment2.stopAppending();
                    return;
                } else if (!SubscriptionChecker.isNetworkAvailable()) {
                    String string2 = commentsListFragment2.getResources().getString(2131952610);
                    commentsListFragment2.stopAppending();
                    if (this.offset == 0) {
                        CommentsListFragment.showError(commentsListFragment2, string2);
                        return;
                    }
                    return;
                } else {
                    CommentsListFragment.onLoadingStarted(commentsListFragment2);
                    // Fetches comments for the fragment's owner id, starting at the current
                    // offset.
                    commentsListFragment2.repository.remote.fetchUserComments(CommentsListFragment.getOwnerId(commentsListFragment2), this.offset, new ListResultCallback(this, 4));
                    return;
                }
            case 2:
                CommentsListFragment commentsListFragment3 = (CommentsListFragment) endlessSpinnerListFragment;
                if (!CommentsListFragment.canLoadMore(commentsListFragment3)) {
                    commentsListFragment3.stopAppending();
                    return;
                } else if (!SubscriptionChecker.isNetworkAvailable()) {
                    String string3 = commentsListFragment3.getResources().getString(2131952610);
                    commentsListFragment3.stopAppending();
                    if (this.offset == 0) {
                        CommentsListFragment.showError(commentsListFragment3, string3);
                        return;
                    }
                    return;
                } else {
                    CommentsListFragment.onLoadingStarted(commentsListFragment3);
                    // The target request is sent only when a target is set.
                    if (CommentsListFragment.getTarget(commentsListFragment3) != null) {
                        commentsListFragment3.repository.remote.fetchTargetComments(CommentsListFragment.getTarget(commentsListFragment3).getId(), this.offset, new ListResultCallback(this, 5));
                        return;
                    }
                    return;
                }
            default:
                // Notification types have no remote page; their data comes only through
                // loadCachedPage.
                return;
        }
    }

    @Override // unnamed.EndlessDataSource
    public final void reset() {
        switch (this.type) {
            case 0:
                this.offset = 0;
                return;
            case 1:
                this.offset = 0;
                return;
            case 2:
                this.offset = 0;
                return;
            default:
                this.offset = 0;
                return;
        }
    }
}
