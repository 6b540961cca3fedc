/*
 * Levels of evaluation a data source reports for a statement, from None to Complete.
 */
package RaltaTor;

public enum EvaluationStatus {
    None, Partial, Complete
}
