package RaltaTor;

/** Splits the object name of an EXEC statement into catalog, schema and name (missing parts empty). */
public final class NameParser {

    private NameParser() {
    }

    public static String[] split(ParseInput input) {
        String text = input.text.trim();
        String[] words = text.split("\\s+", 3);
        String name = words.length > 1 ? words[1] : "";
        String[] parts = name.replace("[", "").replace("]", "").split("\\.");
        String[] result = new String[] { "", "", "" };
        for (int i = 0; i < parts.length && i < 3; i++) {
            result[3 - parts.length + i] = parts[i];
        }
        return result;
    }
}
