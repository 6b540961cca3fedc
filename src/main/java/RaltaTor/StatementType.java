package RaltaTor;

public enum StatementType {
    SELECT, INSERT, UPDATE, DELETE, EXEC, CREATE
}
