package RaltaTor;

/** A row a script answered: named values. */
public interface ResponseRow {

    String getValue(String name) throws ProviderException;

    void setValue(String name, String value);

    String[] getKeys();

    /** How many values the row holds under the name. */
    int getValueCount(String name);
}
