/*
 * Picks groups of IFC 2x3 building elements out of a parsed model by storey, element type,
 * material and decomposition, and returns them as arrays or as arrays of GlobalId strings. Both
 * constructors end with an IfcDataModel query facade and the StepDataModel beneath it. Most
 * filters first ask the facade for all storeys and then for elements of given classes in each
 * storey. Results are gathered in HashSets, so an element reached twice appears once and the array
 * order follows the set. Each Ids method runs its element filter and maps the elements to
 * GlobalIds. Exceptions are printed or ignored, and the filter returns whatever it had collected
 * up to that point.
 */
package de.ixnelin.bau.cib.filter.ifc.examples;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.filter.ifc.geometry.IfcGeomDataImpl;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jsdai.SIfc2x3.AIfcobjectdefinition;
import jsdai.SIfc2x3.EIfcbeam;
import jsdai.SIfc2x3.EIfcbuildingelement;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfccolumn;
import jsdai.SIfc2x3.EIfccurtainwall;
import jsdai.SIfc2x3.EIfcdoor;
import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcmaterial;
import jsdai.SIfc2x3.EIfcmember;
import jsdai.SIfc2x3.EIfcplate;
import jsdai.SIfc2x3.EIfcreldecomposes;
import jsdai.SIfc2x3.EIfcroot;
import jsdai.SIfc2x3.EIfcslab;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class ExampleFilter
{

	/**
	 * Query facade that every filter method goes through.
	 */
	private IfcDataModel	ifcData;
	/**
	 * Raw STEP model, used directly for inverse references and to build geometry data.
	 */
	private StepDataModel	sdm;

	/**
	 * Takes the basic model from the given facade, so both fields describe the same data.
	 */
	public ExampleFilter(final IfcDataModel data)
	{
		ifcData = data;
		sdm = ifcData.getBasicModel();
	}

	/**
	 * Parses the file with a parser built from the repositories string; on a ParsingException the
	 * trace is printed and both fields stay null.
	 */
	public ExampleFilter(final File file, final String repositories)
	{
		StepParser sp = new StepParser(repositories);
		try
		{
			sdm = sp.parse(file);
			ifcData = new IfcDataModelImpl(sdm);
		}
		catch (ParsingException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Union of the spaces of all storeys; if an SdaiException occurs, the spaces of the storeys
	 * already read are still returned.
	 */
	public EIfcspace[] getAllSpaces()
	{
		Set<EIfcspace> spaces = new HashSet<EIfcspace>(); 
			try
			{
				
				EIfcbuildingstorey[] stories = ifcData.getBuildingStoreys();
				
			for (EIfcbuildingstorey story: stories){
				spaces.addAll(Arrays.asList(ifcData.getSpacesInStorey(story)));
			}

			}
			catch (SdaiException e)
			{
				e.printStackTrace();
			}
		
		return spaces.toArray(new EIfcspace[spaces.size()]);
	}
	
	public String[] getAllSpaceIds() throws SdaiException
	{
		EIfcspace[] spaces = getAllSpaces();
		Set<String> ids = new HashSet<String>();
		for (EIfcspace space: spaces){
			ids.add(space.getGlobalid(null));
		}
		return ids.toArray(new String[ids.size()]);		
	}


	/**
	 * Per storey, keeps the walls that have no material whose lower-cased name contains
	 * "stahlbeton" and adds all of the storey's doors. For example, wall A with "Stahlbeton C30",
	 * wall B with "Ziegel" and door D give B and D.
	 */
	public EIfcbuildingelement[] getInteriorWork()
	{
		Set<EIfcbuildingelement> result = new HashSet<EIfcbuildingelement>();
		try
		{

			EIfcbuildingstorey[] stories = ifcData.getBuildingStoreys();

			for (EIfcbuildingstorey story : stories)
			{
				Set<EIfcbuildingelement> walls = ifcData.getBuildingElementsInStorey(
						story, EIfcwall.class);
				// A set, so a wall with several matching materials is recorded once.
				Set<EIfcbuildingelement> concrete = new HashSet<EIfcbuildingelement>();
				for (EIfcbuildingelement wall : walls)
				{
					Set<EIfcmaterial> relMaterial = ifcData.getAssociatedMaterial(wall);
					if (relMaterial.size() > 0)
					{

						IfcGeomDataImpl stepData = new IfcGeomDataImpl(sdm);
							for (EIfcmaterial material : relMaterial)
							{
								// The name is lower-cased before the substring test, so
								// "STAHLBETON" matches as well.
								if (material.getName(null).toLowerCase().contains("stahlbeton"))
								{
									concrete.add(wall);
								}
							}
					}

				}
				Set<EIfcbuildingelement> doors = ifcData.getBuildingElementsInStorey(story, EIfcdoor.class);
				walls.removeAll(concrete);

				result.addAll(walls);
				result.addAll(doors);

			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result.toArray(new EIfcbuildingelement[result.size()]);
	}
	
	/**
	 * Keeps the walls that getElementsWithMaterial matches for "Stahlbeton" rather than removing
	 * them. It adds the doors that getFillingElement returns for each such wall, and it does not
	 * go through storeys.
	 */
	public EIfcbuildingelement[] getInteriorWorkFaster(){
		Set<EIfcbuildingelement> result = new HashSet<EIfcbuildingelement>();
		Set<EIfcroot> wallsWithTheMaterial = new HashSet<EIfcroot>(Arrays.asList(ifcData.getElementsWithMaterial(EIfcwall.class, "Stahlbeton", true, true)));
		for (EIfcroot root :wallsWithTheMaterial){
			// The material query returns EIfcroot, so roots that are not walls are skipped.
			if (root instanceof EIfcwall){
				EIfcwall w = (EIfcwall)root;
				result.add(w);
				Set<EIfcelement> doors = ifcData.getFillingElement(w, EIfcdoor.class);
				for (EIfcelement door :doors){
					result.add((EIfcdoor)door);
				}
			}
		}
		
		return result.toArray(new EIfcbuildingelement[result.size()]);
	}

	public String[] getInteriorWorkIds() throws SdaiException
	{
		EIfcbuildingelement[] interiorWork = getInteriorWork();
		Set<String> ids = new HashSet<String>();
		for (EIfcbuildingelement bE : interiorWork)
		{
			ids.add(bE.getGlobalid(null));
		}
		return ids.toArray(new String[ids.size()]);
	}

	public String[] getFastInteriorWorkIds() throws SdaiException{
		EIfcbuildingelement[] interiorWork = getInteriorWorkFaster();
		Set<String> ids = new HashSet<String>();
		for (EIfcbuildingelement bE : interiorWork)
		{
			ids.add(bE.getGlobalid(null));
		}
		return ids.toArray(new String[ids.size()]);	
	}
	
	public String[] getStructuralWorkIds() throws SdaiException
	{
		EIfcbuildingelement[] structuralWork = getStructuralWork();
		Set<String> ids = new HashSet<String>();
		for (EIfcbuildingelement bE : structuralWork)
		{
			ids.add(bE.getGlobalid(null));
		}
		return ids.toArray(new String[ids.size()]);
	}

	/**
	 * Union of the walls, slabs, columns and beams of every storey. An exception is dropped
	 * without output, which leaves the partial result.
	 */
	public EIfcbuildingelement[] getStructuralWork()
	{
		Set<EIfcbuildingelement> result = new HashSet<EIfcbuildingelement>();
		try
		{
			EIfcbuildingstorey[] stories = ifcData.getBuildingStoreys();
			for (EIfcbuildingstorey story : stories)
			{
				Set<EIfcbuildingelement> walls = ifcData.getBuildingElementsInStorey(
						story, EIfcwall.class);
				Set<EIfcbuildingelement> slabs = ifcData.getBuildingElementsInStorey(
						story, EIfcslab.class);
				Set<EIfcbuildingelement> columns = ifcData.getBuildingElementsInStorey(
						story, EIfccolumn.class);
				Set<EIfcbuildingelement> beams = ifcData.getBuildingElementsInStorey(
						story, EIfcbeam.class);

				result.addAll(walls);
				result.addAll(slabs);
				result.addAll(columns);
				result.addAll(beams);
			}

		}
		catch (Exception e)
		{

		}
		return result.toArray(new EIfcbuildingelement[result.size()]);
	}

	/**
	 * Per storey, collects the curtain walls plus the members and plates that their
	 * IfcRelDecomposes relations list as related objects.
	 */
	public EIfcbuildingelement[] getCurtainWallFascade(){
		Set<EIfcbuildingelement> result = new HashSet<EIfcbuildingelement>();
		try
		{//IfcReldecomposes
			EIfcbuildingstorey[] stories = ifcData.getBuildingStoreys();
			for (EIfcbuildingstorey story : stories)
			{
				// An SdaiException ends only this storey's work: parts already added stay, the
				// storey's curtain walls are not added, and the loop goes on with the next storey.
				try{
				Set<EIfcbuildingelement> curtainWalls = ifcData.getBuildingElementsInStorey(
						story, EIfccurtainwall.class);
				for (EIfcbuildingelement curtainwall: curtainWalls){
					
					EEntity[] refs = sdm.getInverseReferences(curtainwall, "isdecomposedby");			
					for (EEntity ref:refs){
						// Each inverse reference under "isdecomposedby" is cast to
						// IfcRelDecomposes.
						EIfcreldecomposes re = (EIfcreldecomposes)ref;
						AIfcobjectdefinition elements = re.getRelatedobjects(null);
						SdaiIterator iterator_1 = elements.createIterator();
						while(iterator_1.next()){
							EEntity ent = elements.getCurrentMemberEntity(iterator_1);
							// Related objects that are neither members nor plates are ignored.
							if (ent instanceof EIfcmember){
								result.add((EIfcmember) ent);
							}
							if (ent instanceof EIfcplate){
								result.add((EIfcplate) ent);
							}
						}
					}	
				}
				// The curtain walls themselves are added only after all their parts have been
				// read.
				result.addAll(curtainWalls);

				}catch(SdaiException e){
					
				}
				}

		}
		catch (Exception e)
		{

		}
		
		
		
		
		return result.toArray(new EIfcbuildingelement[result.size()]);

	}
}
