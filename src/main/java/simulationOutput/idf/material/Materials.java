package simulationOutput.idf.material;

//rappresenta in generale un materiale, sia esso un materiale edilizio, un vetro..o uno schermo solare come una tenda.
abstract class Materials {


    /**
     * Hidden by subclasses that declare a field with the same name, as Material does.
     */
    protected String materialName;


    //metodi possibili nelle class che ereditano!
    protected abstract void setMateriaName(String materialName);
    protected abstract String getMateriaName();

}
