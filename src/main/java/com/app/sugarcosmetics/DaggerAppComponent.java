/*
 * Wires up the app's dependency graph as a chain of nested components: a root component, retained
 * components under it, activity components under those, and fragment components under those. The
 * chain is DaggerAppComponent.builder().applicationContextModule(m).build() to make the root, then
 * retainedComponentBuilder().build(), then activityComponentBuilder().activity(a).build(), then
 * fragmentComponentBuilder().fragment(f).build(). Each child keeps references to all of its
 * ancestors. The root owns the single SugarCosmeticService provider. Each view model component
 * reads that provider to build repositories, and from them the six view models it exposes through
 * a map keyed by class name. Activities and fragments get view model factories that pair a key set
 * with a fresh ViewModelCBuilder.
 */
package com.app.sugarcosmetics;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment;
import com.app.sugarcosmetics.productscreen.repository.ProductScreenNewViewModel;
import com.app.sugarcosmetics.promotion.CouponCodeNewViewModel;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity;
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity;
import com.app.sugarcosmetics.sugar_streaming.repository.SugarStreamingCommentsRepository;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingAddCommentViewModel;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel;
import com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingLikeViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import app.base.BaseActivity;
import app.base.BaseAdapter;
import app.base.BaseDialog;
import app.base.BaseFragment;
import app.base.BaseViewModel;
import app.promotion.CosmeticServiceHolder;
import app.promotion.CouponCodeViewModelLookup;
import app.repository.ProductScreenViewModelKeys;
import app.repository.VideoCarouselRepository;
import services.ServiceDependencyFactory;
import services.SugarCosmeticServiceFactory;
import streaming.StreamingRepository;

import java.util.Map;
import java.util.Set;

/**
 * Outer holder for the component classes; its only direct member is the static builder() entry
 * point.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class DaggerAppComponent {
    // Returns a new, independent Builder on each call, so two builders never share a module.
    public static Builder builder() {
        return new Builder();
    }

    // Entry point for the root component, with applicationContextModule as its only input. build() returns the
    // root typed as BaseDialog, the type AppComponentImpl extends.
    public static final class Builder {
        /**
         * Stays null until applicationContextModule() is called; build() refuses to run while it
         * is null.
         */
        public ApplicationContextModule appModule;

        public Builder() {
        }

        /**
         * A null module fails here with NullPointerException from checkNotNull. A second call
         * replaces the first module.
         */
        public Builder applicationContextModule(ApplicationContextModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Without a module this throws IllegalStateException. Each successful call makes a new
         * root with its own service provider, so two builds give two unrelated graphs.
         */
        public BaseDialog build() {
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            return new AppComponentImpl(appModule);
        }
    }

    // Each build() returns a new ViewModelCImpl over the stored parents and the last handle passed
    // to savedStateHandle().
    public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
        /**
         * Root component passed on to every ViewModelCImpl this builder makes.
         */
        public final AppComponentImpl singletonCImpl;

        /**
         * Retained component this builder belongs to; view model components hang under it, not
         * under an activity.
         */
        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Required input. It is null until savedStateHandle() is called, and a later call replaces
         * the earlier handle.
         */
        public SavedStateHandle owner;

        public ViewModelCBuilder(AppComponentImpl singletonCImpl,
                                 ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle owner) {
            // A null handle throws NullPointerException here instead of failing later inside
            // build().
            this.owner = Preconditions.checkNotNull(owner);
            return this;
        }

        /**
         * The lifecycle argument is not stored; only the saved-state handle is required by
         * build().
         */
        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            return this;
        }

        @Override
        public BaseAdapter build() {
            // Throws IllegalStateException if savedStateHandle() was never called.
            Preconditions.checkBuilderRequirement(owner, SavedStateHandle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, owner);
        }
    }

    // Each build() returns a new ActivityCImpl built from the activity last passed to activity().
    public static final class ActivityCBuilder implements ActivityComponentBuilder {
        public final AppComponentImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Required input, null until activity() sets it.
         */
        public Activity activity;

        public ActivityCBuilder(AppComponentImpl singletonCImpl,
                                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // A null activity throws NullPointerException at once.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public BaseActivity build() {
            // Throws IllegalStateException when no activity was supplied.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    // Builds fragment components under one fixed activity component. It is created by
    // ActivityCImpl.fragmentComponentBuilder(), so every fragment component from one builder
    // shares that activity's parents.
    public static final class FragmentCBuilder implements FragmentComponentBuilder {
        public final AppComponentImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        /**
         * Required input, null until fragment() sets it; a later call overwrites it.
         */
        public Fragment fragment;

        public FragmentCBuilder(AppComponentImpl singletonCImpl,
                                ActivityRetainedCImpl activityRetainedCImpl,
                                ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public BaseViewModel build() {
            // Throws IllegalStateException when fragment() was never called, so a FragmentCImpl
            // always has a fragment behind it.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    // View model component: it owns one provider per view model type and builds each view model's
    // repository on demand from the root's service provider. A new instance comes from every
    // ViewModelCBuilder.build().
    public static final class ViewModelCImpl extends BaseAdapter {
        public final AppComponentImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Field initializers run before the constructor body, so this self-reference is already
         * set when initialize() hands it to the switching providers.
         */
        public final ViewModelCImpl viewModelCImpl = this;

        public Provider<CouponCodeNewViewModel> couponCodeNewViewModelProvider;

        public Provider<ProductScreenNewViewModel> productScreenNewViewModelProvider;

        public Provider<SugarStreamingAddCommentViewModel> sugarStreamingAddCommentViewModelProvider;

        public Provider<SugarStreamingCategoryViewModel> sugarStreamingCategoryViewModelProvider;

        public Provider<SugarStreamingCommentsViewModel> sugarStreamingCommentsViewModelProvider;

        public Provider<SugarStreamingLikeViewModel> sugarStreamingLikeViewModelProvider;

        public ViewModelCImpl(AppComponentImpl singletonCImpl,
                              ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle owner) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            // Must run after the two parent fields are assigned, because each provider captures
            // singletonCImpl and activityRetainedCImpl when it is created.
            initialize(owner);

        }

        @SuppressWarnings("unchecked")
        public final void initialize(final SavedStateHandle owner) {
            // Ids 0 to 5 pick the view model in SwitchingProvider.get(). None of these providers
            // is wrapped in DoubleCheck, so every get() makes a new view model with a new
            // repository.
            this.couponCodeNewViewModelProvider = new SwitchingProvider<CouponCodeNewViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.productScreenNewViewModelProvider = new SwitchingProvider<ProductScreenNewViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.sugarStreamingAddCommentViewModelProvider = new SwitchingProvider<SugarStreamingAddCommentViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this.sugarStreamingCategoryViewModelProvider = new SwitchingProvider<SugarStreamingCategoryViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this.sugarStreamingCommentsViewModelProvider = new SwitchingProvider<SugarStreamingCommentsViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this.sugarStreamingLikeViewModelProvider = new SwitchingProvider<SugarStreamingLikeViewModel>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
        }

        // Keyed by the view model's class name.
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // A fresh map is built on each call, but the values are the same provider fields.
            // Guava's build() would throw IllegalArgumentException if two entries used the same
            // key, so each class name must appear once.
            return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(6)
                    .put("com.app.sugarcosmetics.promotion.CouponCodeNewViewModel", (Provider) com.app.sugarcosmetics.DaggerAppComponent.ViewModelCImpl.this.couponCodeNewViewModelProvider)
                    .put("com.app.sugarcosmetics.productscreen.repository.ProductScreenNewViewModel", (Provider) com.app.sugarcosmetics.DaggerAppComponent.ViewModelCImpl.this.productScreenNewViewModelProvider)
                    .put("com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingAddCommentViewModel", (Provider) com.app.sugarcosmetics.DaggerAppComponent.ViewModelCImpl.this.sugarStreamingAddCommentViewModelProvider)
                    .put("com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCategoryViewModel", (Provider) com.app.sugarcosmetics.DaggerAppComponent.ViewModelCImpl.this.sugarStreamingCategoryViewModelProvider)
                    .put("com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingCommentsViewModel", (Provider) com.app.sugarcosmetics.DaggerAppComponent.ViewModelCImpl.this.sugarStreamingCommentsViewModelProvider)
                    .put("com.app.sugarcosmetics.sugar_streaming.viewmodel.SugarStreamingLikeViewModel", (Provider) com.app.sugarcosmetics.DaggerAppComponent.ViewModelCImpl.this.sugarStreamingLikeViewModelProvider)
                    .build();
        }

        /**
         * Each call makes a new holder. The service comes from the root's shared provider, and the
         * cast is needed because getSugarCosmeticServiceProvider returns a raw Provider.
         */
        public final CosmeticServiceHolder newCouponRepository() {
            return new CosmeticServiceHolder((SugarCosmeticService) AppComponentImpl.getSugarCosmeticServiceProvider(singletonCImpl).get
                    ());
        }

        /**
         * Used only by id 1; each ProductScreenNewViewModel gets its own VideoCarouselRepository
         * over the shared service.
         */
        public final VideoCarouselRepository newProductRepository() {
            return new VideoCarouselRepository((SugarCosmeticService) AppComponentImpl.getSugarCosmeticServiceProvider(singletonCImpl).get
                    ());
        }

        /**
         * Feeds id 2. It yields a new StreamingRepository per call, wrapping the same service
         * instance the other repositories use.
         */
        public final StreamingRepository newStreamingRepository() {
            return new StreamingRepository((SugarCosmeticService) AppComponentImpl.getSugarCosmeticServiceProvider(singletonCImpl).get
                    ());
        }

        /**
         * Builds the same repository class as newStreamingRepository(), but it is called only for
         * id 3, so the category view model never shares an instance with the add-comment view
         * model.
         */
        public final StreamingRepository newStreamingCategoryRepository() {
            return new StreamingRepository((SugarCosmeticService) AppComponentImpl.getSugarCosmeticServiceProvider(singletonCImpl).get
                    ());
        }

        /**
         * Called for both id 4 and id 5, and each call gives a separate
         * SugarStreamingCommentsRepository.
         */
        public final SugarStreamingCommentsRepository newCommentsRepository() {
            return new SugarStreamingCommentsRepository((SugarCosmeticService) AppComponentImpl.getSugarCosmeticServiceProvider(singletonCImpl).get
                    ());
        }

        // Creates the view model selected by id.
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponentImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            public final ViewModelCImpl viewModelCImpl;

            /**
             * Fixed at construction; it matches the position set in initialize().
             */
            public final int id;

            public SwitchingProvider(AppComponentImpl singletonCImpl,
                                     ActivityRetainedCImpl activityRetainedCImpl,
                                     ViewModelCImpl viewModelCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // For example, id 3 calls newStreamingCategoryRepository(), which fetches the
                // service from the root provider, wraps it in a new StreamingRepository, and
                // passes that to a new SugarStreamingCategoryViewModel.
                switch (id) {
                    case 0:
                        return (T) new CouponCodeNewViewModel(viewModelCImpl.newCouponRepository());

                    case 1:
                        return (T) new ProductScreenNewViewModel(viewModelCImpl.newProductRepository());

                    case 2:
                        return (T) new SugarStreamingAddCommentViewModel(viewModelCImpl.newStreamingRepository());

                    case 3:
                        return (T) new SugarStreamingCategoryViewModel(viewModelCImpl.newStreamingCategoryRepository());

                    case 4:
                        return (T) new SugarStreamingCommentsViewModel(viewModelCImpl.newCommentsRepository());

                    case 5:
                        // The like view model takes the comments repository type, the same
                        // dependency as id 4.
                        return (T) new SugarStreamingLikeViewModel(viewModelCImpl.newCommentsRepository());

                    default:
                        // Any id outside 0 to 5 throws AssertionError carrying the bad id.
                        throw new AssertionError(id);
                }
            }
        }
    }

    // Retained component: it sits between the root and the activity components. It holds one
    // lifecycle object and hands out activity component builders.
    public static final class ActivityRetainedCImpl extends BaseFragment {
        public final AppComponentImpl singletonCImpl;

        /**
         * Set before the constructor body runs, so initialize() can pass this component to its
         * switching provider.
         */
        public final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Raw type, so getActivityRetainedLifecycle() has to cast what get() returns.
         */
        public Provider retainedLifecycleProvider;

        public ActivityRetainedCImpl(AppComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;

            initialize();

        }

        @SuppressWarnings("unchecked")
        public final void initialize() {
            // Built once per retained component; getActivityRetainedLifecycle() reads it through get() and casts the result
            // to ActivityRetainedLifecycle.
            this.retainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Each call returns a new builder. All activity components made from it share this
            // retained component and the root.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // DoubleCheck caches the first value, so repeated calls on one retained component
            // return the same lifecycle object.
            return
                    (ActivityRetainedLifecycle) (com.app.sugarcosmetics.DaggerAppComponent.ActivityRetainedCImpl.this.retainedLifecycleProvider.get
                            ());
        }

        /**
         * Single-entry provider: only id 0 is handled.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponentImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            public final int id;

            public SwitchingProvider(AppComponentImpl singletonCImpl,
                                     ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        // Delegates to Hilt's lifecycle module factory. No component state is read
                        // here.
                        T t = (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                        return t;

                    default:
                        // Reached only if an id other than 0 is ever used.
                        throw new AssertionError(id);
                }

            }
        }
    }

    // Activity component: it builds fragment components and serves the view model factory for its
    // activity. It keeps only the root and retained components, not the activity passed in.
    public static final class ActivityCImpl extends BaseActivity {
        public final AppComponentImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Self-reference, set before the constructor body runs. It is passed to every
         * FragmentCBuilder so fragments point back to this activity component.
         */
        public final ActivityCImpl activityCImpl = this;

        public ActivityCImpl(AppComponentImpl singletonCImpl,
                             ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Combines the view model key set and a fresh
            // ViewModelCBuilder on every call. The builder carries only the root and retained
            // components, not this activity component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(com.app.sugarcosmetics.DaggerAppComponent.ActivityCImpl.this.singletonCImpl, activityRetainedCImpl));
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // Each call gives a new builder tied to this activity component.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public void injectHomeScreenActivity(HomeScreenActivity homeScreenActivity) {
        }

        @Override
        public void injectStreamingAllProductsActivity(SugarStreamingAllProductsActivity sugarStreamingAllProductsActivity) {
        }

        @Override
        public void injectStreamingSavedVideosActivity(SugarStreamingSavedVideosActivity sugarStreamingSavedVideosActivity) {
        }

        @Override
        public void injectStreamingCategoryActivity(SugarStreamingCategoryActivity sugarStreamingCategoryActivity) {
        }

        @Override
        public void injectStreamingLikeActivity(SugarStreamingLikeActivity sugarStreamingLikeActivity) {
        }

        @Override
        public void injectStreamingPlayerActivity(SugarStreamingPlayerActivity sugarStreamingPlayerActivity) {
        }

        @Override
        public void injectStreamingPersonalisedHomeActivity(SugarStreamingPersonalisedHomeActivity
                                                                         sugarStreamingPersonalisedHomeActivity) {
        }

        @Override
        public void injectStreamingCommentsActivity(SugarStreamingCommentsActivity sugarStreamingCommentsActivity) {
        }

        @Override
        public void injectProductScreenActivity(ProductScreenActivity productScreenActivity) {
        }

        /**
         * Builds a new set on each call from six key lookups in other classes. ImmutableSet.of
         * drops duplicates silently, so the result can hold fewer than six entries if two lookups
         * return equal values.
         */
        public Set<String> getViewModelKeys() {
            return ImmutableSet.of(CouponCodeViewModelLookup.getCouponViewModelKey(), ProductScreenViewModelKeys.provide(), streaming2.AddCommentViewModelKey.key(), streaming2.CategoryViewModelKey.key(), streaming2.CommentsViewModelKey.key(), streaming2.LikeViewModelKey.key());
        }
    }

    // Fragment component: it adds no bindings of its own and sends view model requests to its
    // activity component.
    public static final class FragmentCImpl extends BaseViewModel {
        public final AppComponentImpl singletonCImpl;

        public final ActivityRetainedCImpl activityRetainedCImpl;

        public final ActivityCImpl activityCImpl;

        public final FragmentCImpl fragmentCImpl = this;

        public FragmentCImpl(AppComponentImpl singletonCImpl,
                             ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl
                , Fragment fragment) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            // The fragment argument is not stored; the component keeps only its three ancestors.
            this.activityCImpl = activityCImpl;

        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegating means a fragment gets the same key set as its activity, plus a new
            // ViewModelCBuilder over the same retained component.
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectProductFragment(ProductFragment productFragment) {
        }
    }

    // Root component: it holds the application context module and the one SugarCosmeticService
    // provider that every view model component reads.
    public static final class AppComponentImpl extends BaseDialog {
        /**
         * Set before the constructor body, so initializeProviders() can capture a non-null root.
         */
        public final AppComponentImpl singletonCImpl = this;

        public final ApplicationContextModule appModule;

        /**
         * Assigned once in initializeProviders() and read from outside through
         * getSugarCosmeticServiceProvider().
         */
        public Provider<SugarCosmeticService> sugarCosmeticServiceProvider;

        public AppComponentImpl(ApplicationContextModule appModule) {
            this.appModule = appModule;

            // Must run in the constructor so the service provider exists before any child
            // component can ask for it.
            initializeProviders(appModule);

        }

        @SuppressWarnings("unchecked")
        public final void initializeProviders(final ApplicationContextModule appModule) {
            // Created once per root component and reached by every repository the view model
            // components build. Whether repeated get() calls reuse one service depends on the
            // DoubleCheck.provider wrapping applied here.
            this.sugarCosmeticServiceProvider = DoubleCheck.provider(new SwitchingProvider<SugarCosmeticService>(singletonCImpl, 0));
        }

        @Override
        public void initialize(SugarApplication sugarApplication) {

        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new retained builder on each call, always over this root.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // An empty set, so there are no values for that setting.
            return ImmutableSet.of();
        }

        /**
         * Static accessor for the module this root was built with.
         */
        public static ApplicationContextModule getAppModule(AppComponentImpl instance) {
            return instance.appModule;
        }

        /**
         * Returns the provider untyped; callers cast the result of get() to SugarCosmeticService.
         */
        public static Provider getSugarCosmeticServiceProvider(AppComponentImpl instance) {
            return instance.sugarCosmeticServiceProvider;
        }

        /**
         * Root-level provider: id 0 builds the service and every other id fails.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final AppComponentImpl singletonCImpl;

            public final int id;

            public SwitchingProvider(AppComponentImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        // Builds the service from whatever ServiceDependencyFactory.provide()
                        // returns. With the DoubleCheck wrapper, this line runs at most once per
                        // root.
                        T t = (T) SugarCosmeticServiceFactory.provideSugarCosmeticService(ServiceDependencyFactory.provide());
                        return t;

                    default:
                        // AssertionError carrying the id, for any value other than 0.
                        throw new AssertionError(id);
                }

            }
        }
    }

    // Makes retained components for one root; it needs no further input before build().
    public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
        public final AppComponentImpl singletonCImpl;

        public ActivityRetainedCBuilder(AppComponentImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public BaseFragment build() {
            // Each call makes a new retained component, with its own lifecycle provider, over the
            // shared root.
            return new ActivityRetainedCImpl(singletonCImpl);
        }
    }
}
