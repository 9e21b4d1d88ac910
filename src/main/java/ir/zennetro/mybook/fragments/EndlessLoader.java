/*
 * Pages list data for list fragments, and type picks the source. Types 0, 1 and 2 fetch all, user
 * or target comments from the API in refresh, and the results arrive through PagedResponseCallback
 * tagged 3, 4 or 5. Any other type reads notifications from Realm in getItems, 18 at a time. The
 * page field is shared by both paths, and reset sets it back to zero for every type. getItems
 * returns null for the comment types because their data comes back by callback.
 */
package ir.zennetro.mybook.fragments;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import ir.zennetro.mybook.core.MyBookApplication;
import ir.quadebex.android.R;
import ir.privazo.dataprovider.data.NewNotificationWrapper;
import ir.privazo.dbprovider.DefaultRealmDB;
import ir.privazo.generics.base.EndlessSpinnerListFragment;
import ir.privazo.repository.model.db.DbRepository;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentSource;
import unnamed.Analytics;
import unnamed.MainActivityTask;
import unnamed.PagedResponseCallback;
import unnamed.SessionUtils;

public final class EndlessLoader implements CommentSource
{
	/**
	 * The casts tie this to the fragment's class: types 0 to 2 need a CommentsListFragment and any
	 * other value needs a MyNotificationsFragment, or a ClassCastException follows.
	 */
	public final int type;
	public final EndlessSpinnerListFragment fragment;
	/**
	 * For notifications this is an item offset that grows by 18 for each non-empty page. For
	 * comments it is passed unchanged to the fetch calls and is not advanced here.
	 */
	public int page;
	
	public EndlessLoader(final EndlessSpinnerListFragment fragment, final int type) {
		this.type = type;
		this.fragment = fragment;
		this.page = 0;
	}
	
	@Override
	public List getItems() {
		List list = null;
		switch (this.type) {
			case 0:
			case 1:
			case 2:
				return null;
			default:
				// A fragment that is not attached gets null back, and nothing is read.
				if (((MyNotificationsFragment)this.fragment).isAdded()) {
					final MyNotificationsFragment notificationsFragment = (MyNotificationsFragment)this.fragment;
					final DbRepository dbRepository = notificationsFragment.repository.dbRepository;
					final int userId = notificationsFragment.commonServiceProxy.getAccountInfo().id;
					final int offset = this.page;
					// This locks the same DbRepository object that NotificationClickListener locks
					// while saving, so a query and a seen-flag write don't overlap.
					synchronized (dbRepository) {
						final Realm realm = dbRepository.realmDb.getRealm();
						try {
							final RealmQuery<NewNotificationWrapper> query = realm.where(NewNotificationWrapper.class);
							// 0 and -1 mark notifications that are not bound to a user
							if (userId == -1) {
								query.in("userId", new Integer[]{Integer.valueOf(0), Integer.valueOf(-1)});
							}
							else {
								query.in("userId", new Integer[]{Integer.valueOf(0), Integer.valueOf(-1), Integer.valueOf(userId)});
							}
							// Ascending on seen puts unseen (false) first. Within each group, the
							// newest creationDate comes first, and id breaks ties with the highest
							// first.
							final RealmResults<NewNotificationWrapper> results = query.sort(
									new String[]{"seen", "creationDate", "id"},
									new Sort[]{Sort.ASCENDING, Sort.DESCENDING, Sort.DESCENDING}).findAll();
							// Example: with 40 results, offset 36 gives subList(36, 40), which is
							// 4 items, and offset 40 gives an empty list. copyFromRealm detaches
							// the objects, so they stay usable after realm.close in finally.
							if (offset < results.size()) {
								// pages hold 18 notifications
								list = realm.copyFromRealm(results.subList(offset, Math.min(offset + 18, results.size())));
							}
							else {
								list = new ArrayList<>();
							}
						}
						catch (Exception e) {
							Analytics.logError(e);
							list = new ArrayList<>();
						}
						finally {
							realm.close();
						}
					}
					// If the first read is empty, task 8 is posted to the UI thread once. An empty
					// later page does nothing, and page stays where it was.
					if (list != null && !list.isEmpty()) {
						this.page += 18;
					}
					else if (this.page == 0) {
						MyBookApplication.runOnUIThread(new MainActivityTask(this, 8));
					}
				}
				return list;
		}
	}
	
	@Override
	public void reset() {
		switch (this.type) {
			case 0:
				this.page = 0;
				break;
			case 1:
				this.page = 0;
				break;
			case 2:
				this.page = 0;
				break;
			default:
				this.page = 0;
				break;
		}
	}
	
	@Override
	public void refresh() {
		switch (this.type) {
			case 0:
				final CommentsListFragment commentsListFragment = (CommentsListFragment)this.fragment;
				if (!CommentsListFragment.canLoad(commentsListFragment)) {
					commentsListFragment.stopAppending();
					return;
				}
				if (!SessionUtils.isNetworkAvailable()) {
					final String string = commentsListFragment.getResources().getString(R.string.network_error);
					commentsListFragment.stopAppending();
					// On later pages the error is not shown, so rows already loaded stay visible.
					if (this.page == 0) {
						CommentsListFragment.showError(commentsListFragment, string);
						return;
					}
					break;
				}
				else {
					CommentsListFragment.prepareLoading(commentsListFragment);
					commentsListFragment.repository.api.fetchComments(this.page, new PagedResponseCallback(this, 3));
					break;
				}
			case 1:
				final CommentsListFragment commentsListFragment2 = (CommentsListFragment)this.fragment;
				if (!CommentsListFragment.canLoad(commentsListFragment2)) {
					commentsListFragment2.stopAppending();
					return;
				}
				if (!SessionUtils.isNetworkAvailable()) {
					final String string2 = commentsListFragment2.getResources().getString(R.string.network_error);
					commentsListFragment2.stopAppending();
					if (this.page == 0) {
						CommentsListFragment.showError(commentsListFragment2, string2);
						return;
					}
					break;
				}
				else {
					CommentsListFragment.prepareLoading(commentsListFragment2);
					commentsListFragment2.repository.api.fetchUserComments(CommentsListFragment.getTargetId(commentsListFragment2), this.page, new PagedResponseCallback(this, 4));
					break;
				}
			case 2:
				final CommentsListFragment commentsListFragment3 = (CommentsListFragment)this.fragment;
				if (!CommentsListFragment.canLoad(commentsListFragment3)) {
					commentsListFragment3.stopAppending();
					return;
				}
				if (!SessionUtils.isNetworkAvailable()) {
					final String string3 = commentsListFragment3.getResources().getString(R.string.network_error);
					commentsListFragment3.stopAppending();
					if (this.page == 0) {
						CommentsListFragment.showError(commentsListFragment3, string3);
						return;
					}
					break;
				}
				else {
					CommentsListFragment.prepareLoading(commentsListFragment3);
					// With no target item, prepareLoading has already run but no request is sent.
					if (CommentsListFragment.getTargetItem(commentsListFragment3) != null) {
						commentsListFragment3.repository.api.fetchTargetComments(CommentsListFragment.getTargetItem(commentsListFragment3).getId(), this.page, new PagedResponseCallback(this, 5));
						break;
					}
					break;
				}
		}
	}
	
	private void noOp() {
	}
}
