/*
 * Supplies app-wide objects: three RxJava schedulers told apart by the Main, Io and Job
 * qualifiers, a Retrofit service provider, a shared-preference provider, a player provider and two
 * library cache providers. SharedPreferenceProvider is the common input, passed to the Retrofit,
 * player and both cache providers, and the LibCache variant also takes the PlayerProvider. Each
 * method is reached through a matching factory class in this package, which rejects a null result.
 */
package ir.quadebex.android.injection.module;

import library.InteractorSetChapterUnexpectedlyRemoved;
import library.InteractorUpdatePlayerBook;

import subscription.InteractorSubscriptionConsumAudioBook;

import stream.GetChapterStreamUrlInteractor;
import stream.GetSampleStreamUrlInteractor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.quadebex.android.injection.anotation.Io;
import ir.quadebex.android.injection.anotation.Job;
import ir.quadebex.android.injection.anotation.Main;
import ir.quadebex.android.injection.provider.LibraryCacheProvider;
import ir.quadebex.android.injection.provider.PlayerProvider;
import ir.quadebex.android.injection.provider.RetrofitServiceProvider;
import ir.quadebex.android.injection.provider.SharedPreferenceProvider;

import javax.inject.Named;
import javax.inject.Singleton;

public class AppModule {

    @Main
    Scheduler provideMainScheduler() {
        // Work observed on this scheduler runs on Android's main thread, so UI updates belong
        // here.
        return AndroidSchedulers.mainThread();
    }

    @Io
    Scheduler provideIoScheduler() {
        // The RxJava io scheduler uses a pool that grows as needed, suited to blocking network or
        // disk work.
        return Schedulers.io();
    }

    @Job
    Scheduler provideJobScheduler() {
        // The RxJava computation scheduler has a fixed pool sized to the available processors, for
        // CPU-bound work that must not block.
        return Schedulers.computation();
    }

    /**
     * Not marked Singleton, and its factory keeps no instance, so each request through
     * AppModule_ProvideRetrofitFactory builds a fresh RetrofitServiceProvider.
     */
    RetrofitServiceProvider provideRetrofit(SharedPreferenceProvider spProvider) {
        return new RetrofitServiceProvider(spProvider);
    }


    @Singleton
    SharedPreferenceProvider provideSharedPreference() {
        return new SharedPreferenceProvider();
    }

    @Singleton
    PlayerProvider providePlayer(InteractorUpdatePlayerBook interactorUpdatePlayerBook,
                                 InteractorSetChapterUnexpectedlyRemoved interactorSetChapterUnexpectedelyRemoved,
                                 GetChapterStreamUrlInteractor interactorGetChapterStreamURL,
                                 GetSampleStreamUrlInteractor interactorGetSampleStreamURL,
                                 SharedPreferenceProvider sharedPreferenceProvider,
                                 InteractorSubscriptionConsumAudioBook interactorSubscriptionConsumAudioBook){
        return new PlayerProvider(interactorUpdatePlayerBook,interactorSetChapterUnexpectedelyRemoved,interactorGetChapterStreamURL,interactorGetSampleStreamURL,sharedPreferenceProvider,interactorSubscriptionConsumAudioBook);
    }

    /**
     * Both cache methods return LibraryCacheProvider, so the Named qualifiers LibCache and
     * LibCache2 are what tell the two bindings apart.
     */
    @Named("LibCache")
    @Singleton
    LibraryCacheProvider provideLibraryCache( SharedPreferenceProvider spProvider,PlayerProvider ppProvider){
        return new LibraryCacheProvider(spProvider,ppProvider);
    }

    // Library cache that is not bound to a player
    @Named("LibCache2")
    @Singleton
    LibraryCacheProvider provideLibraryCache2( SharedPreferenceProvider spProvider){
        return new LibraryCacheProvider(spProvider,null);
    }

}
