/*
 * Builds a fixed, process-wide table of script documents once, in a static initializer, and serves
 * them by upper-cased file name. Names ending in .RSD hold column definitions; names ending in
 * .RSB hold procedure definitions. The static block fills one inner map and stores it in the
 * static registries map under an upper-cased connection name. forConnection and getDefault then
 * return a new instance whose schemas field points at that shared inner map, or at an empty one
 * when the name is unknown. getSchema, hasSchema and getSchemaNames read only through that
 * per-instance reference, so every instance made for the same name sees the same entries.
 */
package RaltaTor;

import java.util.Enumeration;
import java.util.Hashtable;

// ================== SAGE INTACCT SCHEMAS REGISTRY ================== 

/**
 * Registry of the built-in RSD and RSB schema documents for Sage Intacct,
 * keyed by upper-case file name.
 */
public class IntacctSchemas {

    /**
     * Outer map from upper-cased connection name to its file-name-to-document map. Being static,
     * it is filled once when the class initializes and is shared across the whole JVM. Hashtable
     * synchronizes each call, so concurrent lookups see a consistent table.
     */
    private static Hashtable<String, Hashtable<String, String>> registries = new Hashtable<String, Hashtable<String, String>>();
    /**
     * Per-instance view that every lookup method reads. It starts as a fresh empty table, and that
     * table is what remains when forConnection finds no registry for the name. Otherwise
     * forConnection replaces it with the shared registry map itself, without copying, so all
     * instances for one name read the same entries.
     */
    private Hashtable<String, String> schemas = new Hashtable<String, String>();

    static {
        
        // Local variable of the static block, separate from the instance field of the same name
        // declared above; it becomes the content of the registry.
        Hashtable<String, String> schemas = new Hashtable<String, String>();
        // The map is registered before it is filled, and the outer table holds a reference to it,
        // so the puts below still land in the registered registry. The key is upper-cased here
        // because forConnection upper-cases its argument too, so any letter case finds it. Inner
        // keys are written already upper case because getSchema folds the requested name first;
        // for example "warehouse.rsd" becomes "WAREHOUSE.RSD".
        registries.put("SageIntacct".toUpperCase(), schemas);

        // Financial setup Table
        schemas.put("FINANCIALSETUP.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">"
                + "  <rsb:info title=\"FinancialSetup\" description=\"\" other:internaltablename=\"financialSetup\">"
                + "    <attr name=\"BaseCurrency\" xs:type=\"string\" readonly=\"true\" description=\"Base currency\" other:internalname=\"baseCurrency\" other:isdeletekey=\"False\"/>"
                + "    <attr name=\"DefaultBook\" xs:type=\"string\" columnsize=\"2000\" readonly=\"true\" description=\"Default accounting book\" other:internalname=\"defaultBook\" other:isdeletekey=\"False\"/>"
                + "    <attr name=\"FirstFiscalMonth\" xs:type=\"int\" columnsize=\"2000\" readonly=\"true\" description=\"Numeric value for first fiscal month\" other:internalname=\"firstFiscalMonth\" other:isdeletekey=\"False\"/>"
                + "    <attr name=\"MultiBaseCurrency\" xs:type=\"bool\" columnsize=\"2000\" readonly=\"true\" description=\"Boolean for multiple base currencies\" other:internalname=\"multiBaseCurrency\" other:isdeletekey=\"False\"/>"
                + "    <attr name=\"MultiBook\" xs:type=\"bool\" key=\"true\" columnsize=\"255\" readonly=\"true\" description=\"Boolean for multiple books\" other:internalname=\"multiBook\" other:isdeletekey=\"False\"/>"
                + "    <attr name=\"MultiCurrency\" xs:type=\"bool\" columnsize=\"2000\" readonly=\"true\" description=\"Boolean for multiple currencies\" other:internalname=\"multiCurrency\" other:isdeletekey=\"False\"/>"
                + "    <attr name=\"MultiEntityShared\" xs:type=\"bool\" columnsize=\"2000\" readonly=\"false\" description=\"Boolean for being shared by multiple entities\" other:internalname=\"multiEntityShared\" other:isdeletekey=\"False\"/>"
                + "  </rsb:info>"
                + "  <rsb:script method=\"GET\">"
                + "    <rsb:call op=\"intacctadoSelect\">"
                + "      <rsb:push/>"
                + "    </rsb:call>"
                + "  </rsb:script>"
                + "</rsb:script>");        

        // Sys_Connect
        schemas.put("SYS_CONNECT.RSD", "<rsb:script xmlns:rsb=\"http://www/rssbus/com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\">" +
                "  </rsb:info>  " +
                "  <rsb:set attr=\"operation\" value=\"sys_connect\" />  " +
                "  <rsb:call op=\"intacctadoTestConnection\">" +
                "    <rsb:push />" +
                "  </rsb:call>" +
                "</rsb:script>"
        );

        // Sys_Data System Table
        schemas.put("SYS_DATA.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from Intacct. Normally you do not use this table directly. It is used when you access data from Intacct tables.\">" +
                "    <input name=\"*\" desc=\"Input varies depending on the table.\" />" +
                "    <input name=\"Table\" desc=\"The name of the table.\" required=\"true\" />" +
                "  </rsb:info>  " +
                "  <rsb:script method=\"GET\">" +
                "    <rsb:push op=\"intacctadoSelect\" input=\"_input\"/>" +
                "  </rsb:script>  " +
                "  <rsb:script method=\"POST\">" +
                "    <rsb:push op=\"intacctadoInsert\" input=\"_input\"/>" +
                "  </rsb:script>  " +
                "  <rsb:script method=\"MERGE\">" +
                "    <rsb:push op=\"intacctadoUpdate\" input=\"_input\"/>" +
                "  </rsb:script>  " +
                "  <rsb:script method=\"DELETE\">" +
                "    <rsb:push op=\"intacctadoDelete\" input=\"_input\"/>" +
                "  </rsb:script>" +
                "  </rsb:script>"
        );

        // Sys_TableColumns System Table
        schemas.put("SYS_TABLECOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\">" +
                "    <attr name=\"ColumnName\" desc=\"The name of the column.\"                                                      />" +
                "    <attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\"                             />" +
                "    <attr name=\"SystemDataType\" desc=\"The data type of the column.\"                                             />" +
                "    <attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\"                    />" +
                "    <attr name=\"IsNullable\" desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\"                     />" +
                "    <attr name=\"Description\" desc=\"The description of the column.\"                                              />" +
                "    <attr name=\"Required\" desc=\"If the value is required for inserts or not.\" xs:type=\"boolean\" default = \"false\"/>" +
                "    <input name=\"TableName\" desc=\"The name of the table to describe.\"                                           />" +
                "  </rsb:info>  " +
                "  <rsb:call op=\"intacctadoListColumns\">" +
                "    <rsb:push/>" +
                "   </rsb:call>" +
                "</rsb:script>"
        );

         // Sys_Tables System Table
        schemas.put("SYS_TABLES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">" +
                "    <attr name=\"Id\" desc=\"The Id of the table.\" />" +
                "    <attr name=\"SchemaName\" desc=\"The name of the schema.\" />" +
                "    <attr name=\"CatalogName\" desc=\"The name of the schema.\" />" +
                "    <attr name=\"Type\" desc=\"Type of table.\"  />  " +
                "    <attr name=\"TableName\" desc=\"The name of the table.\" />" +
                "  </rsb:info>  " +
                "  <rsb:set attr=\"operation\" value=\"sys_tables\" />  " +
                "  <rsb:call op=\"intacctadoListTables\" >" +
                "    <rsb:push />" +
                "  </rsb:call>" +
                "</rsb:script>"
        );

        // Sys_Views System Table
        schemas.put("SYS_VIEWS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\">" +
                "    <attr name=\"Id\" desc=\"The Id of the table.\" />" +
                "    <attr name=\"SchemaName\" desc=\"The name of the schema.\" />" +
                "    <attr name=\"CatalogName\" desc=\"The name of the schema.\" />" +
                "    <attr name=\"Type\" desc=\"Type of table.\"  />  " +
                "    <attr name=\"TableName\" desc=\"The name of the table.\" />" +
                "  </rsb:info>  " +
                "  <rsb:set attr=\"operation\" value=\"sys_views\" />  " +
                "  <rsb:call op=\"intacctadoListTables\" >" +
                "    <rsb:push />" +
                "  </rsb:call>" +
                "</rsb:script>"
             );

        // TrialBalances View
        schemas.put("TRIALBALANCES.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"TrialBalances\" description=\"\">" +
                "    <attr name=\"reportingperiodname\" xs:type=\"string\" other:clientside=\"true\" />" + 
                "    <attr name=\"glaccountno\"    xs:type=\"string\"  other:internalname=\"glaccountno\"   />" +
                "    <attr name=\"startbalance\"   xs:type=\"double\"   other:internalname=\"startbalance\"  />" +
                "    <attr name=\"debits\"         xs:type=\"double\"   other:internalname=\"debits\"        />" +
                "    <attr name=\"credits\"        xs:type=\"double\"   other:internalname=\"credits\"       />" +
                "    <attr name=\"adjdebits\"      xs:type=\"double\"   other:internalname=\"adjdebits\"     />" +
                "    <attr name=\"adjcredits\"     xs:type=\"double\"   other:internalname=\"adjcredits\"    />" +
                "    <attr name=\"endbalance\"     xs:type=\"double\"   other:internalname=\"endbalance\"    />" +
                "    <attr name=\"reportingbook\"  xs:type=\"string\"   other:internalname=\"reportingbook\" />" +
                "    <attr name=\"currency\"       xs:type=\"string\"   other:internalname=\"currency\"      />" +
                "    " + 
                "    <!-- Pseudo Column definitions -->" +
                "    <input name=\"StartDate\"             desc=\"Required if ReportingPeriodName is not set.\" />" +
                "    <input name=\"EndDate\"               desc=\"Required if ReportingPeriodName is not set.\" />" +
                "    <input name=\"ShowZeroBalances\"      desc=\"Set to true\" />" +
                "    <input name=\"ShowDepartmentDetail\"  desc=\"Required if not using StartDate and EndDate.\" />" +
                "    <input name=\"ShowLocactionDetail\"   desc=\"Required if not using StartDate and EndDate.\" />" +
                "  </rsb:info>" +
                "  <rsb:script method=\"GET\">" +
                "    <rsb:call op=\"intacctadoGetTrialBalances\">" +
                "      <rsb:push/>" +
                "    </rsb:call>" +
                "  </rsb:script>" +
                "</rsb:script>"
        );

        // Warehouse Table
        StringBuilder warehouse = new StringBuilder();
        // Assembles the Warehouse document piece by piece in a StringBuilder instead of one
        // concatenated literal. Fragments are appended in document order with no separators, so
        // each fragment carries its own leading spaces. The result equals one string holding these
        // fragments in sequence.
        warehouse.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">");
        // An empty description attribute on the info element, as in the other table documents
        // here, leaves the table itself undescribed.
        warehouse.append("  <rsb:info title=\"Warehouse\" description=\"\">");
        // Recordno is the only attribute in this document with other:isdeletekey True, while
        // Warehouseid further down is the one marked key true. The column used for deletes is
        // therefore named separately from the key column.
        warehouse.append("    <attr name=\"Recordno\" xs:type=\"long\" readonly=\"true\" description=\"Record Number\" other:internalname=\"RECORDNO\" other:isdeletekey=\"True\"/>");
        warehouse.append("    <attr name=\"Locationid\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Unique Identifier\" other:internalname=\"LOCATIONID\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Name\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Free form name for this warehouse location.\" other:internalname=\"NAME\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Parentid\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Parent warehouse\" other:internalname=\"PARENTID\" other:isdeletekey=\"False\"/>");
        // key true together with columnsize 255 matches the pattern of MultiBook in the financial
        // setup document: the key column gets a shorter size than the 2000 used by the other
        // string columns.
        warehouse.append("    <attr name=\"Warehouseid\" xs:type=\"string\" key=\"true\" columnsize=\"255\" readonly=\"false\" description=\"Unique Identifier\" other:internalname=\"WAREHOUSEID\" other:isdeletekey=\"False\"/>");
        // The column name flattens a dotted internal path, with an underscore where the internal
        // name has a dot. Loc_locationid pairs with LOC.LOCATIONID, and the Manager_name,
        // Contactinfo_contactname and Shipto_contactname lines below follow the same rule.
        warehouse.append("    <attr name=\"Loc_locationid\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Location\" other:internalname=\"LOC.LOCATIONID\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Manager_name\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Manager In Charge\" other:internalname=\"MANAGER.NAME\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Managerid\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Manager In Charge\" other:internalname=\"MANAGERID\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Contactinfo_contactname\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Contact Employee\" other:internalname=\"CONTACTINFO.CONTACTNAME\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Shipto_contactname\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Ship To Contact\" other:internalname=\"SHIPTO.CONTACTNAME\" other:isdeletekey=\"False\"/>");
        // Boolean columns here carry no columnsize, unlike the string columns, since only the
        // string attributes are given a size.
        warehouse.append("    <attr name=\"Usedingl\" xs:type=\"bool\" readonly=\"false\" description=\"Used In GL\" other:internalname=\"USEDINGL\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Status\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Active/Inactive\" other:internalname=\"STATUS\" other:isdeletekey=\"False\"/>");
        // The audit columns Whencreated, Whenmodified, Createdby and Modifiedby are all readonly
        // true, so only the service sets them; inserts and updates are not expected to supply
        // them.
        warehouse.append("    <attr name=\"Whencreated\" xs:type=\"datetime\" readonly=\"true\" description=\"timestamp marking last time this was created.\" other:internalname=\"WHENCREATED\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Whenmodified\" xs:type=\"datetime\" readonly=\"true\" description=\"timestamp marking last time this was changed.\" other:internalname=\"WHENMODIFIED\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Createdby\" xs:type=\"long\" readonly=\"true\" description=\"User who created this.\" other:internalname=\"CREATEDBY\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Modifiedby\" xs:type=\"long\" readonly=\"true\" description=\"User who modified this.\" other:internalname=\"MODIFIEDBY\" other:isdeletekey=\"False\"/>");
        // The three Megaentity columns are read-only and describe the entity where the record was
        // created, as their descriptions state.
        warehouse.append("    <attr name=\"Megaentitykey\" xs:type=\"long\" readonly=\"true\" description=\"Created at - Entity key\" other:internalname=\"MEGAENTITYKEY\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Megaentityid\" xs:type=\"string\" columnsize=\"2000\" readonly=\"true\" description=\"Created at - Entity ID\" other:internalname=\"MEGAENTITYID\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Megaentityname\" xs:type=\"string\" columnsize=\"2000\" readonly=\"true\" description=\"Created at - Entity name\" other:internalname=\"MEGAENTITYNAME\" other:isdeletekey=\"False\"/>");
        warehouse.append("    <attr name=\"Notes\" xs:type=\"string\" columnsize=\"2000\" readonly=\"false\" description=\"Notes\" other:internalname=\"NOTES\" other:isdeletekey=\"False\"/>");
        warehouse.append("  </rsb:info>");
        // Four method sections follow: GET, POST, MERGE and DELETE. Each wraps a single call to
        // its op, in turn intacctadoSelect, intacctadoInsert, intacctadoUpdate and
        // intacctadoDelete, with rsb:push nested inside rsb:call. Sys_Data instead uses the
        // shorter rsb:push op form for the same four ops.
        warehouse.append("  <rsb:script method=\"GET\">");
        warehouse.append("    <rsb:call op=\"intacctadoSelect\">");
        warehouse.append("      <rsb:push/>");
        warehouse.append("    </rsb:call>");
        warehouse.append("  </rsb:script>");
        // POST maps to the insert op, so new rows are created through this section.
        warehouse.append("  <rsb:script method=\"POST\">");
        warehouse.append("    <rsb:call op=\"intacctadoInsert\">");
        warehouse.append("      <rsb:push/>");
        warehouse.append("    </rsb:call>");
        warehouse.append("  </rsb:script>");
        // MERGE maps to the update op, in the same way as in the Sys_Data document.
        warehouse.append("  <rsb:script method=\"MERGE\">");
        warehouse.append("    <rsb:call op=\"intacctadoUpdate\">");
        warehouse.append("      <rsb:push/>");
        warehouse.append("    </rsb:call>");
        warehouse.append("  </rsb:script>");
        // DELETE maps to the delete op; the attribute marked other:isdeletekey True above is what
        // this document flags for deletes.
        warehouse.append("  <rsb:script method=\"DELETE\">");
        warehouse.append("    <rsb:call op=\"intacctadoDelete\">");
        warehouse.append("      <rsb:push/>");
        warehouse.append("    </rsb:call>");
        warehouse.append("  </rsb:script>");
        // Closes the outer script element opened by the first append. Without it the stored
        // document would not be well-formed XML.
        warehouse.append("</rsb:script>");
        // toString returns a new String, so the map keeps the content as it stands at this point,
        // independent of later changes to the builder.
        schemas.put("WAREHOUSE.RSD", warehouse.toString());

        // Empties the builder after its content has been stored; the string already placed in the
        // map does not change.
        warehouse.setLength(0);

        ///////////////////// STORED PROCEDURES /////////////////////

        schemas.put("CREATECUSTOMREPORTSCHEMA.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"CreateCustomReportSchema\" desc=\"Creates a schema file for the specified table or view.\">" +
                "    <input name=\"ReportName\"      desc=\"The name of the custom report.\" required=\"True\"/>" +
                "    <input name=\"FileName\"        desc=\"The full file path and name of the schema to generate.\" required=\"False\"/>" +
                "    <output name=\"Result\"         desc=\"Returns Success or Failure.\"/>" +
                "  </rsb:info>" + 
                "  " +
                "  <rsb:set attr=\"Operation\" value=\"intacctSetRelationship\" />" +
                "  <rsb:call op=\"intacctadoCreateCustomReportSchema\" out=\"toout\" ignoreprefix=\"intacct\">" +
                "    <rsb:push item=\"toout\" />" +
                "  </rsb:call>" +
                "</rsb:script>"
             );
        
        // Create Schema Stored Procedure
        schemas.put("CREATESCHEMA.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                        "  <rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\">" +
                        "    <input name=\"TableName\"       desc=\"The name of the table or view.\" required=\"True\"/>" +
                        "    <input name=\"FileName\"        desc=\"The full file path and name of the schema to generate. Ex : 'C:\\\\Users\\\\User\\\\Desktop\\\\SmartSheet\\\\sheet.rsd'\" required=\"True\"/>" +
                        "    <input name=\"DocParId\"       desc=\"Name of a document type. Used to retrieve custom fields for that document type\" required=\"False\"/>" +
                        "    <output name=\"Result\"         desc=\"Returns Success or Failure.\"/>" +
                        "  </rsb:info>" +
                        "  <rsb:set attr=\"_input.rsdattr:entityname\" value=\"[TableName | def()]\"/>" +
                        "  <rsb:set attr=\"_input.rsdattr:_schemadocparid\" value=\"[DocParId | def()]\"/>" +
                        "  <rsb:set attr=\"_input.docparid\" value=\"[DocParId | def()]\"/>" +
                        "  " +
                        "  <rsb:set attr=\"_input.getop\" value=\"intacctadoSelect\"/>" +
                        "  <rsb:set attr=\"_input.mergeop\" value=\"intacctadoUpdate\"/>" +
                        "  <rsb:set attr=\"_input.postop\" value=\"intacctadoInsert\"/>" +
                        "  <rsb:set attr=\"_input.deleteop\" value=\"intacctadoDelete\"/>" +
                        "    " +
                        "  <rsb:call op=\"intacctadoCreateEntitySchema\">" +
                        "    <rsb:push/>" +
                        "  </rsb:call>" +
                        "</rsb:script>"
            );

        // GetCustomFields Stored Procedure
        schemas.put("GETCUSTOMFIELDS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"GetCustomFields\" description=\"Retrieves a list of keys in an object.\">" +
                "    <input name=\"Object\"      desc=\"The table containing the relationship column to set.\"   required=\"true\"/>   " +
                "    <input name=\"Key\"        desc=\"Output the results from the call.\" required=\"true\" />" +
                "    <output name=\"*\"        desc=\"Output the results from the call.\" />    " +
                "  </rsb:info>" +
                "  <rsb:set attr=\"Operation\" value=\"intacctGetCustomFields\" />" +
                "  <rsb:call op=\"intacctadoStoredProcedures\" out=\"toout\" ignoreprefix=\"intacct\">" +
                "\t<rsb:unset attr=\"xml:*\"/>" +
                "    <rsb:push item=\"toout\" />" +
                "  </rsb:call>    " +
                "</rsb:script>"
        );

        // GetKeys Stored Procedure
        schemas.put("GETKEYS.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"GetKeys\" description=\"Retrieves a list of keys in an object.\">" +
                "    <input name=\"Object\"      desc=\"The table containing the relationship column to set.\"   required=\"true\"/>   " +
                "    <output name=\"Key\"        desc=\"Output the results from the call.\" />    " +
                "  </rsb:info>" +
                "  <rsb:set attr=\"Operation\" value=\"intacctGetKeys\" />" +
                "  <rsb:call op=\"intacctadoStoredProcedures\" out=\"toout\" ignoreprefix=\"intacct\">" +
                "\t<rsb:unset attr=\"xml:*\"/>" +
                "    <rsb:push item=\"toout\" />" +
                "  </rsb:call>    " +
                "</rsb:script>"
        );

        // GetRelationshipColumns Stored Procedure
        schemas.put("GETRELATIONSHIPCOLUMNS.RSB", "<rsb:script xmlns:rsb='http://www.rssbus.com/ns/rsbscript/2'>" +
                "  <rsb:info title='GetRelationshipColumns' description='Sets relationship columns in Intacct.'>" +
                "    <input name='TableName'             desc='The table containing the relationship columns to retrieve.'   required='true'/>   " +
                "    <output name='Id'                   desc='The Id of the relationship column.'/>" +
                "    <output name='Name'                 desc='The name of the relationship column.'/>" +
                "    <output name='Relationship'         desc='A description of the relationship column.'/>" +
                "    <output name='RelatedObject'        desc='The object that is related to this column'/>    " +
                "  </rsb:info>" +
                "  <rsb:set attr='Operation' value='intacctGetRelationship' />" +
                "  <rsb:call op='intacctadoStoredProcedures' out='toout' ignoreprefix='intacct'>" +
                "    <rsb:push item='toout' />" +
                "  </rsb:call>    " +
                "</rsb:script>"
        );

        // SetRelationship Stored Procedure
        schemas.put("SETRELATIONSHIP.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SetRelationship\" description=\"Sets relationship columns in Intacct.\">" +
                "    <input name=\"TableName\"               desc=\"The table containing the relationship column to set.\"   required=\"true\"/>" +
                "    <input name=\"Id\"                      desc=\"The Id of the record to apply the relationship to.\"     required=\"true\"/>" +
                "    <input name=\"RelationshipColumn\"      desc=\"The name of the relationship column.\"                   required=\"true\"/>" +
                "    <input name=\"RelationshipValue\"       desc=\"The value to apply to the relationship column.\"         required=\"true\"/>   " +
                "    <output name=\"Success\"                desc=\"A boolean indicating if the operation was successful.\"/>    " +
                "  </rsb:info>" +
                "  <rsb:set attr=\"Operation\" value=\"intacctSetRelationship\" />" +
                "  <rsb:call op=\"intacctadoStoredProcedures\" out=\"toout\" ignoreprefix=\"intacct\">" +
                "    <rsb:push item=\"toout\" />" +
                "  </rsb:call>    " +
                "</rsb:script>"
        );

        /*
         * System procedures and tables
         */
        schemas.put("SYS_ACTIVATELICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\">" +
                "    <input name=\"ProductKey\"   required =\"true\"     desc=\"The product key to be activated.\"/>" +
                "    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>" +
                "  </rsb:info>" +
                "  <rsb:push op=\"coreInstallLicense\"/>" +
                "</rsb:script>"
        );

        // Hidden system procedure (other:ishidden true) whose CacheType input lists its allowed
        // values. Like the other entries in this group, it pushes straight to a core op without an
        // rsb:call wrapper and declares no outputs.
        schemas.put("SYS_CLEARMETADATACACHE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\">" +
                "    <input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" />" +
                "    <input name=\"Name\" desc=\"The table or procedure name.\"/>" +
                "  </rsb:info>" +
                "  <rsb:push op=\"coreClearMetadataCache\"/>" +
                "</rsb:script>"
        );

        // Uses the same op, coreInstallLicense, as the activation entry above. The two differ only
        // in their declared inputs: this one takes Name and Email where the other takes
        // ProductKey, alongside the shared FileLocation.
        schemas.put("SYS_INSTALLTRIALLICENSE.RSB", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\">" +
                "    <input name=\"Name\"         required =\"true\"     desc=\"The user name.\"/>" +
                "    <input name=\"Email\"        required =\"true\"     desc=\"The user email address.\"/>" +
                "    <input name=\"FileLocation\" required =\"true\"     desc=\"The location to store the license file.\"/>" +
                "  </rsb:info>" +
                "  <rsb:push op=\"coreInstallLicense\"/>" +
                "</rsb:script>"
        );

        // Declares attributes only and has no script section, so it supplies column metadata but
        // no operation. NextPageToken is tagged other:extension api_call, and the table itself is
        // marked other:isinternal true.
        schemas.put("SYS_EXTENSIONCOLUMNS.RSD", "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\">" +
                "  <rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\">" +
                "    <attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" />" +
                "  </rsb:info>" +
                "</rsb:script>"
        );

    }

    /**
     * Private constructor, so instances come only from forConnection, which getDefault calls. That
     * keeps the schemas field set up as the factory intends.
     */
    private IntacctSchemas() {
    }

    /**
     * Returns the schema document stored under the given file name (case-insensitive),
     * or <code>null</code> if there is none.
     */
    public String getSchema(String tableOrViewNameWithExtensions) {
        // Null and empty names both return null without touching the map. The null test must come
        // first, because calling length() on null would throw NullPointerException.
        if (tableOrViewNameWithExtensions != null && tableOrViewNameWithExtensions.length() > 0) {
            // Stored keys are upper case, so folding the request makes the match case-insensitive.
            // For example, "Sys_Tables.rsd" becomes "SYS_TABLES.RSD" and is found.
            String key = tableOrViewNameWithExtensions.toUpperCase();
            // A name without its extension, such as "WAREHOUSE", misses here and returns null,
            // because every key ends in .RSD or .RSB.
            if (schemas.containsKey(key))
                return schemas.get(key);
            else
                return null;
        } else
            return null;
    }

    /**
     * Gets a value indicating if this schema can be found.
     * @param tableOrViewNameWithExtensions the schema file name
     * @return <code>true</code> if the schema can be found, otherwise <code>false</code>;
     */
    public boolean hasSchema(String tableOrViewNameWithExtensions) {
        // Delegates to getSchema, so it uses the same case folding and returns false for null,
        // empty or unknown names.
        return getSchema(tableOrViewNameWithExtensions) != null ? true : false;
    }

    /**
     * Returns the keys exactly as stored: upper case, with extension, in Hashtable enumeration
     * order rather than the order of the puts. For a connection name with no registry, the
     * instance holds the empty table, and the result is an empty array.
     */
    public String[] getSchemaNames() {
        // The enumeration walks the same table whose size sizes the array on the next line.
        Enumeration<String> keys = schemas.keys();
        // The array is sized from size() before the copy, so it has one slot per key present at
        // that moment.
        String[] names = new String[schemas.size()];
        int i = 0;
        // Each pass stores one key and advances the index, so the loop fills exactly size() slots
        // as long as the map does not change during the copy.
        while (keys.hasMoreElements())
            names[i++] = keys.nextElement();
        // The array is newly made on each call, so a caller may reorder or change it without
        // affecting the registry.
        return names;
    }

    /**
     * Gets the default repository for Sage Intacct.
     * @return the default IntacctSchemas repository for Sage Intacct.
     * @throws DriverException as declared by the signature.
     */
    public static IntacctSchemas getDefault() throws DriverException {
        // Delegates to forConnection with the same name the static block registers. Both sides are
        // upper-cased, so the literal's mixed case still matches and the built-in registry is
        // returned.
        return forConnection("SageIntacct");
    }

    /**
     * Gets the repository registered under the given name.
     * @param connectionName The name of the registry to look up (case-insensitive).
     *                       An unknown name yields an empty repository.
     * @return The IntacctSchemas for the passed in name.
     * @throws DriverException as declared by the signature.
     */
    public static IntacctSchemas forConnection(String connectionName) {
        // connectionName must be non-null, since calling toUpperCase on null throws
        // NullPointerException before any lookup. Folding the case means, for example,
        // "sageintacct" and "SAGEINTACCT" both reach the key stored in the static block.
        String key = connectionName.toUpperCase();
        // A new object is made on every call, so two calls return distinct instances that share
        // the same registry map when the name is known.
        IntacctSchemas result = new IntacctSchemas();
        // On a miss, the instance keeps the empty table it was constructed with. getSchema then
        // returns null for every name and getSchemaNames returns an empty array, instead of the
        // call failing.
        if (registries.containsKey(key))
            result.schemas = registries.get(key);
        // The returned instance reads directly from the shared static map, so it reflects exactly
        // what the static initializer stored.
        return result;
    }
}
