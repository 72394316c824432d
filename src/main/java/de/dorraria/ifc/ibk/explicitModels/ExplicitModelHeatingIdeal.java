/*
 * Builds one ideal heating model as a DOM element. The constructor creates a private document and
 * a model element with type, id and display-name attributes. It then appends, in order, a comment,
 * the maximum heating power parameter, the unitless radiation load fraction parameter, and two
 * implicit model feedback blocks, one for the ConHeatFlux quantity and one for the RadHeatFlux
 * quantity. The call order in the constructor fixes the child order of the element that
 * getCurrentModel returns.
 */
package de.dorraria.ifc.ibk.explicitModels;

import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.IbkString;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

class ExplicitModelHeatingIdeal extends ExplicitModel{
    
    
    /**
     * The id is written as decimal text; the caller, ExplicitModelCreator, supplies a counter
     * value that is different on each call.
     */
    protected ExplicitModelHeatingIdeal(int idOfModels) throws ParserConfigurationException {
        
        //Instanzierungen
        super();        
        ibkFactory = DocumentBuilderFactory.newInstance();
        ibkBuilder = ibkFactory.newDocumentBuilder();
        ExplizitModels = ibkBuilder.newDocument();
        
        //Erzeugung des Knotens
        currentModelElement = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModel.getToken());
        currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeModel.getToken(), IbkEnumNandrad.IbkNandradModelHeatingModelIdeal.getToken());  //setzt den Modeltyp im Attribut
        currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(idOfModels));
        currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), IbkEnumNandrad.IbkNandradModelHeatingModelIdealDisplayName.getToken());
        
        IbkString commentIbkString = new IbkString(IbkEnumNandrad.IbkNandradStringComment.getToken(), IbkEnumNandrad.IbkNandradModelHeatingIdealComment.getToken());
        currentModelElement.appendChild(ExplizitModels.importNode(commentIbkString.getIbkString(), true));
        
        // These run after the document and model element exist because each of them appends to
        // currentModelElement; reordering them reorders the children.
        setMaximumPower();
        setRadiationLoadFraction();
        // Called twice, so the model ends up with two sibling feedback blocks that differ only in
        // their quantity text.
        setImplicitModelFeedback(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantityConHeatFlux.getToken());
        setImplicitModelFeedback(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantityRadHeatFlux.getToken());
    }

    @Override
    void setMaximumPower() throws ParserConfigurationException {
   
        // Name, unit symbol W and the default value token are passed as strings, and IbkParameter
        // builds the element from them.
        IbkParameter mhp = new IbkParameter(IbkEnumNandrad.IbkNandradParameterMaximumHeatingPower.getToken(), 
                IbkEnumUnit.UnitWatt.getToken(), 
                IbkEnumNandrad.IbkNandradModelDefaultMaximumHeatingPower.getToken());
        
        Element maximumHeatingPower = mhp.getIbkParameter();
        // importNode copies the parameter element into this document, which appendChild needs for
        // nodes owned elsewhere.
        currentModelElement.appendChild(ExplizitModels.importNode(maximumHeatingPower, true));
    }
    
    /**
     * Not part of the abstract base, so it is called only from this class's constructor.
     */
    void setRadiationLoadFraction() throws ParserConfigurationException {
   
        // The value carries the unitless symbol "---" instead of a physical unit.
        IbkParameter rlf = new IbkParameter(IbkEnumNandrad.IbkNandradParameterRadiationLoadFraction.getToken(),
                IbkEnumUnit.UnitWithoutUnit.getToken(),
                IbkEnumNandrad.IbkNandradModelDefaultRadiationLoadFraction.getToken());
        
        Element loadFraction = rlf.getIbkParameter();
        currentModelElement.appendChild(ExplizitModels.importNode(loadFraction, true));
    }

    @Override
    void setImplicitModelFeedback(String quantityTypeInput) throws ParserConfigurationException {
        // Each call builds a fresh feedback block, so repeated calls add new siblings instead of
        // overwriting earlier ones.
        Element implicitModelFeedback = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedback.getToken());
        Element objectListName = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackObjectListName.getToken());
        objectListName.setTextContent(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackObjectListNameDefaultValue.getToken());
        
        Element quantity = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackQuantity.getToken());
        quantity.setTextContent(quantityTypeInput);
        
        Element operation= ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackOperation.getToken());
        operation.setTextContent(IbkEnumNandrad.IbkNandradModelImplicitModelFeedbackOperationAdd.getToken());
        
        // These children were created by this document, and importing them makes deep copies; the
        // copies are attached and the originals stay detached.
        implicitModelFeedback.appendChild(ExplizitModels.importNode(objectListName, true));
        implicitModelFeedback.appendChild(ExplizitModels.importNode(quantity, true));
        implicitModelFeedback.appendChild(ExplizitModels.importNode(operation, true));
        
        // The feedback element itself is already owned by this document, so it is appended without
        // importing.
        currentModelElement.appendChild(implicitModelFeedback);
    }

    @Override
    Element getCurrentModel() {
        return currentModelElement;
    }
}
