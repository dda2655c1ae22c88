/*
 * Persists a location record as a row of the LocationItems table through ActiveAndroid, with its
 * self link, parent link and name as string columns.
 */
package com.dratetro.avidcentral.framework.data.manager.persistance;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LocationItems")
public class LocationItem extends Model {

    @Column(name = "selfLink")
    public String selfLink;

    @Column(name = "parentLink")
    public String parentLink;

    @Column(name = "name")
    public String name;

}
