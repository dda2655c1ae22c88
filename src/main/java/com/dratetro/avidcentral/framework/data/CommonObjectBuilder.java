/*
 * Fluent builder for CommonObject: each setter returns the builder for chaining, and build checks
 * the data before constructing.
 */
package com.dratetro.avidcentral.framework.data;

import com.dratetro.avidcentral.api.IntentPayload;

public class CommonObjectBuilder<T> {

  private static final String TAG = "{CommonObjectBuilder}";
  private IntentPayload intentPayload;
  private T data;

  public CommonObjectBuilder<T> setIntentPayload(IntentPayload intentPayload) {
    this.intentPayload = intentPayload;

    return this;
  }

  public CommonObjectBuilder<T> setData(T data) {
    this.data = data;

    return this;
  }

  public CommonObject<T> build() {
    // Data is mandatory, while an intent payload that was never set simply stays null in the built
    // object.
    if (data == null) {
      throw new IllegalArgumentException(TAG + " data must be defined");
    }

    return new CommonObject<>(intentPayload, data);
  }
}
