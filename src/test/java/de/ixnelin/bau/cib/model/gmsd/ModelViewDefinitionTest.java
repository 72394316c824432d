package de.ixnelin.bau.cib.model.gmsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import jsdai.SIfc2x3.EIfcrelvoidselement;
import jsdai.lang.EEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Filters the shipped sample by a GMSD view: walls with their Name only (usage 3), openings whole
 * (usage 1), and the voiding relations without references to entities outside the view (usage 2).
 */
class ModelViewDefinitionTest {

    private static final String GMSD = "src/test/resources/gmsd/WallsWithOpenings.gmsd";

    @TempDir
    Path dir;

    private StepDataModel model;

    private ModelViewDefinition newView() throws ParsingException {
        model = new StepParser(dir.resolve("ifc").toString()).parse("src/main/dist/project/ISES_project.ifc");
        return new ModelViewDefinition(new StepParser(dir.resolve("gmsd").toString()), new IfcDataModelImpl(model));
    }

    @Test
    void viewKeepsItsEntitiesAndUnsetsTheAttributesItLeavesOut() throws Exception {
        ModelViewDefinition view = newView();

        Map<String, Integer> kinds = new HashMap<String, Integer>();
        EIfcrelvoidselement voids = null;
        for (EEntity entity : view.load(GMSD)) {
            kinds.merge(entity.getClass().getSimpleName(), 1, Integer::sum);
            if (entity instanceof EIfcrelvoidselement) {
                voids = (EIfcrelvoidselement) entity;
            }
        }
        assertEquals(Map.of("CIfcwallstandardcase", 6, "CIfcopeningelement", 1, "CIfcrelvoidselement", 1), kinds);

        EEntity wall = (EEntity) model.getValueOfAttribute(voids, "RelatingBuildingElement", false);
        assertEquals("Exterior wall west", model.getValueOfAttribute(wall, "Name", false));
        assertNull(model.getValueOfAttribute(wall, "GlobalId", false));
        assertNull(model.getValueOfAttribute(voids, "OwnerHistory", false));
        assertEquals("Opening west 101", model.getValueOfAttribute(voids.getRelatedopeningelement(null), "Name",
                false));
    }

    @Test
    void missingGmsdFileIsAParsingException() throws Exception {
        ModelViewDefinition view = newView();

        assertThrows(ParsingException.class, () -> view.load(dir.resolve("missing.gmsd").toFile()));
    }
}
