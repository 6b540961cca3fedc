/*
 * Names the read sizes 0 (ALL) and -1 (SCHEMA_ONLY); isSchemaOnly is true only for -1.
 */
package RaltaTor;

public final class ReadSize {

	public static final int ALL = 0;
	public static final int SCHEMA_ONLY = -1;

	private ReadSize() {
	}

	public static boolean isSchemaOnly(int readSize) {
		return readSize == SCHEMA_ONLY;
	}
}
