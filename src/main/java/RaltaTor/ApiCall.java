package RaltaTor;

/** A call of the API that a result set reads from; ApiRequest is one. */
public interface ApiCall {

    Object getRequestName();
}
