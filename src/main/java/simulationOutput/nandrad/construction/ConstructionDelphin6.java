package simulationOutput.nandrad.construction;

import converter.construction.ConstructionTemplate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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

import org.apache.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

// TODO pensare come astrarre la classe in modo da poter generare i valori dal costruction file
// TODO in questa versione si usano direttamente valori stringa.
// TODO in alcuni casi occorre prendere in input i valori per generare i construction nella geometria !
//   poi andare a capire se e possibile andare a collegare e salvare identificativi di construction per creare il database dei construction
//   in fase di run !

class ConstructionDelphin6 extends Construction {

    /**
     * Builds the Delphin6 project document from a template inside the constructor and writes it to
     * destination/project/DB_Constructions/name_id.d6p.
     */
    private static final Logger log = Logger.getLogger(ConstructionDelphin6.class.getName());
    private DocumentBuilderFactory XmlFactory;
    private DocumentBuilder XmlBuilder;
    private Document construction;
    private Element d6p;
    // nome del construction e del file
    private String name;
    // parametro che indica il percorso si salvataggio del file.
    private String path;
    //id del construction
    private String id;

    // Costruttore..forse meglio ridurre la lista dei parametri in entrata!!
    ConstructionDelphin6(ConstructionTemplate  ctemp, String destination) {

        try {
            // Name and id are read first because they give both the ProjectInfo display name and
            // the output file name.
            this.name=ctemp.getName();
            this.id=ctemp.getID();
            log.info(this.name);
            // costruire qui l'alberatura di Element per generae l'xml

            // E.01 firstStep.. inizializziamo il parser qui !!!
            XmlFactory= DocumentBuilderFactory.newInstance();
            // If the parser cannot be configured, the catch below only logs: nothing is written
            // and path stays null.
            XmlBuilder= XmlFactory.newDocumentBuilder();
            construction= XmlBuilder.newDocument();

            //E.02 Vediamo il passo successivo
            // la creaione dell elemento Delphin Project !     Questo comando permette di avere l'alberatura su cui costruire il file,
            //  qui creaimo l'elemento che contiene le info dinamiche !
            d6p= construction.createElement(EnumIbkConstruction.constrDelphinProject.getToken());
            // Namespace declarations must use the reserved xmlns namespace URI; DOM rejects an
            // xmlns-prefixed attribute under any other URI.
            d6p.setAttributeNS(
                    "http://www.w3.org/2000/xmlns/",
                    "xmlns",
                    "http://www.bauklimatik-dresden.de" );
            d6p.setAttributeNS(
                    "http://www.w3.org/2000/xmlns/",
                    "xmlns:IBK",
                    "http://www.bauklimatik-dresden.de/IBK" );
            d6p.setAttributeNS(
                    "http://www.w3.org/2001/XMLSchema-instance",
                    "xsi:schemaLocation",
                    "http://www.bauklimatik-dresden.de DelphinProject.xsd" );

            // TODO per ora impostiamo la versione del file D6p su un valore fisso!
            d6p.setAttribute("fileVersion","5.6.7");
            // Children are appended in file order: ProjectInfo, Materials comment, Materials,
            // Discretization comment, Discretization, Assignments comment, Assignments.
            construction.appendChild(d6p);
            //              <ProjectInfo>
            d6p.appendChild(setProjectInfo(ctemp.getName()));


            // TODO verificare se funziona impostare in questo modo un commento nel file xml utilizzando
            //  librerie dom.w3c
            //              <!-- List of all materials used in this construction -->
            Comment commentMat = construction.createComment(EnumIbkConstruction.constrCommentMat.getToken());
            d6p.appendChild(commentMat);
            //              <Materials>
            d6p.appendChild(setMaterials(ctemp.getComposition()));
            //
            //              <!-- Discretization data (grid and sketches) -->
            Comment commentDis = construction.createComment(EnumIbkConstruction.constrCommentDis.getToken());
            d6p.appendChild(commentDis);
            //              <Discretization geometryType="2D">
            //              <XSteps unit="m">spessori degli strati</XSteps>
            //              </Discretization >
            d6p.appendChild(setDiscretization(ctemp.getComposition()));
            //
            //              <!-- List of all assignments of materials and conditions -->
            Comment commentAssign = construction.createComment(EnumIbkConstruction.constrCommentAssign.getToken());
            d6p.appendChild(commentAssign);

            //              <Assignments>
            //              <Assignment location="Element" type="Material"  >
            // 		        <Reference displayName="...">...</Reference>
            // 		        <IBK:Range>0 0 0 0</IBK:Range>
            //          </Assignment>
            //          [...]
            //              </Assignments>

            d6p.appendChild(setAssignments(ctemp.getComposition()));


            // Example: name "Wall" and id "12" give "Wall_12", written as Wall_12.d6p.
            String newName= this.name + "_" + this.id;

            // writeFile also sets this.path; on write errors it ends the process rather than
            // returning false, so the result is not needed here.
            writeFile(construction,destination,newName);

        } catch (ParserConfigurationException e) {
            // TODO CATCH FOR EXCEPTION
            log.error(e.getMessage() +" ParserConfigurationException" +
                        " during creation of Delphin6 construction file.");
        }

    }

    /**
     * DisplayName holds the template name, Comment a fixed text from the enum.
     */
    private Element setProjectInfo(String name){
        Element projectInfo = construction.createElement(EnumIbkConstruction.constrProjectInfo.getToken());
        Element displayName = construction.createElement(EnumIbkConstruction.constrProjectInfoDisplayName.getToken());
        Element comment     = construction.createElement(EnumIbkConstruction.constrProjectInfoComment.getToken());

        displayName.setTextContent(name);
        comment.setTextContent(EnumIbkConstruction.constrComment.getToken());
        projectInfo.appendChild(displayName);
        projectInfo.appendChild(comment);
        log.info("Adding Project Info");
        return projectInfo;
    }

    // TODO varificare che il for on list listOfMaterials non catturi solo il primo elemento presente nella lista
    //  e quindi non generi le voci d6m all interno del construction e del db di costruction
    private Element setMaterials(List<HashMap<String, String>> listOfMaterials){
        // Each distinct materialName becomes one MaterialReference, so layers sharing a material
        // collapse into one entry; output order follows HashSet iteration, not layer order.
        Element materials = construction.createElement(EnumIbkConstruction.constrMaterials.getToken());
        log.info("Number of different materials in list: "+ listOfMaterials.size());
        Set<String> myMaterialNamesSet= new HashSet<>();

        HashMap<String,String> reducedMaterialMapping= new HashMap<>();
        for(HashMap<String, String> layer: listOfMaterials){
            log.info(layer.entrySet());
            String materialName=layer.get("materialName");
            log.info(""+materialName);
            myMaterialNamesSet.add(materialName);
        }
        // A layer whose material could not be had has no materialName and gets no MaterialReference.
        myMaterialNamesSet.remove(null);

        // la mappa deve contenere solo valori diversi perchè sono i valori che andiamo a riscrivere nel file:
        // ogni nome di materiale viene associato al suo materialIdRef.
        if (myMaterialNamesSet.size()>0){
            for ( String material: myMaterialNamesSet) {
                for(HashMap<String, String> layer: listOfMaterials){
                    if(material.equals(layer.get("materialName"))){
                        // When several layers share a name, the materialIdRef of the last matching
                        // layer wins.
                        reducedMaterialMapping.put(material,layer.get("materialIdRef"));
                        log.info("Layer materialIdRef: "+layer.get("materialIdRef"));
                    }



                }
            }
        } else {
            // An empty composition ends the whole process with status 1.
            log.error("Error during creation of Delphin6/Nandrad construction file."+"No material was found to create a valid composition.");
            System.exit(1);
        }

        for(String materialName: myMaterialNamesSet){

            String link = EnumIbkConstruction.constrMaterialDB.getToken();
            Element materialReference = construction.createElement(EnumIbkConstruction.constrMaterialReference.getToken());
            materialReference.setAttribute(EnumIbkConstruction.constrDisplayName.getToken(),materialName);
            // Example: material "Brick" with materialIdRef "7" gives "${Material
            // Database}/Brick_7.m6".
            materialReference.setTextContent(link+materialName+"_"+reducedMaterialMapping.get(materialName)+".m6");
            materials.appendChild(materialReference);
        }
        return materials;
    }


    //TODO allinerare il modo di generare gli elementi width-length con le versioni precedenti magari usando array mono.
    private Element setDiscretization(List<HashMap<String, String>> list){
        // Stays empty for an empty list, giving an empty XSteps element.
        String layerThickness="";
        Element discretization =  construction.createElement(EnumIbkConstruction.constrDiscretization.getToken());
        discretization.setAttribute(EnumIbkConstruction.constrGeometryType.getToken(),EnumIbkConstruction.constr2D.getToken());
        Element xSteps = construction.createElement(EnumIbkConstruction.constrXSteps.getToken());
        xSteps.setAttribute(EnumIbkConstruction.constrUnit.getToken(),"m");



        // Thicknesses are joined with single spaces in layer order, e.g. 0.02, 0.24 and 0.015 give
        // "0.02 0.24 0.015". The key is "Thickness", capitalised unlike the material keys; a
        // missing key is appended as the text "null".
        for(HashMap<String, String> layer: list){
            String thickness=layer.get("Thickness");
            if(layerThickness.isEmpty()){
                layerThickness= layerThickness + thickness;
            }else {
                layerThickness= layerThickness + " " + thickness;
            }
        }
        xSteps.setTextContent(layerThickness);
        discretization.appendChild(xSteps);
        return discretization;
    }

    private Element setAssignments(List<HashMap<String, String>> layers){
        Element assignments = construction.createElement(EnumIbkConstruction.constrAssignments.getToken());
        // TODO questi innumerabili parametri vanno gestioti al fine di non creare conflitti con
        // array monodimensionali
        int w =0;
        int x =0;
        int y =0;
        int z =0;

        // One Assignment per layer in layer order; unlike setMaterials, repeated materials are
        // kept.
        for(HashMap<String,String> assignmentLayer : layers){
            // location="Element" type="Material" non sono parametrico per ora
            Element assignment= construction.createElement(EnumIbkConstruction.constrAssignment.getToken());
            assignment.setAttribute(EnumIbkConstruction.constrLocation.getToken(),"Element");
            assignment.setAttribute(EnumIbkConstruction.constrType.getToken(),"Material");

            Element reference= construction.createElement(EnumIbkConstruction.constrAssignmentReference.getToken());
            reference.setAttribute(EnumIbkConstruction.constrDisplayName.getToken(), assignmentLayer.get("materialName"));
            // Holds the bare materialIdRef, while MaterialReference holds a database path.
            reference.setTextContent(assignmentLayer.get("materialIdRef"));
            assignment.appendChild(reference);

            Element range= construction.createElement(EnumIbkConstruction.constrAssignmentRange.getToken());
            range.setTextContent(w+" "+x+" "+y+" "+z);

            assignment.appendChild(range);
            assignments.appendChild(assignment);

            w++;
            y++;
        }

        return  assignments;

    }



    //FUNZIONI


    @Override
    boolean writeFile(Document construction, String destination, String name){

        TransformerFactory tf;
        Transformer transformer;
        // file dom
        DOMSource sourceFile;
        // file dove salvare il documetno
        StreamResult streamResult;
        // cartella del progetto
        File project;
        // cartella del database dei construction
        File db_Constructions;
        // file da scrivere sul HDD
        File file;
        // stream usato per svuotare il file esistente
        FileOutputStream clearWriter;
        // ricerca di errori nella scrittura del file
        boolean success=false;
        try{
            tf= TransformerFactory.newInstance();
            //Apro il documento origine composition
            sourceFile = new DOMSource(construction);

            // mkdir creates one level only, so destination itself must already exist for project
            // and DB_Constructions to be created.
            project = new File(destination + File.separator + EnumIbkConstruction.constrPathProject.getToken());
            // controllo dell'esistenza della cartella PROJECT.
            if (!project.exists() || !project.isDirectory()){
                log.info("project folder does not exists and will be created.");
                project.mkdir();
            }
            // controllo dell'esistenza della cartella DB_Constructions
            // TODO controllare percorso ..e forse spostare la costante in una classe statica
            db_Constructions = new File(project.getPath() + File.separator + EnumIbkConstruction.constrPathDbConstr.getToken());
            if (!db_Constructions.exists() || !db_Constructions.isDirectory()){
                log.info("DB_Constructions folder does not exists and will be created.");
                db_Constructions.mkdir();
            }

            // controllo dell'esistenza del file
            file= new File(db_Constructions.getPath() + File.separator + name + ".d6p");
            // path is recorded before the write, so it names the target file as soon as this point
            // is reached.
            this.path=file.getPath();
            if(!file.exists()){
                log.info("Current construction file does not exists and will be created.");
                file.createNewFile();
            } else {
                log.info("Current construction file exists and the content will be cleared.");
                // Opening FileOutputStream without append truncates the existing file to zero
                // bytes; the empty write adds nothing.
                clearWriter= new FileOutputStream(file);
                clearWriter.write( new String().getBytes() );
                clearWriter.close();

            }

            // Scrivo dentro al file appena aperto.
            streamResult= new StreamResult(file);
            // ora attuo la scrittura vera e propria
            transformer = tf.newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            // Output is indented by three spaces; indent-amount is an Apache Xalan property
            // honoured by the JDK's built-in transformer.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "3");
            transformer.transform(sourceFile, streamResult);
            // Set only after a completed transform; every caught exception below ends the process
            // with status 1, so a caught error never yields false.
            success=true;
        } catch (TransformerConfigurationException e){
            // TODO CATCH FOR EXCEPTION
            log.error(e.getMessage() +" TransformerConfigurationException");
            log.error("An error occured during preparation of the transformer"+
                    "to save the construction file on HDD.");
            System.exit(1);
        } catch (TransformerException e) {
            // TODO CATCH FOR EXCEPTION
            log.error(e.getMessage() +" TransformerException");
            log.error("An error occured during preparation of the transformer"+
                    "to save the construction file on HDD.");
            System.exit(1);
        } catch (FileNotFoundException e){
            // TODO CATCH FOR EXCEPTION
            log.error(e.getMessage() +" FileNotFoundException");
            log.error("An error occured during the controlling of folders"+
                    "and/or files to save the construction file on HDD.");
            System.exit(1);
        }  catch (IOException e){
            // TODO CATCH FOR EXCEPTION
            log.error(e.getMessage() +" IOException");
            log.error("An error occured during writing the XML-file"+
                    "of the current construction.");
            System.exit(1);
        }
        return success;
    }

    @Override
    Document getConstruction() {
        // Returns the live document, not a copy; null if parser setup failed.
        return construction;
    }

    @Override
    public String getPath() {
        return this.path;
    }
}
