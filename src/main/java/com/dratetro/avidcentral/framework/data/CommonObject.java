/*
 * Mutable pair of an intent payload and a data value of any type, with value-based equality over
 * both fields. The constructor accepts null for either field, while CommonObjectBuilder refuses to
 * build without data.
 */
package com.dratetro.avidcentral.framework.data;

import com.dratetro.avidcentral.api.IntentPayload;

public class CommonObject<T> {
  IntentPayload intentPayload;
  T data;

  public CommonObject(IntentPayload intentPayload, T data) {
    this.intentPayload = intentPayload;
    this.data = data;
  }

  public IntentPayload getIntentPayload() {
    return intentPayload;
  }

  public void setIntentPayload(IntentPayload intentPayload) {
    this.intentPayload = intentPayload;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass is compared rather than instanceof, so an instance of a subclass never equals a
    // plain CommonObject.
    if (o == null || getClass() != o.getClass()) return false;

    CommonObject<?> that = (CommonObject<?>)o;

    if (intentPayload != null ? !intentPayload.equals(that.intentPayload) :
        that.intentPayload != null) return false;
    return !(data != null ? !data.equals(that.data) : that.data != null);

  }

  @Override
  public int hashCode() {
    // Null fields hash as 0, so a null payload with data hashing to 7 gives 31*0+7 = 7. The
    // setters change the fields this hash reads, so the value follows the current state.
    int result = intentPayload != null ? intentPayload.hashCode() : 0;
    result = 31 * result + (data != null ? data.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CommonObject{" +
        "intentPayload=" + intentPayload +
        ", data=" + data +
        '}';
  }
}
