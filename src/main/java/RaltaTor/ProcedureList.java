/*
 * Collects ProcedureInfo entries, adding no members to SchemaObjectList beyond fixing its element
 * type.
 */
package RaltaTor;

public class ProcedureList extends SchemaObjectList<ProcedureInfo> {
}
