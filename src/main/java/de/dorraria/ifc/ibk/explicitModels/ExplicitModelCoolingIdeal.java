/*
 * Builds one ideal cooling model as a DOM element. The constructor creates a private document and
 * a model element with type, id and display-name attributes. It then appends a comment string, the
 * maximum cooling power parameter and one implicit model feedback for the cooling flux, in that
 * order, and that is the child order of the result. ExplicitModelCreator takes the finished
 * element through getCurrentModel.
 */
package de.dorraria.ifc.ibk.explicitModels;

import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.IbkString;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

class ExplicitModelCoolingIdeal extends ExplicitModel{
    
    
    /**
     * idOfModels becomes the id attribute as decimal text, so 3 gives "3"; keeping ids unique is
     * left to the caller.
     */
    protected ExplicitModelCoolingIdeal(int idOfModels) throws ParserConfigurationException {
        
        //Instanzierungen
        super();
        
        // Each instance gets its own document, so the returned element belongs to it, and a caller
        // must import it before appending it to another document.
        ibkFactory = DocumentBuilderFactory.newInstance();
        ibkBuilder = ibkFactory.newDocumentBuilder();
        ExplizitModels = ibkBuilder.newDocument();
        
        //Erzeugung des Knotens
        currentModelElement = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModel.getToken());
        currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeModel.getToken(), IbkEnumNandrad.IbkNandradModelCoolingModelIdeal.getToken());  //setzt den Modeltyp im Attribut
        currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(idOfModels));
        currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), IbkEnumNandrad.IbkNandradModelCoolingModelIdealDisplayName.getToken());
        
        IbkString commentIbkString = new IbkString(IbkEnumNandrad.IbkNandradStringComment.getToken(), IbkEnumNandrad.IbkNandradModelCoolingIdealComment.getToken());
        currentModelElement.appendChild(ExplizitModels.importNode(commentIbkString.getIbkString(), true));
        
        // Both calls use currentModelElement and ExplizitModels, so they must run after those are
        // set above.
        setMaximumPower();
        setImplicitModelFeedback(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantityCoolingFlux.getToken());
        
    }

    @Override
    void setMaximumPower() throws ParserConfigurationException {
        IbkParameter mcp = new IbkParameter(IbkEnumNandrad.IbkNandradParameterMaximumCoolingPower.getToken(), 
                IbkEnumUnit.UnitWatt.getToken(), 
                IbkEnumNandrad.IbkNandradModelDefaultMaximumCoolingPower.getToken());
        
        Element maximumCoolingPower = mcp.getIbkParameter();
        // importNode makes a deep copy owned by this document, which appendChild requires for a
        // node that comes from another document.
        currentModelElement.appendChild(ExplizitModels.importNode(maximumCoolingPower, true));
    }
    
    @Override
    void setImplicitModelFeedback(String quantityTypeInput) throws ParserConfigurationException {
        Element implicitModelFeedback = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedback.getToken());
        Element objectListName = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackObjectListName.getToken());
        objectListName.setTextContent(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackObjectListNameDefaultValue.getToken());
        
        Element quantity = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantity.getToken());
        quantity.setTextContent(quantityTypeInput);
        
        Element operation= ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackOperation.getToken());
        operation.setTextContent(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackOperationAdd.getToken());
        
        // Importing nodes this document created still makes deep copies: the copies are attached
        // and the three originals stay detached.
        implicitModelFeedback.appendChild(ExplizitModels.importNode(objectListName, true));
        implicitModelFeedback.appendChild(ExplizitModels.importNode(quantity, true));
        implicitModelFeedback.appendChild(ExplizitModels.importNode(operation, true));
        
        // Created by this document, so it is appended directly without importing.
        currentModelElement.appendChild(implicitModelFeedback);
    }

    @Override
    Element getCurrentModel() {
        return currentModelElement;
    }
}
