/*
 * Named integer key codes so handlers can compare an event's code against constants; the letter
 * values equal their uppercase ASCII codes.
 */
package org.valredor.utils;

public class Keyboard {
	 
	
	public final static int KEY_Q = 81;
	public final static int KEY_X = 88;
	public final static int KEY_Z = 90;
	public final static int KEY_F1 = 112;
	public final static int KEY_F2 = 113;
	public final static int KEY_F5 = 116;
	public final static int KEY_B = 66;
	public final static int KEY_C = 67;
	public final static int KEY_V = 86;
	public final static int KEY_N = 78;
	public final static int KEY_D = 68;
	public final static int KEY_L = 76;
	public final static int KEY_INSERT = 45;
	public final static int KEY_SUPR = 46;


}
