/*
 * Dagger members injector for InterplayPlayerFragment. It first applies the BusinessFragment
 * injector to the instance and then sets localIntentSystem from its provider. Inherited fields are
 * therefore populated before this subclass's own field.
 */
package com.dratetro.avidcentral.interplay.uis.fragment;

import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.interplay.domain.InterplayLocation;
import com.dratetro.avidcentral.interplay.domain.InterplayMediaInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterplayPlayerFragment_MembersInjector
        implements MembersInjector<InterplayPlayerFragment> {
    private final MembersInjector<BusinessFragment<InterplayLocation, InterplayMediaInfo>>
            supertypeInjector;
    private final Provider<LocalIntentSystem> localIntentSystemProvider;

    public InterplayPlayerFragment_MembersInjector(
            MembersInjector<BusinessFragment<InterplayLocation, InterplayMediaInfo>> supertypeInjector,
            Provider<LocalIntentSystem> localIntentSystemProvider) {
        // These assertions only run when JVM assertions are enabled; otherwise a null argument is
        // stored silently.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert localIntentSystemProvider != null;
        this.localIntentSystemProvider = localIntentSystemProvider;
    }

    @Override
    public void injectMembers(InterplayPlayerFragment instance) {
        // Fails fast with a descriptive message instead of a bare null dereference inside the
        // supertype injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // A new get() call on each injection, so the provider's scope decides whether fragments
        // share one LocalIntentSystem.
        instance.localIntentSystem = localIntentSystemProvider.get();
    }

    public static MembersInjector<InterplayPlayerFragment> create(
            MembersInjector<BusinessFragment<InterplayLocation, InterplayMediaInfo>>
                    supertypeInjector,
            Provider<LocalIntentSystem> localIntentSystemProvider) {
        return new InterplayPlayerFragment_MembersInjector(
                supertypeInjector,
                localIntentSystemProvider);
    }
}
