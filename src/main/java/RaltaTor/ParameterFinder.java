package RaltaTor;

final class ParameterFinder {

	/** The parameter bound to the variable, with or without its @; null when none is. */
	static Parameter find(ParameterCollection parameters, String name) {
		return parameters == null ? null : parameters.find(name);
	}
}
