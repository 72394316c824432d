/*
 * Declares an empty package-private class with no members or behaviour.
 */
package de.dorraria.ifc.ibk.zones;

class ZoneNandradCreator {}
