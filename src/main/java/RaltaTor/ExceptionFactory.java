package RaltaTor;

/** ErrorFactory under the name the statements use. */
public class ExceptionFactory extends ErrorFactory {
}
