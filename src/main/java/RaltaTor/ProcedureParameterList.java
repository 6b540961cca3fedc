/*
 * Collects ProcedureParameterInfo entries, adding no members to SchemaObjectList beyond fixing its
 * element type.
 */
package RaltaTor;

public class ProcedureParameterList extends SchemaObjectList<ProcedureParameterInfo> {
}
