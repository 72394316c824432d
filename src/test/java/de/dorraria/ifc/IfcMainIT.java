/*
 * Runs the packaged converter end to end in a child JVM and checks its output and exit codes. Each
 * test gets a fresh temporary root. bim2sim copies the dist tree into that root, points the
 * sample's link model at the stub service, starts Bim2Sim.jar from bin/Bim2Sim and waits for it to
 * end. It returns the exit code, and the merged console output goes to bim2sim.log. The stub
 * service is shared by all tests and runs from before the first test until after the last.
 * Conversion tests parse the written project XML with DOM, while the option tests read the log.
 */
package de.dorraria.ifc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dfservice.DataServiceStub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the packaged converter as its users do, in a child JVM from bin/Bim2Sim of a copy of the
 * dist layout, against the data service stand-in on a free loopback port.
 */
class IfcMainIT {

	/**
	 * The path is resolved against the directory the tests run in, so target/dist must already
	 * hold the built layout. It is made absolute so that relativize works on the absolute paths
	 * Files.walk returns.
	 */
	private static final Path DIST = Paths.get("target/dist").toAbsolutePath();

	private static HttpServer service;

	/**
	 * Under JUnit's default per-method lifecycle, each test gets its own root, so one test's
	 * converter output never reaches another.
	 */
	@TempDir
	Path root;

	/** A change a test makes to the sample's link model. */
	private UnaryOperator<String> linkModel = UnaryOperator.identity();

	@BeforeAll
	static void startService() throws IOException {
		// Port 0 lets the system choose a free port. bim2sim and the hall test read the chosen
		// port back through getAddress.
		service = DataServiceStub.start(0, Paths.get("stubs/dfservice/data"));
	}

	@AfterAll
	static void stopService() {
		// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
		service.stop(0);
	}

	/** Copies bin/, resources/, the folders of project/ and the sample; returns the converter's exit code. */
	private int bim2sim(String... args) throws Exception {
		// Files.walk lists a directory before its contents, so each folder exists before files are
		// copied into it. Try-with-resources closes the directory handles the stream holds.
		try (Stream<Path> files = Files.walk(DIST)) {
			// The cast turns the stream into an Iterable, so the loop body can call Files.copy,
			// which throws checked IOExceptions that a forEach lambda could not throw.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path relative = DIST.relativize(file);
				// Every folder is created, including those under project/, but only two files
				// under project/ are copied: the sample IFC and its link model. Any file the tests
				// later find under project/ was therefore written during that test.
				if (Files.isDirectory(file)) {
					Files.createDirectories(root.resolve(relative.toString()));
				} else if (!relative.startsWith("project") || relative.toString().matches("project/ISES_project\\.(ifc|rdf)")) {
					// REPLACE_EXISTING matters when one test calls bim2sim twice, as the argument
					// test does: the second copy overwrites the first.
					Files.copy(file, root.resolve(relative.toString()), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		String address = "127.0.0.1:" + service.getAddress().getPort();
		Path rdf = root.resolve("project/ISES_project.rdf");
		Files.writeString(rdf, linkModel.apply(Files.readString(rdf)).replace("127.0.0.1:8947", address));
		// The child uses the java binary of the JVM that runs the tests. The jar path is relative
		// and resolves against the working directory set below.
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-jar", "Bim2Sim.jar"));
		command.addAll(List.of(args));
		// Because the working directory is bin/Bim2Sim, arguments such as
		// ../../project/ISES_project.ifc reach root/project. stderr is merged into stdout, so the
		// log holds both streams in order.
		ProcessBuilder builder = new ProcessBuilder(command).directory(root.resolve("bin/Bim2Sim").toFile())
				.redirectErrorStream(true).redirectOutput(root.resolve("bim2sim.log").toFile());
		builder.environment().put("DFSERVICE_ADDRESS", address);
		Process process = builder.start();
		// waitFor returns false when 120 s pass first, and the assertion then fails the test
		// before exitValue is read.
		assertTrue(process.waitFor(120, TimeUnit.SECONDS), "the converter did not end");
		// The tests expect 0 for a finished run and 1 for rejected arguments or a failed write.
		return process.exitValue();
	}

	/**
	 * Only direct children tagged IBK:Parameter are collected, keyed by their name attribute.
	 * Parameters nested deeper, such as a window's inside a wall instance, stay out. If a name
	 * appears twice, the later value wins.
	 */
	private static Map<String, String> parameters(Element parent) {
		Map<String, String> values = new HashMap<>();
		for (org.w3c.dom.Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && ((Element) child).getTagName().equals("IBK:Parameter")) {
				values.put(((Element) child).getAttribute("name"), child.getTextContent());
			}
		}
		return values;
	}

	/**
	 * Returns the first descendant with the tag, in document order. DOM's item(0) gives null when
	 * there is none, so a missing tag ends in a NullPointerException.
	 */
	private static String text(Element parent, String tag) {
		return parent.getElementsByTagName(tag).item(0).getTextContent();
	}

	@Test
	void convertsTheSampleWithoutArgument() throws Exception {
		assertEquals(0, bim2sim());
		Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(root.resolve("project/ISES_project.xml").toFile()).getDocumentElement();

		// zones: space type from the link model, the German and the English mapping file
		Map<String, Element> zones = new HashMap<>();
		NodeList zoneList = project.getElementsByTagName("Zone");
		for (int i = 0; i < zoneList.getLength(); i++) {
			// Zones are keyed by their fromElement attribute. Duplicates would collapse, so the
			// size check below proves both the count and that the three keys are distinct.
			zones.put(((Element) zoneList.item(i)).getAttribute("fromElement"), (Element) zoneList.item(i));
		}
		assertEquals(3, zones.size());
		Element office = zones.get("0EqeRTaRrMGvj0eSTegGes"), corridor = zones.get("3iAFctb1nIYOTq11S1SOGa"), meeting = zones.get("0mHUm0IXHOsRhXut3PAlig");
		assertEquals("Office", text(office, "SpaceTypeName"));
		assertEquals("Corridor", text(corridor, "SpaceTypeName"));
		assertEquals("Meeting", text(meeting, "SpaceTypeName"));
		// Map equality means the office has exactly these four parameters. It also fixes their
		// text form: area and height as whole numbers, humidity with one decimal.
		assertEquals(Map.of("Area", "24", "Height", "3", "RelativeHumidity", "50.0", "CO2Concentration", "0.72"), parameters(office));
		assertEquals("15", parameters(corridor).get("Area"));
		assertEquals("21", parameters(meeting).get("Area"));

		// construction types: numbered copies of the local templates and of ResCon's files
		NodeList types = project.getElementsByTagName("ConstructionTypeReference");
		List<String> typeNames = new ArrayList<>();
		for (int i = 0; i < types.getLength(); i++) {
			typeNames.add(((Element) types.item(i)).getAttribute("displayName"));
			// References use the ${Construction Database} placeholder. Mapping it onto
			// project/DB_Constructions checks that each referenced file was actually written into
			// the copied layout.
			String file = types.item(i).getTextContent().replace("${Construction Database}", "project/DB_Constructions");
			assertTrue(Files.isRegularFile(root.resolve(file)), file);
		}
		assertTrue(typeNames.containsAll(List.of("ExtWall", "IntWall", "Exteriorwallinsulated_1")), typeNames.toString());
		// At least one reference beyond the three named ones is required, as the failure message
		// states.
		assertTrue(typeNames.size() >= 4, "no standard template for the slab: " + typeNames);

		// construction instances by element; a type id is the position of its reference
		Map<String, List<Element>> instances = new HashMap<>();
		NodeList instanceList = project.getElementsByTagName("ConstructionInstance");
		for (int i = 0; i < instanceList.getLength(); i++) {
			Element instance = (Element) instanceList.item(i);
			instances.computeIfAbsent(instance.getAttribute("fromElement"), k -> new ArrayList<>()).add(instance);
		}
		assertEquals(13, instanceList.getLength());
		for (String[] wall : new String[][] {{"30o58e4RfHAQNyfSQq7Msf", "ExtWall"}, {"0gkWumBw5GEeOs4XrX2Bb5", "IntWall"}, {"2SLYLRI8fK4A4qfyvQjddN", "Exteriorwallinsulated_1"}}) {
			// A type id counts references from 1 in document order, so id 1 names
			// typeNames.get(0).
			int typeId = Integer.parseInt(text(instances.get(wall[0]).get(0), "ConstructionTypeID"));
			assertEquals(wall[1], typeNames.get(typeId - 1));
		}
		// the unmapped slab keeps no other element's template
		for (Element slab : instances.get("10BHlv2IHKj9BgsDzQKN6p")) {
			// DOM's getAttribute returns "" both for an empty attribute and for a missing one, so
			// either passes.
			assertEquals("", slab.getAttribute("source"));
			assertEquals("", text(slab, "ConstructionTypeID"));
		}
		// the interior wall between 101 and 102 is one instance with a zone on each side
		List<Element> interior = instances.get("0gkWumBw5GEeOs4XrX2Bb5");
		assertEquals(1, interior.size());
		NodeList zoneIds = interior.get(0).getElementsByTagName("ZoneID");
		// Both sides are read from the one instance. The next two asserts require them to be
		// exactly the office and corridor ids and to differ.
		List<String> sides = List.of(zoneIds.item(0).getTextContent(), zoneIds.item(1).getTextContent());
		assertTrue(sides.containsAll(List.of(office.getAttribute("id"), corridor.getAttribute("id"))), sides.toString());
		assertNotEquals(sides.get(0), sides.get(1));
		// the west wall bounds the outside and 101, stands upright by default and holds the
		// window: 16.5 m2 plus 1.5 m2
		Element west = instances.get("2Gp_Eub5TVJAfVeJWSPvlh").get(0);
		// Zone id 0 stands for the outside, and it is the first ZoneID of the wall.
		assertEquals("0", west.getElementsByTagName("ZoneID").item(0).getTextContent());
		// Map equality works here because parameters reads only direct children: the window's Area
		// of 1.5 sits inside EmbeddedObject and does not appear in the wall's map.
		assertEquals(Map.of("Area", "18.0", "Inclination", "90", "Orientation", "270"), parameters(west));
		Element window = (Element) west.getElementsByTagName("EmbeddedObject").item(0);
		assertEquals("1.5", parameters(window).get("Area"));
		assertEquals("Constant", ((Element) window.getElementsByTagName("Window").item(0)).getAttribute("model"));

		// location with its climate, which ResCon fetched; the models
		assertEquals("${Climate Database}/ISES_climate", text(project, "ClimateReference"));
		assertTrue(Files.isRegularFile(root.resolve("project/DB_Climate/ISES_climate/Temperature.ccd")));
		try (Stream<Path> materials = Files.list(root.resolve("project/DB_Materials"))) {
			assertTrue(materials.anyMatch(m6 -> m6.toString().endsWith(".m6")));
		}
		NodeList models = project.getElementsByTagName("Model");
		// Models are checked by document position: cooling first, then heating.
		assertEquals("CoolingModelIdeal", ((Element) models.item(0)).getAttribute("model"));
		assertEquals("HeatingModelIdeal", ((Element) models.item(1)).getAttribute("model"));
	}

	@Test
	void convertsALargeRoomWhoseOuterWallBoundsItTwice() throws Exception {
		// the sample with room 101 at 1024 m2 and a second outside boundary of the south wall to 101
		Files.createDirectories(root.resolve("project"));
		// The hall files sit under root/project before bim2sim runs. bim2sim copies only the ISES
		// files and removes nothing, so the hall files stay in place.
		Files.writeString(root.resolve("project/hall.rdf"), Files.readString(DIST.resolve("project/ISES_project.rdf"))
				.replace("127.0.0.1:8947", "127.0.0.1:" + service.getAddress().getPort()));
		// Raises the gross floor area from 24 to 1024. It also inserts a further external
		// IFCRELSPACEBOUNDARY (#415) by placing it in front of the text #414=, so that text must
		// occur in the sample.
		Files.writeString(root.resolve("project/hall.ifc"), Files.readString(DIST.resolve("project/ISES_project.ifc"))
				.replace("'GrossFloorArea',$,$,24.", "'GrossFloorArea',$,$,1024.")
				.replace("#414=", "#415=IFCRELSPACEBOUNDARY('2Wq0n8Xh5C3f0bL9kVYd1x',#5,'2ndLevel','#spaceboundary_area=3',#100,#200,$,.PHYSICAL.,.EXTERNAL.);\n#414="));
		// The output file is named after the input, so this run writes hall.xml.
		assertEquals(0, bim2sim("../../project/hall.ifc"));
		Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(root.resolve("project/hall.xml").toFile()).getDocumentElement();

		// the area is written without a grouping separator
		NodeList zoneList = project.getElementsByTagName("Zone");
		for (int i = 0; i < zoneList.getLength(); i++) {
			if (((Element) zoneList.item(i)).getAttribute("fromElement").equals("0EqeRTaRrMGvj0eSTegGes")) {
				// A grouping separator would turn this into text such as "1,024".
				assertEquals("1024", parameters((Element) zoneList.item(i)).get("Area"));
			}
		}
		// the south wall bounds each room to the outside once
		NodeList instanceList = project.getElementsByTagName("ConstructionInstance");
		int south = 0;
		for (int i = 0; i < instanceList.getLength(); i++) {
			south += ((Element) instanceList.item(i)).getAttribute("fromElement").equals("30o58e4RfHAQNyfSQq7Msf") ? 1 : 0;
		}
		// Three instances for the south wall, one per room: the second boundary added for room 101
		// produces no fourth instance.
		assertEquals(3, south);
	}

	@Test
	void moreThanTwoArgumentsOrAFileWithoutFolderStop() throws Exception {
		// Three arguments are one too many and exit with 1.
		assertEquals(1, bim2sim("../../project/ISES_project.ifc", "-p", "more"));
		// A path whose folder does not exist also exits with 1.
		assertEquals(1, bim2sim("../../nofolder/ISES_project.ifc"));
		// The project XML is never copied from dist, so its absence shows that neither run wrote
		// it.
		assertFalse(Files.exists(root.resolve("project/ISES_project.xml")));
	}

	@Test
	void materialsOptionListsTheLayerSetsInsteadOfConverting() throws Exception {
		assertEquals(0, bim2sim("../../project/ISES_project.ifc", "-m"));
		String log = Files.readString(root.resolve("bim2sim.log"));
		// The listing shows the layer set's name, its materials and the layer thicknesses in
		// metres.
		assertTrue(log.contains("Layer set: Exterior wall 300 [Lime plaster, Brick, Lime plaster] [0.015, 0.27, 0.015]"), log);
		assertTrue(log.contains("  Material: Brick"), log);
		// With -m the converter only lists, so no project file appears.
		assertFalse(Files.exists(root.resolve("project/ISES_project.xml")));
	}

	@Test
	void propertiesOptionListsTheSpacesProperties() throws Exception {
		assertEquals(0, bim2sim("../../project/ISES_project.ifc", "-p"));
		String log = Files.readString(root.resolve("bim2sim.log"));
		assertTrue(log.contains("GrossFloorArea = 24.0 m2"), log);
		assertTrue(log.contains("Name = 102 Corridor"), log);
		assertTrue(log.contains("relativeHumidity = 50.0"), log);
	}

	@Test
	void dataOptionListsBuildingStoreyAndSpacesInOrder() throws Exception {
		assertEquals(0, bim2sim("../../project/ISES_project.ifc", "-d"));
		String log = Files.readString(root.resolve("bim2sim.log"));
		int building = log.indexOf("Building 2rllN1N25Izuw3fdbcPb3m ISES office"), storey = log.indexOf("Storey 0s3du9ItPSW8otEyqwhzs1 Ground floor");
		int office = log.indexOf("Space 0EqeRTaRrMGvj0eSTegGes 101 Office"), corridor = log.indexOf("Space 3iAFctb1nIYOTq11S1SOGa 102 Corridor"), meeting = log.indexOf("Space 0mHUm0IXHOsRhXut3PAlig 103 Meeting");
		// indexOf gives -1 for a missing line. Requiring building >= 0 and a strictly rising chain
		// proves that all five lines are present and in this order.
		assertTrue(0 <= building && building < storey && storey < office && office < corridor && corridor < meeting, log);
	}

	@Test
	void unknownOptionStops() throws Exception {
		assertEquals(1, bim2sim("../../project/ISES_project.ifc", "-x"));
		// The message lands in the log because stderr was merged into it.
		assertTrue(Files.readString(root.resolve("bim2sim.log")).contains("is not a valid option"));
	}

	@Test
	void aMissingTemplateLeavesTheOtherConstructionTypes() throws Exception {
		// Points one template at a file that does not exist.
		linkModel = rdf -> rdf.replace("DB_Constructions/IntWall.d6p", "DB_Constructions/NoWall.d6p");
		assertEquals(0, bim2sim());
		String project = Files.readString(root.resolve("project/ISES_project.xml"));
		assertTrue(project.contains("displayName=\"ExtWall\"") && project.contains("displayName=\"Exteriorwallinsulated_1\""), project);
		// IntWall disappears completely, with no reference and no name, while the other two types
		// remain.
		assertFalse(project.contains("IntWall"), project);
	}

	@Test
	void aProjectFileThatCannotBeWrittenStops() throws Exception {
		// A directory with the output file's name makes writing the project file fail, which must
		// give exit code 1.
		Files.createDirectories(root.resolve("project/ISES_project.xml"));
		assertEquals(1, bim2sim());
	}
}
