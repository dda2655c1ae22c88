/*
 * Holds the parameters of one database selection: a model class, target Uri, projection, selection
 * string with its arguments, and sort order. Values are fixed at construction and read through
 * getters, and the arrays are stored and returned as the same references the caller passed.
 * equals, hashCode and toString handle the arrays by content rather than by identity.
 */
package com.dratetro.avidcentral.framework.data;

import android.net.Uri;

import com.activeandroid.Model;

import java.util.Arrays;

public class DBSelectionData {

  private Class<? extends Model> selectionClass;
  private Uri selectionUri;
  private String[] projection;
  private String selectionType;
  private String[] selectionArgs;
  private String sortOrder;

  public DBSelectionData(Class<? extends Model> selectionClass, Uri selectionUri,
      String[] projection, String selectionType, String[] selectionArgs, String sortOrder) {
    this.selectionClass = selectionClass;
    this.selectionUri = selectionUri;
    this.projection = projection;
    this.selectionType = selectionType;
    this.selectionArgs = selectionArgs;
    this.sortOrder = sortOrder;
  }

  public Class<? extends Model> getSelectionClass() {
    return selectionClass;
  }

  public Uri getSelectionUri() {
    return selectionUri;
  }

  public String[] getProjection() {
    return projection;
  }

  public String getSelectionType() {
    return selectionType;
  }

  public String[] getSelectionArgs() {
    return selectionArgs;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    DBSelectionData that = (DBSelectionData)o;

    if (selectionClass != null ? !selectionClass.equals(that.selectionClass)
        : that.selectionClass != null) return false;
    if (selectionUri != null ? !selectionUri.equals(that.selectionUri) : that.selectionUri != null)
      return false;
    // Arrays compare element by element, so two instances built from separate {"a","b"} arrays are
    // equal; two null arrays match, but a null and an empty array do not.
    if (!Arrays.equals(projection, that.projection)) return false;
    if (selectionType != null ? !selectionType.equals(that.selectionType)
        : that.selectionType != null) return false;
    if (!Arrays.equals(selectionArgs, that.selectionArgs)) return false;
    return !(sortOrder != null ? !sortOrder.equals(that.sortOrder) : that.sortOrder != null);

  }

  @Override
  public int hashCode() {
    int result = selectionClass != null ? selectionClass.hashCode() : 0;
    result = 31 * result + (selectionUri != null ? selectionUri.hashCode() : 0);
    // Arrays.hashCode agrees with Arrays.equals, so equal instances get equal hashes; each field
    // folds in as result = 31 * result + fieldHash, with 0 for null.
    result = 31 * result + (projection != null ? Arrays.hashCode(projection) : 0);
    result = 31 * result + (selectionType != null ? selectionType.hashCode() : 0);
    result = 31 * result + (selectionArgs != null ? Arrays.hashCode(selectionArgs) : 0);
    result = 31 * result + (sortOrder != null ? sortOrder.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Arrays.toString prints the elements, for example [a, b], instead of the array identity.
    return "DBSelectionData{" +
        "selectionClass=" + selectionClass +
        ", selectionUri=" + selectionUri +
        ", projection=" + Arrays.toString(projection) +
        ", selectionType='" + selectionType + '\'' +
        ", selectionArgs=" + Arrays.toString(selectionArgs) +
        ", sortOrder='" + sortOrder + '\'' +
        '}';
  }
}
