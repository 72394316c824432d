/*
 * Checks that StepParser.parse(File) reports two cases as a ParsingException: a file whose content
 * is not Part 21, and a file that does not exist.
 */
package de.ixnelin.bau.cib.parser;

import static org.junit.jupiter.api.Assertions.assertThrows;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StepParserTest {

    @TempDir
    Path dir;

    @Test
    void fileThatIsNotPart21OrMissingIsAParsingException() throws IOException {
        Path xml = dir.resolve("project.ifc");
        // The file keeps the .ifc extension and holds ifcXML, so only its content can tell it
        // apart from Part 21.
        Files.write(xml, "<?xml version=\"1.0\"?>\n<ifcXML><IfcProject id=\"i1\"/></ifcXML>\n".getBytes("UTF-8"));
        StepParser parser = new StepParser(dir.resolve("repositories").toString());

        assertThrows(ParsingException.class, () -> parser.parse(xml.toFile()));
        assertThrows(ParsingException.class, () -> parser.parse(dir.resolve("missing.ifc").toFile()));
    }
}
