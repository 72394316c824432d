/*
 * Builds a NANDRAD project XML file from an IFC model and writes it to the export path held by
 * IbkGlobalConstants. The constructor first sets up the global paths, the IFC data model, the
 * English and German space type mappings, the ontology query executor, the user's space filter and
 * the space boundaries. It then runs StartConversionProcess, which fills one DOM Document with
 * sections built by helper classes and serialises it. The static fields are shared with other code
 * through the static getters and hold values only after a constructor has run. File, parser and
 * SDAI failures end the process with exit status 1.
 */
package de.dorraria.ifc.ibk;

import com.hp.hpl.jena.tdb.base.file.FileException;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.ibk.constructions.ConstructionElementBuilder;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.explicitModels.ExplicitModelCreator;
import de.dorraria.ifc.ibk.ifcContainer.BoundaryContainer;
import de.dorraria.ifc.ibk.ifcContainer.BuildingPropertiesPublic;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.ibk.ifcContainer.SpaceSelectionList;
import de.dorraria.ifc.ibk.references.ReferenceCreator;
import de.dorraria.ifc.ibk.zones.ZoneNandrad;
import de.ixnelin.bau.cib.OwlQueryExecutor;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IbkConverterNandrad {
	private static final Logger log = Logger.getLogger(IbkConverterNandrad.class.getName());

	/**
	 * Assigned on each constructor call and exposed through getIbkOwlQeuryExecuter; it is null
	 * until a converter has been built.
	 */
	private static OwlQueryExecutor ibkOwlQeuryExecuter;
	private static LinkedHashSet IdsOfActiveBuildingParts;
	private static IbkIfcDataCollector ifcData;

	/**
	 * Both mappings are loaded from files named by IbkGlobalConstants. getSpaceTypeMappingEng and
	 * getSpaceTypeMappingDe throw NullPointerException if called before the constructor has
	 * assigned them.
	 */
	private static IbkTypeMapping englishDIN277SpaceType;
	private static IbkTypeMapping germanDIN277SpaceType;

	/**
	 * Instance fields filled in the constructor before StartConversionProcess runs, which passes
	 * their contents to ConstructionElementBuilder.
	 */
	private BoundaryContainer boundaries;
	private SpaceSelectionList container;

	/**
	 * Constructor for creation of NANDRAD xml from an given IFC file.
	 * 
	 * @param pathToIfcFile
	 *            Complete path to IFC file
	 * @throws StoreySortException
	 */
	public IbkConverterNandrad(String pathToIfcFile) throws StoreySortException {
		try {
			log.info("Start initialization of global variables, e.g. paths, files.");
			// Must run first, because each later step reads its file path from IbkGlobalConstants:
			// the mappings, the link model, the filter ids and the export file.
			IbkGlobalConstants.setPaths(pathToIfcFile);
			log.info("Initialization of global variables - done successfully");

			log.info("Start initialization of IfcDataModel");
			IfcModel.setIfcDataModell();
			log.info("Initialization of IfcDataModel - done successfully");

			log.info("Start loading of space type mappings");
			englishDIN277SpaceType = new IbkTypeMapping(IbkGlobalConstants.getPathSpaceTypeMappingEng());
			germanDIN277SpaceType = new IbkTypeMapping(IbkGlobalConstants.getPathSpaceTypeMappingDe());
			log.info("Loading of space type mappings - done successfully");

			log.info("Start initialization of OwlQueryExecutor");
			// Loads the link model file in N3 syntax, using the two ontology namespaces given
			// here.
			ibkOwlQeuryExecuter = new OwlQueryExecutor("http://203.0.113.10/ontology/ifcOWL",
					"http://203.0.113.10/ontology/eeBim",
					IbkGlobalConstants.getPathLinkmodelFile(), "N3");
			log.info("Initialization of OwlQueryExecutor - done successfully");

			// This method interprets and loads the content of filterData, which
			// given by the user.
			container = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
			log.info("Loading and interpretation of filtered GUIDs from file.");
			IdsOfActiveBuildingParts = IbkHelperClassIfcQuery.loadDataFilterIds();
			log.info("Filtered and interpreted GUIDs from file - done successfully");

			log.info("Collecting Space Boundaries connected to filtered spaces.");
			boundaries = BoundaryContainer.getInstance();
			log.info("Space Boundaries collected - done successfully.");

			ifcData = new IbkIfcDataCollector();

			// Startet den Vorgang der Erstellung der naendrad.xml
			StartConversionProcess();
		} catch (FileException e) {
			// A FileException also arrives here when StartConversionProcess wraps a transformer
			// failure. Each caught error is logged as fatal and the JVM exits with status 1, so
			// the constructor never returns normally after one of these failures.
			log.fatal("FileException: " + e.getMessage());
			System.exit(1);
		} catch (ParserConfigurationException e) {
			log.fatal("ParserConfigurationException : " + e.getMessage());
			System.exit(1);
		} catch (SdaiException e) {
			log.fatal("SdaiException : " + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * This method realize all necessary steps to create a new NANDRAD project file.
	 * 
	 * @throws FileException
	 * @throws ParserConfigurationException
	 * @throws SdaiException
	 */
	private void StartConversionProcess() throws FileException, ParserConfigurationException, SdaiException,
			StoreySortException {
		try {
			log.info("Start creation of XML-Builder");
			// Initializing Document and DocumentBuilder for creating NandradDocument
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document NandradDocument = builder.newDocument();

			// Creating NandradProject Element
			IbkNandradProject ibkNandradProject = new IbkNandradProject();
			// Each section comes from a helper that owns its own Document, so importNode with
			// deep=true copies it into NandradDocument. Appending a node owned by another Document
			// would raise a DOM WRONG_DOCUMENT_ERR.
			Element rootElement = (Element) NandradDocument.importNode(ibkNandradProject.getIbkNandradProject(), true);
			NandradDocument.appendChild(rootElement);

			// Creating ProjectInfo Element and Comment
			Comment commentNodeProjectInfo = NandradDocument.createComment(IbkEnumNandrad.IbkNandradCommentProjectNode
					.getToken());
			// The order of the appendChild calls fixes the section order in the written file:
			// project info, directory placeholders, database, parametrization defaults, solver
			// settings, location, zones, construction instances, object lists, models, then the
			// three references.
			IbkProjectInfo pI = new IbkProjectInfo();
			Element projectInfo = (Element) NandradDocument.importNode(pI.getIbkProjectInfo(), true);
			rootElement.appendChild(projectInfo);
			// The comment is inserted only after the element has been appended, because
			// getParentNode is null until then. The result is each comment sitting directly before
			// its section; later sections repeat this pattern.
			projectInfo.getParentNode().insertBefore(commentNodeProjectInfo, projectInfo);
			log.info("Creation of XML-Builder - done");

			// Creating DirectoryPlaceholders Element and Comment
			log.info("Start creation of DirectoryPlaceholder");
			Comment commentNodeDirectoryPlaceholders = NandradDocument
					.createComment(IbkEnumNandrad.IbkNandradCommentDirectoryPlaceholders.getToken());
			IbkDirectoryPlaceholders directoryPlaceholder = new IbkDirectoryPlaceholders();
			Element DirectoryPlaceholders = (Element) NandradDocument.importNode(
					directoryPlaceholder.getDirectoryPlaceholder(), true);
			rootElement.appendChild(DirectoryPlaceholders);
			DirectoryPlaceholders.getParentNode().insertBefore(commentNodeDirectoryPlaceholders, DirectoryPlaceholders);
			log.info("Creation of DirectoryPlaceholder - done");

			// Creating Database Element and Comment
			log.info("Start creation of Database node with ConstructionTypes");
			Comment commentNodeDataBase = NandradDocument.createComment(IbkEnumNandrad.IbkNandradCommentDataBase
					.getToken());
			IbkDatabase database = new IbkDatabase();
			Element DatabaseNode = (Element) NandradDocument.importNode(database.getDatabaseNode(), true);
			rootElement.appendChild(DatabaseNode);
			DatabaseNode.getParentNode().insertBefore(commentNodeDataBase, DatabaseNode);
			log.info("Creation of Database node with ConstructionTypes - done");

			// Creating ParametrizationDefaults Element and Comment
			Comment commentParametrizationDefaults = NandradDocument
					.createComment(IbkEnumNandrad.IbkNandradCommentParametrizationDefaults.getToken());
			IbkParametrizationDefaults parameterDefaults = new IbkParametrizationDefaults();
			Element defaultParameters = (Element) NandradDocument.importNode(
					parameterDefaults.getParametrizationDefaults(), true);
			rootElement.appendChild(defaultParameters);
			defaultParameters.getParentNode().insertBefore(commentParametrizationDefaults, defaultParameters);

			// Creating SolverSettings Element and Comment
			Comment commentSolverSettings = NandradDocument.createComment(IbkEnumNandrad.IbkNandradCommentSolverParameter
					.getToken());
			IbkSolverSettings settings = new IbkSolverSettings();
			Element solverParameters = (Element) NandradDocument.importNode(settings.getSolverSettings(), true);
			rootElement.appendChild(solverParameters);
			solverParameters.getParentNode().insertBefore(commentSolverSettings, solverParameters);

			// Creating Location Element and Comment
			log.info("Start creation of Location node.");
			Comment commentLocation = NandradDocument.createComment(IbkEnumNandrad.IbkNandradCommentLocation.getToken());
			IbkLocation location = new IbkLocation();
			Element LocationNode = (Element) NandradDocument.importNode(location.getIfcLocation(), true);
			rootElement.appendChild(LocationNode);
			LocationNode.getParentNode().insertBefore(commentLocation, LocationNode);
			log.info("Creation of Location node - done");

			// Creating Zones Element and Comment
			log.info("Start creation of Zones");
			Comment commentZones = NandradDocument.createComment(IbkEnumNandrad.IbkNandradCommentZones.getToken());
			// Zones is created in NandradDocument itself, so unlike the imported sections it needs
			// no importNode.
			Element Zones = NandradDocument.createElement(IbkEnumNandrad.IbkNandradZones.getToken());

			// Mapping spaces from filtered list and creating zone nodes.
			HashSet<EIfcspace> spaces = BuildingPropertiesPublic.getSelectedSpaces();
			// Adds one zone node per selected space. Because the spaces come from a HashSet, zone
			// order in the file does not follow any fixed space order. An empty selection gives an
			// empty Zones element.
			for (EIfcspace s : spaces) {
				IbkIfcSpace currentSpace = new IbkIfcSpace(s);
				ZoneNandrad currentZone = new ZoneNandrad(currentSpace.getEIfcspace(), currentSpace.getSpaceProperties());
				Zones.appendChild(NandradDocument.importNode(currentZone.getIbkZoneNode(), true));
			}

			rootElement.appendChild(Zones);
			Zones.getParentNode().insertBefore(commentZones, Zones);
			log.info("Creation of Zones - done");

			// Element ConstructionInstances
			log.info("Start creating construction instances.");
			Comment commentConstructionInstances = NandradDocument
					.createComment(IbkEnumNandrad.IbkNandradCommentConstructionInstances.getToken());
			// Combines the collected space boundaries with the interpreted spaces from the filter
			// file to produce the ConstructionInstances section.
			ConstructionElementBuilder constructionInstances = ConstructionElementBuilder.getInstance(
					boundaries.getBoundaries(), container.getInterpretedSpaces(), "bla");
			Element constrElements = (Element) NandradDocument.importNode(
					constructionInstances.getConstructionInstances(), true);
			rootElement.appendChild(constrElements);
			constrElements.getParentNode().insertBefore(commentConstructionInstances, constrElements);

			// Creating ObjectLists Element
			IbkObjectLists myObjectLists = new IbkObjectLists();
			// Object lists are appended without a preceding comment.
			Element ObjectLists = (Element) NandradDocument.importNode(myObjectLists.getObjectLists(), true);
			rootElement.appendChild(ObjectLists);

			Element Models = NandradDocument.createElement(IbkEnumNandrad.IbkNandradModels.getToken());
			// Creation of explicit cooling and heating models for ideal NANDRAD equipment

			// begin of preparation
			ExplicitModelCreator modelCreator = new ExplicitModelCreator();

			// The cooling model is appended before the heating model, so it comes first inside
			// Models.
			Element modelCoolingIdeal = (Element) NandradDocument.importNode(modelCreator
					.createModel(IbkEnumNandrad.IbkNandradModelCoolingModelIdeal.getToken()), true);
			Element modelHeatingIdeal = (Element) NandradDocument.importNode(modelCreator
					.createModel(IbkEnumNandrad.IbkNandradModelHeatingModelIdeal.getToken()), true);

			Models.appendChild(modelCoolingIdeal);
			Models.appendChild(modelHeatingIdeal);

			rootElement.appendChild(Models);
			// end of preparation

			// create References
			ReferenceCreator references = new ReferenceCreator();

			// Outputs, Schedules and SpaceTypes are appended in this order, after Models, as the
			// last sections of the project.
			Element outputs = (Element) NandradDocument.importNode(references.createReference("Outputs"), true);
			rootElement.appendChild(outputs);

			Element schedules = (Element) NandradDocument.importNode(references.createReference("Schedules"), true);
			rootElement.appendChild(schedules);

			Element spacetypes = (Element) NandradDocument.importNode(references.createReference("SpaceTypes"), true);
			rootElement.appendChild(spacetypes);

			// Wandlung des Documenten Baums in ein Dokumenten-Objekt, was dann
			// noch in der .xml gespeichert wird
			log.info("Start writing NANDRAD project file");
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// The factory attribute and the indent-amount output property both request two-space
			// indentation; INDENT=yes switches indentation on.
			transformerFactory.setAttribute("indent-number", 2);
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			DOMSource source = new DOMSource(NandradDocument);
			// The target path is the export path set in the constructor. transform writes the
			// whole Document tree to it.
			StreamResult result = new StreamResult(new File(IbkGlobalConstants.getPathExportNandradXml()));
			transformer.transform(source, result);
			log.info("NANDRAD project file created");
		} catch (TransformerConfigurationException e) {
			// Transformer failures are logged and passed on as a FileException, which the
			// constructor ends the process on, since no file, or an incomplete file, was written.
			log.error("TransformerConfigurationException: An error occured during the creation of NANDRAD project file. "
					+ e.getMessage());
			throw new FileException(e.getMessage(), e);
		} catch (TransformerException e) {
			log.error("TransformerException: An error occured during the creation of NANDRAD project file. "
					+ e.getMessage());
			throw new FileException(e.getMessage(), e);
		}
	}

	/**
	 * @return the ibkOwlQeuryExecuter
	 */
	public static OwlQueryExecutor getIbkOwlQeuryExecuter() {
		return ibkOwlQeuryExecuter;
	}

	public static Map<String, String> getSpaceTypeMappingEng() {
		return englishDIN277SpaceType.getMapping();
	}

	public static Map<String, String> getSpaceTypeMappingDe() {
		return germanDIN277SpaceType.getMapping();
	}
}
