/*
 * Formats an attribute value as a number raised to the power given by the first argument. getInfo
 * describes the formatter and its optional value input, and format parses both numbers before
 * formatting the result.
 */
package RaltaTor;

/**
 * This class will provide a formatter that will raise the input value to the specified power.
 */
public class PowerFormatter extends FunctionBase implements FunctionEvaluator
{
	@Override
	public String getInfo()
	{
		return new StringBuilder()
				.append("<rsb:info title='[rss:attr | ").append("pow")
				.append("([value])]' desc='Returns the numeric attribute value raised to the power specified by the parameter value.'>")
				.append("<ns prefix=Math             name=http://www.vendor.example/formatters/math />")
				.append("<input name='value' desc='The optional power to raise the attribute value to. Default is 2.' default='2' />")
				.append("<output desc='Result of raising the attribute value to the specified power.'/>")
				.append("</rsb:info>")
				.toString();
	}

	@Override
	public String format(String value, String[] args) throws ProcessingException
	{
		// The exponent stays 2 when no argument is given or the first one does not parse.
		double p = 2.0;
		if (args != null && args.length > 0)
			p = StringUtil.parseDoubleOrDefault(args[0], 2.0);
		// A value that does not parse counts as 0, so "abc" with the default power gives 0. "3"
		// with argument "3" gives 27.
		return StringUtil.formatNumber(Math.pow(StringUtil.parseDoubleOrDefault(value, 0.0), p));
	}
}
