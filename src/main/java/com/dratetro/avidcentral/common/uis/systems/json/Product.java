package com.dratetro.avidcentral.common.uis.systems.json;

/**
 * Product information: a plugin id and the systems ("connections") it serves.
 */
public class Product {
    private String id;
    private Systems connections;

    /**
     * Getter for product's ID, the identifier of the plugin that serves it.
     *
     * @return ID
     */
    public String getId() {
        return id;
    }

    /**
     * Getter for product's systems.
     *
     * @return connections
     */
    public Systems getConnections() {
        return connections;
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

        Product product = (Product) o;

        if (id != null ? !id.equals(product.id) : product.id != null) {
            return false;
        }
        if (connections != null ? !connections.equals(product.connections) : product.connections != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (connections != null ? connections.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", connections=" + connections +
                '}';
    }
}
