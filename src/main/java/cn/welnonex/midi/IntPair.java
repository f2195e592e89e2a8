/*
 * Mutable holder for two public int values, with no behavior of its own.
 */
package cn.welnonex.midi;

class IntPair 
{
	public int first;  
	public int second; 
}
