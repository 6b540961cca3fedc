package RaltaTor;

/** A parameter of a statement. */
public class ParameterInfo extends SchemaObjectInfo {

    public ParameterInfo(String name, String type) {
        super(null, null, name, type, null);
    }
}
