/*
 * Serializable wrapper that keeps the raw, untyped list it is given.
 */
package cn.zallelio.qdformula.model;

import java.io.Serializable;
import java.util.List;

public class ItemList implements Serializable{
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	
}
