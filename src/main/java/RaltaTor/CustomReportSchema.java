/*
 * Generates a schema file for a named custom report. execute asks the service to describe the
 * report, taking column names, argument names and the report object from the first returned item,
 * then lists that object's columns to learn each data type. It writes an XML script with one attr
 * per column, one input per argument and a GET block that sets ReportName and ReportObject and
 * calls the report-execution operation, saves it, and reports the path through the outputs
 * "result" and "schemafile".
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.Hashtable;

public class CustomReportSchema extends RequestBuilder implements Loadable {

    private static int count;
    private static String label;
    
    @Override
    public String parseStatement() {
        return "";
    }

    @Override
    public void execute(RequestContext cn) throws ScriptException { 
        initialize(cn);  
        
        String requestBody = buildRequest("DESCRIBECUSTOMREPORT");
        
        requestParams.setAttribute("data", requestBody);
        batchResults.clear();
        DataItem[] results = cn.invoke(new DescribeReportHandler(), requestParams);        
        
        // Relies on the describe call returning at least one item; only the first is read.
        String columns = results[0].getAttribute("ColumnNames");
        String columnArgs = results[0].getAttribute("ArgNames");
        String reportObj = results[0].getAttribute("ReportObject"); 
        
        ArrayList<String> colNames = new ArrayList<String>();
        ArrayList<String> inputs = new ArrayList<String>();
        
        String[] cols = StringUtil.splitList(columns, true);
        for (String col: cols) {
            colNames.add(col);
        }
           
        String[] ins = StringUtil.splitList(columnArgs, true);
        for (String in: ins) {
            inputs.add(in);
        }
        
        String filePath = cn.getInput("fileName");
        String fileName = "";
        String schemaPath = "";
        
        ConnectionSettings connection = (ConnectionSettings) cn.getObject("connection");
        String reportName = requestContext.getInput("ReportName");
        
        // Without a fileName input the path comes from the Location connection property plus the
        // report name: Location "/data/schemas" and ReportName "Sales" give
        // "/data/schemas/Sales.rsd". A missing trailing separator is added, and an empty Location
        // is an error.
        if(StringUtil.isNullOrEmpty(filePath)) {

            String location = connection.getProperty("Location");       
            if (StringUtil.isNullOrEmpty(location)) throw new ScriptException("CreateCustomReportSchema", "Please specify the Location connection property.");
            if(!location.endsWith("/") && !location.endsWith("\\")) location += java.io.File.separator;
            fileName = baseName(reportName + ".rsd");
            filePath = location + fileName;
        
        } else {
        
            // With an explicit path only fileName, used in the closing message, gains ".rsd" when
            // absent; filePath itself is written as given.
            fileName = baseName(filePath);
            if(!StringUtil.endsWith(fileName, ".rsd", true)) fileName += ".rsd";
        }
        
        String schemaDescription = "Generated schema for the " + reportName + " Custom Report.";
      
        /** Get the column data types **/

        RequestContext dataCn = requestContext;
        DataItem dataRow = dataCn.createItem();

        dataRow.setAttribute("TableName", reportObj);
        dataRow.setAttribute("data", buildTableRequest("LIST_COLUMNS", reportObj));
        dataRow.setAttribute("url", connection.getProperty("url"));
        dataRow.setAttribute("method", "POST");
        dataRow.setAttribute("contenttype", "x-intacct-xml-request");
        RequestPreparer.prepare(dataCn, dataRow);
        DataItem[] customFields = dataCn.invoke(new ColumnListHandler(), dataRow);   
        
        // Maps each column's internal name to its system data type so attr and input entries can
        // look up their type by name.
        Hashtable colTypes = new Hashtable();
        
        for(DataItem field: customFields) {
            colTypes.put(field.getAttribute("other:internalname"), field.getAttribute("systemdatatype"));
        }
        /** End of getting column information **/
        
        StringBuilder schemaContent = new StringBuilder();
        schemaContent.append("<api:script xmlns:api=\"http://apiscript.com/ns?v1\">\r\n\r\n");
        schemaContent.append("  <api:info title=\"" + attr(reportName) + "\" description=\"" + attr(schemaDescription) + "\">\r\n\r\n");
        
        for (String c: colNames) {
            if(!StringUtil.isNullOrEmpty(c)) {
                // Columns with no known type fall back to "string". Dots become underscores in the
                // name attribute while other:internalname keeps the original, so "Vendor.Name"
                // yields name 'Vendor_Name'.
                String schemaType = StringUtil.isNullOrEmpty((String)colTypes.get(c))?"string":toSchemaType((String)colTypes.get(c));
                schemaContent.append("    <attr name='" + c.replace(".", "_") + "' xs:type='" + schemaType + "' other:internalname='" + c + "' description='" + "Automatically generated column " + c + ".' />\r\n"); 
            }
        }   
        
        schemaContent.append("\r\n");
        
        for (String i: inputs) {
            if(!StringUtil.isNullOrEmpty(i)) {
                String col = i;
                // Inputs may be qualified with the report object; the prefix is stripped only for
                // the type lookup, so with object "GLENTRY" the input "GLENTRY.AMOUNT" is looked
                // up as "AMOUNT" but written under its full name.
                if(col.startsWith(reportObj)) col = col.replace(reportObj + ".", "");
                String schemaType = StringUtil.isNullOrEmpty((String)colTypes.get(col))?"string":toSchemaType((String)colTypes.get(col));
                schemaContent.append("    <input name='" + i.replace(".", "_") + "' xs:type='" + schemaType + "' other:internalname='" + i + "' description='" + "Automatically generated input column " + i + ".' />\r\n"); 
            }
        }   
        
        schemaContent.append("  </api:info>\r\n\r\n\r\n\r\n");    

        schemaContent.append("<api:script method='GET'>\r\n");        
        schemaContent.append("  <api:set attr='ReportName' value='" + attr(reportName) + "'/>\r\n");
        schemaContent.append("  <api:set attr='ReportObject' value='" + reportObj + "'/>\r\n");
        schemaContent.append("  <api:call op='intacctadoExecuteCustomReport'>\r\n");
        schemaContent.append("    <api:push/>\r\n");
        schemaContent.append("  </api:call>\r\n");
        schemaContent.append("\r\n</api:script>\r\n\r\n\r\n");
        
        schemaContent.append("</api:script>"); 

        StringUtil.writeFile(requestContext, schemaContent.toString(), filePath, false);
       
        requestContext.setOutput("result", "success");
        requestContext.setOutput("schemafile", filePath);
        requestContext.addMessage("Schema: " + fileName, "The schema " + filePath + " was created.");   
    }
    
    /**
     * Makes a value usable inside either quote style: esc runs first, then double and single
     * quotes become entities.
     */
    private static String attr(String value) {
        return esc(value).replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Keeps the text after the last slash or backslash; with neither, lastIndexOf gives -1 and the
     * whole name is returned, so a/b\c.rsd gives c.rsd.
     */
    private static String baseName(String name) {
        int i = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return name.substring(i + 1);
    }
    
    /**
     * Compares case-insensitively; any type beginning with "date", such as "datetime", maps to
     * date, and any unlisted type maps to string.
     */
    private String toSchemaType(String dataType) {
    
        if(dataType.toLowerCase().startsWith("date")) return "date";
        if(dataType.toLowerCase().equals("decimal")) return "decimal";
        if(dataType.toLowerCase().equals("boolean")) return "bool";
        if(dataType.toLowerCase().equals("long")) return "long";
        
        return "string";
    }
    
}
