package RaltaTor;

/** A parameter of a statement. */
public class ParameterInfo extends SchemaObjectInfo implements SqlParameterInfo {

    public ParameterInfo(String name, String type) {
        super(null, null, name, type, null);
    }
}
