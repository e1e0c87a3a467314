/*
 * Wrapper holding a single ProductInfo under the product field.
 */
package com.dralador.kdds.data.model;

public class ProductData {
    public ProductInfo product;
}
