/*
 * Builds a ViewModelProvider.Factory that looks each requested class up in a map taken from the
 * application's singleton component, and falls back to a delegate factory otherwise. The map is
 * read once, when factory is called, and reused for every later create. A creator gets a Handle
 * rather than a SavedStateHandle, so a handle is only made from the CreationExtras when that view
 * model asks for one.
 */
package ir.zennetro.mybook.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Map;

/**
 * What Hilt's view-model factory does for the hand-written graph: a @HiltViewModel class is made by
 * its creator in the singleton component, with its injected dependencies and, when it takes one,
 * the screen's SavedStateHandle; any other view model by the screen's own default factory.
 */
public final class HiltViewModels {
    /** Makes a @HiltViewModel; handle gives the screen's SavedStateHandle to those that take one. */
    public interface Creator {
        ViewModel create(Handle handle);
    }

    /** The SavedStateHandle of the screen asking, made on first use. */
    public interface Handle {
        SavedStateHandle get();
    }

    /** The singleton component's @HiltViewModel classes and their creators. */
    public interface ViewModelsEntryPoint {
        Map<Class<?>, Creator> hiltViewModelMap();
    }

    private HiltViewModels() {
    }

    public static ViewModelProvider.Factory factory(Context context, ViewModelProvider.Factory delegate) {
        // The application must implement GeneratedComponentManager, as Hilt_MyBookApplication
        // does, or this cast throws. Its component implements ViewModelsEntryPoint, which the next
        // cast needs.
        Object component = ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
        Map<Class<?>, Creator> viewModels = ((ViewModelsEntryPoint) component).hiltViewModelMap();
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                // The lookup is by exact class, so a subclass of a listed view model is not found
                // and goes to the delegate.
                Creator creator = viewModels.get(modelClass);
                return creator != null ? (T) creator.create(() -> SavedStateHandleSupport.createSavedStateHandle(extras))
                        : delegate.create(modelClass, extras);
            }
        };
    }
}
