/*
 * Base for socket classes that share a lock object, which falls back to the instance itself when
 * none is given. It keeps the first transport error reported. processEvents waits on the lock for
 * up to 100 ms and wakes early when the lock is notified.
 */
package RaltaTor;

abstract class SocketBase
{
	protected final double javaVersion = Double.parseDouble(System.getProperty("java.specification.version"));
	protected final Object lock;
	protected TransportException pendingError;

	protected SocketBase(Object lock)
	{
		this.lock = lock == null ? this : lock;
	}

	void reportError(TransportException error)
	{
		synchronized (lock)
		{
			// Only the first error is kept; later reports are dropped.
			if (pendingError == null)
				pendingError = error;
		}
	}

	Object getPendingResult()
	{
		return pendingError;
	}

	void processEvents()
	{
		synchronized (lock)
		{
			try
			{
				lock.wait(100);
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag so code further up can still see the interruption.
				Thread.currentThread().interrupt();
			}
		}
	}
}
