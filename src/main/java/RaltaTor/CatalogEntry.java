/*
 * Something listed as a catalog, known only by its name.
 */
package RaltaTor;

public interface CatalogEntry {

    String getName();
}
