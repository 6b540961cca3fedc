package RaltaTor;

/** Told of the errors that a listing skips over. */
public interface ErrorListener {

	void onError(int code, String source, String message);
}
