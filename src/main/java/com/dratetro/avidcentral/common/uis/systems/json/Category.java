/*
 * Holds one category's id, name and Products list, each read through a getter. equals compares the
 * three fields in turn, treats null as equal only to null, and returns false at the first
 * mismatch. Products are compared as ordered lists because Products is an ArrayList. hashCode and
 * toString cover the same three fields.
 */
package com.dratetro.avidcentral.common.uis.systems.json;

/**
 * Category information.
 */
public class Category {
    // Category ID.
    private String id;
    // Category name.
    private String name;
    // Products of the category.
    private Products products;

    /**
     * Getter for category's ID.
     *
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * Getter for category's name.
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Getter for category's products.
     *
     * @return products
     */
    public Products getProducts() {
        return products;
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Category category = (Category) o;

        if (id != null ? !id.equals(category.id) : category.id != null) {
            return false;
        }
        if (name != null ? !name.equals(category.name) : category.name != null) {
            return false;
        }
        if (products != null ? !products.equals(category.products) : category.products != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31*(31*h(id)+h(name))+h(products), with a null field counting as
        // 0. For example, hashes 1, 2 and 3 give 31*(31+2)+3 = 1026. Int overflow wraps silently.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (products != null ? products.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", products=" + products +
                '}';
    }
}
