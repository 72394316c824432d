package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
<Models>
    <Model modelType="Ideal heating" id="1">
      <MaximumPower unit="W/m2">200</MaximumPower>
      <HeatingSetpointSchedule>
        <AbsoluteFilePath>C:\Dokumente und Einstellungen\<user>\Desktop\NandradSpecial_SIA201\N_Zones\MeetingRoom\S_HeatingSetpoint1.tsv</AbsoluteFilePath>
        <AbsolutePath>N_Zones/MeetingRoom/S_HeatingSetpoint1.tsv</AbsolutePath>
      </HeatingSetpointSchedule>
    </Model>
    <Model modelType="Ideal cooling" id="2">
      <MaximumPower unit="W/m2">200</MaximumPower>
      <CoolingSetpointSchedule>
        <AbsoluteFilePath>C:\Dokumente und Einstellungen\<user>\Desktop\NandradSpecial_SIA201\N_Zones\MeetingRoom\S_CoolingSetpoint1.tsv</AbsoluteFilePath>
        <AbsolutePath>N_Zones/MeetingRoom/S_CoolingSetpoint1.tsv</AbsolutePath>
      </CoolingSetpointSchedule>
    </Model>
    <Model modelType="Electrical equipment" id="3">
      <ModelInputReference unit=" ">Schedules.Electrical equipment.Fixed Value</ModelInputReference>
      <RadFraction>1</RadFraction>
      <LatFraction>0</LatFraction>
    </Model>
    <Model modelType="People" id="4">
      <ModelInputReference unit="">Schedules.People occupancy (Reception).Schedule TEASER Array</ModelInputReference>
      <ModelInputReference unit="">Schedules.People heat production (Reception).Schedule TEASER XY</ModelInputReference>
      <RadFraction>0.3</RadFraction>
    </Model>
    <Model modelType="Lighting" id="5">
      <ModelInputReference unit="">Schedules.Lighting installed (Reception).Lighting</ModelInputReference>
      <PerCapita>false</PerCapita>
      <ConvFraction>0.44</ConvFraction>
      <RadFraction>0.3</RadFraction>
    </Model>
    <Model modelType="Standard person" id="6">
      <ModelActivityReference>
        <ModelReference>Schedules.People occupancy (Coordinator Office).Activity</ModelReference>
        <ModelReference>Data Library.Activity level.V0. Office activitiy level</ModelReference>
      </ModelActivityReference>
      <ModelClothingReference>
        <ModelReference>Schedules.People occupancy (Coordinator Office).Clothing</ModelReference>
        <ModelReference>Data Library.Clothing level.V0. Office working heavy</ModelReference>
      </ModelClothingReference>
      <RelevantAirVelocity unit="m/s">0.2</RelevantAirVelocity>
      <ModelInputReference unit="">Schedules.People occupancy (Coordinator Office).Schedule TEASER Array</ModelInputReference>
      <RadFraction>0.3</RadFraction>
    </Model>
    <Model modelType="User defined" id="7">
      <Parameter name="ConstProd" unit="W/m2">10</Parameter>
      <ModelInputReference unit="">Schedules.Misc. Electrical Load. Computer, private printer</ModelInputReference>
      <PerCapita>true</PerCapita>
      <RadFraction>1</RadFraction>
      <LatFraction>0</LatFraction>
    </Model>
    <Model modelType="Natural ventilation" id="8">
      <ControlValue>temperature</ControlValue>
      <WindowOpenTemperature unit="C">21.9</WindowOpenTemperature>
      <WindowCloseTemperature unit="C">19.9</WindowCloseTemperature>
    </Model>
    <Model modelType="Simple natural ventilation" id="9">
      <NominalNaturalVentilationRate unit="1/h">0.4052</NominalNaturalVentilationRate>
      <ControlValue>temperature</ControlValue>
      <WindowOpenTemperature unit="C">21.9</WindowOpenTemperature>
      <WindowCloseTemperature unit="C">19.9</WindowCloseTemperature>
    </Model>
  </Models>
 */
class IbkModels{
	/**
	 * One counter shared by every model in the process and never reset. Before any setId call it
	 * is 0.
	 */
	private static int id = 0;
	
	/**
	 * Advances the shared counter by one per call.
	 */
	private static void setId() {
		id += 1;
	}
	
	private static int getId() {
		return id;
	}

	/**
	 * Inner (non-static) class, so a model can only be created through an IbkModels instance. Each
	 * model builds its element in its own Document.
	 */
	private class IbkModel {
		private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory
				.newInstance();
		/**
		 * newDocumentBuilder in a field initializer can throw ParserConfigurationException. That
		 * is why the constructor has to declare it.
		 */
		private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
		private Document ExplizitModels = ibkBuilder.newDocument();
		private Element currentModelElement;
		private double maximumPower;
		private double radiationLoadFraction;
		private String displayName;
		private String comment;
		private String modelAttributeType;
		private String operation;
		private String ModelInputReference;
		private String quantity;
		private String objectListName;
		private String modelType;
		
		IbkModel(int idOfModel) throws ParserConfigurationException{
			currentModelElement = ExplizitModels.createElement(IbkEnumNandrad.IbkNandradModel.getToken());
			setCurrentModel(idOfModel);
		}
		
		/**
		 * The id attribute is the counter's current value, read without advancing it. Two models
		 * created with no setId call in between get the same id.
		 */
		private void setCurrentModel(int idOfModel) {
			currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeModel.getToken(), this.modelType);
			String value = String.valueOf(IbkModels.getId());
			currentModelElement.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), value);
			
		}
		
		/**
		 * The int is widened to double.
		 */
		private void setMaximumPower(int max){
			
			this.maximumPower = max;
			
		}
		
		/**
		 * The int is widened to double, as in setMaximumPower.
		 */
		private void setRadiationLoadFraction(int fraction){
			
			this.radiationLoadFraction = fraction;
		}
		
		
		Element getCurrentModel(){
			return currentModelElement;
		}
	}

}
