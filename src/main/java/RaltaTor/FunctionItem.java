package RaltaTor;

import java.util.List;

/** A function call of a select list. */
public interface FunctionItem extends SelectItem {

	List<SqlNode> getArguments();
}
