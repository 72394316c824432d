/*
 * Holds the DOM state a concrete construction shares: a factory, a builder, the owning document,
 * the instance element, its type-id and Interfaces nodes, and the created interfaces. Abstract
 * steps add parameters, two sided interfaces and embedded windows or doors, and
 * getConstructionInstance returns the finished element.
 */
package de.dorraria.ifc.ibk.constructions;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

// Portable abstract product
abstract class ConstructionElement {

	DocumentBuilderFactory ibkFactory;
	DocumentBuilder ibkBuilder;
	/**
	 * Nodes built in other documents must be imported into this document before they can be
	 * appended under its elements.
	 */
	Document constructionInstances;
	Element constructionInstance;
	Element constructionTypeIdentifier;
	Element constructionInterfacesNode;
	InterfaceNandrad[] constructionInterfaces;

	abstract void createIbkParameterConstruction(Double temp, Double orient, Double incli, Double wallArea) throws ParserConfigurationException;

	/**
	 * Each side, A and B, gets its own flag, zone id and three coefficients, and they are passed
	 * in the same order for both sides.
	 */
	abstract void createInterfaces(boolean sideA, int zoneIdA, Double heatConductionA, Double solarAbsorptionA, Double longWaveEmissionA, boolean sideB, int zoneIdB,
			Double heatConductionB, Double solarAbsorptionB, Double longWaveEmissionB) throws ParserConfigurationException;

	abstract void createEmbeddedObjectWindowTemplate(int id, Double objectArea, Double templateGlasFraction, Double templateThermalTransmittance,
			Double templateSolarHeatGainCoefficient, Double templateShadingFactor) throws ParserConfigurationException;

	abstract void createEmbeddedObjectWindow(int id, Double objectArea) throws ParserConfigurationException;

	abstract void createEmbeddedObjectDoor(int id, Double objectArea) throws ParserConfigurationException;
	
	abstract Element getConstructionInstance();

}
