/*
 * Shows a default empty-list layout. Inflation fills the text from NoItemLayerContent and, when
 * that content has a reload listener, reveals the tap-to-reload hint and makes the whole layer
 * clickable. layerContent must be non-null because inflate() reads it.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratetro.avidcentral.framework.R;
import com.google.common.base.Preconditions;

/**
 * Default no items layer - contains text view with the no-items text and an optional reload
 * listener from {@link NoItemLayerContent}
 */
public class NoItemsLayer extends Layer {

  private NoItemLayerContent layerContent;

  private TextView textView;

  public NoItemsLayer(LayerController layerManager, int layerId, NoItemLayerContent layerContent) {
    super(layerManager, layerId, R.layout.default_no_items);
    this.layerContent = layerContent;
  }

  @Override public View inflate(LayoutInflater inflater) {
    super.inflate(inflater);
    // Without a listener the hint keeps the visibility given in the layout and the view gets no
    // click listener.
    if (layerContent.getReloadListener() != null) {
      view.findViewById(R.id.noitems_tap_to_reload).setVisibility(View.VISIBLE);
      view.setOnClickListener(layerContent.getReloadListener());
    }
    textView = (TextView) view.findViewById(R.id.noitems_textview);
    // Throws NullPointerException if the layout lacks the text view, so a broken layout fails at
    // inflation.
    Preconditions.checkNotNull(textView, "TextView must be defined");
    textView.setText(layerContent.getNoItemText());
    return view;
  }

  @Override public void invalidate() {
    super.invalidate();
    if (textView != null) {
      textView.invalidate();
      textView = null;
    }
  }
}
