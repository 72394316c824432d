package simulationInput.serviceFramework.material;

import converter.material.MaterialTemplate;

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

/**
 * Reads XML data of Service Framework Materials and saves them into an Materials ArrayList. 
 * The class itself gets the XML data by url or file.
 * 
 *
 */
public class MaterialInterpreter extends Interpreter{
	private static final Logger log = Logger.getLogger( MaterialInterpreter.class.getName());
	/**
	 * factory is needed to create a SAXParser
	 */
	private SAXParserFactory saxFactory;
	/**
	 * SAXParser to parse the XML data
	 */
	private SAXParser saxParser;
	/**
	 * Instance of the {@link ServiceHandlerMat}
	 */
	private ServiceHandlerMat handler;
	/** 
	 * ArrayList of all MaterialTemplates
	 */
	private ArrayList<MaterialTemplate> materials;
	
	/**
	 * Constructor:
	 * - creates a SAXParserFactory,
	 * - a SAXParser
	 * - and a ServiceHandlerMat
	 * @param locator the url of XML data set
	 */
	public MaterialInterpreter(String locator) {
		// If the factory rejects one of the features below, the SAXException is logged,
		// readTemplate never runs and getMaterials returns null.
		try {
			this.saxFactory = SAXParserFactory.newInstance();
			// external entities and DTDs are not resolved
			this.saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.saxFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			this.saxParser = saxFactory.newSAXParser();
			this.handler = new ServiceHandlerMat();
			this.readTemplate(locator);
		} catch (ParserConfigurationException e) {
			log.error("ParserConfigurationException during parsing of Service Framework construction: " + e.getMessage());
		} catch (SAXException e) {
			log.error("SAXException during parsing of Service Framework construction: " + e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see simulationInput.serviceFramework.Interpreter#readTemplate(java.lang.String)
	 */
	@Override
	protected void readTemplate(String locator) {
		String output = "";
		try{
			/*
			 * try to get data set by the http request
			 */
			// A plain file path has no protocol, so new URL throws MalformedURLException, an
			// IOException, and control moves to the file branch.
			HttpURLConnection request = (HttpURLConnection) new URL(locator).openConnection();
			request.setRequestMethod("GET");
			request.connect();
			StringWriter writer = new StringWriter();
			// Write content of the received stream into the stringWriter 
			// getInputStream throws on an HTTP error status, which also leads to the file branch.
			// The body is decoded as UTF-8 whatever the server declares.
			try(InputStream inputStream = request.getInputStream()){
				IOUtils.copy(inputStream, writer, "UTF-8");
			}
			finally{
				request.disconnect();
			}
			output = writer.toString();			
		}catch(IOException e){
			/*
			 * If this does not work, try to get data set by reading the whole file
			 */
			File file = new File(locator);
			try(FileReader reader = new FileReader(file);
					BufferedReader buffer = new BufferedReader(reader)){
			    String currentLine;
			    // readLine drops line breaks, so lines are joined with no separator: "Light" and
			    // "weight" on two lines become "Lightweight".
			    while ((currentLine = buffer.readLine()) != null){
			    	output += currentLine;
			    }
			}catch(IOException ex){
				/*
				 * if reading the file is not successful either, log the error and stop the system
				 */
				log.error("Error during reading of material. Neither http request nor reading file was successful. " + ex + " This is a critical error and the system stops.");
				// Ends the whole JVM, not just this read.
				System.exit(1);
			}
		}
		String xmlData = output.replace("&amp;", "and").replace("&lt;", "<").replace("&gt;", ">");
		try {
			InputStream inputStream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			// parse calls startDocument first, which empties the handler's list, so only this
			// document's materials are collected.
			this.saxParser.parse(inputStream, this.handler);
		} catch (IOException | SAXException e) {
			log.error("SAXException or IOException during parsing XML of construction data set. " + e.getMessage() + "This is a critical error and the system stops.");
			System.exit(1);
		}
		// Each call replaces the previous list with a copy of the handler's list.
		this.materials = new ArrayList<MaterialTemplate>();
		this.materials.addAll(this.handler.getMaterials());
		
		for (MaterialTemplate materialTemplate : this.materials) {
			materialTemplate.setSourcePath(locator);
		}
	}
	
	/**
	 * @return returns the {@link #materials}
	 */
	public ArrayList<MaterialTemplate> getMaterials(){
		return this.materials;
	}
	
	/*
	 * (non-Javadoc)
	 * @see simulationInput.serviceFramework.Interpreter#readTemplate(java.lang.String, java.lang.String)
	 */
	@Override
	protected void readTemplate(String locator, String typeOfInput) {
		// typeOfInput is not used.
		this.readTemplate(locator);
	}
	
}
