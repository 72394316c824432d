/*
 * Builds a heating model element with the same children as ExplicitModelHeatingIdeal: a comment, a
 * maximum heating power parameter in watts, a unitless radiation load fraction parameter, and two
 * implicit model feedback blocks, one for the ConHeatFlux quantity and one for the RadHeatFlux
 * quantity. The constructor creates a private document, sets the type, id and display-name
 * attributes, and then calls the builder methods in that order, which fixes the child order.
 * ExplicitModelCreator uses it for "HeatingModelSource" and reads the result through
 * getCurrentModel.
 */
package de.dorraria.ifc.ibk.explicitModels;

import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.IbkString;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

class ExplicitModelHeatingSource extends ExplicitModel {
    
    
    /**
     * idOfModel is written unchanged as the id attribute, so the caller's counter value, for
     * example 2, shows up as "2".
     */
    protected ExplicitModelHeatingSource(int idOfModel) throws ParserConfigurationException {
    
    //Instanzierungen
    super();
    
    // A new factory, builder and document for each instance keeps every model's nodes in its own
    // document.
    ibkFactory = DocumentBuilderFactory.newInstance();
    ibkBuilder = ibkFactory.newDocumentBuilder();
    ExplizitModels = ibkBuilder.newDocument();
    
    //Erzeugung des Knotens
    currentModelElement = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModel.getToken());
    currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeModel.getToken(), IbkEnumNandrad.IbkNandradModelHeatingModelIdeal.getToken());  //setzt den Modeltyp im Attribut
    currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(idOfModel));
    currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), IbkEnumNandrad.IbkNandradModelHeatingModelIdealDisplayName.getToken());
    
    IbkString commentIbkString = new IbkString(IbkEnumNandrad.IbkNandradStringComment.getToken(), IbkEnumNandrad.IbkNandradModelHeatingIdealComment.getToken());
    currentModelElement.appendChild(ExplizitModels.importNode(commentIbkString.getIbkString(), true));
    
    // Each setter appends to currentModelElement, so these calls must follow its creation, and
    // their order decides the XML child order.
    setMaximumPower();
    setRadiationLoadFraction();
    // Two calls give two feedback blocks that differ only in the quantity text.
    setImplicitModelFeedback(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantityConHeatFlux.getToken());
    setImplicitModelFeedback(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantityRadHeatFlux.getToken());
}

    @Override
    void setMaximumPower() throws ParserConfigurationException {
           
        IbkParameter mhp = new IbkParameter(IbkEnumNandrad.IbkNandradParameterMaximumHeatingPower.getToken(), 
                IbkEnumUnit.UnitWatt.getToken(), 
                IbkEnumNandrad.IbkNandradModelDefaultMaximumHeatingPower.getToken());
        
        Element maximumHeatingPower = mhp.getIbkParameter();
        // importNode gives a copy owned by this document, which appendChild requires for nodes
        // from another document.
        currentModelElement.appendChild(ExplizitModels.importNode(maximumHeatingPower, true));
    }
    
    /**
     * Called only from the constructor, since the abstract base declares no such method.
     */
    void setRadiationLoadFraction() throws ParserConfigurationException {       
        // The unit is "---" because this fraction carries no physical unit.
        IbkParameter rlf = new IbkParameter(IbkEnumNandrad.IbkNandradParameterRadiationLoadFraction.getToken(),
                IbkEnumUnit.UnitWithoutUnit.getToken(),
                IbkEnumNandrad.IbkNandradModelDefaultRadiationLoadFraction.getToken());
        
        Element loadFraction = rlf.getIbkParameter();
        currentModelElement.appendChild(ExplizitModels.importNode(loadFraction, true));
    }    
    
    @Override
    void setImplicitModelFeedback(String quantityTypeInput) throws ParserConfigurationException {
        
        
        // A new block on every call, so each call adds a sibling rather than replacing an earlier
        // one.
        Element implicitModelFeedback = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedback.getToken());
        
        Element objectListName = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackObjectListName.getToken());
        objectListName.setTextContent(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackObjectListNameDefaultValue.getToken());
        
        Element quantity = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantity.getToken());
        quantity.setTextContent(quantityTypeInput);
        
        Element operation= ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackOperation.getToken());
        operation.setTextContent(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackOperationAdd.getToken());
        
        // The imported copies are attached, while the original child elements created above stay
        // detached.
        implicitModelFeedback.appendChild(ExplizitModels.importNode(objectListName, true));
        implicitModelFeedback.appendChild(ExplizitModels.importNode(quantity, true));
        implicitModelFeedback.appendChild(ExplizitModels.importNode(operation, true));
        
        // The feedback element is already owned by this document, so it is appended without
        // importing.
        currentModelElement.appendChild(implicitModelFeedback);
        
    }

    @Override
    Element getCurrentModel() {
        return currentModelElement;
    }
}
