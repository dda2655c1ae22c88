/*
 * Top-level story fragment that builds the INewsFragmentComponent from the host activity's
 * component and keeps it in a static field, which child fragments such as INewsStoryBodyFragment
 * read to build their own component. The field holds null until initializeInjector has run and is
 * overwritten by each later instance, so children must be injected after their parent. onCreate
 * reads the LocalIntent from the arguments and gives its payload to the StoryFragmentManager.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import android.os.Bundle;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.component.INewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.story.StoryFragmentManager;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class INewsStoryFragment extends LayoutFragment {

    @Inject LocalIntentSystem localIntentSystem;
    @Inject LocalBroadcastReceiver localReceiver;
    @Inject StoryFragmentManager storyFragmentManager;

    private IntentPayload intentPayload;

    public IntentPayload getIntentPayload() {
        return intentPayload;
    }

    @Override
    protected void initializeInjector() {
        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();

        iNewsFragmentComponent = DaggerINewsFragmentComponent.builder()
                .activityComponent(activityComponent)
                .iNewsFragmentModule(new INewsFragmentModule(INewsStoryFragment.this))
                .build();

        // Injection into this fragment uses the same component that is stored for the children.
        iNewsFragmentComponent.inject(this);
    }

    private static INewsFragmentComponent iNewsFragmentComponent = null;
    public static INewsFragmentComponent getINewsFragmentComponent() {
        return iNewsFragmentComponent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Ln.d("%s onCreate<INPUT>: savedInstanceState=[%s]", TAG, savedInstanceState);
        super.onCreate(savedInstanceState);

        // The instance is retained across configuration changes only when it is not nested in a
        // parent fragment.
        boolean isDetail = getParentFragment() == null;
        if (isDetail) {
            setRetainInstance(true);
        }

        LocalIntent localIntent = getArguments().getParcelable("android.intent.extra.INTENT");
        // Missing intent arguments fail here with a NullPointerException carrying this message.
        Preconditions.checkNotNull(localIntent, "%s localIntent must be defined", TAG);
        // The activity's class loader lets the intent's extras unmarshal the app's own Parcelable
        // types.
        localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());

        intentPayload = localIntent.getIntentPayload();
        storyFragmentManager.setIntentPayload(intentPayload);

        Ln.d("%s onCreate<OUTPUT>", TAG);
    }

}
