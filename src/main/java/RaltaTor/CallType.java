/*
 * The kinds of API call: table data or call information.
 */
package RaltaTor;

public enum CallType {
    CALL_TABLE_DATA, CALL_INFO
}
