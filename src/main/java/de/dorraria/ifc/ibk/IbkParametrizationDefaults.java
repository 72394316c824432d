/*
 * Builds a standalone ParametrizationDefaults DOM element from a tab-separated settings file read
 * through IbkTypeMapping, with its mode attribute set to the lazy token. The constructor creates a
 * private Document and the empty container element in it. It then calls
 * setParametrizationDefaults, which walks a fixed list of seven parameter names and skips any name
 * that has no value in the settings file. For each name that is present, it wraps the name, a
 * fixed unit and the settings value in an IbkParameter, imports that node and appends it behind a
 * descriptive XML comment. getParametrizationDefaults hands out the finished container.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class to write a parametrization default node. This node requires a parametrization settings file given by
 * IbkGlobalConstants. This file will be used to create the parametrization default node
 * @see IbkTypeMapping
 * @see IbkGlobalConstants
 */
class IbkParametrizationDefaults 
{
    /**
     * Key/value pairs read once in the constructor; if the settings file is missing or unreadable,
     * IbkTypeMapping only logs the error and this map stays empty, so the container ends up with
     * its mode attribute and no children.
     */
    private IbkTypeMapping readParametrizationDefaults;
    private DocumentBuilderFactory ibkFactory;
    /**
     * Builder used once, to create ParameterDefaultNode; nothing reads it after construction.
     */
    private DocumentBuilder ibkBuilder;
    /**
     * Owner document for the container, every comment and every imported parameter copy; DOM only
     * lets a node be appended to a node of the same document, which is why everything is created
     * in or imported into this one.
     */
    private Document ParameterDefaultNode;
    /**
     * Container handed to callers; it is created by ParameterDefaultNode but never appended to it,
     * so it has no parent and the document itself stays empty.
     */
    private Element parametrizationDefaultsElement;
    
    /**
     * Creates a new parametrization default node from a given list of parameter that are specified in the 
     * NANDRAD specification. 
     * @throws ParserConfigurationException 
     */
    IbkParametrizationDefaults() throws ParserConfigurationException
    {
        // Has to be assigned before setParametrizationDefaults runs, because the loop there
        // consults only this mapping to decide what to write.
        this.readParametrizationDefaults = new IbkTypeMapping(IbkGlobalConstants.getParametrizationSettings());
        this.ibkFactory = DocumentBuilderFactory.newInstance();
        this.ibkBuilder = ibkFactory.newDocumentBuilder();
        // Each instance gets its own empty document, so two instances never share nodes.
        this.ParameterDefaultNode = ibkBuilder.newDocument();
        this.parametrizationDefaultsElement = ParameterDefaultNode.createElement(IbkEnumNandrad.IbkNandradParametrizationDefaults.getToken());
        // The mode attribute is set before any child is added and is written even when no
        // parameter value is found.
        parametrizationDefaultsElement.setAttribute(
                IbkEnumNandrad.IbkNandradParametrizationDefaultsMode.getToken(),
                IbkEnumNandrad.IbkNandradParametrizationDefaultsModeLazy.getToken());
        
        // Runs last because it needs both the loaded mapping and the container element built
        // above; afterwards no method changes the node again.
        setParametrizationDefaults();
    }
    
    
    /**
     * Method initates a list with allowed parameter strings. The parametrization settings file is read. All valid parameters defined by NANDRAD are
     * written to an Element datatype, each preceded by a comment, collected in a single element called: ParametrizationDefaults.
     * @throws ParserConfigurationException 
     */
    private void setParametrizationDefaults() throws ParserConfigurationException
    {
        // The insertion order of this list fixes the order of the written parameters; a token that
        // equals none of the case labels below produces nothing, because the switch has no default
        // branch.
        List<String> possibleParametrizationDefaultParameters = new ArrayList<String>(); // Liste aller erlaubten ParametrisierungsParameter Namen
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterTemperature.getToken());
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterHeatCapacity.getToken());
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterHeatTransferCoefficient.getToken());
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterAmbientHeatTransferCoefficient.getToken());
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterAbsorptionCoefficient.getToken());
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterAmbientAbsorptionCoefficient.getToken());
        possibleParametrizationDefaultParameters.add(IbkEnumNandrad.IbkNandradParameterEmissivity.getToken());
        
        // Example: if the settings file holds only an Emissivity line followed by a Temperature
        // line, only i=0 and i=6 produce output, giving the Temperature pair first and the
        // Emissivity pair second, whatever the order in the file.
        for (int i=0; i<possibleParametrizationDefaultParameters.size(); i++)
        {
            // HashMap lookup on String keys is exact, so a settings key that differs from the
            // token only in letter case is treated as absent and skipped.
            if (this.readParametrizationDefaults.getMapping().containsKey(possibleParametrizationDefaultParameters.get(i))) // Nur wenn in der Einstellungsdatei ein Wert angegeben wurde
            {
                // A String switch compares with equals, so each case label has to match its token
                // string character for character, or that parameter is silently dropped.
                switch (possibleParametrizationDefaultParameters.get(i)) 
                {
                    case "Temperature": // parameterTemperature
                                        // The comment is created in ParameterDefaultNode so that
                                        // it can later be inserted beside the imported parameter
                                        // in the same container.
                                        Comment currentComment_Temperature = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsTemperature.getToken());
                                        // Temperature is written with the Celsius unit token; the
                                        // value string from the settings file is handed over as
                                        // read, with no parsing or range check here.
                                        IbkParameter Temperature = new IbkParameter(
                                                     possibleParametrizationDefaultParameters.get(i) , 
                                                     IbkEnumUnit.UnitCelsius.getToken() , 
                                                     this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                     );
                                         // importNode deep-copies the parameter node and its
                                         // subtree into ParameterDefaultNode, so the copy can be
                                         // appended to the container whatever document built the
                                         // original; the cast assumes that getIbkParameter yields
                                         // an element.
                                         Element currentElement_Temperature = (Element) this.ParameterDefaultNode.importNode(Temperature.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_Temperature);
                                         // Has to follow appendChild: before it, the copy has no
                                         // parent and getParentNode would return null; after it,
                                         // the parent is the container, and inserting ahead of the
                                         // new last child leaves the comment directly before its
                                         // parameter.
                                         currentElement_Temperature.getParentNode().insertBefore(currentComment_Temperature, currentElement_Temperature);
                                         break;
                                         
                    // The same comment, import, append and insert sequence as Temperature; only
                    // the comment token and the joule-per-kelvin unit differ.
                    case "HeatCapacity": // parameterHeatCapacity
                                         Comment currentComment_HeatCapacity = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsHeatCapacity.getToken());
                                         IbkParameter HeatCapacity= new IbkParameter(
                                                     possibleParametrizationDefaultParameters.get(i) , 
                                                     IbkEnumUnit.UnitJoulePerKelvin.getToken() , 
                                                     this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                     );
                                         Element currentElement_HeatCapacity = (Element) this.ParameterDefaultNode.importNode(HeatCapacity.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_HeatCapacity);
                                         currentElement_HeatCapacity.getParentNode().insertBefore(currentComment_HeatCapacity, currentElement_HeatCapacity);
                                         break;
                                         
                    // The inner heat transfer coefficient uses the watt per square metre per
                    // kelvin unit token, which the ambient variant below shares.
                    case "HeatTransferCoefficient": // parameterHeatTransferCoefficient
                                         Comment currentComment_HeatTransferCoefficient = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsHeatTransferCoefficient.getToken());
                                         IbkParameter HeatTransferCoefficient = new IbkParameter(
                                                      possibleParametrizationDefaultParameters.get(i) , 
                                                      IbkEnumUnit.UnitWattPerSquareMeterPerKelvin.getToken() , 
                                                      this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                      );
                                         Element currentElement_HeatTransferCoefficient = (Element) this.ParameterDefaultNode.importNode(HeatTransferCoefficient.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_HeatTransferCoefficient);
                                         currentElement_HeatTransferCoefficient.getParentNode().insertBefore(currentComment_HeatTransferCoefficient, currentElement_HeatTransferCoefficient);
                                         break;
                                         
                    // This label contains a dot, so the matching token in the name list must
                    // contain the same dot for this branch to be reached.
                    case "Ambient.HeatTransferCoefficient": // parameterAmbientHeatTransferCoefficient
                                         Comment currentComment_AmbientHeatTransferCoefficient = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsAmbientHeatTransferCoefficient.getToken());
                                         IbkParameter AmbientHeatTransferCoefficient = new IbkParameter(
                                                      possibleParametrizationDefaultParameters.get(i) , 
                                                      IbkEnumUnit.UnitWattPerSquareMeterPerKelvin.getToken() , 
                                                      this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                      );
                                         Element currentElement_AmbientHeatTransferCoefficient = (Element) this.ParameterDefaultNode.importNode(AmbientHeatTransferCoefficient.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_AmbientHeatTransferCoefficient);
                                         currentElement_AmbientHeatTransferCoefficient.getParentNode().insertBefore(currentComment_AmbientHeatTransferCoefficient, currentElement_AmbientHeatTransferCoefficient);
                                         break;
                                         
                    // The absorption coefficient, its ambient variant and emissivity are ratios,
                    // so all three pass the unitless token.
                    case "AbsorptionCoefficient": // parameterAbsorptionCoefficient 
                                         Comment currentComment_AbsorptionCoefficient = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsAbsorptionCoefficient.getToken());
                                         IbkParameter AbsorptionCoefficient = new IbkParameter(
                                                      possibleParametrizationDefaultParameters.get(i) , 
                                                      IbkEnumUnit.UnitWithoutUnit.getToken() , 
                                                      this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                      );
                                         Element currentElement_AbsorptionCoefficient = (Element) this.ParameterDefaultNode.importNode(AbsorptionCoefficient.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_AbsorptionCoefficient);
                                         currentElement_AbsorptionCoefficient.getParentNode().insertBefore(currentComment_AbsorptionCoefficient, currentElement_AbsorptionCoefficient);
                                         break;
                                         
                    // Differs from the branch above only in its comment token and its dotted name;
                    // both read their value under their own key.
                    case "Ambient.AbsorptionCoefficient": // parameterAmbientAbsorptionCoefficient
                                         Comment currentComment_AmbientAbsorptionCoefficient = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsAmbientAbsorptionCoefficient.getToken());
                                         IbkParameter AmbientAbsorptionCoefficient = new IbkParameter(
                                                      possibleParametrizationDefaultParameters.get(i) , 
                                                      IbkEnumUnit.UnitWithoutUnit.getToken() , 
                                                      this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                      );
                                         Element currentElement_AmbientAbsorptionCoefficient = (Element) this.ParameterDefaultNode.importNode(AmbientAbsorptionCoefficient.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_AmbientAbsorptionCoefficient);
                                         currentElement_AmbientAbsorptionCoefficient.getParentNode().insertBefore(currentComment_AmbientAbsorptionCoefficient, currentElement_AmbientAbsorptionCoefficient);
                                         break;
                                         
                    // Emissivity is the last of the seven names, so when present its comment and
                    // element are always the final children of the container.
                    case "Emissivity": // parameterEmissivity
                                         Comment currentComment_Emissivity = this.ParameterDefaultNode.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaultsEmissivity.getToken());
                                         IbkParameter Emissivity = new IbkParameter(
                                                      possibleParametrizationDefaultParameters.get(i) , 
                                                      IbkEnumUnit.UnitWithoutUnit.getToken() , 
                                                      this.readParametrizationDefaults.getMapping().get(possibleParametrizationDefaultParameters.get(i)) 
                                                      );
                                         Element currentElement_Emissivity = (Element) this.ParameterDefaultNode.importNode(Emissivity.getIbkParameter(), true);
                                         this.parametrizationDefaultsElement.appendChild(currentElement_Emissivity);
                                         currentElement_Emissivity.getParentNode().insertBefore(currentComment_Emissivity, currentElement_Emissivity);
                                         break;
                }
            }
        }
    }

    /**
     * Method returns the parametrization default node.
     * @return IbkParametrizationDefaults.parametrizationDefaultsElement.
     */
    Element getParametrizationDefaults()
    {
        // Every call returns the same instance, so changes made by one caller are seen by the
        // next; because the element belongs to ParameterDefaultNode, placing it in another
        // document requires importing or adopting it first.
        return this.parametrizationDefaultsElement;
    }
}
