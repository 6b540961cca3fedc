/*
 * Stack of ints on an array that doubles when full. push grows the array as soon as the count
 * reaches capacity, so the next push always has a free slot; pop and peek on an empty stack index
 * -1 and throw ArrayIndexOutOfBoundsException.
 */
package RaltaTor;

class IntStack
{
	private int[] elements = new int[16];
	private int capacity = 16;
	private int size = 0;

	public void clear()
	{
		// Only the count is reset; the array keeps its grown size.
		this.size = 0;
	}

	public void push(int val)
	{
		this.elements[(this.size++)] = val;

		if (this.size == this.capacity)
		{
			this.capacity *= 2;
			int[] newElements = new int[this.capacity];
			System.arraycopy(this.elements, 0, newElements, 0, this.size);
			this.elements = newElements;
		}
	}

	public int pop()
	{
		return this.elements[(--this.size)];
	}

	public int peek()
	{
		return this.elements[(this.size - 1)];
	}

	public int depth()
	{
		return this.size;
	}
}
