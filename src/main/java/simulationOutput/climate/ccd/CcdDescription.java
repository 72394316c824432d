/*
 * Builds a small XML document that describes the location of a CCD climate data set and writes it
 * to description.xml in a given folder. The four-argument constructor creates a
 * ClimateDataLocation root holding a Position element, with latitude and longitude attributes, and
 * a Description element with langid en and text ISES_climate. It then calls writeXml, which
 * prepares the file and serializes the DOM with a doctype and three-space indentation. The
 * two-argument constructor delegates with both coordinates set to 0, which selects the default
 * position. Failures are logged rather than thrown.
 */
package simulationOutput.climate.ccd;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class CcdDescription {
	private static final Logger log = Logger.getLogger(CcdDescription.class.getName());

	/**
	 * Assigned only when explicit coordinates are given; in the default case they stay 0.0.
	 */
	private double latitude, longitude;
    private DocumentBuilderFactory documentBuilderFactory;
    private DocumentBuilder documentBuilder;
    private Document ccdDescription;
    private Element root, position, description;

	
	CcdDescription(String source, String destination) {
		// Creates a separate instance that builds and writes the file; the fields of this instance
		// stay unset.
		new CcdDescription(source,destination,0,0);
	}

	/**
	 * This constructor creates the CCD climate data set source description.xml
	 * @param source
	 * @param destination
	 * @param latitude
	 * @param longitude
	 */
	CcdDescription(String source, String destination, double latitude, double longitude) {	
		
		try {
			this.documentBuilderFactory = DocumentBuilderFactory.newInstance();
			this.documentBuilder = documentBuilderFactory.newDocumentBuilder();
			this.ccdDescription = documentBuilder.newDocument();
			this.root = ccdDescription.createElement("ClimateDataLocation");
		    ccdDescription.appendChild(root); 
		    
		    // The defaults apply only when both values are exactly 0. For example, 0 and 13.5 take
		    // the else branch and write latitude 0.0.
		    if (latitude == 0 && longitude == 0) {
		    	this.position = ccdDescription.createElement("Position");
			    position.setAttribute("latitude", "52.38");
			    position.setAttribute("longitude", "13.07");
			    root.appendChild(position);
			    log.error("An error occured during the creation of the CCD climate data set description.xml No valid coordinates had been found. Default values were set.");
		    }
		    else {
		    	this.latitude = latitude; this.longitude = longitude;
		    	this.position = ccdDescription.createElement("Position");
		        // String.valueOf renders a double with at least one decimal, so 52 becomes 52.0.
		        position.setAttribute("latitude", String.valueOf(this.latitude));
		        position.setAttribute("longitude", String.valueOf(this.longitude));
		        root.appendChild(position);
		    }
		    
		    this.description = ccdDescription.createElement("Description");
		    description.setAttribute("langid", "en");
		    description.setTextContent("ISES_climate");
            root.appendChild(description);
            
            // A false result means writeXml has already logged the failure, and nothing more is
            // done here.
            boolean checkWriting = writeXml(destination, ccdDescription);
            if(checkWriting) {
            	log.info("Current CCD climate data set 'description.xml' was created successfully.");
            }
		} catch (ParserConfigurationException e) {
			// After a ParserConfigurationException no document is built and no file is written.
			log.error("Error during creation of file 'description.xml' of current CCD climate data set. "+ e.getMessage());
		}
	}
	
	private boolean writeXml(String destination, Document ccdDescription) {
		try {
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			DOMSource source = new DOMSource(ccdDescription);
			// destination must be an existing directory. Otherwise createNewFile throws an
			// IOException, which is logged, and the method returns false.
			File descriptionXml = new File(destination + File.separator + "description.xml");

			// An existing file is first cut down to a single line break. The transform then opens
			// the file again and replaces that content with the serialized document.
			if (descriptionXml.exists() && descriptionXml.isFile()) {
				BufferedWriter writer = new BufferedWriter(new FileWriter(descriptionXml));
				writer.newLine(); //deletes the content of xml file
				writer.close();
				log.info("description.xml exists and the content will be deleted.");
			}
			else {
				descriptionXml.createNewFile();
				log.info("description.xml does not exist.");
			}
			StreamResult result =  new StreamResult(descriptionXml);
			// send DOM to file
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, "ClimateLocationDescription");
			// The indent-amount key in the Apache XSLT namespace is read by the transformer built
			// into the JDK and gives three spaces per nesting level once INDENT is switched on.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "3");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			// The output starts with a DOCTYPE naming ClimateDataLocation with system id
			// ClimateLocationDescription. It is followed by the root element holding Position and
			// Description, each indented three spaces.
			transformer.transform(source, result);
			return true;
		} catch (TransformerException e) {
			log.error("TransformerException during the creation of the CCD climate data set 'description.xml' " + e.getMessage());
			return false;
		} catch (IOException e) {
			log.error("IOException during the creation of the CCD climate data set 'description.xml' " + e.getMessage());
			return false;
		}
	}
}
