/*
 * Turns a model-type string into a finished model element and numbers the models in call order.
 * Each call builds one ExplicitModel subclass with the counter as its id, raises the counter and
 * returns that subclass's element.
 */
package de.dorraria.ifc.ibk.explicitModels;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

public class ExplicitModelCreator extends ModelFactory {
            
    /**
     * Shared by all calls on this instance, so the first model gets id 1 and the second gets id 2.
     */
    private int idOfModels = 1; 
    
    @Override
    public Element createModel(String modelType) throws ParserConfigurationException {
        ExplicitModel HVACmodel;
        
        switch (modelType) {
            case "HeatingModelIdeal":
                HVACmodel = new ExplicitModelHeatingIdeal(idOfModels);
                idOfModels++;
                return HVACmodel.getCurrentModel();
                
            case "HeatingModelSource":
                HVACmodel = new ExplicitModelHeatingSource(idOfModels);
                idOfModels++;
                return HVACmodel.getCurrentModel();
                
            case "CoolingModelIdeal":
                HVACmodel = new ExplicitModelCoolingIdeal(idOfModels);
                idOfModels++;
                return HVACmodel.getCurrentModel();
                
            // Any other string yields an ideal heating model and still uses up an id; a null
            // modelType throws NullPointerException.
            default: 
                HVACmodel = new ExplicitModelHeatingIdeal(idOfModels);
                idOfModels++;
                return HVACmodel.getCurrentModel();
        }
    }
}
