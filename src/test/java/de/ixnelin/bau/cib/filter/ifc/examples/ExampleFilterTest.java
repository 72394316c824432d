/*
 * Runs ExampleFilter on the sample, using the temporary folder as its repository location. It
 * checks the three space ids, the number of structural work ids, and that the plain and the fast
 * interior work queries both return the same six walls.
 */
package de.ixnelin.bau.cib.filter.ifc.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sample's walls are of brick and lime plaster, so none counts as concrete ("Stahlbeton").
 */
class ExampleFilterTest {

    @TempDir
    Path repositories;

    @Test
    void spacesStructuralAndInteriorWork() throws Exception {
        ExampleFilter filter = new ExampleFilter(new File("src/main/dist/project/ISES_project.ifc"),
                repositories.toString());

        assertEquals(Set.of("0EqeRTaRrMGvj0eSTegGes", "3iAFctb1nIYOTq11S1SOGa", "0mHUm0IXHOsRhXut3PAlig"),
                Set.of(filter.getAllSpaceIds()));
        Set<String> walls = Set.of("30o58e4RfHAQNyfSQq7Msf", "20wcgZ3nLUVhiJHkSC77HC", "2Gp_Eub5TVJAfVeJWSPvlh",
                "2SLYLRI8fK4A4qfyvQjddN", "0gkWumBw5GEeOs4XrX2Bb5", "2qZUGdN9DTrhUH1iHod5mp");
        // Only the count is checked for structural work: seven ids.
        assertEquals(7, filter.getStructuralWorkIds().length);
        assertEquals(walls, Set.of(filter.getInteriorWorkIds()));
        // The fast query must agree with the plain one, element for element.
        assertEquals(walls, Set.of(filter.getFastInteriorWorkIds()));
    }
}
