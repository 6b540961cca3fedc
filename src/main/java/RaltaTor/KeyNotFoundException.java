package RaltaTor;

/** No record has the key a statement names. */
public class KeyNotFoundException extends ProviderException {

    /**
     * The code and message pass to ProviderException unchanged.
     */
    public KeyNotFoundException(String code, String message) {
        super(code, message);
    }
}
