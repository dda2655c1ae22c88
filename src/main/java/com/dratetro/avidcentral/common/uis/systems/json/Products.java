package com.dratetro.avidcentral.common.uis.systems.json;

import java.util.ArrayList;

/**
 * Products class: list of Product.
 */
public class Products extends ArrayList<Product> {
}
