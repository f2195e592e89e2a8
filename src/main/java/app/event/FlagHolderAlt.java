/*
 * Immutable carrier for a single boolean flag set at construction.
 */
package app.event;

public class FlagHolderAlt {

	private boolean flag ;
	
	public FlagHolderAlt(boolean flag){
		this.flag = flag ;
	}

	public boolean getFlag() {
		return flag;
	}
	
}
