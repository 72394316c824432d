/*
 * Builds a standalone SolverParameter DOM element from a tab-separated solver settings file read
 * through IbkTypeMapping. The constructor creates a private Document and an empty container.
 * setSolverSettingsElement then walks a fixed list of fifteen setting names, skips any name with
 * no value in the file, and appends one child for each name that is present, in list order.
 * Numeric settings become imported IbkParameter nodes with a fixed unit. Integrator, LESSolver and
 * Preconditioner become plain text elements whose value is checked against an allowed list and
 * replaced by that list's first entry when it is unknown. getSolverSettings returns the finished
 * container.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads in file with solver parameters and writes the solver parameter node. The sequenz is important. 
 * The order of the parameter inside the ibk file is required to be sequenced like this: 
 * First all parameter that are written in the IbkParameter data type.<br>
 * After these parameter are written, the other parameter will be written. This class handles the given parameter saved in a settings file
 * given by IbkGlobalConstants.
 */
class IbkSolverSettings {
    
    /**
     * Loaded once in the constructor; if the settings file cannot be opened or read,
     * IbkTypeMapping logs the error and leaves the map empty, and the container then receives no
     * children at all.
     */
    private IbkTypeMapping readSolverSettings;
    
    /**
     * Used only during construction to obtain the builder below.
     */
    private DocumentBuilderFactory ibkFactory;
    private DocumentBuilder ibkBuilder;
    /**
     * Owner document of the container and of every child appended to it; parameter nodes are
     * imported into it, and the three text elements are created in it directly.
     */
    private Document SolverParameter;
    /**
     * Container returned by getSolverSettings; it is created by SolverParameter but never appended
     * as that document's root, so it has no parent.
     */
    private Element SolverParameterElement;
    
    /**
     * Initates new solver setting node. Builds xml conform document.
     * @throws ParserConfigurationException 
     */
    IbkSolverSettings() throws ParserConfigurationException
    {
        // Has to come first, because setSolverSettingsElement decides what to write purely from
        // this mapping.
        this.readSolverSettings = new IbkTypeMapping(IbkGlobalConstants.getSolverSettings());
        this.ibkFactory = DocumentBuilderFactory.newInstance();
        this.ibkBuilder = ibkFactory.newDocumentBuilder();
        this.SolverParameter = ibkBuilder.newDocument();
        this.SolverParameterElement = SolverParameter.createElement(IbkEnumNandrad.IbkNandradSolverParameter.getToken());
        // Runs after the container exists, since every branch of the switch appends to it.
        setSolverSettingsElement();
    }
    
    /**
     * Reads all given solver settings from the settings file and writes to the ibk solver parameter node. 
     * If a valid parameter is not existing it will be skipped. Unknown integrator, LES solver or preconditioner values
     * will be replaced by the first allowed value.
     * @throws ParserConfigurationException 
     * @see IbkParameter
     */
    private void setSolverSettingsElement() throws ParserConfigurationException
    {
        // The list order is the output order, and the three text-valued settings are added last,
        // so they come after all IbkParameter children. Example: with these fifteen entries, a
        // file naming only Preconditioner and then RelTol yields exactly two children, RelTol from
        // index 2 followed by Preconditioner from index 14.
        List<String> possibleSolverParameters = new ArrayList<String>(); // Liste aller erlaubten SolverParameter Namen
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterMaxTimeStep.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterMinTimeStep.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterRelTol.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterAbsTol.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterNonlinSolverConvCoeff.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterMaxOrder.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterMaxKrylovDim.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterLESBandWidth.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterPreBandWidth.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterPreILUWidth.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterDiscMinDx.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradParameterDiscDetailLevel.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradIntegrator.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradLESSolver.getToken());
        possibleSolverParameters.add(IbkEnumNandrad.IbkNandradPreconditioner.getToken());
    
        // Index 0 serves as the fallback for an unknown integrator value, so reordering this list
        // changes what gets written for such values.
        List<String> integrator = new ArrayList<String>(); // Liste aller erlaubten Integratoren
        integrator.add(IbkEnumNandrad.IbkNandradSolverValueCVODE.getToken());
        integrator.add(IbkEnumNandrad.IbkNandradSolverValueImplicitEuler.getToken());
            
        // Six accepted values; the first one, the block tridiagonal token, replaces any value not
        // in the list.
        List<String> LESSolver = new ArrayList<String>(); // Liste aller erlaubten Equation Solver
        LESSolver.add(IbkEnumNandrad.IbkNandradSolverValueBTridiag.getToken());
        LESSolver.add(IbkEnumNandrad.IbkNandradSolverValueBand.getToken());
        LESSolver.add(IbkEnumNandrad.IbkNandradSolverValueDense.getToken());
        LESSolver.add(IbkEnumNandrad.IbkNandradSolverValueGMRES.getToken());
        LESSolver.add(IbkEnumNandrad.IbkNandradSolverValueBiCGStab.getToken());
        LESSolver.add(IbkEnumNandrad.IbkNandradSolverValueTFQMR.getToken());
            
        // The band token is in both this list and LESSolver, so the same settings value is
        // accepted for either key; here it is also the fallback.
        List<String> Preconditioner = new ArrayList<String>(); // Liste aller erlaubten Preconditioner
        Preconditioner.add(IbkEnumNandrad.IbkNandradSolverValueBand.getToken());
        Preconditioner.add(IbkEnumNandrad.IbkNandradSolverValueILU.getToken());
        
        
        // Runs over indexes 0 to 14; each name is looked up once, so no setting is written twice
        // even if the file repeats its key, because the map then keeps only the last value.
        for (int i=0; i<possibleSolverParameters.size(); i++)
        {
            // The match is exact and case-sensitive; a key with other capitalisation or extra
            // spaces counts as absent and is skipped without a log entry.
            if (this.readSolverSettings.getMapping().containsKey(possibleSolverParameters.get(i))) // Nur wenn in der Einstellungsdatei ein Wert angegeben wurde
            {
                // String switch labels are compared with equals; any listed name that matches none
                // of them falls through to the default branch rather than being dropped.
                switch (possibleSolverParameters.get(i)) 
                {
                    case "MaxTimeStep":     // parameterMaxTimeStep 
                                            // Time step limits carry the second unit token; the
                                            // raw value string is forwarded to IbkParameter
                                            // unchanged.
                                            IbkParameter MaxTimeStep = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitSecond.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            // importNode makes a deep copy owned by
                                            // SolverParameter, which the container needs before it
                                            // can accept the node; the cast assumes that
                                            // getIbkParameter returns an element.
                                            Element MaxTimeStepElement = (Element) this.SolverParameter.importNode(MaxTimeStep.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(MaxTimeStepElement);
                                            break;
                                            
                    case "MinTimeStep":     // parameterMinTimeStep
                                            // Same unit and sequence as MaxTimeStep; the two time
                                            // step values are read and written independently of
                                            // each other.
                                            IbkParameter MinTimeStep = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitSecond.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element MinTimeStepElement = (Element) this.SolverParameter.importNode(MinTimeStep.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(MinTimeStepElement);
                                            break;
                                            
                    case "RelTol":          // parameterRelTol
                                            // Tolerances are dimensionless, so RelTol and AbsTol
                                            // both pass the unitless token.
                                            IbkParameter RelTol = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element RelTolElement = (Element) this.SolverParameter.importNode(RelTol.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(RelTolElement);
                                            break;
                                            
                    case "AbsTol":          // parameterAbsTol
                                            IbkParameter AbsTol = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element AbsTolElement = (Element) this.SolverParameter.importNode(AbsTol.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(AbsTolElement);
                                            break;
                                        
                    case "NonlinSolverConvCoeff":  // parameterNonlinSolverConvCoeff
                                                    // Passed unitless, like the tolerances.
                                                    IbkParameter NonlinSolverConvCoeff = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                                    Element NonlinSolverConvCoeffElement = (Element) this.SolverParameter.importNode(NonlinSolverConvCoeff.getIbkParameter(),true);
                                                    this.SolverParameterElement.appendChild(NonlinSolverConvCoeffElement);
                                                    break;
                                                    
                    case "MaxOrder":        // parameterMaxOrder
                                            // The maximum order is passed as a unitless parameter
                                            // with its value string unchanged.
                                            IbkParameter MaxOrder = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element MaxOrderElement = (Element) this.SolverParameter.importNode(MaxOrder.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(MaxOrderElement);
                                            break;
                                            
                    case "Integrator":      // parameterIntegrator
                                            // Built directly in SolverParameter as a text element
                                            // without unit or IbkParameter wrapper, so no import
                                            // is needed.
                                            Element elementIntegrator = SolverParameter.createElement(IbkEnumNandrad.IbkNandradIntegrator.getToken());
                                            // Test ob Wert in der Liste existiert:
                                            String integratorValue = this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i));
                                            // List.contains uses equals, so the check is exact and
                                            // case-sensitive. Example: a value of Foo matches
                                            // neither of the two entries, so the element text
                                            // becomes integrator.get(0), the CVODE token, and no
                                            // log entry records the replacement.
                                            if (integrator.contains(integratorValue) == true)
                                            {
                                                elementIntegrator.setTextContent(integratorValue);
                                            }
                                            else
                                            {
                                                elementIntegrator.setTextContent(integrator.get(0));
                                            }
                                            // Appended only after its text is settled, so the
                                            // element always carries either the accepted value or
                                            // the fallback.
                                            this.SolverParameterElement.appendChild(elementIntegrator); 
                                            break;
                                            
                    case "MaxKrylovDim":     // parameterMaxKrylovDim
                                            // The Krylov dimension is written unitless.
                                            IbkParameter MaxKrylovDim = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element MaxKrylovDimElement = (Element) this.SolverParameter.importNode(MaxKrylovDim.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(MaxKrylovDimElement);
                                            break;
                                            
                    case "LESBandWidth":    // parameterLESBandWidth
                                            // The linear equation solver bandwidth is written
                                            // unitless.
                                            IbkParameter LESBandWidth = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element LESBandWidthElement = (Element) this.SolverParameter.importNode(LESBandWidth.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(LESBandWidthElement);
                                            break;
                                           
                    case "LESSolver":       // parameterLESSolver
                                            // Follows the Integrator pattern, but validates
                                            // against the six-entry LESSolver list instead.
                                            Element elementLes = SolverParameter.createElement(IbkEnumNandrad.IbkNandradLESSolver.getToken());
                                            // Test ob Wert in der Liste existiert:
                                            String lesValue = this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i));
                                            // An unknown value is replaced by LESSolver.get(0); a
                                            // known one, for example the GMRES token, is written
                                            // as given.
                                            if (LESSolver.contains(lesValue) == true)
                                            {
                                                elementLes.setTextContent(lesValue);
                                            }
                                            else
                                            {
                                                elementLes.setTextContent(LESSolver.get(0));
                                            }
                                            this.SolverParameterElement.appendChild(elementLes); 
                                            break;
                                            
                    case "PreBandWidth":    // parameterPreBandWidth
                                            // The preconditioner bandwidth is written unitless,
                                            // like the other width settings.
                                            IbkParameter PreBandWidth = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element PreBandWidthElement = (Element) this.SolverParameter.importNode(PreBandWidth.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(PreBandWidthElement);
                                            break;
                                            
                    case "PreILUWidth":     // parameterPreILUWidth
                                            // The ILU width is written unitless.
                                            IbkParameter PreILUWidth = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element PreILUWidthElement = (Element) this.SolverParameter.importNode(PreILUWidth.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(PreILUWidthElement);
                                            break;
                                            
                    case "Preconditioner":  // parameterPreconditioner
                                            // Follows the same text-element pattern, checked
                                            // against the two-entry Preconditioner list.
                                            Element elementPreCon = SolverParameter.createElement(IbkEnumNandrad.IbkNandradPreconditioner.getToken());
                                            // Test ob Wert der Liste existiert:
                                            String preConValue = this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i));
                                            // A value outside the two accepted tokens becomes
                                            // Preconditioner.get(0), the band token.
                                            if (Preconditioner.contains(preConValue) == true)
                                            {
                                                elementPreCon.setTextContent(preConValue);
                                            }
                                            else
                                            {
                                                elementPreCon.setTextContent(Preconditioner.get(0));
                                            }
                                            this.SolverParameterElement.appendChild(elementPreCon); 
                                            break;
                                            
                    case "DiscMinDx":       // parameterDiscMinDx
                                            // DiscMinDx is the only branch here that uses a length
                                            // unit, the millimetre token.
                                            IbkParameter DiscMinDx = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitMilliMeter.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element DiscMinDxElement = (Element) this.SolverParameter.importNode(DiscMinDx.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(DiscMinDxElement);
                                            break;
                                            
                    // Reached by any listed name that matches none of the labels above; the
                    // trailing comment marks DiscDetailLevel as the name meant here, and it is
                    // written unitless.
                    default :               // parameterDiscDetailLevel
                                            IbkParameter DiscDetailLevel = new IbkParameter(possibleSolverParameters.get(i) , IbkEnumUnit.UnitWithoutUnit.getToken() , this.readSolverSettings.getMapping().get(possibleSolverParameters.get(i)));
                                            Element DiscDetailLevelElement = (Element) this.SolverParameter.importNode(DiscDetailLevel.getIbkParameter(),true);
                                            this.SolverParameterElement.appendChild(DiscDetailLevelElement);
                                            break;
                }
            }
        }
    }
    
    /**
     * Returns the initalized solver settings node. The node is automatically initalized through the constructor. This method
     * is used to return the initalized node.
     * @return IbkSolverSettings.SolverParameterElement
     */
    Element getSolverSettings()
    {
        // Returns the same instance on every call; because the element belongs to SolverParameter,
        // a caller inserting it into another document has to import or adopt it first.
        return this.SolverParameterElement;
    }
}
