/*
 * A callback that receives a schema entry whose label has changed.
 */
package RaltaTor;

public interface LabelListener
{
	void onLabelChanged(IntacctSchemaEntry entry);
}
