package simulationOutput.nandrad.construction;

import converter.construction.ConstructionTemplate;

import org.apache.log4j.Logger;

// TODO vedere che interfaccia creare qui!
public class ConstructionCreator {

    private static final Logger log = Logger.getLogger(ConstructionCreator.class.getName());
    // variabili statiche per identificare la tipologia di constructio file!
    private static final String d5p = "Delphin5";
    private static final String d6p = "Delphin6";
    /**
     * Stays "empty path" only when output matches neither type name.
     */
    private String path="empty path";

    private Construction currentConstruction;


    /**
     * All work happens here: building the chosen construction also writes its file, so afterwards
     * only getPath is left to call.
     */
    public ConstructionCreator(String output, ConstructionTemplate template, String destination) {

        // Matching is exact and case-sensitive; a null output makes the string switch throw
        // NullPointerException.
        switch(output) {
            //opzione scelta l'output per i costruction viene file delphin6
            case d6p:
                 currentConstruction= new ConstructionDelphin6(template, destination);
                 this.path=currentConstruction.getPath();
                 break;

            // opzione scelta l'output per i costruction viene file delphin5
            case d5p:
                 // Delphin5 is logged as unsupported but still built; its getPath returns null, so
                 // path becomes null rather than the default text.
                 log.error("The construction type: "+output+" is not supported yet. Regular values is: "+
                            d6p);
                 currentConstruction= new ConstructionDelphin5(template);
                 this.path=currentConstruction.getPath();
                 break;

            // tutti gli altri casi: nessun construction creato, il percorso resta quello di default.
            default:
                log.error("The construction type: "+output+" is not supported yet. Regular values are: "+
                        d5p + " and " + d6p);
                break;
        }

    }

    public String getPath(){
        // restituisce il percorso del file scritto sul disco.
        return path;
    }


}
