package simulationOutput.idf.material;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

//classe che identifica un materiale
// TODO occorre gestire 3 tipologie di Materiale ! (Material, Window, Glass)
// TODO questa classe per ora è pensata per l'uso per'Material!
public class Material extends Materials {


    /**
     * Material declares its own private materialName, which hides the protected field of the same
     * name in Materials, so the accessors below read and write only this copy.
     */
    private String materialName;
    /**
     * Every property is kept as the raw string given, with no parsing, unit conversion or range
     * check.
     */
    private String roughness;
    private String thickness; //[m]
    private String conductivity; //[w/m.K]
    private String density; //[kg/m3]
    private String specificHeat;//[J/kg.k]
    private String thermalAbsorptance;
    private String solarAbsorptance;
    private String visibleAbsorptance;


    private File materialFile;
    private FileWriter writer;
    private BufferedWriter bufferedWriter;

    //costruttore della classe
    Material(){
    }

    @Override
    //METODO utilizzato per settare il nome del materiale.
    protected void setMateriaName(String materialName){
        this.materialName=materialName;
    }

    @Override
    protected String getMateriaName() {
        return this.materialName;
    }


    /**
     * Setters store the value as passed; null and empty strings are accepted.
     */
    protected void setRoughness(String roughness){
        this.roughness=roughness;
    }

    protected void setThickness(String thickness){
        this.thickness=thickness;
    }

    protected void setConductivity(String conductivity){
        this.conductivity=conductivity;
    }

    protected void setDensity(String density){
        this.density=density;
    }

    protected void setSpecificHeat(String specificHeat){
        this.specificHeat=specificHeat;
    }

    protected void setThermalAbsorptance(String thermalAbsorptance){
        this.thermalAbsorptance=thermalAbsorptance;
    }

    protected void setSolarAbsorptance(String solarAbsorptance){
        this.solarAbsorptance=solarAbsorptance;
    }

    protected void setVisibleAbsorptance(String visibleAbsorptance){
        this.visibleAbsorptance=visibleAbsorptance;
    }

}
