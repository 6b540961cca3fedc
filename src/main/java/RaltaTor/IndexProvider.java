/*
 * Lets a source list the indexes of a table as schema objects.
 */
package RaltaTor;

public interface IndexProvider {

    SchemaObjectInfo[] getIndexes(String catalog, String schema, String table, String[] uti) throws Exception;
}
