package RaltaTor;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Writes the date values of a query's parameters in the source's datetime format (.NET style: fff, zzz). */
public final class DateParameterFormatter {

	private DateParameterFormatter() {
	}

	public static void apply(ParsedQuery query, ParameterSet params, String format) {
		if (params == null) {
			return;
		}
		SimpleDateFormat formatter = new SimpleDateFormat(format.replace("fff", "SSS").replace("zzz", "XXX"));
		for (Parameter param : params) {
			if (param.getValue() instanceof Date) {
				param.setValue(formatter.format((Date) param.getValue()));
			}
		}
	}
}
