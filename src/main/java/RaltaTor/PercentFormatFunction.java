/*
 * Formats a numeric string as a US-locale percentage with a chosen number of decimal places, and
 * describes that formatter's input and output as markup.
 */
package RaltaTor;

import java.text.NumberFormat;
import java.util.Locale;

public class PercentFormatFunction extends FunctionBase implements FunctionEvaluator {

  @Override
  public String getDescription() {
    return "<rsb:info title='[rss:attr | percentage([integer_count])]' " +
        "desc='Returns the numeric value formatted as a percentage.'>" +
        "<ns prefix=String         name=http://www.vendor.example/formatters/string />" +
        "<input name='count' desc='The optional number that indicates how many places to the right of the decimal are displayed.' default='2'/>" +
        "<output desc='The original value formated as a percentage.'/>" +
        "</rsb:info>";
  }

  @Override
  public String formatPercentage(String self, String[] args) throws FunctionException {
    int places = 2;
    if (args != null && args.length > 0) {
      // An unreadable count falls back to the default of two places.
      places = StringUtil.parseIntOrDefault(args[0], 2);
    }

    // Text that cannot be parsed is formatted as 0.0.
    double d = StringUtil.parseDoubleOrDefault(self, 0.0);

    NumberFormat nf = NumberFormat.getPercentInstance(Locale.US);
    // A negative count keeps the formatter's own digit defaults. Setting min and max equal fixes
    // the places, so 0.1234 with count 1 gives "12.3%".
    if (places >= 0)
    {
      nf.setMaximumFractionDigits(places);
      nf.setMinimumFractionDigits(places);
    }
    return nf.format(d);

  }

}
