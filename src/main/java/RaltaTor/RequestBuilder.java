package RaltaTor;

/**
 * Builds the requests sent to Sage Intacct's XML gateway.
 */
public class RequestBuilder {

    /** The pseudo columns that carry a document's entries and subtotals as XML. */
    public static final String itemAggregateName = "ItemAggregate";
    public static final String subtotalAggregateName = "SubtotalAggregate";
}
