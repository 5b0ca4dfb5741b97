/*
 * One qdtype row with id and name, as filled by UnitRepository.loadTypes.
 */
package cn.zallelio.qdformula.model.table;

import java.io.Serializable;

public class QdType implements Serializable{

	private int id;
	private String name;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	

}
