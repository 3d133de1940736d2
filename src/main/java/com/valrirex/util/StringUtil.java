/*
 * Replaces every non-overlapping occurrence of one substring with another, scanning left to right.
 */
package com.valrirex.util;

public class StringUtil 
{
    
    public static String replace(String str, String oldStr, String newStr)
    {
        // An empty search string would never advance the loop
        if (oldStr.length() == 0)
        {
            return str;
        }
        StringBuffer result = new StringBuffer();
        int ix = 0;
        int from = 0;
        // E.g. replace("aaa","aa","b"): the match at 0 appends "b", from becomes 2, no further
        // match, and the tail "a" gives "ba".
        while( (ix = str.indexOf(oldStr, from)) != -1 )
        {
            result.append(str.substring(from, ix));
            result.append(newStr);
            from = ix + oldStr.length();
        }
        if( from < str.length() )
        {
            result.append(str.substring(from));
        }
        return result.toString();
    }

}
