/*
 * Turns XML into sync blocks of table changes with before and after column values, driven by
 * events from a streaming XML reader. A state field tracks whether parsing is idle, inside a sync,
 * inside a before or after block, or inside a row element. The first element in a before or after
 * block names the table, and its attributes become column values. Each child element's text
 * becomes another column value. Handlers record an error instead of throwing, start and end events
 * are ignored once an error is set, and getResults throws it after parsing.
 */
package RaltaTor;

import java.util.ArrayList;
import java.util.List;

public class RowSetParser implements XmlEventHandler
{

	/**
	 * IDLE is outside any sync and SYNC is inside one. BEFORE and AFTER are inside those blocks
	 * before the row element, and ROW is inside the row element.
	 */
	private static final int STATE_IDLE		= 0;
	private static final int STATE_BEFORE	= 1;
	private static final int STATE_AFTER	= 2;
	private static final int STATE_ROW		= 3;
	private static final int STATE_SYNC		= 4;
	/**
	 * Attribute on an after element that marks its table change as an upsert when it decodes to
	 * true.
	 */
	private static final String upsertFlag = "isupsert";
	
	private int state;
	private XmlReader parser;
	/**
	 * First error found. Element handlers stop on it, and getResults throws it.
	 */
	private Exception error;
	
	private String input = null;
	/**
	 * Name of the current child element inside a row, whose text collects into currentValue.
	 */
	private String currentTable = "";
	private String currentValue = "";
	private List<SyncBlock> results = new ArrayList<SyncBlock>();
	/**
	 * Column list, before or after, of the current table change. It is set to null when a sync
	 * ends.
	 */
	private List<ColumnValue> rows;
	/**
	 * Sync block being filled, or null outside a sync, in which case before and after are errors.
	 */
	private SyncBlock currentBlock = null;
	
	public RowSetParser(String input)
	{
		Object locator = new Object();
		parser = new XmlReader(this, locator);
		
		parser.init();
		parser.configure("CacheContent=false");
		state = STATE_IDLE;
		this.input = input;
	}

	public SyncBlock[] getResults() throws Exception
	{
		parser.parse(input);
		if (error != null)
		{
			throw error;
		}
		return results.toArray(new SyncBlock[0]);
	}

	@Override
	public void onText(String text)
	{
		if (state == STATE_ROW)
		{
			// Only text inside a row is kept, XML-decoded. A later text event replaces the earlier
			// one.
			currentValue = StringUtil.xmlDecode(text);
		}
	}

	@Override
	public void onComment(String text)
	{

	}

	@Override
	public void onEndElement(String namespaceURI, String elementName, String rawName, boolean selfClosing)
	{
		if (error != null)
		{
			return;
		}
		
		String localName = stripPrefix(elementName);
		// Closing a column element stores its name and text as one column value.
		if (state == STATE_ROW && localName.equalsIgnoreCase(currentTable))
		{
			if (rows != null)
			{
				rows.add(new ColumnValue(currentTable, currentValue));
			}
		}
		else if (localName.equalsIgnoreCase("after"))
		{
			// Closing an after clears the block's table, so the next before or after starts a new
			// table change.
			if (currentBlock != null) 
			{
				currentBlock.table = null;
			}
			state = STATE_AFTER;
		}
		else if (localName.equalsIgnoreCase("before"))
		{
			// Closing a before keeps the table, so a following after adds its rows to the same
			// table change.
			state = STATE_BEFORE;
		}
		else if (localName.equalsIgnoreCase("sync"))
		{
			currentBlock = null;
			rows = null;
			state = STATE_IDLE;
		}
	}
	
	@Override
	public void onCData(String data)
	{
		return;
	}

	@Override
	public void onMeta(int level, String name)
	{
		return;
	}

	@Override
	public void onDoctype(String name, String[] values)
	{
		return;
	}

	@Override
	public void onStartPrefixMapping(String prefix)
	{
		return;
	}

	@Override
	public void onEndPrefixMapping(String name)
	{
		return;
	}

	@Override
	public void onEntityReference(String name)
	{
		return;
	}

	@Override
	public void onProcessingInstruction(String name, String value)
	{
		return;
	}

	@Override
	public void onStartElement(String namespaceURI, String elementName, String rawName, boolean selfClosing)
	{
		if (error != null)
		{
			return;
		}
		
		String localName = stripPrefix(elementName);
		
		// A before or after outside a sync records an error instead of dereferencing the null
		// block.
		if (currentBlock == null && (localName.equalsIgnoreCase("after") || localName.equalsIgnoreCase("before")))
		{
			error = new Exception("The <before> and <after> blocks must be contained in <sync> blocks. Error Position: (" + this.parser.line + "," + this.parser.getColumn() + ").");
			return;
		}
		if (localName.equalsIgnoreCase("after"))
		{
			// An after reuses the table opened by a preceding before, or opens a new one if there
			// was none.
			if (currentBlock.table == null)
			{
				currentBlock.table = currentBlock.addTable();
			}

			state = STATE_AFTER;
			// Once upsert is true it stays true. The loop returns as soon as the flag is found,
			// and attributes that fail to read or convert are skipped.
			if (!currentBlock.table.upsert)
			{
				for (int i = 0; i < parser.getAttributeCount(); i++)
				{
					try
					{
						if (StringUtil.equalsIgnoreCase(parser.getAttributeName(i), upsertFlag) &&
								StringUtil.toBoolean(StringUtil.xmlDecode(parser.getAttributeValue(i)), false))
						{
							currentBlock.table.upsert = true;
							return;
						}			
					}
					catch (Exception ex)
					{
						continue;
					}
				}
			}
			
		}
		else if (localName.equalsIgnoreCase("before"))
		{
			// Each before opens a new table change in the block.
			currentBlock.table = currentBlock.addTable();
			state = STATE_BEFORE;
		}
		else if (localName.equalsIgnoreCase("sync"))
		{
			currentBlock = new SyncBlock();
			this.results.add(currentBlock);
			state = STATE_SYNC;
		}
		else if (state == STATE_AFTER || state == STATE_BEFORE)
		{
			if (currentBlock.table == null)
			{
				error = new Exception("The <before> and <after> blocks must be contained in <sync> blocks. More than one set of <before> and <after> blocks must appear in pairs. Error Position: (" + this.parser.line + "," + this.parser.getColumn() + ").");
				return;
			}
			
			TableChange table = currentBlock.table;
			String tableName = table.name;
			// The paired block must use the same element name. With before and acct, an after with
			// acct fills the same table, while an after with other records a mismatch error.
			if (tableName.length() == 0)
			{
				table.name = localName;
			}
			else
			{
				if (!tableName.equalsIgnoreCase(localName))
				{
					error = new Exception("The table name does not match. Expected: [" + tableName + "]. Error Position: (" + this.parser.line + "," + this.parser.getColumn() + ").");
				}
			}

			rows = (state == STATE_AFTER ? table.afterRows : table.beforeRows);
			for (int i = 0; i < parser.getAttributeCount(); i++)
			{	
				rows.add(new ColumnValue(parser.getAttributeName(i), StringUtil.xmlDecode(parser.getAttributeValue(i))));
			}
			state = STATE_ROW;
		}
		else if (state == STATE_ROW)
		{
			// Each child of the row starts a new column value, reset to empty in case the element
			// has no text.
			currentTable = localName;
			currentValue = "";
		}
		else if (state != STATE_IDLE)
		{
			this.error = new Exception("Unexpected element encountered: [" + elementName + "]");
		}
	}
	
	@Override
	public void onEntityDeclaration(String name, String value)
	{
		return;
	}

	
	/**
	 * Drops everything up to the first colon, so ns:after becomes after.
	 */
	private static String stripPrefix(String name)
	{
		int index;
		String result = name;

		if ((index = result.indexOf(':')) > -1)
		{
			result = name.substring(index + 1);
		}

		return result;
	}
}
