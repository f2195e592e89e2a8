/*
 * Immutable carrier for a single int id set at construction.
 */
package app.event;

public class IdHolder {

	private int id ;
	
	public IdHolder(int id){
		this.id = id ;
	}

	public int getId() {
		return id;
	}
	
}
