package RaltaTor;

/** A column of a result. */
public interface ResultColumn {

	String getTableName();

	String getName();

	int getDataType();
}
