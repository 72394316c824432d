package simulationInput.serviceFramework.construction;

import converter.construction.ConstructionTemplate;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

import simulationInput.serviceFramework.Interpreter;

public class ConstructionInterpreter extends Interpreter {
	private static final Logger log = Logger.getLogger(ConstructionInterpreter.class.getName());
	private SAXParserFactory saxFactory;
	private SAXParser saxParser;
	private ServiceHandlerConstr handler;
	private ArrayList<ConstructionTemplate> construction;

	
	
	
	/**
	 * Takes the name of the file with the construction data set from service framework.
	 * The file is a XML file with the top node "Constructions". Possible nodes are described
	 * in the documentaion of the service framework client tool.
	 * @param strLocator
	 */
	public ConstructionInterpreter(String strLocator) {
		
		// If the parser cannot be created, readTemplate is never reached and construction stays
		// null.
		try {
			saxFactory = SAXParserFactory.newInstance();
			//do not resolve external entities
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both features must be set on the factory before newSAXParser, because the parser
			// takes its settings when it is created. With them off, entity references to outside
			// resources are not loaded.
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxParser = saxFactory.newSAXParser();
			handler = new ServiceHandlerConstr();
			readTemplate(strLocator);
			
						
		} catch (ParserConfigurationException e) {
			log.error("ParserConfigurationException during parsing of Service Framework construction: " + e.getMessage());
		} catch (SAXException e) {
			log.error("SAXException during parsing of Service Framework construction: " + e.getMessage());		}

	}

	/* (non-Javadoc)
	 * @see simulationInput.serviceFramework.Interpreter#readTemplate(String)
	 */
	@Override
	protected void readTemplate(String strLocator) {
		String xmlData = "";
		
		try{
			// The locator is tried as a URL first. A plain file path throws MalformedURLException,
			// which is an IOException, so it falls through to the file branch below. An HTTP error
			// status does the same.
			HttpURLConnection request = (HttpURLConnection) new URL(strLocator).openConnection();
			request.setRequestMethod("GET");
			request.connect();
			StringWriter writer = new StringWriter();
			try(InputStream inputStream = request.getInputStream()){
				IOUtils.copy(inputStream, writer, "UTF-8");
			}
			finally{
				request.disconnect();
			}
			xmlData = writer.toString();
		}
		catch(IOException ex){
			File manualRead = new File(strLocator);
			try(FileReader fileReader = new FileReader(manualRead);
					BufferedReader bufferedReader = new BufferedReader(fileReader)){
				String currentLine; 
				while ((currentLine = bufferedReader.readLine())!=null){
					// readLine drops the line breaks, so the lines are joined without them.
					xmlData +=	currentLine;
				}
			}
			catch (IOException e){
				log.error("Error during reading of construction. Neither http request nor reading file was successful. "+ e  +" This is a critical error and the system stops.");
				// The process ends only when both the URL and the file fail.
				System.exit(1);
			}
		}
		
		// Unescaping runs before parsing, so markup sent as &lt;...&gt; is parsed as real
		// elements. &amp; becomes the word "and", so no bare ampersand is left in the text.
		String strXmlData = xmlData.replaceAll("&amp;", "and");
		strXmlData = strXmlData.replaceAll("&lt;", "<");
		strXmlData = strXmlData.replaceAll("&gt;", ">");
		
		
		try {
			InputStream stream = new ByteArrayInputStream(strXmlData.getBytes("UTF-8"));
			saxParser.parse(stream,handler);
		} catch (IOException | SAXException e) {
			log.error("SAXException or IOException during parsing XML of construction data set. "+ e.getMessage() + "This is a critical error and the system stops.");
			System.exit(1);
		}
		construction = new ArrayList<ConstructionTemplate>();
		construction.addAll(handler.getConstructions());

		for(ConstructionTemplate constructionTemplate: construction){
			// Every template records the locator it was read from.
			constructionTemplate.setSourcePath(strLocator);
		}
	}
	
	/**
	 * Returns the interpreted construction data. If the parser could not be created
	 * the returned ArrayList is null.
	 * @return ArrayList<ConstructionTemplate>
	 */
	public ArrayList<ConstructionTemplate> getConstruction(){
		return construction;
	}

	/* (non-Javadoc)
	 * @see simulationInput.serviceFramework.Interpreter#readTemplate(java.lang.String, java.lang.String)
	 */
	@Override
	protected void readTemplate(String strLocator, String typeOfInput) {
		// typeOfInput is ignored.
		readTemplate(strLocator);
		
	}

}
