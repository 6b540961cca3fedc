package RaltaTor;

/**
 * Readies an item as the inputs of a nested request: the call's inputs (the connection's settings among them)
 * where the item sets none.
 */
public class RequestPreparer {

    public static void prepare(RequestContext context, DataItem item) {
        for (String name : context.getConfig().getNames()) {
            if (item.getAttribute(name) == null) {
                item.setAttribute(name, context.getInput(name));
            }
        }
    }
}
