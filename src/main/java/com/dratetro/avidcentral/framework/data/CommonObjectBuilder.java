package com.dratetro.avidcentral.framework.data;

import com.dratetro.avidcentral.api.IntentPayload;

/**
 * Mutable builder for CommonObject; setters return this for chaining.
 */
public class CommonObjectBuilder {

  private static final String TAG = "{CommonObjectBuilder}";
  private IntentPayload intentPayload;
  private Object data;

  public CommonObjectBuilder setIntentPayload(IntentPayload intentPayload) {
    this.intentPayload = intentPayload;

    return this;
  }

  public CommonObjectBuilder setData(Object data) {
    this.data = data;

    return this;
  }

  public CommonObject build() {
    // Only data is required; a missing intent payload is passed on as null.
    if (data == null) {
      throw new IllegalArgumentException(TAG + " data must be defined");
    }

    return new CommonObject<>(intentPayload, data);
  }
}
