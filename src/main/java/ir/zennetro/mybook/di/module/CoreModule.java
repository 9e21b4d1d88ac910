/*
 * Maps four interfaces to their concrete implementations in Hilt's application-wide component, so
 * each interface is injected as one shared instance.
 */
package ir.zennetro.mybook.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import ir.privazo.downloader.base.MyDownloadHandler;
import ir.privazo.register.RegisterProviderImpl;
import ir.privazo.register.account.AccountHandlerImpl;
import ir.privazo.worker.myworkers.DefaultWorkerManager;

import javax.inject.Singleton;

import unnamed.AccountHandler;
import unnamed.DownloadHandler;
import unnamed.RegisterProvider;
import unnamed.WorkerManager;

/**
 * Dagger generates the code for these abstract methods, and each parameter type must itself be
 * injectable.
 */
@Module
@InstallIn(SingletonComponent.class)
public abstract class CoreModule {
    @Binds
    @Singleton
    public abstract AccountHandler provideAccountHandler(AccountHandlerImpl accountHandler);

    @Binds
    @Singleton
    public abstract DownloadHandler provideDownloadHandler(MyDownloadHandler downloadHandler);

    @Binds
    @Singleton
    public abstract RegisterProvider provideRegisterProvider(RegisterProviderImpl registerProvider);

    /**
     * Injections of WorkerManager receive DefaultWorkerManager.
     */
    @Binds
    @Singleton
    public abstract WorkerManager providerWorkerManager(DefaultWorkerManager workerManager);

}
