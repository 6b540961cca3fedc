package RaltaTor;

import java.util.ArrayList;

/** Page tokens a script queued for later pages. */
public class TokenList extends ArrayList<String> {

    public String[] getTokens() {
        return toArray(new String[0]);
    }
}
