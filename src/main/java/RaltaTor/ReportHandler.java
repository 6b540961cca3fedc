/*
 * Declares callbacks that receive report output one row at a time or as a list of items.
 */
package RaltaTor;

import java.util.ArrayList;

public interface ReportHandler {
     void processRow(ScriptRequest row) throws ProcessingException;
     void onRows(ArrayList<Item> items);
}
