package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingLikeViewModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.EntryPoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SugarApplicationTest {

    @Test
    public void startsWithItsComponentAndTheRemoteConfigDefaults() {
        SugarApplication app = (SugarApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SugarApplication.getInstance());
        assertTrue(FirebaseRemoteConfig.getInstance().getString("on_boarding").startsWith("["));

        // The activity, retained and view model components hang together as Hilt asks them.
        Object retained = EntryPoints.get(app,
                ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint.class)
                .retainedComponentBuilder().build();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Object activityComponent = ((ActivityComponentManager.ActivityComponentBuilderEntryPoint) retained)
                .activityComponentBuilder().activity(activity).build();
        assertNotNull(activityComponent);
        ViewModelComponentBuilder builder = new DaggerAppComponent.ViewModelCBuilder(
                (DaggerAppComponent.AppComponentImpl) app.generatedComponent(),
                (DaggerAppComponent.ActivityRetainedCImpl) retained);
        Object viewModels = builder.savedStateHandle(new SavedStateHandle()).build();
        Object like = EntryPoints.get(viewModels, HiltViewModelFactory.ViewModelFactoriesEntryPoint.class)
                .getHiltViewModelMap().get(SugarStreamingLikeViewModel.class.getName()).get();
        assertEquals(SugarStreamingLikeViewModel.class, like.getClass());
    }
}
