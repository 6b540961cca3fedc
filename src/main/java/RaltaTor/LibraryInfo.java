package RaltaTor;

/** Where the script engine loads from: its name, library folder, operation registry and options. */
public class LibraryInfo {

    private final String name;
    private final String libraryPath;
    private final Registry registry;
    private final int options;

    /**
     * All four values are fixed at construction, and the class has no setters.
     */
    public LibraryInfo(String name, String libraryPath, Registry registry, int options) {
        this.name = name;
        this.libraryPath = libraryPath;
        this.registry = registry;
        this.options = options;
    }

}
