/*
 * Queries the sample's link model through OwlQueryExecutor. A wall's GlobalId leads to a
 * construction template whose property data holds cTplPath. A space's GlobalId leads to its space
 * type name. An unknown id gives null. A missing file, or the N3 file read with the wrong syntax,
 * makes queries answer null instead of throwing.
 */
package de.ixnelin.bau.cib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * SPARQL on the shipped link model (N3) of the sample. The namespaces are only names; nothing is
 * fetched.
 */
class OwlQueryExecutorTest {

    private static final String IFC_OWL = "http://203.0.113.10/ontology/ifcOWL";

    private static final String EE_BIM = "http://203.0.113.10/ontology/eeBim";

    @Test
    void constructionOfAWallAndTypeOfASpace() {
        OwlQueryExecutor owl = new OwlQueryExecutor(IFC_OWL, EE_BIM, "src/main/dist/project/ISES_project.rdf", "N3");

        ArrayList<PropertyData> construction = owl.getPropertyData(owl.findConstructionTemplate(
                "2Gp_Eub5TVJAfVeJWSPvlh"));
        assertEquals("../../resources/DB_Constructions/ExtWall.d6p",
                PropertyData.getPropertyValue("cTplPath", construction));
        ArrayList<PropertyData> spaceType = owl.getPropertyData(owl.findSpaceType("0EqeRTaRrMGvj0eSTegGes"));
        assertEquals("Office", PropertyData.getPropertyValue("spaceTypeName", spaceType));
        // Null, not an empty result, marks an element with no template.
        assertNull(owl.findConstructionTemplate("no such element"));
    }

    @Test
    void missingOrUnreadableLinkModelAnswersNothing() {
        assertNull(new OwlQueryExecutor(IFC_OWL, EE_BIM, "missing.rdf", "N3").findRooms());
        // The same N3 file declared as RDF/XML cannot be read, so even a known element gets null.
        assertNull(new OwlQueryExecutor(IFC_OWL, EE_BIM, "src/main/dist/project/ISES_project.rdf", "RDF/XML")
                .findConstructionTemplate("2Gp_Eub5TVJAfVeJWSPvlh"));
    }
}
