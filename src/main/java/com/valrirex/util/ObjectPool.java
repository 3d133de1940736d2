package com.valrirex.util;

import java.util.Hashtable;

/**
 * A general purpose object pool/cache. Intended to reduce 
 * memory consumption.
 */ 
public final class ObjectPool
{
	/**
	 * Each object is stored as both key and value, so looking up an equal object returns the first
	 * instance that was added.
	 */
	private Hashtable pool = new Hashtable();

	/**
	 * Lookup up the given object. If a match is found, return the match. Otherwise,
	 * add <tt>object</tt> to the pool and return <tt>object</tt>. The 
	 * object's equals method is used to determine if two objects are the same.
	 *
	 * @param object Object to lookup and add to cache if object cannot be found.
	 * @return Found object or an added object.
	 */
	public Object lookupOrAdd(Object object)
	{
		// Hashtable rejects null, so a null object throws NullPointerException.
		Object pooledObject = pool.get(object);
		if (pooledObject != null)
		{
			return pooledObject;
		}
		else
		{
			pool.put(object, object);
			return object;
		}
	}

	public void remove(Object object)
	{
		pool.remove(object);
	}

    public void clear()
    {
        pool.clear();
    }

    public int size()
    {
        return pool.size();
    }
}
