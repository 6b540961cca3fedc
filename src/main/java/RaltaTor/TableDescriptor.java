package RaltaTor;

/** A table or view as a data source lists it. */
public interface TableDescriptor extends TableReference {
}
