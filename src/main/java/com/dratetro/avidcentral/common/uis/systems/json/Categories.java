/*
 * Wraps a list of Category values behind a getter and gives it value semantics. Two instances are
 * equal when both lists are null or when the lists are equal element by element, in order.
 * hashCode stays consistent with equals by using the list's hash, or 0 for a null list.
 */
package com.dratetro.avidcentral.common.uis.systems.json;

import java.util.ArrayList;

/**
 * Categories class.
 */
public class Categories {
    /**
     * List of categories.
     */
    private ArrayList<Category> categories;

    /**
     * @return categories
     */
    public ArrayList<Category> getCategories() {
        return categories;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                result = false;
            } else {
                Categories that = (Categories) o;
                result = !(categories != null ? !categories.equals(that.categories) : that.categories != null);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return categories != null ? categories.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Categories{" +
                "categories=" + categories +
                '}';
    }
}
