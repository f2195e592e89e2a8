/*
 * Immutable carrier for a single boolean flag set at construction.
 */
package app.event;

public class FlagHolder {

	private boolean flag ;
	
	public FlagHolder(boolean flag){
		this.flag = flag ;
	}

	public boolean getFlag() {
		return flag;
	}
	
}
