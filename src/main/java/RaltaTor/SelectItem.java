package RaltaTor;

/** An item of a select list; its source is the result column it was resolved to. */
public interface SelectItem extends SelectColumn {

	void setSource(ColumnSource source);
}
