package RaltaTor;

class SequenceWriter extends DerWriter
{
	void finish()
	{
		// Wraps the written content in a DER SEQUENCE, tag 0x30.
		wrap(0x30);
	}
}
