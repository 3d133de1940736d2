/*
 * Maps each key to a Vector collecting every value set under it, so repeated set calls with one
 * key append rather than overwrite. The backing Hashtable holds these lists; get returns the
 * stored Vector itself, while enumeration copies all lists into one new Vector. The size method
 * counts keys, not values.
 */
package com.valrirex.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Hash table which maintains multiple values at each key.
 * 
 */
public class TrueHashTable {

	
    private Hashtable m_htEntry = null; 

    public TrueHashTable()
    {
        m_htEntry = new Hashtable();
    }

    public TrueHashTable(int par_nInitialCapacity)
    {
        m_htEntry = new Hashtable(par_nInitialCapacity);
    }

    public TrueHashTable(int par_nInitialCapacity, float par_fLoadFactor)
    {
        m_htEntry = new Hashtable(par_nInitialCapacity, par_fLoadFactor);
    }

    public TrueHashTable(Map par_map)
    {
        throw new UnsupportedOperationException();
    }

	/**
	 * Values under a key keep insertion order and duplicates are kept; a null key makes the
	 * Hashtable throw NullPointerException.
	 */
	public void set(Object par_key, Object par_value)
    {
        if (m_htEntry.containsKey(par_key))
        {
            Vector tmpVec = (Vector) m_htEntry.get(par_key);
            tmpVec.add(par_value);			
            m_htEntry.put(par_key, tmpVec);
        }
        else
        {
            // Capacity 1 with increment 1 keeps single-value keys small, growing one slot per
            // extra value.
            Vector tmpVec = new Vector(1, 1);
            tmpVec.add(par_value);			
            m_htEntry.put(par_key, tmpVec);
        }
    }

    public Vector get(Object par_key)
    {
        if (m_htEntry.containsKey(par_key))
        {
            return (Vector) m_htEntry.get(par_key);
        }
        else
        {
            return null; // returns null if no element found with that par_key
        }
    }

    /**
     * Values come out grouped by key in the Hashtable's unspecified order; e.g. a to [1,2] and b
     * to [3] yields 1,2,3 or 3,1,2.
     */
    public Enumeration enumeration()
    {
        Iterator i = m_htEntry.values().iterator();
        Vector retVec = null;

        while (i.hasNext())
        {

            if (retVec == null)
            {
                // The key count is a lower bound on total values, since each stored list holds at
                // least one.
                retVec = new Vector(m_htEntry.size(), 5);
            }

            Vector valueVector = (Vector) i.next();
			
            Enumeration fetchedEnum = valueVector.elements();
			
            while (fetchedEnum.hasMoreElements())
            {
                retVec.add(fetchedEnum.nextElement());
            }
        }

        // An empty table gives an empty enumeration, never null.
        if (retVec == null)
        {
            return new Vector().elements();
        }
		
        return retVec.elements();			
	}

    public java.util.Enumeration getKeys()
    {
        return m_htEntry.keys();
    }

    public boolean isEmpty()
    {
        return m_htEntry.isEmpty();
    }

    public void removeAll()
    {
        m_htEntry.clear();
    }

    public int size()
    {
        return m_htEntry.size();
    }
}
