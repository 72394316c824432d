/*
 * Declares an empty public abstract class with no members.
 */
package de.dorraria.ifc.ibk.zones;

public abstract class ZoneNandradFactory{

	

}
