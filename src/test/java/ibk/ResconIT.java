/*
 * Integration tests for the packaged ResCon jar. A single HTTP server from DataServiceStub serves
 * the data sets for the whole class, and each conversion runs the jar as a separate java process.
 * The server's address reaches the child through the DFSERVICE_ADDRESS variable. Every run passes
 * a source format, a service URL or local XML file, a target format and a destination folder.
 * Tests check the exit code, the files under the destination's project folder, and
 * combinations.csv in the working folder, which pairs a source with each file written. The jar
 * must be built into target/dist first.
 */
package ibk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import dfservice.DataServiceStub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the packaged ResCon.jar as its users do, in a child JVM, against the data service stand-in
 * on a free loopback port.
 */
class ResconIT {

	/**
	 * The path is made absolute because the child process runs with the temp folder as its working
	 * directory, where a relative path would resolve elsewhere.
	 */
	private static final Path JAR = Paths.get("target/dist/bin/ResCon/ResCon.jar").toAbsolutePath();

	/**
	 * Static and shared by all tests: started once before them and stopped once after.
	 */
	private static HttpServer service;

	/**
	 * A new folder for each test, so each run starts without a combinations.csv or log from a
	 * previous test.
	 */
	@TempDir
	Path work;

	@BeforeAll
	static void startService() throws IOException {
		// Port 0 lets the server pick a free port. The data folder holds <catalog>/<id>.xml files.
		service = DataServiceStub.start(0, Paths.get("stubs/dfservice/data"));
	}

	@AfterAll
	static void stopService() {
		service.stop(0);
	}

	/**
	 * Host and port only, with no scheme; this is the form passed in DFSERVICE_ADDRESS.
	 */
	private static String address() {
		return "127.0.0.1:" + service.getAddress().getPort();
	}

	private static String url(String catalog, String id) {
		return "http://" + address() + "/dfservice/dm/open/" + catalog + "/GETID/" + id;
	}

	/** Runs the jar with the working folder work and returns its exit code. */
	private int rescon(Path jar, String... args) throws Exception {
		// Uses the java binary of the JVM running the tests, so the child runs on the same Java
		// installation.
		List<String> command = new java.util.ArrayList<>(List.of(
				Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-jar", jar.toString()));
		command.addAll(List.of(args));
		// Merges stderr into stdout and writes both to rescon.log in the working folder, so the
		// child never blocks on an unread pipe and its output can be inspected after a failure.
		ProcessBuilder builder = new ProcessBuilder(command).directory(work.toFile())
				.redirectErrorStream(true).redirectOutput(work.resolve("rescon.log").toFile());
		builder.environment().put("DFSERVICE_ADDRESS", address());
		Process process = builder.start();
		// If the child is still running after 60 seconds, this assertion fails.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS), "ResCon did not end");
		return process.exitValue();
	}

	private int rescon(String... args) throws Exception {
		return rescon(JAR, args);
	}

	private String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), "UTF-8");
	}

	private List<String> combinations() throws IOException {
		// ResCon writes combinations.csv into its working folder, not into the destination.
		return Files.readAllLines(work.resolve("combinations.csv"));
	}

	@Test
	void constructionsFetchTheMaterialOfEachLayer() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		// Arguments: source format, data set URL (catalog 47, id 1), target format, destination
		// folder.
		assertEquals(0, rescon("ServiceFramework_Construction", url("47", "1"), "Nandrad_Construction_Material", dest.toString()));

		Path d6p = dest.resolve("project/DB_Constructions/Exteriorwallbrick_1.d6p");
		String construction = read(d6p);
		// One thickness per layer, in metres and in layer order.
		assertTrue(construction.contains("<XSteps unit=\"m\">0.015 0.24 0.12 0.01</XSteps>"));
		assertTrue(construction.contains("<Reference displayName=\"Solidbrick\">102</Reference>"));
		// A layer refers to its material file through the ${Material Database} placeholder, by
		// name and id.
		assertTrue(construction.contains("${Material Database}/Solidbrick_102.m6"));
		for (String m6 : new String[] {"Gypsumplaster_101", "Solidbrick_102", "Mineralwool_103", "Limeplaster_105"}) {
			assertTrue(Files.isRegularFile(dest.resolve("project/DB_Materials/" + m6 + ".m6")), m6);
		}
		List<String> lines = combinations();
		// Five lines: one for the construction file and one for each of the four material files.
		assertEquals(5, lines.size());
		assertTrue(lines.contains(url("47", "1") + ", " + d6p));
		// Each material is fetched separately from catalog 48 by its id, so its line names that
		// URL.
		assertTrue(lines.contains(url("48", "102") + ", " + dest.resolve("project/DB_Materials/Solidbrick_102.m6")));
	}

	@Test
	void qbissConstructionsFetchFromTheQbissMaterialCatalog() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		// Construction 10 is in catalog 47 like the others, but its materials come from catalog
		// 95.
		assertEquals(0, rescon("ServiceFramework_Construction", url("47", "10"), "Nandrad_Construction_Material", dest.toString()));

		assertTrue(combinations().contains(url("95", "201") + ", " + dest.resolve("project/DB_Materials/Steelsheet_201.m6")));
		assertTrue(read(dest.resolve("project/DB_Constructions/Sandwichpanelfacade_10.d6p"))
				.contains("<Reference displayName=\"Mineralwoolcore\">202</Reference>"));
	}

	@Test
	void constructionsWithTheirMaterialsInOneDocument() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		// Catalog 74 holds constructions together with their materials, which the
		// ServiceFramework_Construction_Material source format reads.
		assertEquals(0, rescon("ServiceFramework_Construction_Material", url("74", "1"), "Nandrad_Construction_Material", dest.toString()));

		String construction = read(dest.resolve("project/DB_Constructions/Exteriorwallinsulated_1.d6p"));
		assertTrue(construction.contains("${Material Database}/Woodfibreboard_303.m6"));
		assertTrue(read(dest.resolve("project/DB_Materials/Woodfibreboard_303.m6")).contains("LAMBDA = 0.042 W/mK"));
		List<String> lines = combinations();
		// Again five lines, one per written file.
		assertEquals(5, lines.size());
		// nothing is fetched per layer: every file comes from the one document
		assertTrue(lines.stream().allMatch(line -> line.startsWith(url("74", "1") + ", ")), lines.toString());
	}

	@Test
	void constructionsFromAFileKeepTheirOwnLayersAndWholeNames() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		// character references split a text into several chunks for the parser
		Path source = Files.write(work.resolve("constructions.xml"), ("<Catalog><Constructions>"
				+ "<Construction id=\"1\"><Name>Wall &quot;A&quot;</Name><Layers>"
				+ "<Layer id=\"1\"><Material materialIdRef=\"301\"/><Thickness>0.015</Thickness></Layer>"
				+ "<Layer id=\"2\"><Material materialIdRef=\"302\"/><Thickness>0.24</Thickness></Layer></Layers></Construction>"
				+ "<Construction id=\"2\"><Name>Roof</Name><Layers>"
				+ "<Layer id=\"1\"><Material materialIdRef=\"302\"/><Thickness>0.2</Thickness></Layer></Layers></Construction>"
				+ "</Constructions><Materials>"
				+ "<Material id=\"301\"><Name>Gypsum&#45;plaster</Name><Density>1200</Density><SpecificHeat>1000</SpecificHeat><Conductivity>0.51</Conductivity></Material>"
				+ "<Material id=\"302\"><Name>Wood &quot;fibre&quot;</Name><Density>160</Density><SpecificHeat>2100</SpecificHeat><Conductivity>0.042</Conductivity></Material>"
				+ "</Materials></Catalog>").getBytes("UTF-8"));
		// A local file path takes the place of the service URL.
		assertEquals(0, rescon("ServiceFramework_Construction_Material", source.toString(), "Nandrad_Construction_Material", dest.toString()));

		// The name Wall "A" becomes WallA: spaces and quotes are dropped from the file name, and
		// the chunked text is joined into one name first.
		String wall = read(dest.resolve("project/DB_Constructions/WallA_1.d6p"));
		assertTrue(wall.contains("<XSteps unit=\"m\">0.015 0.24</XSteps>"), wall);
		assertTrue(wall.contains("${Material Database}/Gypsumplaster_301.m6"), wall);
		// Roof gets only its own single layer, 0.2 m, not the wall's two.
		assertTrue(read(dest.resolve("project/DB_Constructions/Roof_2.d6p")).contains("<XSteps unit=\"m\">0.2</XSteps>"));
		// Wood "fibre" and Gypsum-plaster lose spaces, quotes and hyphen in the same way.
		assertTrue(Files.isRegularFile(dest.resolve("project/DB_Materials/Woodfibre_302.m6")));

		// a construction without layers takes none from the one before it, and so has none to write
		Path bare = Files.write(work.resolve("bare.xml"), ("<Constructions><Construction id=\"1\"><Name>Roof</Name><Layers>"
				+ "<Layer id=\"1\"><Material materialIdRef=\"103\"/><Thickness>0.2</Thickness></Layer></Layers></Construction>"
				+ "<Construction id=\"2\"><Name>Bare</Name></Construction></Constructions>").getBytes("UTF-8"));
		// The layerless construction makes the run end with exit code 1.
		assertEquals(1, rescon("ServiceFramework_Construction", bare.toString(), "Nandrad_Construction_Material", dest.toString()));
		assertFalse(Files.exists(dest.resolve("project/DB_Constructions/Bare_2.d6p")));
	}

	@Test
	void aLayerWhoseMaterialTheServiceDoesNotHaveLeavesTheOtherResults() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		Path source = Files.write(work.resolve("constructions.xml"), ("<Constructions>"
				+ "<Construction id=\"1\"><Name>Wall</Name><Layers>"
				+ "<Layer id=\"1\"><Material materialIdRef=\"109\"/><Thickness>0.2</Thickness></Layer>"
				+ "<Layer id=\"2\"><Material materialIdRef=\"101\"/><Thickness>0.015</Thickness></Layer></Layers></Construction>"
				+ "<Construction id=\"2\"><Name>Roof</Name><Layers>"
				+ "<Layer id=\"1\"><Material materialIdRef=\"103\"/><Thickness>0.2</Thickness></Layer></Layers></Construction>"
				+ "</Constructions>").getBytes("UTF-8"));
		// The run still exits 0 even though material 109 is not on the service.
		assertEquals(0, rescon("ServiceFramework_Construction", source.toString(), "Nandrad_Construction_Material", dest.toString()));

		String wall = read(dest.resolve("project/DB_Constructions/Wall_1.d6p"));
		// Both thicknesses stay in the wall, including the layer whose material 109 could not be
		// fetched. Only the reference to 109 is absent.
		assertTrue(wall.contains("<XSteps unit=\"m\">0.2 0.015</XSteps>"), wall);
		assertTrue(wall.contains("${Material Database}/Gypsumplaster_101.m6"), wall);
		assertFalse(wall.contains("_109.m6"), wall);
		assertTrue(Files.isRegularFile(dest.resolve("project/DB_Constructions/Roof_2.d6p")));
		// The other construction's material is still fetched and listed.
		assertTrue(combinations().contains(url("48", "103") + ", " + dest.resolve("project/DB_Materials/Mineralwool_103.m6")));
	}

	@Test
	void materials() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		assertEquals(0, rescon("ServiceFramework_Material", url("48", "106"), "Nandrad_Material", dest.toString()));

		Path m6 = dest.resolve("project/DB_Materials/Softwood_106.m6");
		String material = read(m6);
		// Files begin with this header line.
		assertTrue(material.startsWith("D6MARLZ! 006.000"));
		assertTrue(material.contains("NAME = EN: Softwood"));
		assertTrue(material.contains("RHO = 500 kg/m3"));
		assertTrue(material.contains("CE = 1600 J/kgK"));
		assertTrue(material.contains("LAMBDA = 0.13 W/mK"));
		// Exactly one line, because a single material file is written.
		assertEquals(List.of(url("48", "106") + ", " + m6), combinations());
	}

	@Test
	void materialWithoutConductivityGetsTheDefaultFromAFile() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		// The input has a decimal comma in Density and a Conductivity of 0.
		Path source = Files.write(work.resolve("material.xml"), ("<Materials><Material id=\"9\"><Name>Foam</Name>"
				+ "<Density>30,5</Density><SpecificHeat>1400</SpecificHeat><Conductivity>0</Conductivity></Material></Materials>").getBytes("UTF-8"));
		assertEquals(0, rescon("ServiceFramework_Material", source.toString(), "Nandrad_Material", dest.toString()));

		String material = read(dest.resolve("project/DB_Materials/Foam_9.m6"));
		// A conductivity of 0 is written as 0.5 W/mK.
		assertTrue(material.contains("LAMBDA = 0.5 W/mK"));
		// a decimal comma is written as a point
		assertTrue(material.contains("RHO = 30.5 kg/m3"), material);
	}

	@Test
	void climate() throws Exception {
		Path dest = Files.createDirectory(work.resolve("dest"));
		// Fetches climate set 7 from catalog 69 and writes it as a Nandrad climate set.
		assertEquals(0, rescon("ServiceFramework_Climate", url("69", "7"), "Nandrad_Climate_Set", dest.toString()));

		// The folder is named after the climate set, the same name description.xml carries.
		Path folder = dest.resolve("project/DB_Climate/ISES_climate");
		List<String> direct = Files.readAllLines(folder.resolve("DirectRadiation.ccd"));
		assertEquals("DIRRAD\tW/m2", direct.get(4));
		// Six header lines plus 48 hourly rows. Rows start at index 6 with day 0 01:00:00, so
		// index 17 is the twelfth row (day 0 12:00:00), and index 53, the 48th row, is day 2
		// 00:00:00.
		assertEquals(6 + 48, direct.size());
		assertEquals("\t0\t12:00:00\t420\t", direct.get(17));
		assertEquals("DIFRAD\tW/m2", Files.readAllLines(folder.resolve("DiffuseRadiation.ccd")).get(4));
		List<String> temperature = Files.readAllLines(folder.resolve("Temperature.ccd"));
		assertEquals("TEMPER\tC", temperature.get(4));
		assertEquals("\t0\t01:00:00\t-1.5\t", temperature.get(6));
		assertEquals("\t2\t00:00:00\t91\t", Files.readAllLines(folder.resolve("RelativeHumidity.ccd")).get(53));
		assertTrue(read(folder.resolve("description.xml")).contains("<Description langid=\"en\">ISES_climate</Description>"));
		List<String> lines = combinations();
		// Four lines, one of which is for Temperature.ccd.
		assertEquals(4, lines.size());
		assertTrue(lines.contains(url("69", "7") + ", " + folder.resolve("Temperature.ccd")));
	}

	@Test
	void nullDestinationWritesIntoTheProjectFolderBesideBin() throws Exception {
		// Recreates the packaged layout root/bin/ResCon, so the jar's location decides where the
		// project folder goes.
		Path binaries = Files.createDirectories(work.resolve("root/bin/ResCon"));
		Path jar = Files.copy(JAR, binaries.resolve("ResCon.jar"));
		// The literal "null" as destination makes ResCon write to root/project, beside the bin
		// folder.
		assertEquals(0, rescon(jar, "ServiceFramework_Material", url("48", "106"), "Nandrad_Material", "null"));

		Path m6 = work.resolve("root/project/DB_Materials/Softwood_106.m6");
		assertTrue(Files.isRegularFile(m6));
		// combinations.csv still goes to the working folder and records the path under root.
		assertEquals(List.of(url("48", "106") + ", " + m6), combinations());
	}

	@Test
	void wrongArgumentsStopWithExitCodeOne() throws Exception {
		String dest = Files.createDirectory(work.resolve("dest")).toString();
		// Only three arguments, with no destination.
		assertEquals(1, rescon("ServiceFramework_Material", url("48", "106"), "Nandrad_Material"));
		// The next four calls each get one unknown format name or one unsupported pairing of
		// source and target.
		assertEquals(1, rescon("ServiceFramework_Constructions", url("47", "1"), "Nandrad_Construction_Material", dest));
		assertEquals(1, rescon("ServiceFramework_Construction", url("47", "1"), "Nandrad_Construction", dest));
		assertEquals(1, rescon("ServiceFramework_Materials", url("48", "106"), "Nandrad_Material", dest));
		assertEquals(1, rescon("ServiceFramework_Material", url("48", "106"), "E+_Material", dest));
		// a data set the service does not have, which is no file either
		assertEquals(1, rescon("ServiceFramework_Construction", url("47", "99"), "Nandrad_Construction_Material", dest));
		// a material document that breaks off
		Path broken = Files.write(work.resolve("broken.xml"), ("<Materials><Material id=\"9\"><Name>Foam</Name><Density>30</Density>"
				+ "<SpecificHeat>1400</SpecificHeat><Conductivity>0.04</Conductivity></Material>").getBytes("UTF-8"));
		// The document lacks its closing </Materials>.
		assertEquals(1, rescon("ServiceFramework_Material", broken.toString(), "Nandrad_Material", dest));
		// a destination that does not exist
		assertEquals(1, rescon("ServiceFramework_Material", url("48", "106"), "Nandrad_Material", work.resolve("missing").toString()));
		// None of the failing runs may leave a project folder in the destination or a
		// combinations.csv behind.
		assertFalse(new File(dest, "project").exists());
		assertFalse(Files.exists(work.resolve("combinations.csv")));
	}
}
