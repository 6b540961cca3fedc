package RaltaTor;

/** A FROM table that is one of the sys_ metadata tables. */
public class MetaTableSource extends TableSource {

	public MetaTableSource(String name, String alias) {
		super(name, alias);
	}
}
