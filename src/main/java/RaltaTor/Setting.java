package RaltaTor;

/** Settings read by name from the connection properties, or from the process-wide GlobalSettings. */
public enum Setting {
    PageSizeValueSource, FixedPageSize
}
