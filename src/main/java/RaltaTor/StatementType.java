package RaltaTor;

/**
 * QueryHelper compares with ==, so it depends on the constant itself, not its position.
 */
public enum StatementType {
    SELECT, INSERT, UPDATE, DELETE, UPSERT, EXEC, CREATE, MERGE, GETDELETED
}
