package RaltaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/** DELIMITEDTABLE(text[, 'delimiter']): a row for each part of the text between delimiters (',' unless given), in its one column. */
public class DelimitedTableFunction extends TableFunction {

	public DelimitedTableFunction(TypeInfo result, int index, TableSource source) {
		super(result, index, source);
	}

	@Override
	protected List<Object> parse(String input) {
		return new ArrayList<Object>(Arrays.asList(input.split(Pattern.quote(argument(1, ",")), -1)));
	}

	@Override
	protected String read(Object item, ColumnDefinition column) {
		return (String) item;
	}
}
