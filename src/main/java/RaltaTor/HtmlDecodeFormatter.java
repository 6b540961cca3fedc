package RaltaTor;

/**
 * HTML-decodes the attribute value. Any formatter arguments are ignored.
 */
public class HtmlDecodeFormatter extends FunctionBase implements FunctionEvaluator
{
	/**
	 * @return the info string describing the formatter
	 */
	@Override
	public String getInfo()
	{
		return new StringBuilder()
				.append("<rsb:info title = '[rss:attr | htmldecode()]' desc='Converts the attribute value to an HTML-decoded string.'>")
				.append("<ns prefix=HTML             name=http://www.vendor.example/formatters/html />")
				.append("<output desc='The result of HTML decoding.'/>")
				.append("</rsb:info>")
				.toString();
	}

	/**
	 * @param value
	 *            The attribute value
	 * @param args
	 *            Additional arguments to the formatter
	 * @return The HTML-decoded value, or an empty string for an empty value
	 * @throws ProcessingException
	 *             If an exception occurred
	 * */
	@Override
	public String format(String value, String[] args) throws ProcessingException
	{
		// Empty input returns an empty string before the decoder is called.
		if (StringUtil.isEmpty(value))
			return "";
		else
			return StringUtil.htmlDecode(value);
	}
}
