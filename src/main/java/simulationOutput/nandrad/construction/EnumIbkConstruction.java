/*
 * Holds the fixed strings ConstructionDelphin6 needs to build and save a construction file: XML
 * element and attribute names, comment texts, folder names and the material database prefix, each
 * read through getToken.
 */
package simulationOutput.nandrad.construction;

enum EnumIbkConstruction {

    constrTypeDelphin5("Delphin5"),
    constrTypeDelphin6("Delphin6"),

    /**
     * Files land in destination/project/DB_Constructions/name_id.d6p, and writeFile creates each
     * folder when absent.
     */
    constrPathProject("project"),
    constrPathDbConstr("DB_Constructions"),

    constrDelphinProject("DelphinProject"),

    constrProjectInfo("ProjectInfo"),
    constrProjectInfoDisplayName("DisplayName"),
    constrProjectInfoComment("Comment"),

    constrMaterials("Materials"),
    constrMaterialReference("MaterialReference"),

    constrDiscretization("Discretization"),
    constrXSteps("XSteps"),

    constrAssignments("Assignments"),
    constrAssignment("Assignment"),
    constrAssignmentReference("Reference"),
    /**
     * Passed to createElement without a namespace, so the IBK prefix is written as plain text and
     * resolves against the xmlns:IBK declaration on the root.
     */
    constrAssignmentRange("IBK:Range"),

    constrCosts("Costs"),


    // attributi
    constrLocation("location"),
    constrType("type"),
    constrDisplayName("displayName"),
    constrGeometryType("geometryType"),
    constr2D("2D"),
    constrUnit("unit"),

    // variabili correlati a parametri statici di costruction
    constrComment("This template was made by ResCon"),
    /**
     * Prefix for each MaterialReference text: material Brick with id 12 gives "${Material
     * Database}/Brick_12.m6".
     */
    constrMaterialDB("${Material Database}/"),
    constrCommentMat("List of all materials used in this construction"),
    constrCommentDis("Discretization data (grid and sketches)"),
    constrCommentAssign("List of all assignments of materials and conditions"),
    ;


    private String constrParameter;

    // Constructor for Enum Constants.
    EnumIbkConstruction(String constrParameter){
        this.constrParameter =constrParameter;
    }

    // method to read the different token-value defined in each Enum field.
    String getToken(){
        return this.constrParameter;
    }



}
