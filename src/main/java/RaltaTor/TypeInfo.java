package RaltaTor;

public class TypeInfo {
}
