/*
 * Declares a sink that adds, removes and peeks batch items, counts them and flushes.
 */
package RaltaTor;

interface BatchSink
{
	public void addRecord(BatchItem record) throws Exception;

	public void removeRecord(BatchItem record) throws Exception;

	public BatchItem peekRecord();

	public int count();

	public void flush();
}
