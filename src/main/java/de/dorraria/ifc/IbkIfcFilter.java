/*
 * Static queries over the current IFC model held by IfcModel: they select space-boundary
 * relations, keep those named as second-level boundaries, and read a boundary area stored as text
 * in a boundary's description. get2ndLevelSpaceBoundaries caches its boundary list in static
 * fields keyed by model identity, so get2ndLevelAreaForElement and is2ndLevelElementBetweenSpaces
 * reuse it across calls. Other methods find the spaces on the other side of a wall or slab, and
 * return storeys, spaces and sites, with storeys and spaces sorted by their comparators. Most
 * SdaiExceptions are caught and give empty or partial results.
 */
package de.dorraria.ifc;

import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.types.IfcSpaceComparator;
import de.dorraria.ifc.types.IfcStoreyComparator;
import de.ixnelin.bau.cib.model.StepDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcobject;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcsite;
import jsdai.SIfc2x3.EIfcslab;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

public class IbkIfcFilter {
	private static final Logger log = Logger.getLogger(IbkIfcFilter.class
			.getName());
	/**
	 * Matched against the lower-cased boundary name, so a boundary named "2nd Level" becomes "2nd
	 * level" and matches.
	 */
	private static final List<String> SECOND_LEVEL = Arrays.asList(
			"2ndlevel", "2nd level", "second level", "secondlevel", "2ndLevel");
	/**
	 * Marker inside a boundary's description; the text after it is read as the area by
	 * getBoundaryArea.
	 */
	private static final String PROPERTY_NAME_BOUNDARY_AREA = "#spaceboundary_area=";
	/**
	 * Shared cache for every call on one model. Once it holds entries, later calls reuse it
	 * whatever typePhysicalVirtual they pass. A null or empty cache, or one of another model, is
	 * fetched again.
	 */
	private static EIfcrelspaceboundary[] spaceBoundaries = null;
	/**
	 * Model the cached array was read from; compared by reference with IfcModel.getStepDataModel()
	 * to detect a model switch.
	 */
	private static StepDataModel spaceBoundariesModel = null;

	/**
	 * Keeps every IfcRelSpaceBoundary whose physical-or-virtual value equals type; on an
	 * SdaiException the matches found so far are still returned, possibly as an empty array.
	 */
	public static EIfcrelspaceboundary[] getSpaceBoundaries(int type) {
		List<EIfcrelspaceboundary> spaceBound = new ArrayList<EIfcrelspaceboundary>();
		EEntity[] entities;

		try {
			entities = IfcModel.getStepDataModel().getEntitiesOf(
					EIfcrelspaceboundary.class);

			for (EEntity e : entities) {
				if (e instanceof EIfcrelspaceboundary) {
					EIfcrelspaceboundary boundary = (EIfcrelspaceboundary) e;
					if (boundary.getPhysicalorvirtualboundary(null) == type) {
						spaceBound.add(boundary);
					}
				}
			}
		} catch (SdaiException e) {
			log.error(e.getClass().getName() + "::getSpaceBoundaries " + e);
		}
		return spaceBound.toArray(new EIfcrelspaceboundary[spaceBound.size()]);
	}

	/**
	 * Returns the cached boundaries whose name is a second-level name and whose element fits
	 * elementsGuid; a set is used, so each boundary appears once.
	 */
	public static EIfcrelspaceboundary[] get2ndLevelSpaceBoundaries(
			int typePhysicalVirtual, int internalOrExternalBoundary,
			String elementsGuid) throws SdaiException {
		Set<EIfcrelspaceboundary> secondLevelSpaceBoundaries = new HashSet<EIfcrelspaceboundary>();

		// The cache is refilled only when empty or when IfcModel now holds another model object.
		if (spaceBoundaries == null || spaceBoundaries.length == 0 || spaceBoundariesModel != IfcModel.getStepDataModel()) {
			spaceBoundaries = IbkIfcFilter.getSpaceBoundaries(typePhysicalVirtual);
			spaceBoundariesModel = IfcModel.getStepDataModel();
		}
		for (EIfcrelspaceboundary relSpaceBoundary : spaceBoundaries) {

			// Unnamed boundaries are skipped before toLowerCase, which would otherwise get no name
			// to work on.
			if (relSpaceBoundary.testName(null)) {
				String name = relSpaceBoundary.getName(null);
				if (SECOND_LEVEL.contains(name.toLowerCase())) {
					try {
						EIfcelement elem = relSpaceBoundary
								.getRelatedbuildingelement(null);
						// && binds tighter than ||: with a null guid, any wall or slab passes;
						// otherwise only an element whose GlobalId equals elementsGuid passes.
						if (elementsGuid == null
								&& (elem instanceof EIfcwall || elem instanceof EIfcslab)
								|| elem.getGlobalid(null).equals(elementsGuid)) {
							secondLevelSpaceBoundaries.add(relSpaceBoundary);
						}
					} catch (SdaiException e) {
					}
				}
			}
		}
		return secondLevelSpaceBoundaries
				.toArray(new EIfcrelspaceboundary[secondLevelSpaceBoundaries
						.size()]);
	}

	/**
	 * Returns the text after the marker up to the end of the description, e.g. "x
	 * #spaceboundary_area=12.5" gives "12.5"; a missing description or marker gives "".
	 */
	public static String getBoundaryArea(EIfcrelspaceboundary boundary) throws SdaiException {
		if (!boundary.testDescription(null))
			return "";
		String description = boundary.getDescription(null);
		int posAreaText = description.indexOf(PROPERTY_NAME_BOUNDARY_AREA);
		if (posAreaText > -1) {
			return description.substring(posAreaText
					+ PROPERTY_NAME_BOUNDARY_AREA.length());
		} else {
			return "";
		}
	}

	/**
	 * Looks at every boundary of wallOrSlab whose relating space is not fromSpace. With a boundary
	 * given, it adds the first such space whose area text equals that boundary's and stops.
	 * Without one, it collects distinct spaces until there are countSpacesToAdd; a count of 0 or
	 * less never stops early. An SdaiException ends the search and keeps what was found.
	 */
	public static EIfcspace[] getNeighbouringSpaces(EIfcobject wallOrSlab,
			EIfcspace fromSpace, EIfcrelspaceboundary boundary, int countSpacesToAdd) {
		Set<EIfcspace> neighbouringSpaces = new HashSet<EIfcspace>();
		EEntity[] relSpace;

		try {
			relSpace = IfcModel.getStepDataModel().getEntitiesWithAttributeValue(
					EIfcrelspaceboundary.class, "relatedbuildingelement",
					wallOrSlab);
			for (EEntity rel : relSpace) {
				EIfcrelspaceboundary r = (EIfcrelspaceboundary) rel;

				if (!r.getRelatingspace(null).equals(fromSpace)) {
					if (boundary != null) {
						if (IbkIfcFilter.getBoundaryArea(r).equals(IbkIfcFilter.getBoundaryArea(boundary))) {
							neighbouringSpaces.add(r.getRelatingspace(null));
							break;
						}
					} else {
						neighbouringSpaces.add(r.getRelatingspace(null));
						if (countSpacesToAdd == neighbouringSpaces.size())
							break;
					}
				}
			}
		} catch (SdaiException e) {
		}

		return neighbouringSpaces.toArray(new EIfcspace[neighbouringSpaces
				.size()]);
	}

	/**
	 * Uses second-level boundaries of type 1 for the element and returns the area of the first one
	 * that has an area text, because of the break below.
	 */
	public static double get2ndLevelAreaForElement(String elementsGuid)
			throws SdaiException {
		final double PLAUSI_MAX_VALUE = 500;
		final double CONVERSION_FACTOR_METRE = 0.001;

		EIfcrelspaceboundary[] boundaries = get2ndLevelSpaceBoundaries(1, 1,
				elementsGuid);
		double sumArea = 0.0d, bdrArea = 0.0d;
		String areaText = "";

		for (EIfcrelspaceboundary b : boundaries) {
			areaText = IbkIfcFilter.getBoundaryArea(b);

			if (areaText.isEmpty())
				continue;
			// A non-numeric area text makes Double.valueOf throw NumberFormatException, which is
			// not caught here.
			bdrArea = Double.valueOf(areaText);
			// Values over 500 are taken as millimetre-based and scaled: 25000 becomes 25000 *
			// 0.001 = 25.0, while 12.5 stays 12.5.
			if (bdrArea > PLAUSI_MAX_VALUE) {
				// Umrechnung, falls angenommen werden muss, dass die einheit
				// geometry in mm angegeben war
				bdrArea = bdrArea * CONVERSION_FACTOR_METRE;
			}
			sumArea += bdrArea;
			break;
		}
		return sumArea;
	}

	/**
	 * True only when the element has exactly two second-level boundaries and the relating space of
	 * each is relatingSpace1 or relatingSpace2.
	 */
	public static boolean is2ndLevelElementBetweenSpaces(EIfcspace relatingSpace1,
			EIfcspace relatingSpace2, String elementsGuid)
			throws SdaiException {
		EIfcrelspaceboundary[] boundaries = get2ndLevelSpaceBoundaries(1, 1,
				elementsGuid);

		if (boundaries.length != 2)
			return false;

		if (!(boundaries[0].getRelatingspace(null).equals(relatingSpace1) ||
				boundaries[0].getRelatingspace(null).equals(relatingSpace2)) ||
				!(boundaries[1].getRelatingspace(null).equals(relatingSpace1) ||
						boundaries[1].getRelatingspace(null).equals(relatingSpace2)))
			return false;

		return true;
	}
	
	
	/**
	 * Drops null storeys through a HashSet, which also removes duplicates and loses order; the
	 * sort afterwards sets the order. Any exception inside the try returns the array as last
	 * assigned, possibly unsorted.
	 */
	public static EIfcbuildingstorey[] getBuildingStoreysSort(EIfcbuilding building) 
			throws SdaiException {
		EIfcbuildingstorey[] storeys = IfcModel.getIfcDataModel().getBuildingStoreys(building);

		try {
			Set<EIfcbuildingstorey> notNullStoreys = new HashSet<EIfcbuildingstorey>();
			for (int i = 0; i < storeys.length; i++) {
				if (storeys[i] != null) notNullStoreys.add(storeys[i]);
			}
			storeys = notNullStoreys.toArray(new EIfcbuildingstorey[notNullStoreys
					.size()]);
			for (int i = 0; i < storeys.length; i++) {
				if (storeys[i].testElevation(null))
					storeys[i].getElevation(storeys[i]);
			}
			Arrays.sort(storeys, new IfcStoreyComparator());
		} catch (SdaiException s) {
		} catch (Exception e) {
		}


		return storeys;
	}
	
	
	/**
	 * Liest alle IfcSpace Elemente des Geschosses ein und sortiert diese.
	 */
	public static EIfcspace[] getSpacesSort(EIfcbuildingstorey storey) throws SdaiException {
		EIfcspace[] spaces = IfcModel.getIfcDataModel().getSpacesInStorey(storey);

		// Sorts the array returned by the data model in place and hands that same array back.
		Arrays.sort(spaces, new IfcSpaceComparator());

		return spaces;
	}
	
	/**
	 * Liest alle IfcSpace Elemente ein und sortiert diese.
	 */
	public static EIfcspace[] getAllSpacesSort() throws SdaiException {
		EIfcspace[] spaces = IfcModel.getIfcDataModel().getSpaces();
		Arrays.sort(spaces, new IfcSpaceComparator());

		return spaces;
	}
	
	/**
	 * Collects every entity of kind IfcSite; the set removes duplicates and leaves the order
	 * undefined.
	 */
	public static EIfcsite[] getSites() throws SdaiException {
		Set<EIfcsite> siteElements = new HashSet<EIfcsite>();
		EEntity[] entities = IfcModel.getStepDataModel().getEntitiesOf(EIfcsite.class);

		EIfcsite siteElement;

		for (EEntity entity : entities){
			if (entity.isKindOf(EIfcsite.class)) {
				siteElement = (EIfcsite) entity;
				siteElements.add(siteElement);
			}
		}
		

		return siteElements.toArray(new EIfcsite[siteElements.size()]);
	}

}
