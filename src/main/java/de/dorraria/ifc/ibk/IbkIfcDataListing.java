/*
 * Loads an IFC file the same way the conversion does, then logs one of three listings chosen by
 * the command option token: each building element with its materials and material layer sets, the
 * properties of each space, or the building, storey and space hierarchy. The static IfcModel state
 * is filled by setPaths and then setIfcDataModell before any listing reads it through IfcModel's
 * static accessors. A token matching none of the three options logs nothing.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.IbkIfcFilter;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.types.CommandOption;
import de.dorraria.ifc.types.MaterialLayerSet;
import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingelement;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcmaterial;
import jsdai.SIfc2x3.EIfcmateriallayersetusage;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * Lists IFC data instead of converting it, for the command line options of {@link CommandOption}.
 */
public class IbkIfcDataListing {
	private static final Logger log = Logger.getLogger(IbkIfcDataListing.class.getName());

	/**
	 * Loads the IFC file as the conversion does and lists what the option asks for.
	 *
	 * @param pathToIfcFile Complete path to IFC file
	 * @param commandOption one of the tokens of {@link CommandOption}
	 */
	public static void list(String pathToIfcFile, String commandOption) throws SdaiException {
		IbkGlobalConstants.setPaths(pathToIfcFile);
		IfcModel.setIfcDataModell();
		if (CommandOption.ListMaterials.getToken().equals(commandOption)) {
			for (EEntity entity : IfcModel.getStepDataModel().getEntitiesOf(EIfcbuildingelement.class)) {
				EIfcelement element = (EIfcelement) entity;
				// testName checks whether the optional Name is set, so an element without one is
				// logged with an empty name.
				log.info(element.getGlobalid(null) + " " + (element.testName(null) ? element.getName(null) : ""));
				for (EIfcmaterial material : IfcModel.getIfcDataModel().getAssociatedMaterial(element)) {
					log.info("  Material: " + material.getName(null));
				}
				// The usages are collected into this list, which getMaterialLayerSets fills
				// instead of returning one.
				ArrayList<EIfcmateriallayersetusage> usages = new ArrayList<EIfcmateriallayersetusage>();
				MaterialLayerSet.getMaterialLayerSets(IfcModel.getStepDataModel(), element, usages, null);
				for (EIfcmateriallayersetusage usage : usages) {
					MaterialLayerSet layerSet = new MaterialLayerSet(usage, usage.getForlayerset(null), 0);
					log.info("  Layer set: " + layerSet.getName() + " " + layerSet.getMaterialNames()
							+ " " + layerSet.getMaterialThickness());
				}
			}
		} else if (CommandOption.ListAvailableProperties.getToken().equals(commandOption)) {
			for (EIfcspace space : IbkIfcFilter.getAllSpacesSort()) {
				log.info(space.getGlobalid(null));
				// Each property is logged as name, string value and unit on its own indented line.
				for (PropertyData property : IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(), space)) {
					log.info("  " + property.getName() + " = " + property.getStringValue() + " " + property.getUnit());
				}
			}
		} else if (CommandOption.ListIfcDataUntilSpace.getToken().equals(commandOption)) {
			// setBuildings fills the building list that getBuildings reads, so it is called first.
			IbkIfcBuildings.setBuildings();
			for (EIfcbuilding building : IbkIfcBuildings.getBuildings()) {
				log.info("Building " + building.getGlobalid(null) + " " + building.getName(null));
				for (EIfcbuildingstorey storey : IbkIfcFilter.getBuildingStoreysSort(building)) {
					log.info("  Storey " + storey.getGlobalid(null) + " " + storey.getName(null));
					for (EIfcspace space : IbkIfcFilter.getSpacesSort(storey)) {
						// LongName is optional; it is appended only when set.
						log.info("    Space " + space.getGlobalid(null) + " " + space.getName(null)
								+ (space.testLongname(null) ? " " + space.getLongname(null) : ""));
					}
				}
			}
		}
	}
}
