/*
 * Reads geometry, units and quantities from an IFC 2x3 model held in a StepDataModel: the SI unit
 * of each unit type, global positions of points, wall heights, and the profile points of extruded
 * solids. The constructor stores the model in a static field that every instance shares, then
 * builds the unit map from the project's unit assignment. The polyline and rectangle helpers
 * descend from a product's shape representations to its extruded area solid and its swept profile.
 * getGlobalPosition3D then maps profile points through the product's chain of local placements.
 * Several methods add new point or direction entities to the model rather than changing existing
 * ones, and most navigation failures surface as NotConformToImplementationGuide.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import com.google.common.collect.Iterables;

import de.ixnelin.bau.cib.exceptions.ifc.NotConformToImplementationGuide;
import de.ixnelin.bau.cib.model.StepDataModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jsdai.SIfc2x3.AIfccartesianpoint;
import jsdai.SIfc2x3.AIfcphysicalquantity;
import jsdai.SIfc2x3.AIfcreldefines;
import jsdai.SIfc2x3.AIfcrepresentation;
import jsdai.SIfc2x3.AIfcrepresentationitem;
import jsdai.SIfc2x3.AIfcunit;
import jsdai.SIfc2x3.EIfcarbitraryclosedprofiledef;
import jsdai.SIfc2x3.EIfcaxis2placement3d;
import jsdai.SIfc2x3.EIfcbooleanclippingresult;
import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfccurve;
import jsdai.SIfc2x3.EIfcderivedunit;
import jsdai.SIfc2x3.EIfcdirection;
import jsdai.SIfc2x3.EIfcelementquantity;
import jsdai.SIfc2x3.EIfcextrudedareasolid;
import jsdai.SIfc2x3.EIfcgeometricrepresentationcontext;
import jsdai.SIfc2x3.EIfclocalplacement;
import jsdai.SIfc2x3.EIfcnamedunit;
import jsdai.SIfc2x3.EIfcobject;
import jsdai.SIfc2x3.EIfcobjectplacement;
import jsdai.SIfc2x3.EIfcphysicalquantity;
import jsdai.SIfc2x3.EIfcpolyline;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcproductrepresentation;
import jsdai.SIfc2x3.EIfcprofiledef;
import jsdai.SIfc2x3.EIfcproject;
import jsdai.SIfc2x3.EIfcpropertysetdefinition;
import jsdai.SIfc2x3.EIfcquantitylength;
import jsdai.SIfc2x3.EIfcrectangleprofiledef;
import jsdai.SIfc2x3.EIfcreldefinesbyproperties;
import jsdai.SIfc2x3.EIfcrepresentation;
import jsdai.SIfc2x3.EIfcshaperepresentation;
import jsdai.SIfc2x3.EIfcsiprefix;
import jsdai.SIfc2x3.EIfcsiunit;
import jsdai.SIfc2x3.EIfcsiunitname;
import jsdai.SIfc2x3.EIfcunitassignment;
import jsdai.SIfc2x3.EIfcunitenum;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.lang.A_double;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class IfcGeomDataImpl {
	/**
	 * Static, so all instances read the same model, and constructing a new instance switches the
	 * model for every existing one.
	 */
	private static StepDataModel stepData = null;
	/**
	 * Maps an IfcUnitEnum name to the SI prefix's enum string joined directly to the unit name's
	 * enum string, or to the unit name alone. Filled once in the constructor, so later unit
	 * changes in the model are not seen.
	 */
	private Map<String, String> siUnitAssignment;
	
	/**
	 * Non-SI named units are skipped. If two SI units share a unit type, the one iterated later
	 * overwrites the other, and the HashSet from getGlobalNamedUnits fixes no order. A failure on
	 * one unit skips only that unit. A failure while fetching the units is printed and leaves the
	 * map empty.
	 */
	private Map<String, String> fillUnitAssignment(){
		Map<String, String> unitMap = new HashMap<>();
		try {
			for(EIfcnamedunit unit : getGlobalNamedUnits()){
				if(unit instanceof EIfcsiunit){
					try{
						EIfcsiunit si = (EIfcsiunit)unit;
						Integer prefix = null;
						try{
							// If getPrefix throws, prefix stays null and only the unit name is
							// stored.
							prefix = si.getPrefix(null);	
						} catch (SdaiException e){
							
						} 
						int name = si.getName(null);
						int typeEnum = si.getUnittype(null);
						if(prefix != null){
							unitMap.put(EIfcunitenum.toString(typeEnum), EIfcsiprefix.toString(si.getPrefix(null)) + EIfcsiunitname.toString(name));		
						} else {
							unitMap.put(EIfcunitenum.toString(typeEnum), EIfcsiunitname.toString(name));
						}						
					}
					catch (SdaiException e){
						
					}
				}
			}
			
		} catch (SdaiException e) {
			System.out.println("fillUnitASsignment Ex");
			e.printStackTrace();
		}
		
		return unitMap;
		
	}
	public IfcGeomDataImpl(StepDataModel stepData){
		// Must be set before fillUnitAssignment runs, because getProject reads this static model.
		IfcGeomDataImpl.stepData = stepData;
		this.siUnitAssignment = fillUnitAssignment();
	}
	/**
	 * Collects the named units in the unit assignment of the project that getProject returns,
	 * leaving out units of other kinds. A HashSet holds them, so their stored order is lost.
	 */
	public Set<EIfcnamedunit> getGlobalNamedUnits() throws SdaiException{
		Set<EIfcnamedunit> namedUnits = new HashSet<>();
		EIfcproject proj = getProject();
		EIfcunitassignment assignment = proj.getUnitsincontext(proj);
		AIfcunit units = assignment.getUnits(assignment);
		SdaiIterator iterator = units.createIterator();
		while (iterator.next()) {
			EEntity unit = units.getCurrentMemberEntity(iterator);
			if(unit instanceof EIfcnamedunit){
				namedUnits.add((EIfcnamedunit) units.getCurrentMemberEntity(iterator));
			}
			
		}
		return namedUnits;
	}
	/**
	 * Same walk as getGlobalNamedUnits, keeping derived units instead.
	 */
	public Set<EIfcderivedunit> getGlobalDerivedUnits() throws SdaiException{
		Set<EIfcderivedunit> derivUnits = new HashSet<>();
		EIfcproject proj = getProject();
		EIfcunitassignment assignment = proj.getUnitsincontext(proj);
		AIfcunit units = assignment.getUnits(assignment);
		SdaiIterator iterator = units.createIterator();
		while (iterator.next()) {
			EEntity unit = units.getCurrentMemberEntity(iterator);
			if(unit instanceof EIfcderivedunit){
				derivUnits.add((EIfcderivedunit) units.getCurrentMemberEntity(iterator));
			}			
		}
		return derivUnits;
	}
	
	/**
	 * Takes the first IfcProject the model returns. If the model has none, the [0] index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private EIfcproject getProject() throws SdaiException {
		return (EIfcproject) stepData.getEntitiesOf(EIfcproject.class)[0];
	}
	
	/**
	 * Builds the default Axis (0,0,1) for placements that leave Axis unset. Each call adds a new
	 * direction entity to the model.
	 */
	private EIfcdirection createUnitVectorZ() throws SdaiException {
		EIfcdirection zAxis = (EIfcdirection) stepData.getModel().createEntityInstance(EIfcdirection.class);
		A_double ratios = zAxis.createDirectionratios(zAxis);
		ratios.addByIndex(1, 0.0);
		ratios.addByIndex(2, 0.0);
		ratios.addByIndex(3, 1.0);
		return zAxis;
	}
	
	/**
	 * Default RefDirection (1,0,0); each call likewise adds a new entity.
	 */
	private EIfcdirection createUnitVectorX() throws SdaiException {
		EIfcdirection xAxis = (EIfcdirection) stepData.getModel().createEntityInstance(EIfcdirection.class);
		A_double ratios = xAxis.createDirectionratios(xAxis);
		ratios.addByIndex(1, 1.0);
		ratios.addByIndex(2, 0.0);
		ratios.addByIndex(3, 0.0);
		return xAxis;
	}
	
	/**
	 * Fills the matrix row by row: in mRC, R is the row and C the column.
	 */
	private Matrix3d createMatrix3D(double m00, double m01, double m02,
			double m10, double m11, double m12, double m20, double m21,
			double m22) {
		Matrix3d matrix3d = new Matrix3d();
		matrix3d.setM00(m00);
		matrix3d.setM01(m01);
		matrix3d.setM02(m02);
		matrix3d.setM10(m10);
		matrix3d.setM11(m11);
		matrix3d.setM12(m12);
		matrix3d.setM20(m20);
		matrix3d.setM21(m21);
		matrix3d.setM22(m22);
		return matrix3d;
	}
	
	/**
	 * Maps a point from the element's local coordinates to global ones by rotating and then
	 * translating it through each local placement, from the element outwards. The result is a new
	 * point entity in the model, and a pass may also add default direction entities. If the
	 * element's placement is null, the unchanged copy is returned. If that placement is not a
	 * local placement, the loop never runs and null is returned.
	 */
	@Deprecated
	public EIfccartesianpoint getGlobalPosition3D(EIfcproduct element, EIfccartesianpoint point) throws SdaiException {
		EIfccartesianpoint globalPoint = (EIfccartesianpoint) stepData.getModel().createEntityInstance(EIfccartesianpoint.class);
		// The point is copied, so the caller's entity stays as it is; a 2D point gets z = 0.
		A_double globalCoordinates = globalPoint.createCoordinates(globalPoint);
		for (int i = 1; i <= 3; i++) {
			globalCoordinates.addByIndex(i, i <= point.getCoordinates(point).getMemberCount() ? point.getCoordinates(point).getByIndex(i) : 0.0);
		}
		EIfcobjectplacement placement = element.getObjectplacement(element);
		
		// Walks the placement chain from the element's own placement towards its parents. Each pass
		// writes its result back into the coordinates of globalPoint, so each pass transforms the
		// previous pass's output. The pass of the topmost placement, which has no parent, is the last.
		while (placement instanceof EIfclocalplacement) {
			EIfclocalplacement localPlacement = (EIfclocalplacement) placement;
			// The cast expects a 3D relative placement; any other placement type throws
			// ClassCastException.
			EIfcaxis2placement3d relativePlacement = (EIfcaxis2placement3d) localPlacement.getRelativeplacement(localPlacement);
			EIfcdirection axis, refDirection;
			// When Axis or RefDirection is unset and its getter throws, the defaults (0,0,1) and
			// (1,0,0) are used instead.
			try {
				axis = relativePlacement.getAxis(relativePlacement);
			} catch (SdaiException e) {
				axis = createUnitVectorZ();
			}
			try {
				refDirection = relativePlacement.getRefdirection(relativePlacement);
			} catch (SdaiException e) {
				refDirection = createUnitVectorX();
			}
			EIfccartesianpoint matrixOrigin = relativePlacement.getLocation(relativePlacement);
		
			// Counts three conditions: no parent placement, no RefDirection and no Axis. All three
			// together with the origin as location mean an identity placement, and the point is
			// returned as it stands.
			int exceptionCount = 0;
			try {
				// If PlacementRelTo is unset, placement becomes null, so this pass is the last and
				// globalPoint is returned after it.
				placement = localPlacement.getPlacementrelto(localPlacement);
			} catch (SdaiException e) {
				exceptionCount++;
				placement = null;
			}
			try{
				relativePlacement.getRefdirection(relativePlacement);
			} catch (SdaiException e){
				exceptionCount++;
				
			}
			try{
				relativePlacement.getAxis(relativePlacement);
			} catch (SdaiException e){
				exceptionCount++;
				
			}
				
			if(exceptionCount>=3 && matrixOrigin.getCoordinates(matrixOrigin).getByIndex(1) == 0 && matrixOrigin.getCoordinates(matrixOrigin).getByIndex(2) == 0 && matrixOrigin.getCoordinates(matrixOrigin).getByIndex(3) == 0){
				return globalPoint; // definition of LocalPlacement has been reached.
			}
			
			Vector3d relativePos = new Vector3d(matrixOrigin.getCoordinates(matrixOrigin).getByIndex(1), matrixOrigin.getCoordinates(matrixOrigin).getByIndex(2), matrixOrigin.getCoordinates(matrixOrigin).getByIndex(3));
			Vector3d refDir = new Vector3d(refDirection.getDirectionratios(refDirection).getByIndex(1), refDirection.getDirectionratios(refDirection).getByIndex(2), refDirection.getDirectionratios(refDirection).getByIndex(3));
			Vector3d aVec = new Vector3d(axis.getDirectionratios(refDirection).getByIndex(1), axis.getDirectionratios(refDirection).getByIndex(2), axis.getDirectionratios(refDirection).getByIndex(3));
			// Normalised, so the projection below removes exactly the part of refDir that lies
			// along the axis.
			aVec.normalize();
			Vector3d refDirPos = new Vector3d();
			refDirPos.add(relativePos, refDir);
			
			double a = aVec.dot(relativePos);
			double b = aVec.dot(refDirPos);
			
			// Because b = a + aVec·refDir, xy equals minus the axis component of refDir.
			double xy = a - b;
			
			Vector3d xVec = new Vector3d(aVec.getX(), aVec.getY(), aVec.getZ());
			xVec.scale(xy);
			
			Vector3d projX = new Vector3d();
			projX.add(refDirPos, xVec);
			
			Vector3d dPhi = new Vector3d();
			// dPhi = refDir − (aVec·refDir)·aVec, the part of refDir at right angles to the axis,
			// and it is zero when RefDirection is parallel to Axis. For example, Axis (0,0,1) with
			// RefDirection (1,0,1) gives dPhi (1,0,0).
			dPhi.sub(projX, relativePos);
			
			// aVec has length 1 here, so u is the unit axis. For example, Axis (0,0,2) gives u (0,0,1).
			double u1 = aVec.getX() / aVec.lengthSquared();
			double u2 = aVec.getY() / aVec.lengthSquared();
			double u3 = aVec.getZ() / aVec.lengthSquared();
			
			// With Axis (0,0,1), p is 0 and cosF reduces to dPhi.x / |dPhi|, the cosine between
			// dPhi and global X.
			double p = xy* aVec.getY() == 0 ? 0 : xy * aVec.getY();
			double p1 = dPhi.getX() + p;
			// Example: Axis (0,0,1) and RefDirection (1,1,0) give dPhi (1,1,0), so cosF ≈ 0.707.
			// The sign term is 1, so q ≈ +0.707, a 45° turn anticlockwise about Z.
			double cosF = p1 / dPhi.length();
			// q is the sine of the angle, negative when the local X axis turns clockwise about u. When
			// cosF falls outside -1..1, Math.sqrt returns NaN.
			double q = Math.copySign(Math.sqrt(1-cosF*cosF), u3*dPhi.getY() - u2*dPhi.getZ());
			
			// rotation matrix about the axis (u1, u2, u3) for an angle with cosine cosF
			double h11 = (u1*u1) - (u1*u1 * cosF) + cosF;
			double h12 = u1*u2 - (u1*u2*cosF) - u3 * q;
			double h13 = (u3*u1) - (u3*u1*cosF) + u2*q;
			
			double h21 = (u1*u2 - u1*u2*cosF) + u3*q;
			double h22 = u2*u2 - u2*u2*cosF + cosF;
			double h23 = u2*u3 - u2*u3 * cosF - u1*q;
			
			double h31 = u3*u1 - u3*u1*cosF - u2*q;
			double h32 = u3*u2 - u3*u2*cosF + u1*q;
			double h33 = u3*u3 - u3*u3*cosF + cosF;
				
			// With u (0,0,1), cosF 0 and q 1, the matrix has rows (0,-1,0), (1,0,0) and (0,0,1),
			// so (1,0,0) maps to (0,1,0). With cosF 1, the matrix is the identity.
			Matrix3d transMatrix = createMatrix3D(h11, h12, h13, h21, h22, h23, h31, h32, h33);
			Vector3d point3d = new Vector3d(globalPoint.getCoordinates(globalPoint).getByIndex(1), globalPoint.getCoordinates(globalPoint).getByIndex(2), globalPoint.getCoordinates(globalPoint).getByIndex(3));
			Vector3d res = new Vector3d();
			// The rotation is applied before the location is added, so the point turns about this
			// placement's origin and is then moved into the parent's frame.
			transMatrix.transform(point3d, res);
						
			// Gives globalPoint a new coordinate list holding the rotated point plus the
			// placement's location, which the next pass reads.
			A_double coordinates = globalPoint.createCoordinates(globalPoint);
			coordinates.addByIndex(1, res.getX() + matrixOrigin.getCoordinates(matrixOrigin).getByIndex(1));
			coordinates.addByIndex(2, res.getY() + matrixOrigin.getCoordinates(matrixOrigin).getByIndex(2));
			coordinates.addByIndex(3, res.getZ() + matrixOrigin.getCoordinates(matrixOrigin).getByIndex(3));
		}
		// null when the chain reaches a placement that is not a local placement
		return placement == null ? globalPoint : null;
	}
	private EIfccartesianpoint getProductDimension(EIfcproduct ifcproduct, EIfccartesianpoint ifccartesianpoint) throws SdaiException {
		EIfccartesianpoint point = (EIfccartesianpoint) stepData.getModel().createEntityInstance(EIfccartesianpoint.class);
		ifcproduct.getObjectplacement(ifcproduct);
		
		return null;
	}
	/**
	 * Collects each physical quantity in the element-quantity property sets attached to obj
	 * through IsDefinedBy, keeping only quantities named exactly nameFilter unless the filter is
	 * null. A HashSet holds them, so the order is unspecified and a quantity reached twice appears
	 * once. Finding none throws a bare SdaiException, and getWallHeightForStandardWall uses that
	 * to fall back to geometry.
	 */
	public EIfcphysicalquantity[] getElementQuantity(EIfcobject obj, String nameFilter) throws SdaiException{
		Set<EIfcphysicalquantity> quantities = new HashSet<>();
		AIfcreldefines relDef = obj.getIsdefinedby(null, null);
		SdaiIterator iterator = relDef.createIterator();
		while ( iterator.next() ){
			EEntity entity = relDef.getCurrentMemberEntity( iterator );
			if (entity instanceof EIfcreldefinesbyproperties){
				EIfcreldefinesbyproperties relDefProp = (EIfcreldefinesbyproperties)entity;
				EIfcpropertysetdefinition propSetDef = relDefProp.getRelatingpropertydefinition(null);
				if(propSetDef instanceof EIfcelementquantity){
					EIfcelementquantity quantity = (EIfcelementquantity) propSetDef;
					AIfcphysicalquantity physicalQuantities = quantity.getQuantities(quantity);
					
					SdaiIterator iteratorQuantity = physicalQuantities.createIterator();
					
					while ( iteratorQuantity.next() ){
						EEntity quantityEntity = physicalQuantities.getCurrentMemberEntity( iteratorQuantity );
								if (quantityEntity instanceof EIfcphysicalquantity) {
									EIfcphysicalquantity physicalQuantity = (EIfcphysicalquantity) quantityEntity;
									
									if(nameFilter != null && !physicalQuantity.getName(physicalQuantity).equals(nameFilter)){
										continue;
									}
									quantities.add(physicalQuantity);
								}
					}					
				} 
			}
		}
		
		if(quantities.isEmpty()){
			throw new SdaiException();
		}
		
		return quantities.toArray(new EIfcphysicalquantity[quantities.size()]);
	}
	
	/**
	 * Returns the extruded area solid of the first SweptSolid or Clipping representation met, in
	 * the set's unspecified order, and skips other types. Only the first item is inspected, and
	 * for Clipping only its first operand, so a clipping result nested as that operand throws.
	 * Every representation is cast to a shape representation, so any other kind throws
	 * ClassCastException.
	 */
	private EIfcextrudedareasolid getExtrudedAreaSolid(Set<EIfcrepresentation> representations) throws SdaiException, NotConformToImplementationGuide{
		for(EIfcrepresentation representation : representations){
			EIfcshaperepresentation shape = (EIfcshaperepresentation) representation;
			
			AIfcrepresentationitem items = shape.getItems(shape);
			if(shape.getRepresentationtype(shape).equals("SweptSolid")) {
				// SDAI aggregates count from 1, so index 1 is the first item.
				EEntity peekEntity = items.getByIndexEntity(1);
				if (peekEntity instanceof EIfcextrudedareasolid){
					return (EIfcextrudedareasolid)peekEntity;
				
				} throw new NotConformToImplementationGuide(null);
			} 
			else if (shape.getRepresentationtype(shape).equals("Clipping")) {
				EEntity peekEntity = items.getByIndexEntity(1);
				if(peekEntity instanceof EIfcbooleanclippingresult) {
					EIfcbooleanclippingresult clippedItem = (EIfcbooleanclippingresult) peekEntity;
					if(clippedItem.getFirstoperand(clippedItem) instanceof EIfcextrudedareasolid) {
						return (EIfcextrudedareasolid) clippedItem.getFirstoperand(clippedItem);
					} throw new NotConformToImplementationGuide(null);
				} throw new NotConformToImplementationGuide(null);
			}
		}
		throw new NotConformToImplementationGuide(null);
	}
	
	/**
	 * Prefers the element quantity named "NominalLenght" and falls back to the depth of the wall's
	 * extruded solid. The unit string comes from the map's LENGTHUNIT entry, or is "" when the map
	 * has none.
	 */
	public MeasureWithUnit getWallHeightForStandardWall(EIfcwallstandardcase wall) throws SdaiException, NotConformToImplementationGuide {
		EIfcphysicalquantity physicalQuantity;
		double value = 0;
		String positiveLengthUnit = siUnitAssignment.get(EIfcunitenum.toString(EIfcunitenum.LENGTHUNIT));
		if (positiveLengthUnit == null) {
			positiveLengthUnit = "";
		}
		try {
			// If several quantities match, [0] is whichever the HashSet yields first. A quantity
			// that is not an IfcQuantityLength throws ClassCastException, which the catch below
			// does not handle.
			physicalQuantity = getElementQuantity(wall, "NominalLenght")[0];
			value = ((EIfcquantitylength) physicalQuantity).get_double(null);
			
			return new MeasureWithUnit(value, positiveLengthUnit);
		} catch (SdaiException e) {
			// This branch is also reached when no quantity matches, because getElementQuantity
			// throws on an empty result. Exceptions thrown by this fallback propagate to the
			// caller.
			EIfcextrudedareasolid extrude = getExtrudedAreaSolid(getRepresentations(wall, EIfcshaperepresentation.class));
			return new MeasureWithUnit(extrude.getDepth(null), positiveLengthUnit);
		}
		
	}
	/**
	 * Points are gathered in a HashSet, so the polyline's order is not kept. Each global point is a
	 * new entity, so a closing point that repeats the first is kept twice. Any SdaiException is
	 * reported as NotConformToImplementationGuide.
	 */
	public EIfccartesianpoint[] getGlobalPolylinePoints(EIfcproduct product) throws NotConformToImplementationGuide {
		// Each profile point goes through the product's placement chain in getGlobalPosition3D,
		// which gives 2D points z = 0. A null result from it is kept, at most once, since HashSet
		// allows null.
		EIfcpolyline ifcpolyline = getPolylineFromExtrudedArea(product);
		EIfccartesianpoint[] polylinePoints = getPolylinePoints(ifcpolyline);
		Set<EIfccartesianpoint> globalPoints = new HashSet<>();
		
		for(EIfccartesianpoint ifccartesianpoint : polylinePoints){
			try {
				globalPoints.add(getGlobalPosition3D(product, ifccartesianpoint));
			} catch (SdaiException e) {
				throw new NotConformToImplementationGuide(null);			}
		}
		return globalPoints.toArray(new EIfccartesianpoint[globalPoints.size()]);
	}
	/**
	 * Returns the polyline's own point entities in their stored order and skips members that are
	 * not cartesian points. No points, or any SdaiException, gives
	 * NotConformToImplementationGuide.
	 */
	public EIfccartesianpoint[] getPolylinePoints(EIfcpolyline polyline) throws NotConformToImplementationGuide {
		List<EIfccartesianpoint> points = new ArrayList<>();
		try {
			AIfccartesianpoint aIfccartesianpoint= polyline.getPoints(null);
			SdaiIterator iterator = aIfccartesianpoint.createIterator();
			while (iterator.next()) {
				EEntity pointEntity = aIfccartesianpoint.getCurrentMemberEntity(iterator);
				if(pointEntity instanceof EIfccartesianpoint){
					points.add((EIfccartesianpoint) pointEntity);
				}
			}
		} catch (SdaiException e) {
			throw new NotConformToImplementationGuide(null);
		}
		if(points.size() > 0 ){
			return points.toArray(new EIfccartesianpoint[points.size()]);
		} else {
			throw new NotConformToImplementationGuide(null);
		}
	}
	
	/**
	 * Builds four new 2D point entities at the rectangle's corners, centred on the location of the
	 * profile's Position; the Position's direction is never read. Order is A (−x,+y), B (+x,+y), C
	 * (+x,−y), D (−x,−y). For example, origin (0,0), XDim 4 and YDim 2 give (−2,1), (2,1), (2,−1)
	 * and (−2,−1).
	 */
	public EIfccartesianpoint[] getRectanglePoints(EIfcrectangleprofiledef rectangle) throws NotConformToImplementationGuide {
		List<EIfccartesianpoint> points = new ArrayList<>();
		try {
			double xDim = rectangle.getXdim(null);
			double yDim = rectangle.getYdim(null);
			EIfccartesianpoint origin = rectangle.getPosition(null).getLocation(null);
			
			EIfccartesianpoint pointA = (EIfccartesianpoint) stepData.getModel().createEntityInstance(EIfccartesianpoint.class);
			EIfccartesianpoint pointB = (EIfccartesianpoint) stepData.getModel().createEntityInstance(EIfccartesianpoint.class);
			EIfccartesianpoint pointC = (EIfccartesianpoint) stepData.getModel().createEntityInstance(EIfccartesianpoint.class);
			EIfccartesianpoint pointD = (EIfccartesianpoint) stepData.getModel().createEntityInstance(EIfccartesianpoint.class);
			
			A_double coordinates = pointA.createCoordinates(pointA);
			coordinates.addByIndex(1, origin.getCoordinates(origin).getByIndex(1) - (xDim / 2));
			coordinates.addByIndex(2, origin.getCoordinates(origin).getByIndex(2) + (yDim / 2));
			
			 coordinates = pointB.createCoordinates(pointB);
			coordinates.addByIndex(1, origin.getCoordinates(origin).getByIndex(1) + (xDim / 2));
			coordinates.addByIndex(2, origin.getCoordinates(origin).getByIndex(2) + (yDim / 2));			
			
			 coordinates = pointC.createCoordinates(pointC);
			coordinates.addByIndex(1, origin.getCoordinates(origin).getByIndex(1) + (xDim / 2));
			coordinates.addByIndex(2, origin.getCoordinates(origin).getByIndex(2) - (yDim / 2));
			
			 coordinates = pointD.createCoordinates(pointD);
			coordinates.addByIndex(1, origin.getCoordinates(origin).getByIndex(1) - (xDim / 2));
			coordinates.addByIndex(2, origin.getCoordinates(origin).getByIndex(2) - (yDim / 2));
			
			points.add(pointA);
			points.add(pointB);
			points.add(pointC);
			points.add(pointD);
			
			
		} catch (SdaiException e) {
			e.printStackTrace();
			throw new NotConformToImplementationGuide(null);
		}
		if(points.size() > 0 ){
			return points.toArray(new EIfccartesianpoint[points.size()]);
		} else {
			throw new NotConformToImplementationGuide(null);
		}
	}
	
	/**
	 * Returns the swept area of the element's extruded solid, checked against expectedProfileDef
	 * by runtime class when that argument is not null. NotConformToImplementationGuide from
	 * getExtrudedAreaSolid passes through unchanged, and an SdaiException is turned into one.
	 */
	private EIfcprofiledef getProfileDefFromExtrudedArea(EIfcproduct element, Class<? extends EIfcprofiledef> expectedProfileDef) throws NotConformToImplementationGuide {
		EIfcprofiledef profileDef = null;	
		try {
			EIfcextrudedareasolid extrudedAreaSolid = getExtrudedAreaSolid(getRepresentations(element, EIfcshaperepresentation.class));
			profileDef = extrudedAreaSolid.getSweptarea(null);
			if(expectedProfileDef != null && !expectedProfileDef.isAssignableFrom(profileDef.getClass())){
				
				throw new NotConformToImplementationGuide(null);
			}
		} catch (SdaiException e) {
			throw new NotConformToImplementationGuide(null);
		}
		
		return profileDef;		
	}
	/**
	 * Requires an IfcArbitraryClosedProfileDef whose OuterCurve is a polyline. The type check in
	 * getProfileDefFromExtrudedArea makes the cast below hold, and any other curve type ends in
	 * NotConformToImplementationGuide.
	 */
	public EIfcpolyline getPolylineFromExtrudedArea(EIfcproduct element) throws NotConformToImplementationGuide {
		EIfcpolyline polyline = null;
		try {
			EIfcarbitraryclosedprofiledef profileDef = (EIfcarbitraryclosedprofiledef) getProfileDefFromExtrudedArea(element, EIfcarbitraryclosedprofiledef.class);
			EIfccurve curve = profileDef.getOutercurve(null);
			if(curve instanceof EIfcpolyline){
				polyline = (EIfcpolyline) curve;
			}
		} catch (SdaiException e) {
			throw new NotConformToImplementationGuide(null);
		}
		if(polyline == null){
			throw new NotConformToImplementationGuide(null);
		}
		return polyline;
	}
	
	/**
	 * Returns the global position of the element's local origin as a Point3d, computed by
	 * PositionedIfcProduct rather than by getGlobalPosition3D.
	 */
	public Point3d getGlobalPositionCoordinateSystemOrigin(EIfcproduct element) throws SdaiException{
		// The model must hold exactly one geometric representation context besides its subcontexts.
		// Iterables.getOnlyElement throws when there are none or several.
		EIfcgeometricrepresentationcontext context = (EIfcgeometricrepresentationcontext) Iterables.getOnlyElement(Arrays.asList(stepData.getEntitiesOfExactType(EIfcgeometricrepresentationcontext.class)));
		PositionedIfcProduct positioned = new PositionedIfcProduct(element, context);
		
		return positioned.getAbsolutePoint(new Point3d(0,0,0));
	}
	/**
	 * Static, and reads only the element, not the stored model. Keeps the representations whose
	 * runtime class is expectedRepresentationType or a subtype of it, or all of them when that
	 * argument is null. Each kept entity is cast to EIfcrepresentation. The HashSet drops the
	 * stored order, and that order decides which representation getExtrudedAreaSolid meets first.
	 */
	public static Set<EIfcrepresentation> getRepresentations(EIfcproduct element, Class<? extends EEntity> expectedRepresentationType) throws SdaiException {
		Set<EIfcrepresentation> representations = new HashSet<>();
		EIfcproductrepresentation productrepresentation = element.getRepresentation(element);
		AIfcrepresentation aRep = productrepresentation.getRepresentations(productrepresentation);

		SdaiIterator iterator = aRep.createIterator();
		while (iterator.next()) {
			EEntity entity = aRep.getCurrentMemberEntity(iterator);
			if(expectedRepresentationType == null){
				representations.add((EIfcrepresentation) entity);
				continue;
			}
			if(expectedRepresentationType.isAssignableFrom(entity.getClass())) {
				representations.add((EIfcrepresentation) entity);
			}
		}
		return representations;
	}
}
