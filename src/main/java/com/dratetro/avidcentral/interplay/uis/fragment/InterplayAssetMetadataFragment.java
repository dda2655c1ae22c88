/*
 * Shows the display name of an Interplay media item. onViewInflated looks up the name label,
 * onDataReceived writes the received item's display name into it, and onDestroyView drops the
 * label reference; onSelfDataLoaded only logs the intent.
 */
package com.dratetro.avidcentral.interplay.uis.fragment;

import android.view.View;
import android.widget.TextView;

import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.uis.fragment.BusinessFragment;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.dagger.component.DaggerInterplayFragmentComponent;
import com.dratetro.avidcentral.interplay.domain.InterplayMediaInfo;

public class InterplayAssetMetadataFragment extends BusinessFragment<Object, InterplayMediaInfo> {

    private TextView assetNameView;

    @Override
    protected void initializeInjector(ActivityComponent activityComponent) {
        DaggerInterplayFragmentComponent.builder().activityComponent(activityComponent).build()
                .inject(this);
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        assetNameView = (TextView) view.findViewById(R.id.asset_display_name);
    }

    @Override
    protected void onSelfDataLoaded(LocalIntent localIntent) {
        Ln.d("%s onSelfDataLoaded: localIntent=[%s]", TAG, localIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the label lets the destroyed view hierarchy be freed while the fragment
        // instance itself lives on.
        assetNameView = null;
    }

    @Override
    protected void onDataReceived(LocalIntent intent, InterplayMediaInfo data) {
        // Relies on onViewInflated having set assetNameView and onDestroyView not having cleared
        // it yet.
        assetNameView.setText(data.getDisplayName());
    }
}
