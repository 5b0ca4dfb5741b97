/*
 * Serializable holder for a category id and name; the id stays 0 until set.
 */
package cn.zallelio.qdformula.model;

import java.io.Serializable;

public class Category implements Serializable{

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
