package RaltaTor;

/** A SELECT built over another query's result: its items name that result's columns. */
public class DerivedSelect extends SelectStatement {

	private final SqlQuery source;

	public DerivedSelect(SqlQuery source) {
		this.source = source;
	}
}
