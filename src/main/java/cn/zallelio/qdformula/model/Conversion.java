package cn.zallelio.qdformula.model;

import java.io.Serializable;

/**
 * One row of the qdtype table: id, name, parent id and node. The parent id and node have setters
 * but no getters here.
 */
public class Conversion implements Serializable {
	private int id;
	private String name;
	private int parentId;
	private int node;

	public int getId() {
		return id;
	}

	public void setNode(int node) {
		this.node = node;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

}
