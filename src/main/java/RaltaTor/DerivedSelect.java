package RaltaTor;

/** A SELECT built over another query's result: its items name that result's columns. */
public class DerivedSelect extends SelectStatement {

	/** source: the query whose result it selects from, when there is one to keep. */
	public DerivedSelect(SqlQuery source) {
	}
}
