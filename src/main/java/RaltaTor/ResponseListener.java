/*
 * A callback that receives a response object and may throw any exception.
 */
package RaltaTor;

public interface ResponseListener {

    void handleResponse(Object response) throws Exception;
}
