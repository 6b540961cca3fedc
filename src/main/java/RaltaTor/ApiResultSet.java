package RaltaTor;

import java.util.List;

/** The rows an API call answered. */
public interface ApiResultSet {

    List<ResponseRow> getRows() throws Exception;
}
