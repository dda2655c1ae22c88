/*
 * Shows a toolbar for the story being presented: its page number, a "current of total" pages
 * label, its title and its presenter field. onCreate requires a LocalIntent in the fragment
 * arguments, takes the current story from the injected PresenterModeManager and registers this
 * fragment as a StoryViewController. onCreateView then binds four TextViews and fills them through
 * loadStory. The manager can later call loadStory to refresh the views, and onDestroy unregisters
 * the fragment. presenterModeManager must be injected before onCreate runs.
 */
package com.dratetro.avidcentral.inews.uis.fragment.presenter.mode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerPresenterFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.component.PresenterActivityComponent;
import com.dratetro.avidcentral.inews.dagger.module.PresenterFragmentModule;
import com.dratetro.avidcentral.inews.presenter.mode.PresenterModeManager;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public class INewsPresenterModeToolbarFragment extends LayoutFragment implements StoryViewController {

    private static final String TAG = "{PRESENTER_MODE}{INewsPresenterModeToolbarFragment}";

    @Inject
    PresenterModeManager presenterModeManager;
    private Story story;
    private TextView pageNumberView;
    private TextView pageCountView;
    private TextView slugView;
    private TextView talView;
    private String pagesCountLabel;

    @Override
    public Story getStory() {
        return story;
    }

    @Override
    protected void initializeInjector() {
        // The host must be an INewsPresenterModeActivity, or the cast throws ClassCastException;
        // the fragment component is built from that activity's component plus a module wrapping
        // this fragment.
        PresenterActivityComponent presenterActivityComponent = ((INewsPresenterModeActivity)getActivity()).getPresenterActivityComponent();
        DaggerPresenterFragmentComponent.builder()
                .presenterFragmentModule(new PresenterFragmentModule(this))
                .presenterActivityComponent(presenterActivityComponent)
                .build().inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must exist and hold the intent under Intent.EXTRA_INTENT; a missing
        // intent fails the precondition with a NullPointerException.
        final LocalIntent localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        Preconditions.checkNotNull(localIntent, "%s localIntent must be defined!", TAG);
        // The activity's class loader is set on the extras before the payload below is read from
        // them.
        localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());

        IntentPayload intentPayload = localIntent.getIntentPayload();
        Ln.d("%s onCreate: intent=[%s], intentPayload=[%s]", TAG, localIntent, intentPayload);

        // The story is captured once here, and onCreateView later displays it.
        story = presenterModeManager.getCurrentStory();
        // This registration is paired with the removal in onDestroy.
        presenterModeManager.addStoryViewController(this);
        pagesCountLabel = getString(R.string.presenter_pages_count_label);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Ln.d("%s onCreateView", TAG);
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        Preconditions.checkNotNull(rootView, "%s rootView must defined!", TAG);

        pageNumberView = (TextView) rootView.findViewById(R.id.presenterPageNumber);
        Preconditions.checkNotNull(pageNumberView, "%s pageNumberView must defined!", TAG);

        pageCountView = (TextView) rootView.findViewById(R.id.presenterPageCount);
        Preconditions.checkNotNull(pageCountView, "%s pageCountView must defined!", TAG);

        slugView = (TextView) rootView.findViewById(R.id.presenterSlug);
        Preconditions.checkNotNull(slugView, "%s slugView must defined!", TAG);

        talView = (TextView) rootView.findViewById(R.id.presenterTAL);
        Preconditions.checkNotNull(talView, "%s talView must defined!", TAG);

        // loadStory writes to the four views, so it only works after they are bound here; a call
        // before onCreateView would hit null views.
        loadStory(story);
        return rootView;
    }

    @Override
    public void loadStory(Story story) {
        // The parameter shadows the story field, so this method updates only the views, and
        // getStory keeps returning the story captured in onCreate.
        Preconditions.checkNotNull(story, "%s story must defined!", TAG);
        pageNumberView.setText(story.getPageNumberFieldValue());

        // A missing field becomes a single space so the format still gets an argument, e.g.
        // current-page "3" with page-count absent yields the label filled with "3" and " ".
        final String pageCount = story.getField("page-count") == null ? " " : story.getField("page-count");

        final String currentPage = story.getField("current-page") == null ? " " : story.getField("current-page");

        // pagesCountLabel takes two arguments in order: current page, then page count.
        pageCountView.setText(String.format(pagesCountLabel, currentPage, pageCount));
        slugView.setText(story.getTitle());
        talView.setText(story.getPresenterFieldValue());
    }

    @Override
    public void onDestroy() {
        Ln.d("%s onDestroy", TAG);
        super.onDestroy();
        // Unregistering stops the manager from pushing stories into this destroyed fragment.
        presenterModeManager.removeStoryViewController(this);
    }
}
