package RaltaTor;

public final class ErrorFactory {

    private ErrorFactory() {
    }

    public static DriverException create(String code, String message, Object[] args) {
        return new DriverException(code, Messages.format(message, args));
    }
}
