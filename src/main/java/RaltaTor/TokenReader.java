package RaltaTor;

class TokenReader
{
  private String input;
  private int position = 0;
  private int limit;

  TokenReader(String input) {
    this(input, false);
  }

  TokenReader(String input, boolean inner) {
    this.input = input;
    limit = input.length();
    if (inner && limit > 0) {
      if (input.charAt(0) == '(')
        position += 1;
      if (input.charAt(limit - 1) == ')')
        limit -= 1;
    }
  }

  String nextToken() {
    return nextToken(true);
  }

  String nextToken(boolean quoted) {
    if (!hasMore()) {
      return "";
    }
    char tok = '\u0000';
    try {
      int start = position;
      for (tok = input.charAt(position++); (tok == ' '); tok = input.charAt(position++))
        ;
      start = position - 1;
      // literal: {length} followed by CRLF and that many characters
      if (tok == '{') {
        int next = input.indexOf('}', position); 
        int len = NumberUtil.toInt(input.substring(start + 1, next)); 
        position = next + 1 + "\r\n".length() + len;
        int end = position;
        if (position < limit && input.charAt(position) == ' ')
          position += 1;
        return input.substring(next + 1 + "\r\n".length(), end);
      }

      if (tok == '"') {
        StringBuffer buffer = new StringBuffer();
        position = readQuotedInto(input, position, buffer) + 2;
        return buffer.toString();
      }
      if (tok == '(') {
        int pdepth = 1;
        while (position < limit && pdepth != 0) {
          char ch = input.charAt(position++);
          switch (ch) {
            case '(':
              ++pdepth;
              break;
            case ')':
              --pdepth;
              break;
            case '{':
              int next = input.indexOf('}', position); 
              int len = NumberUtil.toInt(input.substring(position, next)); 
              position = next + 1 + "\r\n".length() + len;
              break;
            case '"':
              position = input.indexOf('"', position); 
              // a quote preceded by an odd number of backslashes is escaped
              for (; input.charAt(position - 1) == '\\'; position = input.indexOf('"', position + 1)) {
                if (input.charAt(position - 1) != '\\')
                  continue;
                int bcount = 1;
                while (input.charAt(position - 1 - bcount) == '\\')
                  ++bcount;
                if (bcount % 2 == 0)
                  break;
              }

              position += 1;
          }
        }
          

        int end = position;
        if (position < limit && input.charAt(position) == ' ')
          position += 1;
        return input.substring(start, end);
      }
      position = input.indexOf(' ', position) + 1;
      if (position == 0)
      {
        position = limit + 1;
      }
      return input.substring(start, position - 1);
    }
    catch (IndexOutOfBoundsException e)
    {
      position = limit;
    }
    return "";
  }

  String readLastQuoted() {
    if (!hasMore()) {
      return "";
    }
    try {
      int rightquote = input.lastIndexOf('"'); 
      int leftquote = input.lastIndexOf('"', rightquote - 1); 
      for (; leftquote != 0 && input.charAt(leftquote - 1) == '\\'; leftquote = input.lastIndexOf('"', leftquote - 1))
        ;
      return input.substring(leftquote + 1, rightquote);
    } catch (IndexOutOfBoundsException e) {
    }
    return "";
  }

  static int readQuotedInto(String input, int start, StringBuffer into)
  {
    int index = start;
    for (; index < input.length(); index++) {
      char ch = input.charAt(index);
      if (ch == '"')
        break;
      if (ch == '\\' && index < input.length() - 1) {
        index++;
        char next = input.charAt(index);
        if ((next != '"') && (next != '\\'))
          into.append(ch);
        ch = next;
      }
      into.append(ch);
    }

    return index;
  }

  static String quoteString(String input, boolean allowWholeString) {
    StringBuffer out = new StringBuffer();
    for (int index = 0; index < input.length(); index++) {
      char ch = input.charAt(index);
      if ((ch == '\\') || (ch == '"'))
      {
        // when set, a quote or backslash at either end is dropped
        if (allowWholeString && ((index == 0) || (index + 1 == input.length())))
          continue;
        out.append('\\');
      }
      out.append(ch);
    }
    out.insert(0, '"');
    out.append('"');
    return out.toString();
  }

  boolean hasMore()
  {
    return position < limit;
  }
}
