package simulationOutput.nandrad.construction;

import org.w3c.dom.Document;

abstract class Construction {

    abstract Document getConstruction();

    // funzione astratta che si occupa della scrittura del file.
    abstract boolean writeFile(Document construction, String destination, String name);

    /**
     * ConstructionCreator reads this right after construction to learn where the file went.
     */
    public abstract String getPath();
}
