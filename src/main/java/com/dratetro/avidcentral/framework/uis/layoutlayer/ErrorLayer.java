/*
 * Shows a default error layout with a message and a button. Inflation sets a generic
 * unable-to-load text and wires the button to the optional Handler; setParams later replaces the
 * text with an exception's message.
 */
package com.dratetro.avidcentral.framework.uis.layoutlayer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetro.avidcentral.framework.R;

/**
 * Default error layer - contains text view with the error text and a button that calls the
 * {@link Handler}
 */
public class ErrorLayer extends Layer {

  public interface Handler {

    void handle();

  }

  private Handler handler;

  private TextView textView;

  public ErrorLayer(LayerController layerManager, int layerId) {
    super(layerManager, layerId, R.layout.default_error);
  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

  /**
   * The base class inflates only once, but the text and click listener are set again on every
   * call, so re-inflating restores the generic message.
   */
  @Override public View inflate(LayoutInflater inflater) {
    super.inflate(inflater);
    textView = (TextView) view.findViewById(R.id.default_error_layout_text);
    textView.setText(inflater.getContext()
        .getResources()
        .getString(R.string.mcf_error_unable_to_load_content));
    Button button = (Button) view.findViewById(R.id.default_error_layout_button);
    button.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v) {
        // The handler is read at click time, so it can be set after inflation; with no handler a
        // click does nothing.
        if (handler != null) {
          handler.handle();
        }
      }
    });
    return view;
  }

  /**
   * textView exists only after inflate(), which LayerController runs in addLayer. Only the first
   * param is read, and it must be an Exception, so showLayer(LAYER_ERROR) with no params throws
   * here.
   */
  @Override public void setParams(Object... params) {
    if (params.length == 0) {
      throw new IllegalArgumentException("Params size must be one or more");
    }
    final Object param = params[0];
    if (param instanceof Exception) {
      textView.setText(((Exception) param).getMessage());
    } else {
      throw new IllegalArgumentException("Params must be instance of Exception");
    }
  }

  @Override public void invalidate() {
    super.invalidate();
    if (textView != null) {
      textView.invalidate();
      textView = null;
    }
  }
}
