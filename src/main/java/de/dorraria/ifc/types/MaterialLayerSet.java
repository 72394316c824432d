/*
 * Represents one construction type, either read from an IFC material layer set and its usage or
 * backed by an existing .d6p file copied into a destination directory. The IFC constructor reads
 * the layer material names and thicknesses once. equals compares these cached lists together with
 * the usage's direction sense, and getSameInList uses it to find an identical construction in a
 * list. The static getMaterialLayerSets collects layer sets and usages from material association
 * relations, matching the arguments the IFC constructor takes. The file-backed constructor leaves
 * both IFC references null, which makes canCreateFile false and keeps such objects out of equality
 * matching.
 */
package de.dorraria.ifc.types;

import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import jsdai.SIfc2x3.AIfcmateriallayer;
import jsdai.SIfc2x3.AIfcroot;
import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcmaterial;
import jsdai.SIfc2x3.EIfcmateriallayer;
import jsdai.SIfc2x3.EIfcmateriallayerset;
import jsdai.SIfc2x3.EIfcmateriallayersetusage;
import jsdai.SIfc2x3.EIfcmateriallist;
import jsdai.SIfc2x3.EIfcrelassociatesmaterial;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class MaterialLayerSet {

	private EIfcmateriallayersetusage layerSetUsage = null;
	private EIfcmateriallayerset layerSet = null;
	
	private int id = 0;
	private String name = "";
	private String fileName = "";
	private boolean isUsageInverse = false;
	/**
	 * True only when the file-based constructor copied a .d6p file, or when the source and
	 * destination names matched ignoring case.
	 */
	private boolean isExistingFile = false;

	/**
	 * Filled by the IFC constructor in layer order. Names skip layers that have no named material,
	 * so the two lists can differ in length, which is why isLayersetEqual checks both sizes.
	 */
	private ArrayList<String> materialNames = new ArrayList<String>();
	private ArrayList<Double> materialThickness = new ArrayList<Double>();
	
	private final static Logger logger = Logger.getLogger(MaterialLayerSet.class.getName());
	
	public MaterialLayerSet(EIfcmateriallayersetusage usage, EIfcmateriallayerset set, int id) {
		this.layerSetUsage = usage;
		this.layerSet = set;
		this.id = id;
		// The default name and file name come from the id: id 4 gives "constructiontype_4" and
		// "constructiontype_4.d6p". The file name is fixed before the layer set name may replace
		// the name, so the file name stays id-based.
		this.name = "constructiontype_"+Integer.toString(id);
		this.fileName = this.name+".d6p";
		try {
			if (this.layerSet.testLayersetname(null))
				this.name = this.layerSet.getLayersetname(null);
			if (this.layerSetUsage.testDirectionsense(null)) {
				// any direction sense other than the positive one (1) counts as inverse
				this.isUsageInverse = (this.layerSetUsage.getDirectionsense(null) != 1);
			}
			// If an earlier test call throws, these readers are skipped and both lists stay empty.
			this.materialNames = getMaterialLayerNames();
			this.materialThickness = getMaterialLayerThickness();
		} catch (SdaiException e) {
			logger.log(Level.SEVERE, this.getClass().getName()+"::MaterialLayerSet", e);
		}
	}
	
	public MaterialLayerSet(int id, String constructionTypeFilename, String filePathD6pSource, String filePathD6pDest) {
		this.id = id;
		this.name = "constructiontype_"+Integer.toString(id);
		this.fileName = this.name+".d6p";
		this.isExistingFile = false;
		
		// A full path that exists is copied as given. Otherwise only its last name part is looked
		// up under filePathD6pSource, so "/old/wall.d6p" becomes filePathD6pSource + "wall.d6p".
		// Directory arguments are joined by plain concatenation, so they need a trailing
		// separator.
		File f = new File(constructionTypeFilename);
		if (f.exists())
		{
			this.isExistingFile = copyFile(constructionTypeFilename, filePathD6pDest+this.fileName);
		}
		else
		{
			String fileInNandradStructure = filePathD6pSource+f.getName();
			f = new File(fileInNandradStructure);
			if (f.exists())
				this.isExistingFile = copyFile(fileInNandradStructure, filePathD6pDest+this.fileName);
		}
	}
	
	public boolean isValid() {
		// The condition reduces to !isExistingFile && layerSet == null, so an object is valid when
		// a file was copied or an IFC layer set is present.
		if (!this.isExistingFile && (this.isExistingFile || this.layerSet == null))
			return false;
		else
			return true;
	}
	
	public boolean canCreateFile() {
		// True only for IFC-built objects that have no copied file. equals, existsIn and
		// getSameInList all require this on both sides.
		if (this.isExistingFile==true || this.layerSet==null || this.materialNames==null || this.layerSetUsage==null)
			return false;
		else
			return true;
	}
	
	private static boolean copyFile(String sourceFilename, String destFilename) {
		try{
			// Names that are equal ignoring case count as success without copying, because opening
			// the same file for writing would truncate it before it is read.
			if (sourceFilename.equalsIgnoreCase(destFilename))
				return true;
			
		    File f1 = new File(sourceFilename);
		    File f2 = new File(destFilename);
		    // Try-with-resources closes both streams. The loop copies 1024-byte chunks until read
		    // returns -1 at end of file.
		    try (InputStream in = new FileInputStream(f1);
		    		OutputStream out = new FileOutputStream(f2)) {
		    	byte[] buf = new byte[1024];
		    	int len;
		    	while ((len = in.read(buf)) > 0){
		    		out.write(buf, 0, len);
		    	}
		    }
		    
		    return true;
		}catch(FileNotFoundException ex){
			logger.warning("Construction type file '"+sourceFilename+"' does'nt exist in the specified directory.");
		}catch(IOException e){
			logger.warning(e.getMessage());
		}
		return false;
	}

	/**
	 * Overloads rather than overrides Object.equals, so collections don't call it. existsIn and
	 * getSameInList call it directly. It matches only when both usages have the same direction
	 * sense and the layer lists are equal.
	 */
	public boolean equals(MaterialLayerSet matLayerSet) {
		if (matLayerSet==null || !canCreateFile() || !matLayerSet.canCreateFile())
			return false;
		
		try {
			// Both usages must have a direction sense set. If either one is unset, the result is
			// false even when the layers match.
			if (getLayerSetUsage().testDirectionsense(null) 
					&& matLayerSet.getLayerSetUsage().testDirectionsense(null)) {
				if (getLayerSetUsage().getDirectionsense(null)
						== matLayerSet.getLayerSetUsage().getDirectionsense(null)) {
					if (isLayersetEqual(matLayerSet))
						return true;
					else
						return false;
				}
				else {
					return false;
				}
			}
			else
				return false;
		} catch (SdaiException e) {
			logger.log(Level.SEVERE, this.getClass().getName()+"::equals", e);
			return false;
		}
	}
	
	/**
	 * Compares names and then thicknesses position by position, so the same layers in another
	 * order are unequal. Thickness uses exact double equality, so 0.24 and 0.2400001 differ.
	 */
	private boolean isLayersetEqual(MaterialLayerSet matLayerSet) {
		if (matLayerSet==null || !canCreateFile() || !matLayerSet.canCreateFile())
			return false;
		
		if (this.materialNames.size() != matLayerSet.materialNames.size())
			return false;
		
		if (this.materialThickness.size() != matLayerSet.materialThickness.size())
			return false;
		
		for (int idxLayer=0 ;idxLayer<this.materialNames.size();idxLayer++) {
			if (!this.materialNames.get(idxLayer).equals(matLayerSet.materialNames.get(idxLayer)))
				return false;
		}

		for (int idxLayer=0 ;idxLayer<this.materialThickness.size();idxLayer++) {
			if (this.materialThickness.get(idxLayer).doubleValue() != matLayerSet.materialThickness.get(idxLayer).doubleValue())
				return false;
		}		
		
		return true;
	}
	
	public boolean existsIn(ArrayList<MaterialLayerSet> matLayerSetList) {
		if (matLayerSetList == null || !canCreateFile())
			return false;
		
		for (MaterialLayerSet matLayerSet: matLayerSetList) {
			if (this.equals(matLayerSet)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the first list entry equal to this one, or this object itself when none matches, so
	 * the result can be used directly. It returns null only when the list is null or this object
	 * cannot create a file.
	 */
	public MaterialLayerSet getSameInList(ArrayList<MaterialLayerSet> matLayerSetList) {
		if (matLayerSetList == null || !canCreateFile())
			return null;
		
		for (MaterialLayerSet matLayerSet: matLayerSetList) {
			if (this.equals(matLayerSet)) {
				return matLayerSet;
			}
		}
		
		return this;
	}
	
	/* #SDAI methods */
	private ArrayList<Double> getMaterialLayerThickness() {
		ArrayList<Double> layerThickness = new ArrayList<Double>();
		
		AIfcmateriallayer layer = null;
		
		try {
			layer = layerSet.getMateriallayers(layerSet);
			

			SdaiIterator it = layer.createIterator();
			while (it.next()) {
				EIfcmateriallayer l = (EIfcmateriallayer) layer.getCurrentMemberEntity(it);
				layerThickness.add(l.getLayerthickness(null));
			}
			
			return layerThickness;
			
		} catch (SdaiException e) {
			logger.log(Level.SEVERE, this.getClass().getName()+"::getMaterialLayerThickness", e);
		}
		
		return layerThickness;
	}
	
	/**
	 * Collects material names in layer order, skipping layers with no material or an unnamed
	 * material, and removes every backslash, so a\b becomes ab. On an SdaiException the names read
	 * so far are returned.
	 */
	private ArrayList<String> getMaterialLayerNames() {
		ArrayList<String> materialNames = new ArrayList<String>();
		
		AIfcmateriallayer layer = null;
		
		try {
			layer = layerSet.getMateriallayers(layerSet);
			

			SdaiIterator it = layer.createIterator();
			while (it.next()) {
				EIfcmateriallayer l = (EIfcmateriallayer) layer.getCurrentMemberEntity(it);
				if (l.testMaterial(null)) {
					EIfcmaterial m = l.getMaterial(null);
					if (m.testName(null)) {
						materialNames.add(m.getName(null).replaceAll("\\\\", ""));
					}
				}
			}
			
			return materialNames;
			
		} catch (SdaiException e) {
			logger.log(Level.SEVERE, this.getClass().getName()+"::getMaterialLayerNames", e);
		}
		
		return materialNames;
	}
	
	/**
	 * Scans material association relations, using allMaterials when it holds entries and otherwise
	 * loading all of them from stepData; when element is null, every relation matches. Only layer
	 * set usages are taken: each usage is appended to returnLayersetUsage, which must be non-null,
	 * and its layer set goes into the returned set.
	 */
	public static Set<EIfcmateriallayerset> getMaterialLayerSets(StepDataModel stepData, EIfcelement element
			, ArrayList<EIfcmateriallayersetusage> returnLayersetUsage
			, EEntity[] allMaterials) {
		Set<EIfcmateriallayerset> materialLayerSets = new HashSet<EIfcmateriallayerset>();
		
		try {
			if (allMaterials==null || allMaterials.length==0)
				allMaterials = stepData.getEntitiesOf(EIfcrelassociatesmaterial.class);
					
			for (EEntity relMaterial : allMaterials) {
				// A failure on one relation is logged, and the scan goes on with the next
				// relation.
				try {
					AIfcroot relatedObjects = (AIfcroot) stepData.getValueOfAttribute(relMaterial, IfcDataModelImpl.IFC.RELATED_OBJECTS.toString(), false); 
					if (relatedObjects.isMember(element) || element == null) {
						EEntity matSelect = ((EIfcrelassociatesmaterial)relMaterial).getRelatingmaterial((EIfcrelassociatesmaterial)relMaterial);
						
						if (matSelect instanceof EIfcmateriallayersetusage) {
							EIfcmateriallayersetusage layerSetUsage = (EIfcmateriallayersetusage)matSelect;
							EIfcmateriallayerset layerSet = layerSetUsage.getForlayerset(layerSetUsage);
							
							// The list keeps duplicates in scan order, while the HashSet drops
							// repeated layer sets and has no order, so the two results are not
							// index-aligned.
							returnLayersetUsage.add(layerSetUsage);
							materialLayerSets.add(layerSet);
						}
						else if (matSelect instanceof EIfcmaterial) {
							//No MaterialLayerSet! Material Selects are not supported at the moment.
						}
						else if (matSelect instanceof EIfcmateriallist) {
							//No MaterialLayerSet! Material List Selects are not supported at the moment.							
						}
						else if (matSelect instanceof EIfcmateriallayerset) {
							//No MaterialLayerSet! Material MaterialLayerSet Selects are not supported at the moment.							
						}
						else if (matSelect instanceof EIfcmateriallayer) {
							//No MaterialLayerSet! Material Layer Selects are not supported at the moment.							
						}
					}
				} catch (SdaiException e) {
					logger.log(Level.SEVERE, "MaterialLayerSet::getMaterialLayerSets", e);
				}
			}
			
			return materialLayerSets;
		} catch (SdaiException e) {
			logger.log(Level.SEVERE, "MaterialLayerSet::getMaterialLayerSets", e);
		}
		
		return materialLayerSets;
	}
	
	public int getId() {
		return id;
	}

	public EIfcmateriallayersetusage getLayerSetUsage() {
		return layerSetUsage;
	}

	public EIfcmateriallayerset getLayerSet() {
		return layerSet;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean isUsageInverse() {
		return isUsageInverse;
	}

	/**
	 * Returns the internal list itself, so changes made by a caller alter later equality checks.
	 */
	public ArrayList<String> getMaterialNames() {
		return materialNames;
	}

	public ArrayList<Double> getMaterialThickness() {
		return materialThickness;
	}
}
