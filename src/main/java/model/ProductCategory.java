package model;

/**
 * A product type whose retailer id mapping is kept; its name is the type that the mapping table
 * stores.
 */
public enum ProductCategory {
}
