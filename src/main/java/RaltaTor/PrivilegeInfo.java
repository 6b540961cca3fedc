package RaltaTor;

/** A privilege granted on a table. */
public class PrivilegeInfo extends SchemaObjectInfo {

    public PrivilegeInfo(String catalog, String schema, String table, String privilege) {
        super(catalog, schema, table, privilege, null);
    }
}
