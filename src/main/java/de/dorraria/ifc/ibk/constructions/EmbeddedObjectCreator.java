/*
 * Builds a window or door embedded object from a type name and a value array whose first entry is
 * always the area.
 */
package de.dorraria.ifc.ibk.constructions;

import javax.xml.parsers.ParserConfigurationException;

class EmbeddedObjectCreator {

	protected EmbeddedObject createEmbeddedObject(String type, Double values[]) throws ParserConfigurationException {
		// This outer instance exists only so the inner window and door classes can be constructed
		// through it; an empty array fails here with an index error.
		EmbeddedObject object = new EmbeddedObject(values[0]);
		EmbeddedObject currentObject;
		switch (type) {
			case "window_template":
				// Five values mean the area plus four window parameters; any other count falls
				// back to the constant-model window.
				if (values.length == 5)
					currentObject = object.new EmbeddedObjectWindow(values[0], values[1], values[2], values[3], values[4]);
				else
					currentObject = object.new EmbeddedObjectWindow(values[0]);
				break;
			case "window":
				currentObject = object.new EmbeddedObjectWindow(values[0]);
				break;
			case "door":
				currentObject = object.new EmbeddedObjectDoor(values[0]);
				break;
			// Unknown type names also produce a constant-model window.
			default:
				currentObject = object.new EmbeddedObjectWindow(values[0]);
		}
		return currentObject;
	}
}
