/*
 * Shows a static placeholder screen by inflating a fixed layout into the container without
 * attaching it, leaving the attachment to the fragment manager.
 */
package com.dratetro.avidcentral.interplay.uis.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.interplay.R;

public class NoPreviewAvailableFragment extends Fragment {

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ib_nopreviewavailable_fragment, container, false);
    }
}
