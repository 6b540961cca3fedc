package RaltaTor;

/** An error that an API call's answer reported. */
public class ApiError extends ProviderException {

    public ApiError(String code, String message) {
        super(code, message);
    }
}
