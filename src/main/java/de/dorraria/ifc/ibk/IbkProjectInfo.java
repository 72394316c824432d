package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Creates the ProjectInfo information of the IBK file.  
 */
class IbkProjectInfo {
    
    private DocumentBuilderFactory ibkFactory;
    private DocumentBuilder ibkBuilder;
    
    /**
     * Owner document for the nodes below. The returned element is never appended to it, so callers
     * in a different document have to import it.
     */
    private Document doc;
    private Element ibkProjectInfo;
    private Element ibkComment;
    
    /**
     * Constructor summaries the basic information inside the project info node.
     * @throws ParserConfigurationException 
     */
    IbkProjectInfo() throws ParserConfigurationException 
            
    {   
        this.ibkFactory = DocumentBuilderFactory.newInstance();
        this.ibkBuilder = this.ibkFactory.newDocumentBuilder();
        this.doc = ibkBuilder.newDocument();
        setIbkProjectInfo();
        
    } 
    
    /**
     * Basic information about the project (creation date, last edit date and a comment) is added to the project info section of the ibk file.
     */
    private void setIbkProjectInfo() 
    {
        // The pattern comes from the enum token. SimpleDateFormat rejects an invalid pattern with
        // IllegalArgumentException. A new local instance is made on each call, so no formatter is
        // shared.
        DateFormat ibkDateFormat = new SimpleDateFormat(IbkEnumNandrad.IbkNandradDateFormatEnglish.getToken());
        // A single Date is used for both attributes, so Created and LastEdited are always
        // identical when the node is generated.
        Date currentDate = new Date();
        
        ibkProjectInfo = this.doc.createElement(IbkEnumNandrad.IbkNandradProjectInfo.getToken());
        
        ibkProjectInfo.setAttribute(IbkEnumNandrad.IbkNandradAttributeCreated.getToken(), ibkDateFormat.format(currentDate));
        ibkProjectInfo.setAttribute(IbkEnumNandrad.IbkNandradAttributeLastEdited.getToken(), ibkDateFormat.format(currentDate));
        
        this.ibkComment = this.doc.createElement(IbkEnumNandrad.IbkNandradProjectInfoComment.getToken());
        // The comment text is a fixed token and does not depend on the project.
        this.ibkComment.setTextContent(IbkEnumNandrad.IbkNandradCommentProjectComment.getToken());
        
        this.ibkProjectInfo.appendChild(this.ibkComment);
    }
    
    
    /**
     * Returns the project info node.
     * @return IbkProjectInfo.ibkProjectInfo
     */
    Element getIbkProjectInfo() {
        return this.ibkProjectInfo;
    }
}
