package RaltaTor;

public class ComponentException extends Exception
{
}
