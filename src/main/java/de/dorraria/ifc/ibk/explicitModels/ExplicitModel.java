/*
 * Holds the state shared by the HVAC model builders: a private DOM factory, builder and document,
 * and the model element that each subclass fills in its constructor and hands out through
 * getCurrentModel.
 */
package de.dorraria.ifc.ibk.explicitModels;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

abstract class ExplicitModel {
    
    //Instanzvariablen
    DocumentBuilderFactory ibkFactory;
    DocumentBuilder ibkBuilder;
    Document ExplizitModels;
    Element currentModelElement;
    Double maximumPower;                //in [W]
    Double radiationLoadFraction;
    
    
    abstract void setMaximumPower() throws ParserConfigurationException;
    abstract void setImplicitModelFeedback(String quantityTypeInput) throws ParserConfigurationException;
    abstract Element getCurrentModel();
}
