package de.dorraria.ifc.types;

/**
 * enumeration of respected object types as used in the Ifc specification
 *
 */
public enum ObjectTypes {
	/**
	 * Each token equals its constant name, without any Ifc prefix.
	 */
	Site("Site"),
	Building("Building"),
	Storey("Storey"),
	Space("Space"),
	Wall("Wall"),
	Door("Door"),
	Window("Window");
	
	private String token;
	
	ObjectTypes(String useToken) {
		this.token = useToken;
	}
	
	public String getToken() {
		return this.token;
	}
}
