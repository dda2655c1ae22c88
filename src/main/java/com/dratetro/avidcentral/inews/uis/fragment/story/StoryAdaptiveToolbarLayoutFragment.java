/*
 * Toolbar fragment for Story data: it builds its Dagger component from the host activity's
 * component and an INewsFragmentModule for itself. Each time the data changes, it copies the story
 * title into currentTitle and shows it in the toolbar.
 */
package com.dratetro.avidcentral.inews.uis.fragment.story;

import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.uis.fragment.DBAdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.story.Story;

import roboguice.util.temp.Ln;

public class StoryAdaptiveToolbarLayoutFragment extends DBAdaptiveToolbarLayoutFragment<Story> {
    /**
     * Prefix for this class's log lines.
     */
    private static final String TAG = "{DBAdaptiveToolbarLayoutFragment}{StoryAdaptiveToolbarLayoutFragment}";

    @Override
    protected void initializeInjector() {
        Ln.d("%s initializeInjector", TAG);

        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();

        DaggerINewsFragmentComponent.builder()
                .activityComponent(activityComponent)
                .iNewsFragmentModule(new INewsFragmentModule(StoryAdaptiveToolbarLayoutFragment.this))
                .build()
                .inject(this);
    }

    @Override
    public void dataHasChanged(CommonObject<Story> commonObject) {
        Ln.d("%s dataHasChanged: commonObject=[%s]", TAG, commonObject);
        // Assumes the CommonObject carries a non-null Story; the title is stored in currentTitle
        // before the toolbar is updated.
        this.currentTitle = commonObject.getData().getTitle();
        toolbarManager.setTitle(this.currentTitle);
    }

}
