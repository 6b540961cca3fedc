package RaltaTor;

/** Flags of a query's execution mode, carried in the high bits of its page argument. */
public final class ExecutionMode {

	/** Values are handed on as the source gives them, without formatting. */
	public static final int RAW = 1 << 30;

	private ExecutionMode() {
	}

	public static boolean isRaw(int mode) {
		return (mode & RAW) != 0;
	}
}
