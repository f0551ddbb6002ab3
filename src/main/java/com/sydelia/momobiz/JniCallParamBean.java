/*
 * A mutable holder with two string slots, three int slots, one long slot and one boolean slot.
 * Each getter returns what its setter last stored, or the Java default (null, 0, false) if it was
 * never set.
 */
package com.sydelia.momobiz;

/**
 * The arguments of one JniMomo request, carried to CrMainHandler as the message's obj.
 */
public class JniCallParamBean {
	/**
	 * Both string slots start null, so a reader must not rely on them unless the sender set them.
	 */
	private String strArg;
	private String strArg2;
	private int intArg;
	private int intArg1;
	private int intArg2;
	private long longArg;
	private boolean boolArg;

	public String getStrArg() {
		return strArg;
	}

	public void setStrArg(String strArg) {
		this.strArg = strArg;
	}

	public String getStrArg2() {
		return strArg2;
	}

	public void setStrArg2(String strArg2) {
		this.strArg2 = strArg2;
	}

	public int getIntArg() {
		return intArg;
	}

	public void setIntArg(int intArg) {
		this.intArg = intArg;
	}

	public int getIntArg1() {
		return intArg1;
	}

	public void setIntArg1(int intArg1) {
		this.intArg1 = intArg1;
	}

	public int getIntArg2() {
		return intArg2;
	}

	public void setIntArg2(int intArg2) {
		this.intArg2 = intArg2;
	}

	public long getLongArg() {
		return longArg;
	}

	public void setLongArg(long longArg) {
		this.longArg = longArg;
	}

	public boolean isBoolArg() {
		return boolArg;
	}

	public void setBoolArg(boolean boolArg) {
		this.boolArg = boolArg;
	}
}
