package simulationInput.serviceFramework.climate;

import converter.climate.ClimateTemplate;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

import simulationInput.serviceFramework.Interpreter;

/**
 * Reads the XML climate data set of the Service Framework by url or file and parses it with the
 * {@link ServiceHandlerClimateXML} into one {@link ClimateTemplate}.
 */
public class ClimateInterpreter extends Interpreter {
	private static final Logger log = Logger.getLogger(ClimateInterpreter.class.getName());
	private SAXParser saxParser;
	private ServiceHandlerClimateXML handler;
	private ClimateTemplate climate;

	/**
	 * @param locator the url or file path of the XML climate data set
	 */
	public ClimateInterpreter(String locator) {
		try {
			SAXParserFactory saxFactory = SAXParserFactory.newInstance();
			// external entities and DTDs are not resolved
			saxFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.saxParser = saxFactory.newSAXParser();
			this.handler = new ServiceHandlerClimateXML();
			this.readTemplate(locator);
		} catch (ParserConfigurationException | SAXException e) {
			log.error("Exception during parsing of Service Framework climate: " + e.getMessage());
		}
	}

	@Override
	protected void readTemplate(String locator) {
		String output = "";
		try {
			// try to get the data set by the http request
			HttpURLConnection request = (HttpURLConnection) new URL(locator).openConnection();
			request.setRequestMethod("GET");
			request.connect();
			StringWriter writer = new StringWriter();
			IOUtils.copy(request.getInputStream(), writer, "UTF-8");
			output = writer.toString();
			request.disconnect();
		} catch (IOException e) {
			// if this does not work, read the whole file
			try (BufferedReader buffer = new BufferedReader(new FileReader(new File(locator)))) {
				String currentLine;
				while ((currentLine = buffer.readLine()) != null) {
					output += currentLine;
				}
			} catch (IOException ex) {
				log.error("Error during reading of climate. Neither http request nor reading file was successful. " + ex + " This is a critical error and the system stops.");
				System.exit(1);
			}
		}
		String xmlData = output.replace("&amp;", "and").replace("&lt;", "<").replace("&gt;", ">");
		try {
			InputStream inputStream = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			this.saxParser.parse(inputStream, this.handler);
		} catch (IOException | SAXException e) {
			log.error("SAXException or IOException during parsing XML of climate data set. " + e.getMessage());
		}
		this.climate = this.handler.getClimate();
		if (this.climate != null) {
			this.climate.setSourcePath(locator);
		}
	}

	@Override
	protected void readTemplate(String locator, String typeOfInput) {
		// typeOfInput is not used.
		this.readTemplate(locator);
	}

	/**
	 * @return the climate data set read, or null if the parser could not be created
	 */
	public ClimateTemplate getClimateDataSets() {
		return this.climate;
	}
}
