package locations;

/**
 * Names of the folders of the layout ResCon works in: the project root holds the binaries folder
 * and the project folder, which holds the material and climate databases.
 */
public enum SourcePath {

    folderProject("project"),
    folderBinaries("bin"),
    folderDbMaterials("DB_Materials"),
    folderDbClimate("DB_Climate");

    private String path;

    // Constructor for Enum Constants.
    SourcePath(String path){
        this.path = path;
    }

    // method to read the folder name defined in each Enum field.
    public String getPath(){
        return this.path;
    }
}
