package cn.zallelio.qdformula.model;

import java.io.Serializable;

/**
 * One row of the qdformula table. Serializable without a serialVersionUID, so the default one
 * derived from the class shape applies. The keywords and search count can be set but have no
 * getters.
 */
public class Formula implements Serializable {
	private int id;
	private int typeId;
	private String name;
	private String keywords;
	private int searchCount;
	private String content;

	/**
	 * The id and the type id are plain ints and default to 0 when never set.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getName() {
		return name;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

}
