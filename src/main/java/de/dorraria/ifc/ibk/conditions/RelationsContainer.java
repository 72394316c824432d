package de.dorraria.ifc.ibk.conditions;

import java.util.HashMap;
import java.util.HashSet;

import org.apache.log4j.Logger;

// For mapping between rooms.
class RelationsContainer {

	// Lazily created singleton instance
	private static RelationsContainer container;
	private static final Logger log = Logger.getLogger(RelationsContainer.class.getName());
	
	private HashMap<String, HashSet<String>> relations = new HashMap<String, HashSet<String>>();
 
	private RelationsContainer() {
		// Exists only to defeat instantiation.
	}
 
	static RelationsContainer getRelationsContainer() {
		if(container == null) {
			container = new RelationsContainer();
		}
		return container;
	}

	// Fill HashMap
	void setMapping(String roomA, String roomB) {
		// Each room becomes a key if new, and each room's set takes the other room. When the two
		// rooms are already linked, nothing changes.
		if (!relations.containsKey(roomA)) {
			relations.put(roomA, new HashSet<String>());
		}
		if (!relations.containsKey(roomB)) {
			relations.put(roomB, new HashSet<String>());
		}
		if (!relations.get(roomA).contains(roomB)) {
			relations.get(roomA).add(roomB);
			relations.get(roomB).add(roomA);
		} else {
			log.info("Relation between " + roomA + " and " + roomB + " already exists");
		}
	}
}
