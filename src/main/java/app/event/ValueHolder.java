/*
 * Carries an int or a boolean; the boolean constructor sets value to -1, the int one leaves flag
 * false.
 */
package app.event;

public class ValueHolder {

	private int value ;
	private boolean flag ;
	
	public ValueHolder(int value){
		this.value = value ;
	}
	
	public int getValue() {
		return value;
	}

	public boolean isFlag() {
		return flag;
	}

	public ValueHolder(boolean flag){
		this.value = -1 ;
		this.flag = flag ;
	}
	
}
