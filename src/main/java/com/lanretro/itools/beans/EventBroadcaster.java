package com.lanretro.itools.beans;

import com.lanretro.itools.lang.Debug;

import java.lang.reflect.Method;
import java.util.EventObject;
import java.util.Vector;

/**
 * Sends an event to each listener through the listener's public method of a given name.
 */
public class EventBroadcaster
{

	private Vector listeners = new Vector();

	/**
	 * With unique, a listener already added is not added again.
	 */
	public synchronized void addListener(Object listener, boolean unique)
	{
		if (!unique || !listeners.contains(listener))
			listeners.addElement(listener);
	}

	/**
	 * Removes the first registration of listener, or with all every one.
	 */
	public synchronized void removeListener(Object listener, boolean all)
	{
		while (listeners.removeElement(listener) && all)
			;
	}

	/**
	 * Calls methodName(event) on each listener that has such a public method.
	 */
	public void fireEvent(EventObject event, String methodName)
	{
		Object[] targets;
		synchronized (this)
		{
			targets = listeners.toArray();
		}

		for (int i = 0; i < targets.length; i++)
		{
			Method[] methods = targets[i].getClass().getMethods();
			for (int j = 0; j < methods.length; j++)
			{
				Class[] types = methods[j].getParameterTypes();
				if (!methods[j].getName().equals(methodName) || types.length != 1 || !types[0].isInstance(event))
					continue;

				try
				{
					methods[j].setAccessible(true);
					methods[j].invoke(targets[i], new Object[] { event });
				}
				catch (Exception e)
				{
					Debug.logException(e);
				}
				break;
			}
		}
	}

}
