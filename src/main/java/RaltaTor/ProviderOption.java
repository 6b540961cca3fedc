package RaltaTor;

public enum ProviderOption {
	CustomizedSysCatalogs,
	CustomizedSysTables,
	CustomizedSysViews,
	CustomizedSysTableColumns,
	CustomizedSysViewColumns,
	CustomizedTableTypeExtension,
	Dialect,
	EnableEFAdvancedQuery,
	ExpandCatalogSchemas,
	IdentifierOpenQuote,
	IdentifierCloseQuote,
	IdentifierPattern,
	KeyProperties,
	NumericFunctions,
	PreferredCacheOptions,
	ReplicationSkipTables,
	ReplicationTimeCheckColumns,
	SortTables,
	StringFunctions,
	SupportTransaction,
	SupportsMultipleCatalogs,
	SupportsMultipleSchemas,
	TimeDateFunctions
}
