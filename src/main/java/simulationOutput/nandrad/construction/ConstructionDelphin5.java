/*
 * Delphin5 construction whose constructor ignores the template; it builds no document, gives null
 * for path and document, and reports every write as successful.
 */
package simulationOutput.nandrad.construction;

import converter.construction.ConstructionTemplate;

import org.w3c.dom.Document;

class ConstructionDelphin5 extends Construction {


    ConstructionDelphin5(ConstructionTemplate ctemp){

    }




    @Override
    public String getPath() {
        // ConstructionCreator stores this value, so its getPath returns null for Delphin5.
        return null;
    }

    @Override
    Document getConstruction() {
        return null;
    }

    @Override
    boolean writeFile(Document document, String destination, String name) {
        return true;
    }
}
