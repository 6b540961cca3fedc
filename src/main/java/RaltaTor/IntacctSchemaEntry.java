/*
 * Wraps a SchemaItem as a schema node with a key, label, description and ordinal, and tells an
 * optional LabelListener whenever the label is set. Identity follows the wrapped source: equals
 * matches another entry with an equal source, or a SchemaItem equal to the source, and hashCode is
 * taken from the source.
 */
package RaltaTor;

public class IntacctSchemaEntry extends SchemaNode {

    SchemaItem source;
    String key;
    String description;
    int ordinal;
    String label;
    String tooltip;
    int flags;
    String status;
    LabelListener listener;

    public IntacctSchemaEntry(LabelListener labelListener) {
        source = null;
        key = "";
        description = "";
        ordinal = 0;
        label = "";
        tooltip = "";
        flags = 0;
        status = "Available.";
        listener = null;
        label = "";
        source = null;
        description = "";
        key = "";
        ordinal = 0;
        // The listener may be null; setLabel then skips notification.
        listener = labelListener;
    }

    public IntacctSchemaEntry() {
        this(null);
    }
 
    public boolean equals(Object o) {
        if (o instanceof IntacctSchemaEntry) {
            return source.equals(((IntacctSchemaEntry) o).source);
        } else if (o instanceof SchemaItem) {
            return source.equals(o);
        } else {
        	return false;
        }
    }

    public int hashCode() {
        // Objects.hashCode yields 0 when source is null.
        return java.util.Objects.hashCode(source);
    }

    public String getLabel() {
        return label;
    }

    public String getOwnerKey() {
        return source.ownerKey;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return key;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setLabel(String s) {
        label = s;
        if (listener != null) {
            // The listener is called after the field is updated, so it reads the new label;
            // setDescription fires no notification.
            listener.onLabelChanged(this);
        }
    }

    public void setDescription(String s) {
        description = s;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
