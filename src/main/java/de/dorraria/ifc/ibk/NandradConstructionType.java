/*
 * Turns a material layer set into an XML project file. The constructor first reads a tab-separated
 * table mapping layer material names to material file names, then loads an XML template or builds
 * an empty document. Each createXmlD6p call clones that template into xmldoc and appends material
 * references, a line of layer thicknesses and one assignment per layer. It then writes the result
 * to disk. getMappingMaterials and addNodeAssignment are helpers of createXmlD6p, and
 * addNodeAssignment writes into the xmldoc field that createXmlD6p has just set.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.types.MaterialLayerSet;
import de.dorraria.ifc.types.ParameterDataXml;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class NandradConstructionType {
	
	private Locale 			localization	= null;
	private ParameterDataXml 		xmlParam		= null;
	/**
	 * Document being built by the current createXmlD6p call; it is replaced on every call.
	 */
	private Document				xmldoc			= null;
	/**
	 * Template document that stays fixed after construction; createXmlD6p clones it, so one
	 * instance can produce several files.
	 */
	private Document				xmltmp			= null;
	/**
	 * Maps a layer material name to a material file name; it stays empty if the mapping file
	 * cannot be read.
	 */
	private Map<String, String> materialMappings	= new HashMap<String, String>();
	private static final Logger logger				= Logger.getLogger(NandradConstructionType.class.getName());
	
	public NandradConstructionType(	final Locale 			local, 
									final ParameterDataXml 	param, 
									final String 			xmlTemplateFile,
									final String 			materialMappingFile) throws ParserConfigurationException{
		
		localization		= local;
		this.xmlParam		= param;
		
		// A failed mapping load is only logged, so construction continues and every layer then
		// falls back to a generated file name.
		loadMaterialMappings(materialMappingFile);
		loadXmlTemplate(xmlTemplateFile);
	}
	
	private boolean loadMaterialMappings(final String materialMappingFile){
		
		try {
			FileInputStream fstream	= new FileInputStream(materialMappingFile);
			DataInputStream in		= new DataInputStream(fstream);
			BufferedReader br		= new BufferedReader( new InputStreamReader(in) );
			String strLine			= "";
			String[] columns		= new String[]{};
			
			// each line: IFC material name <TAB> Delphin material file
			while ( ( strLine=br.readLine() ) != null ){
				// Only lines with exactly two tab-separated columns are used; a later line with
				// the same name overwrites an earlier one, and split drops trailing empty fields.
				columns	= strLine.split("\t");
				
				if ( columns.length == 2 )
					this.materialMappings.put(columns[0], columns[1]);
			}
			in.close();
			return true;
		}
		catch(Exception e){
			logger.log(Level.SEVERE, NandradConstructionType.class.getName() + "::loadMaterialMappings", e);
			return false;
		}

	}
	
	private void loadXmlTemplate(final String xmlTemplateFile) throws ParserConfigurationException{
		
		DocumentBuilderFactory 	factory		= DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs from the template
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder 		builder		= factory.newDocumentBuilder();
		DOMImplementation 		impl		= builder.getDOMImplementation();
		// A null or empty path skips parsing and goes straight to the fallback document below.
		boolean useTemplate = (xmlTemplateFile!=null && !xmlTemplateFile.isEmpty());
		
		if (useTemplate){
			try {
				xmltmp = builder.parse( new File(xmlTemplateFile) );
			} 
			catch (SAXException e) {
				logger.log(Level.SEVERE, NandradConstructionType.class.getName() + "::loadXmlTemplate", e);
				useTemplate = false;
			} 
			catch (IOException e) {
				logger.log(Level.SEVERE, NandradConstructionType.class.getName() + "::loadXmlTemplate", e);
				useTemplate = false;
		
			}
		}	
		// Reached when no template was given or parsing failed, so xmltmp is never null after this
		// method.
		if (!useTemplate){
			xmltmp	= impl.createDocument("http://www.bauklimatik-dresden.de", "DelphinProject", null);
			xmltmp.setXmlStandalone(true);
			xmltmp.setXmlVersion("1.0");
		
		}	
		// These root attributes are set in both cases and overwrite any values the template
		// already had.
		xmltmp.getDocumentElement().setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		xmltmp.getDocumentElement().setAttribute("xmlns:IBK", "http://www.bauklimatik-dresden.de/IBK");
		xmltmp.getDocumentElement().setAttribute("xsi:schemaLocation", "http://www.bauklimatik-dresden.de DelphinProject.xsd");
		xmltmp.getDocumentElement().setAttribute("fileVersion", "5.6.7");
		
	}
		
	public boolean createXmlD6p(final String filePath, final MaterialLayerSet materialLayerSet) throws ParserConfigurationException{
		
		DocumentBuilderFactory 	factory	= DocumentBuilderFactory.newInstance();
		DocumentBuilder 		builder	= factory.newDocumentBuilder();
        DOMImplementation 		impl	= builder.getDOMImplementation();
		
		xmldoc	= impl.createDocument("http://www.bauklimatik-dresden.de", "DelphinProject", null);
		xmldoc.setXmlStandalone(true);
		xmldoc.setXmlVersion("1.0");
		// The clone gives each call a fresh copy of the template, so elements added here never
		// build up across calls.
		xmldoc	= (Document) xmltmp.cloneNode(true);
		
		Element e 			= null;
		Node 	nodeMaterials	= NandradXml.findNode("//Materials", xmldoc);
		
		// A section missing from the template is created directly under the root element; the same
		// pattern is used for Discretization and Assignments.
		if (nodeMaterials == null){
			e 	= xmldoc.createElement("Materials");
			xmldoc.getDocumentElement().appendChild(e);
			nodeMaterials 	= e;
		}
		
		ArrayList<String>	materialIds		= new ArrayList<String>();
		ArrayList<String> 	materialNamesIfc 	= materialLayerSet.getMaterialNames(); 
		ArrayList<String> 	materialNames		= getMappingMaterials(materialNamesIfc, materialIds);
		
		
		// materialNames has one entry per input name, so both lists are indexed in step.
		for (int idxMat=0; idxMat<materialNamesIfc.size(); idxMat++){
			e	= xmldoc.createElement("MaterialReference");
			e.appendChild(xmldoc.createTextNode("${Material Database}/" + materialNames.get(idxMat)));
			e.setAttribute("displayName",materialNamesIfc.get(idxMat));
			nodeMaterials.appendChild(e);
		}
		
		Node 	nodeThickness		= NandradXml.findNode("//Discretization", xmldoc);
		
		if (nodeThickness == null){
			e = xmldoc.createElement("Discretization");
			xmldoc.getDocumentElement().appendChild(e);
			nodeThickness 	= e;
		}
		
		ArrayList<Double> materialThickness = materialLayerSet.getMaterialThickness();
		String 	steps			= "";
		
		// Each thickness goes through xmlParam.getValue with the configured locale and is joined
		// with single spaces; trim removes the leading space, and an empty layer list gives empty
		// XSteps text.
		for (Double d : materialThickness)
			steps += " " + xmlParam.getValue(String.valueOf(d), localization);
		
		steps = steps.trim();
		e = xmldoc.createElement("XSteps");
		e.appendChild(xmldoc.createTextNode(steps));
		e.setAttribute("unit", "m");
		nodeThickness.appendChild(e);
		
		Node 	nodeAssignments = NandradXml.findNode("//Assignments", xmldoc);
		
		if (nodeAssignments == null){
			e = xmldoc.createElement("Assignments");
			xmldoc.getDocumentElement().appendChild(e);
			nodeAssignments 	= e;
		}
		
		addNodeAssignment(nodeAssignments, materialLayerSet.isUsageInverse(), materialNamesIfc, materialIds, materialThickness);
		// The file name is appended directly to filePath, so filePath needs its own trailing
		// separator.
		return NandradXml.writeXml(filePath + materialLayerSet.getFileName(), xmldoc);
	}
	
		private ArrayList<String> getMappingMaterials(	final ArrayList<String> materialNamesIfc, 
												final ArrayList<String> returnMaterialIds){
			
			ArrayList<String> materialsNandrad = new ArrayList<String>();
			String newName	= "";
			String newId	= "";
			int idxMat		= 1;
			int posLine		= 0;
			int posPoint	= 0;
			
			// Names without a mapping get a generated name from a 1-based counter; for example,
			// the third layer becomes "material_3.m6".
			for (String s : materialNamesIfc){
				if (materialMappings.containsKey(s))
					newName = materialMappings.get(s);
				else
					newName	= "material_" + idxMat + ".m6";
				
				materialsNandrad.add(newName);
				
				// the material id is the part between the first '_' and the first '.'
				posLine		= newName.indexOf("_");
				posPoint	= newName.indexOf(".");
				
				// The id needs an '_' that comes before the first '.'; "material_3.m6" gives "3",
				// while "a.b_c.m6" or a name with no '_' gives "0".
				if (posLine>-1 && posPoint>-1 && posPoint>posLine)
					newId 		= newName.substring((posLine+1), posPoint);
				else
					newId		= "0";
				
				returnMaterialIds.add(newId);
				idxMat++;
			}
			return materialsNandrad;
		}
		
		private void addNodeAssignment(	final Node 			nodeAssignments,
										final boolean 		isUsageInverse,
										final ArrayList<String>	materialNames,
										final ArrayList<String> materialIds,
										final ArrayList<Double> materialThickness){
						
			int idxStart	= 0;
			int idxAdd 		= 1;
			// For inverse usage, the layers are walked from last to first, so with three layers
			// the indices are 2, 1, 0.
			if (isUsageInverse){
				idxStart 	= materialNames.size()-1;
				idxAdd		= -1;
			}
			
			int 		idxLayer 	= idxStart;
			Element 	e			= null;
			Element 	eRef		= null;
			Element 	eRange		= null;
			
			for (int i=0; i<materialNames.size(); i++){
				e = xmldoc.createElement("Assignment");
				e.setAttribute("type", "Material");
				e.setAttribute("location", "Element");
								
				eRef = xmldoc.createElement("Reference");
				// The reference and the range both use idxLayer, so reversing the order changes
				// only the order in which assignments appear, not which layer each one describes.
				eRef.setAttribute("displayName", materialNames.get(idxLayer));
				eRef.appendChild(xmldoc.createTextNode(materialIds.get(idxLayer)));
				e.appendChild(eRef);
				
				eRange = xmldoc.createElement("IBK:Range");
				// Every "x" is replaced by the layer index; for layer 2 this gives the range text
				// "2 0 2 0".
				eRange.appendChild(xmldoc.createTextNode("x 0 x 0".replaceAll("x", Integer.toString(idxLayer))));
				e.appendChild(eRange);
				
				nodeAssignments.appendChild(e);
			
				idxLayer += idxAdd;
			}
		}
}
