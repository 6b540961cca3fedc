package RaltaTor;

class bm extends DerWriter
{
	void finish()
	{
		wrap(0x30);
	}
}
