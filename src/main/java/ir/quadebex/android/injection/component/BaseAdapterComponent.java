/*
 * Activity-scoped interface declaring a single inject method for BaseAdapter.
 */
package ir.quadebex.android.injection.component;

import ir.quadebex.android.injection.anotation.PerActivity;

import adapters.BaseAdapter;

@PerActivity
public interface BaseAdapterComponent {

    void inject(BaseAdapter baseAdapter);
}
