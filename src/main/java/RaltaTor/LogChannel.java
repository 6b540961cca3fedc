package RaltaTor;

/** A named log category and its verbosity. */
public class LogChannel {

    final int level;
    final String name;

    /**
     * Both fields are final, and code in the package reads them directly.
     */
    public LogChannel(int level, String name) {
        this.level = level;
        this.name = name;
    }
}
