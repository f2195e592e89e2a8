/*
 * Immutable carrier for a single int code set at construction.
 */
package app.event;

public class CodeHolder {

	private int code ;
	
	public CodeHolder(int code){
		this.code = code ;
	}

	public int getCode() {
		return code;
	}

	
}
