/*
 * Factory contract: a subclass maps a model-type string to a DOM element.
 */
package de.dorraria.ifc.ibk.explicitModels;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

public abstract class ModelFactory {
            
    public abstract Element createModel(String modelType) throws ParserConfigurationException;
}
