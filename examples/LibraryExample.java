import de.dorraria.ifc.types.PropertyData;
import de.ixnelin.bau.cib.OwlQueryExecutor;
import de.ixnelin.bau.cib.export.xls.ExcelExporter;
import de.ixnelin.bau.cib.filter.ifc.examples.ExampleFilter;
import de.ixnelin.bau.cib.filter.ifc.general.BuildingElementFilter;
import de.ixnelin.bau.cib.filter.ifc.geometry.GeometricFilters;
import de.ixnelin.bau.cib.filter.ifc.geometry.IfcGeomDataImpl;
import de.ixnelin.bau.cib.filter.ifc.geometry.MeasureWithUnit;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.model.gmsd.ModelViewDefinition;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point3d;

import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.SIfc2x3.SIfc2x3;
import jsdai.lang.EEntity;

/**
 * Calls each job of the de.ixnelin.bau.cib library once on an IFC2x3 model and prints what it gives.
 * Arguments: the IFC file, its link model (N3), a GMSD model view definition, and optionally the
 * folder to write into (default: a new temporary folder).
 */
public class LibraryExample {

    static StepDataModel model;

    public static void main(String[] args) throws Exception {
        File out = args.length > 3 ? new File(args[3]) : Files.createTempDirectory("cib-example").toFile();
        model = new StepParser(new File(out, "repository").getPath()).parse(args[0]);
        IfcDataModelImpl ifc = new IfcDataModelImpl(model);
        EIfcwallstandardcase west = (EIfcwallstandardcase) model.getEntitiesWithAttributeValue(
                EIfcwallstandardcase.class, "name", "Exterior wall west")[0];

        // Export a part: the wall with its project, building, storey and materials.
        File part = new File(out, "wall.ifc"), xml = new File(out, "wall.xml");
        ifc.exportIfcModel(new EEntity[] {west}, part.getPath(), SIfc2x3.class);
        model.exportModelAsXML(new EEntity[] {west}, xml.getPath(), SIfc2x3.class);
        System.out.println("Part 21 export " + part + ": " + Files.lines(part.toPath()).filter(line -> line.startsWith("#")).count()
                + " instances; XML export " + xml + ": " + xml.length() + " bytes");

        // Geometric filters: the products inside a box around room 101, and a wall's height.
        BoundingBox box = new BoundingBox(new Point3d(-0.1, -0.1, -0.1), new Point3d(4.1, 6.1, 3.1));
        List<EEntity> inBox = new ArrayList<EEntity>();
        for (EIfcproduct product : new GeometricFilters(model).getAllProductsContainedIn(box)) {
            inBox.add(product);
        }
        System.out.println("Contained in " + box + ": " + names(inBox.toArray(new EEntity[0])));
        MeasureWithUnit height = new IfcGeomDataImpl(model).getWallHeightForStandardWall(west);
        System.out.println("Height of " + name(west) + ": " + height.getValue() + " " + height.getUnit());

        // Building element filter.
        BuildingElementFilter elements = new BuildingElementFilter(ifc);
        EIfcwall[] walls = elements.getAllWalls();
        System.out.println("Walls: " + names(walls));
        System.out.println("Walls with windows: " + names(elements.getAllWallsWithWindows()) + ", the window: "
                + names(elements.getAllWindowsInBuildingElement(west)));

        // Excel export: one sheet per entity type, a row per entity.
        File xls = new File(out, "walls.xls");
        new ExcelExporter(model).exportAsXls(walls, xls.getPath());
        System.out.println("Excel export " + xls + ": " + xls.length() + " bytes");

        // OWL/SPARQL on the link model: the construction template of each wall.
        OwlQueryExecutor owl = new OwlQueryExecutor("http://203.0.113.10/ontology/ifcOWL",
                "http://203.0.113.10/ontology/eeBim", args[1], "N3");
        for (EIfcwall wall : walls) {
            ArrayList<PropertyData> data = owl.getPropertyData(owl.findConstructionTemplate(ifc.getGlobalId(wall)));
            System.out.println("Construction of " + name(wall) + ": "
                    + (data == null ? "none" : PropertyData.getPropertyValue("cTplPath", data)));
        }

        // Example filter.
        ExampleFilter example = new ExampleFilter(ifc);
        System.out.println("Spaces: " + names(example.getAllSpaces()));
        System.out.println("Structural work: " + names(example.getStructuralWork()));

        // Model view definition: keeps the entities it names and unsets the attributes it leaves out.
        EEntity[] view = new ModelViewDefinition(new StepParser(new File(out, "gmsd").getPath()), ifc).load(args[2]);
        System.out.println("Model view " + args[2] + ": " + names(view) + "; the west wall keeps its name "
                + name(west) + ", its GlobalId is now " + model.getValueOfAttribute(west, "GlobalId", false));
    }

    static Object name(EEntity entity) throws Exception {
        Object name = model.getValueOfAttribute(entity, "Name", false);
        return name != null ? name : entity.getClass().getSimpleName().substring(1).toUpperCase();
    }

    static List<Object> names(EEntity[] entities) throws Exception {
        List<Object> names = new ArrayList<Object>();
        for (EEntity entity : entities) {
            names.add(name(entity));
        }
        names.sort((a, b) -> a.toString().compareTo(b.toString()));
        return names;
    }
}
