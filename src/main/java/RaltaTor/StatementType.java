package RaltaTor;

public enum StatementType {
    SELECT, INSERT, UPDATE, DELETE, UPSERT, EXEC, CREATE
}
