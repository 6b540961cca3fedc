package RaltaTor;

import java.util.Hashtable;

/** Values a script keeps between the calls of one query, such as its list of page tokens. */
public class StateStore extends Hashtable<String, Object> {
}
